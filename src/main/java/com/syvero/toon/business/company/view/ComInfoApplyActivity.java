/*
 * Loads an OrgCardEntity into the inputs through setData and keeps its own copies of the logo,
 * background, exchange mode and chosen place as the presenter reports them. On "finish",
 * getChanges compares each input with the loaded card and builds a TNPOrgUpdateForm holding only
 * the changed fields. Taps on the logo, background, place, exchange mode and other contact ways go
 * to the presenter, while external contacts are opened directly with the admin entity from the
 * intent. Pictures picked on the device are shown at once, but only the values given to
 * setAvatarId and setBackground are compared and sent.
 */
package com.syvero.toon.business.company.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.org.R;
import com.syvero.toon.business.bean.CardLocation;
import com.syvero.toon.business.bean.toontnp.TNPOrgUpdateForm;
import com.syvero.toon.business.company.contract.ComInfoApplyContract;
import com.syvero.toon.business.company.contract.mvpextension.BaseComView;
import com.syvero.toon.business.company.mutual.OpenCompanyAssist;
import com.syvero.toon.business.company.presenter.ComInfoApplyPresenter;
import com.syvero.toon.business.company.router.ImageRouter;
import com.syvero.toon.business.company.util.CompanyCameraUtil;
import com.syvero.toon.business.company.util.CompanyUtil;
import com.syvero.toon.business.companymanage.config.CompanyManagerConfig;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.SelectPicPopupWindow;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.company.OrgCardEntity;

import java.io.File;

/**
 * Editing the organisation card: logo, background, name, introduction, place and exchange mode,
 * with its other contact ways and external contacts one tap away. "Finish" sends only what was
 * changed (nothing changed closes the screen).
 */
