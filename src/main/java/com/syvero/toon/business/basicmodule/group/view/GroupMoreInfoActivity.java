/*
 * Shows a group's profile and passes every action to the presenter. The presenter is built from
 * two feed ids and GroupConfigs.ASPECT. In initDataForActivity it is asked for local info and then
 * for group info, and it fills the screen through the setter methods, each of which sets only a
 * text, an image or a visibility. Taps on the avatar and the QR code text go straight to the
 * presenter, while a tap on the background opens a two-item menu for taking or choosing a photo.
 * Back from both the header and the system key goes to onBackClick, and activity results are
 * forwarded.
 */
package com.syvero.toon.business.basicmodule.group.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.group.R;
import com.syvero.toon.business.basicmodule.group.configs.GroupConfigs;
import com.syvero.toon.business.basicmodule.group.contract.GroupMoreInfoContract;
import com.syvero.toon.business.basicmodule.group.presenter.GroupMoreInfoPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.BottomPopMenu;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.dialog.view.DialogViewsTypeAsk;
import com.syvero.toon.router.FeedModuleRouter;

import java.util.Arrays;

/**
 * A group's profile: background, avatar, name, number, description, location, creation date and
 * category labels. The header's right button edits the group; the background can be changed by
 * camera or from the gallery.
 */
public class GroupMoreInfoActivity extends BaseTitleActivity implements GroupMoreInfoContract.View, View.OnClickListener {
    private GroupMoreInfoContract.Presenter mPresenter;
    private ImageView ivBackground;
    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvSubtitle;
    private TextView tvGroupNo;
    private View llDesc;
    private TextView tvDesc;
    private TextView tvLocation;
    private TextView tvDate;
    private LinearLayout llLabels;
    /**
     * Kept in a field so the menu's own item listener can dismiss it; each background tap replaces
     * it with a new menu.
     */
    private BottomPopMenu mMenu;
    /**
     * The same default drawable covers an empty URL, a failed load and the loading state, so the
     * background never stays blank.
     */
    private final ToonDisplayImageConfig mBackgroundOptions = new ToonDisplayImageConfig.Builder()
            .showImageForEmptyUri(R.drawable.bg_basic_info_default_background)
            .showImageOnFail(R.drawable.bg_basic_info_default_background)
            .showImageOnLoading(R.drawable.bg_basic_info_default_background).build();

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        mPresenter = new GroupMoreInfoPresenter(this, getIntent().getStringExtra("visitFeedId"),
                getIntent().getStringExtra("beVisitFeedId"), getIntent().getStringExtra(GroupConfigs.ASPECT));
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container).setTitle(R.string.group_more_info).setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onBackClick();
            }
        }).setRightButton(R.string.group_edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onRightButtonClick();
            }
        }).build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_group_more_info, null);
        ivBackground = (ImageView) view.findViewById(R.id.iv_group_more_info_background);
        ivAvatar = (ImageView) view.findViewById(R.id.iv_group_more_info_avatar);
        tvName = (TextView) view.findViewById(R.id.tv_group_more_info_name);
        tvSubtitle = (TextView) view.findViewById(R.id.tv_group_more_info_subtitle);
        tvGroupNo = (TextView) view.findViewById(R.id.tv_group_more_info_no);
        llDesc = view.findViewById(R.id.ll_group_more_info_desc);
        tvDesc = (TextView) view.findViewById(R.id.tv_group_more_info_desc);
        tvLocation = (TextView) view.findViewById(R.id.tv_group_more_info_location);
        tvDate = (TextView) view.findViewById(R.id.tv_group_more_info_date);
        llLabels = (LinearLayout) view.findViewById(R.id.ll_group_more_info_labels);
        ivBackground.setOnClickListener(this);
        ivAvatar.setOnClickListener(this);
        view.findViewById(R.id.tv_group_more_info_qrcode).setOnClickListener(this);
        return view;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // Local info is requested before group info.
        mPresenter.getLocalInfo();
        mPresenter.getGroupInfo();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_group_more_info_avatar) {
            mPresenter.onHeadImageClick(v);
        } else if (id == R.id.tv_group_more_info_qrcode) {
            mPresenter.onQrcodeClick();
        } else {
            mMenu = new BottomPopMenu(this, Arrays.asList(getString(R.string.photograph),
                    getString(R.string.group_selete_photo_from_the_album)), new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
                    // The menu closes before the chosen item is handled.
                    mMenu.dismiss();
                    // Position 0 is the first item, the camera; any other position, which here can
                    // only be 1, picks from the album.
                    if (position == 0) {
                        mPresenter.onTakePhotoForBackGroundClick();
                    } else {
                        mPresenter.onChoosePhotoForBackGroundClick();
                    }
                }
            }, true);
            mMenu.show();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the system back key does not finish the activity
        // by itself; as with the header's back button, the presenter decides.
        mPresenter.onBackClick();
    }

    @Override
    public void setGroupAvatar(String avatarId) {
        // The empty string and "5" are passed to showAvatar exactly as written.
        new FeedModuleRouter().showAvatar("", "5", avatarId, ivAvatar);
    }

    @Override
    public void setGroupBackGround(String groupType, String backgroundUrl) {
        // groupType is not used; only the URL decides the image, and mBackgroundOptions supplies
        // the default for an empty or failed one.
        ToonImageLoader.getInstance().displayImage(backgroundUrl, ivBackground, mBackgroundOptions);
    }

    @Override
    public void setGroupName(String name) {
        tvName.setText(name);
    }

    @Override
    public void setGroupSubTitle(String subTitle) {
        tvSubtitle.setText(subTitle);
    }

    @Override
    public void isShowGroupDesc(boolean isShow) {
        llDesc.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setGroupNo(String groupNo) {
        tvGroupNo.setText(groupNo);
    }

    @Override
    public void setGroupDesc(String desc) {
        tvDesc.setText(desc);
    }

    @Override
    public void showGroupLocation(String location) {
        tvLocation.setText(location);
    }

    @Override
    public void setGroupCreateDate(String date) {
        tvDate.setText(date);
    }

    @Override
    public void isShowGroupLabel(boolean isShow) {
        llLabels.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSortValue(String[] labels) {
        // Old labels are removed first so repeated calls do not pile up; each label then becomes
        // one TextView on the blue shape. For example, {"a","b"} gives two views and an empty
        // array gives none.
        llLabels.removeAllViews();
        for (String label : labels) {
            TextView textView = new TextView(this);
            textView.setText(label);
            textView.setBackgroundResource(R.drawable.shape_contact_bg_blue);
            llLabels.addView(textView);
        }
    }

    @Override
    public void showPromptWindow(String text) {
        // Both callbacks are empty, so nothing else happens whichever button is pressed; the
        // dialog only shows the text.
        DialogViewsTypeAsk dialog = new DialogViewsTypeAsk(this, false, new DialogViewsTypeAsk.DialogViews_ask() {
            @Override
            public void doCancel() {
            }

            @Override
            public void doOk() {
            }
        });
        dialog.setTitleText(text);
        dialog.setConfirm(getString(R.string.ok));
        dialog.show();
    }

    @Override
    public void setPresenter(GroupMoreInfoContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after the base class has handled the result.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
    }
}
