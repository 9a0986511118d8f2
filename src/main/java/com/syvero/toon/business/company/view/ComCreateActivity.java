/*
 * Collects a new organisation card's fields and hands them to ComCreatePresenter as a
 * TNPOrgCreateForm. Picking the logo and the place is left to the presenter, which reports back
 * through showLocalPathImage, setCompanyLogo and setCardLocation. The last two store their values
 * in mLogo and mLocation, and only those stored values, with the two text fields, go into the form
 * when "finish" is tapped. getCompanyForm lets the presenter copy the same logo into another form.
 */
package com.syvero.toon.business.company.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.org.R;
import com.syvero.toon.business.bean.CardLocation;
import com.syvero.toon.business.bean.toontnp.CompanyForm;
import com.syvero.toon.business.bean.toontnp.TNPOrgCreateForm;
import com.syvero.toon.business.company.contract.ComCreateContract;
import com.syvero.toon.business.company.contract.mvpextension.BaseComView;
import com.syvero.toon.business.company.presenter.ComCreatePresenter;
import com.syvero.toon.business.company.router.ImageRouter;
import com.syvero.toon.business.company.util.CompanyCameraUtil;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.SelectPicPopupWindow;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ToastUtil;

import java.io.File;

/**
 * Creating the organisation card of a new company admin: its logo, name, introduction and place.
 */
public class ComCreateActivity extends BaseComView<ComCreateContract.Presenter> implements ComCreateContract.View, View.OnClickListener {

    private ShapeImageView mLogoView;
    private EditText mNameEt;
    private EditText mIntroEt;
    private TextView mLocationTv;
    /**
     * The value last given to setCompanyLogo; null until then, and put into the form as it is.
     */
    private String mLogo;
    /**
     * Set only by setCardLocation; while it is null the form carries no place.
     */
    private CardLocation mLocation;

    @Override
    protected void initPresenter() {
        new ComCreatePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_create;
    }

    @Override
    protected void initView() {
        mLogoView = (ShapeImageView) findViewById(R.id.iv_company_logo);
        mNameEt = (EditText) findViewById(R.id.et_company_name);
        mIntroEt = (EditText) findViewById(R.id.et_company_intro);
        mLocationTv = (TextView) findViewById(R.id.tv_company_location);
    }

    @Override
    protected void initListener() {
        mLogoView.setOnClickListener(this);
        mLocationTv.setOnClickListener(this);
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(R.string.company_create_org_card);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        builder.setRightButton(R.string.finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is trimmed, so a name of only spaces counts as empty and stops the
                // submit with a prompt.
                String name = mNameEt.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showTextViewPrompt(R.string.company_org_name_empty);
                    return;
                }
                TNPOrgCreateForm form = new TNPOrgCreateForm();
                form.setDisplayName(name);
                // The introduction is optional; with nothing typed it is sent as an empty string.
                form.setIntroduction(mIntroEt.getText().toString().trim());
                // A picture shown only through showLocalPathImage is not sent; only the value set
                // by setCompanyLogo is.
                form.setLogo(mLogo);
                if (mLocation != null) {
                    form.setLocationCoordinate(mLocation.getCoordinate());
                    form.setLocationDetail(mLocation.getAddress());
                }
                presenter.createCompanyCard(form);
            }
        });
        return builder.build();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_company_logo) {
            // The logo and the place are chosen through the presenter; their results come back
            // through the setters below.
            presenter.updateCompanyLogo();
        } else if (v.getId() == R.id.tv_company_location) {
            presenter.openSelectLocationView();
        }
    }

    @Override
    public void setPresenter(ComCreateContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showLocalPathImage(String localPath, String fileName) {
        // An empty path or one naming no file leaves the current picture in place; fileName is not
        // used on this screen.
        if (!CompanyCameraUtil.illegalImagePath(localPath)) {
            mLogoView.setImageURI(Uri.fromFile(new File(localPath)));
        }
    }

    @Override
    public void setCardLocation(CardLocation cardLocation) {
        mLocation = cardLocation;
        // The address is read at once, so cardLocation must not be null.
        mLocationTv.setText(cardLocation.getAddress());
    }

    @Override
    public void showDialogChangeHeadImage() {
        // Each call makes a new pop-up at the bottom centre of contentView; the camera button
        // leads to takePic, the album button to picalbum, and other clicks do nothing.
        new SelectPicPopupWindow(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.btn_takepic) {
                    presenter.takePic();
                } else if (v.getId() == R.id.btn_picalbum) {
                    presenter.picalbum();
                }
            }
        }).showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void setCompanyLogo(String logo) {
        mLogo = logo;
        // The default head picture serves both while loading and on failure, and the picture is
        // cached in memory and on disk.
        ImageRouter.DisplayImageWithLoadCache(mLogoView, logo, R.drawable.default_head_employee132,
                R.drawable.default_head_employee132, true);
    }

    /**
     * Puts the logo chosen here into the company's own record.
     */
    @Override
    public CompanyForm getCompanyForm(CompanyForm companyForm) {
        // The form passed in is changed in place and returned; a null form would throw.
        companyForm.setLogo(mLogo);
        return companyForm;
    }
}