public class ComInfoApplyActivity extends BaseComView<ComInfoApplyContract.Presenter> implements ComInfoApplyContract.View,
        View.OnClickListener {

    private ShapeImageView mLogoView;
    private ImageView mBackgroundView;
    private EditText mNameEt;
    private EditText mIntroEt;
    private TextView mLocationTv;
    private TextView mExchangeModeTv;
    /**
     * The card last passed to setData; getChanges measures every change against it.
     */
    private OrgCardEntity mCard;
    /**
     * Also set from setData, so it starts as the card's logo and differs only once the presenter
     * gives a new one; mBackground works the same way.
     */
    private String mLogo;
    private String mBackground;
    /**
     * Never empty once showExchangeMode has run, because an empty mode is stored as "1".
     */
    private String mExchangeMode;
    /**
     * Null until setCardLocation runs; the loaded card's place is only shown as text and is not
     * kept here.
     */
    private CardLocation mLocation;

    @Override
    protected void initPresenter() {
        new ComInfoApplyPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_info_apply;
    }

    @Override
    protected void initView() {
        mLogoView = (ShapeImageView) findViewById(R.id.iv_org_logo);
        mBackgroundView = (ImageView) findViewById(R.id.iv_org_background);
        mNameEt = (EditText) findViewById(R.id.et_org_name);
        mIntroEt = (EditText) findViewById(R.id.et_org_intro);
        mLocationTv = (TextView) findViewById(R.id.tv_org_location);
        mExchangeModeTv = (TextView) findViewById(R.id.tv_org_exchange_mode);
    }

    @Override
    protected void initListener() {
        mLogoView.setOnClickListener(this);
        findViewById(R.id.tv_org_change_background).setOnClickListener(this);
        mLocationTv.setOnClickListener(this);
        findViewById(R.id.rl_org_exchange_mode).setOnClickListener(this);
        findViewById(R.id.rl_org_other_link).setOnClickListener(this);
        findViewById(R.id.rl_org_external_contact).setOnClickListener(this);
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(R.string.company_edit_org_card);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        builder.setRightButton(R.string.finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.updateComInfo(getChanges());
            }
        });
        return builder.build();
    }

    /**
     * The fields changed since the card was loaded, or null when none (or no card) is.
     */
    private TNPOrgUpdateForm getChanges() {
        // Without a loaded card there is nothing to compare with, so "finish" hands the presenter
        // null.
        if (mCard == null) {
            return null;
        }
        TNPOrgUpdateForm form = new TNPOrgUpdateForm();
        boolean changed = false;
        String name = mNameEt.getText().toString().trim();
        // isValueChange treats null and empty as equal, so clearing a field the card never had is
        // no change.
        if (CompanyUtil.isValueChange(mCard.getDisplayName(), name)) {
            form.setDisplayName(name);
            changed = true;
        }
        String intro = mIntroEt.getText().toString().trim();
        if (CompanyUtil.isValueChange(mCard.getIntroduction(), intro)) {
            form.setIntroduction(intro);
            changed = true;
        }
        if (CompanyUtil.isValueChange(mCard.getLogo(), mLogo)) {
            form.setLogo(mLogo);
            changed = true;
        }
        if (CompanyUtil.isValueChange(mCard.getBackgroundId(), mBackground)) {
            form.setBackgroundId(mBackground);
            changed = true;
        }
        // The card's mode is compared in its string form: a card mode of 2 gives "2", so a stored
        // "2" is unchanged, while a stored "3" is sent as the int 3.
        if (CompanyUtil.isValueChange(String.valueOf(mCard.getExchangeMode()), mExchangeMode)) {
            form.setExchangeMode(Integer.parseInt(mExchangeMode));
            changed = true;
        }
        // A picked place is always sent, even one equal to the card's, because there is no
        // comparison here.
        if (mLocation != null) {
            form.setLocationCoordinate(mLocation.getCoordinate());
            form.setLocationDetail(mLocation.getAddress());
            changed = true;
        }
        return changed ? form : null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_org_logo) {
            presenter.updateStaffIcon();
        } else if (id == R.id.tv_org_change_background) {
            presenter.updateBackground();
        } else if (id == R.id.tv_org_location) {
            presenter.openSelectLocationView();
        } else if (id == R.id.rl_org_exchange_mode) {
            // The mode last shown by showExchangeMode is passed to the presenter.
            presenter.openExchangeModeView(mExchangeMode);
        } else if (id == R.id.rl_org_other_link) {
            presenter.openCompanyOtherLinkWayView();
        } else if (id == R.id.rl_org_external_contact) {
            // The extra under CompanyManagerConfig.ORGADMINENTITY is cast to OrgAdminEntity; a
            // missing extra passes null.
            new OpenCompanyAssist().openExternalContact(this,
                    (OrgAdminEntity) getIntent().getSerializableExtra(CompanyManagerConfig.ORGADMINENTITY));
        }
    }

    @Override
    public void setPresenter(ComInfoApplyContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setData(OrgCardEntity orgCard) {
        mCard = orgCard;
        mNameEt.setText(orgCard.getDisplayName());
        mIntroEt.setText(orgCard.getIntroduction());
        // The place is only shown as text and mLocation stays null, so an untouched place is not
        // sent.
        mLocationTv.setText(orgCard.getLocationDetail());
        // Going through the setters stores the card's logo, background and mode in the fields, so
        // getChanges starts with nothing changed.
        setAvatarId(orgCard.getLogo());
        setBackground(orgCard.getBackgroundId());
        showExchangeMode(String.valueOf(orgCard.getExchangeMode()));
    }

    @Override
    public void showLocalPathImage(String localPath, String fileName) {
        // An empty path or one naming no file leaves both pictures as they are.
        if (CompanyCameraUtil.illegalImagePath(localPath)) {
            return;
        }
        // The name "orgBackground" picks the background view; any other name, null included, shows
        // the picture as the logo.
        if ("orgBackground".equals(fileName)) {
            mBackgroundView.setImageURI(Uri.fromFile(new File(localPath)));
        } else {
            mLogoView.setImageURI(Uri.fromFile(new File(localPath)));
        }
    }

    @Override
    public void setCardLocation(CardLocation cardLocation) {
        mLocation = cardLocation;
        mLocationTv.setText(cardLocation.getAddress());
    }

    @Override
    public void setAvatarId(String avatarId) {
        mLogo = avatarId;
        // The default head picture serves both while loading and on failure, with memory and disk
        // caching.
        ImageRouter.DisplayImageWithLoadCache(mLogoView, avatarId, R.drawable.default_head_employee132,
                R.drawable.default_head_employee132, true);
    }

    @Override
    public void showDialogChangeHeadImage() {
        // Each call makes a new pop-up at the bottom centre of contentView; the camera and album
        // buttons go to takePic and picalbum, and other clicks do nothing.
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
    public void showPlaceHolderImgBg() {
        // Only the picture changes; mBackground keeps its value, so getChanges still compares the
        // old one.
        mBackgroundView.setImageResource(R.drawable.company_staff_bg_def);
    }

    @Override
    public void showPlaceHolderImgIv() {
        // Only the picture changes; mLogo keeps its value.
        mLogoView.setImageResource(R.drawable.default_head_employee132);
    }

    @Override
    public void setBackground(String imgUrl) {
        mBackground = imgUrl;
        // The default staff background serves both while loading and on failure, with memory and
        // disk caching.
        ImageRouter.DisplayImageWithLoadCache(mBackgroundView, imgUrl, R.drawable.company_staff_bg_def,
                R.drawable.company_staff_bg_def, true);
    }

    /**
     * Shows the mode (1 open, 2 on application, 3 private) that "finish" will send.
     */
    @Override
    public void showExchangeMode(String exchangeMode) {
        mExchangeMode = TextUtils.isEmpty(exchangeMode) ? "1" : exchangeMode;
        // Any mode other than "2" or "3", "1" or an unknown one alike, shows the open text but is
        // stored as given.
        int text = "3".equals(mExchangeMode) ? R.string.exchange_mode_privacy
                : "2".equals(mExchangeMode) ? R.string.exchange_mode_application : R.string.exchange_mode_open;
        mExchangeModeTv.setText(text);
    }
}
