/*
 * Shows a personal card's QR code as the view half of a QRCodeContract presenter pair. initView
 * inflates the layout, caches the widgets, reads both feed ids from the hosting
 * ShowQRCodeActivity, attaches the share, save and change-card listeners, and then asks the
 * presenter for data. The presenter answers through the setters, which fill in the title,
 * subtitle, QR image, number, avatar and the visibility of the change and scan buttons.
 * setPresenter must run before the content view is built, because initView only requests data when
 * a presenter is already set. onDestroy releases the presenter and drops the reference.
 */
package com.syvero.toon.business.qrcode.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.customconfigs.ChangeUIUtils;
import com.syvero.scan.R;
import com.syvero.toon.business.qrcode.contract.QRCodeContract;
import com.syvero.toon.business.qrcode.mutual.ScanAssist;
import com.syvero.toon.business.qrcode.provider.ScanProvider;
import com.syvero.toon.business.qrcode.router.FeedModuleRouter;
import com.syvero.toon.business.qrcode.utils.QRCodeShowUtils;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.RippleView;
import com.syvero.toon.common.ui.view.ShapeImageView;

public class CardQRCodeFragment extends BaseFragment implements QRCodeContract.View {

    private TextView tvPersonalName;
    private TextView tvPersonalSubtitle;
    private ImageView imQRCode;
    private ShapeImageView shapeImageView;
    private TextView tvQRCodeNo;
    private TextView tvSocialRank;
    private TextView tvChange;
    private ScrollView mPersonalView;
    private QRCodeContract.Presenter mPresenter;
    /**
     * Read once from the host activity in initView; the listeners read this field when clicked,
     * not when they are registered.
     */
    private String mFeedId;
    private String cardFeedId;

    @Override
    protected Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(getActivity(), container);
        builder.setTitle(R.string.scanner_download_title);
        return builder.build();
    }

    @Override
    protected View onCreateContentView() {
        // The header is built but hidden, so this layout supplies the whole visible screen.
        setHeaderVisibility(View.GONE);
        return initView();
    }

    private View initView() {
        mPersonalView = (ScrollView) View.inflate(getActivity(), R.layout.qrcode_of_personal, null);
        mPersonalView.setVerticalScrollBarEnabled(false);
        mPersonalView.setFocusable(true);
        final LinearLayout wholeView = (LinearLayout) mPersonalView.findViewById(R.id.ll_personal_qrcode_all);
        LinearLayout llQRCode = (LinearLayout) mPersonalView.findViewById(R.id.ll_qrcode_of_personal);
        llQRCode.setBackgroundResource(R.drawable.white_bg_with_border);
        RelativeLayout rlPersonal = (RelativeLayout) mPersonalView.findViewById(R.id.rl_qrcode_of_personal_info);
        rlPersonal.setBackgroundResource(R.drawable.white_bg_with_border);
        tvPersonalName = (TextView) rlPersonal.findViewById(R.id.setting_name);
        tvPersonalSubtitle = (TextView) rlPersonal.findViewById(R.id.setting_service_subtitle);
        shapeImageView = (ShapeImageView) rlPersonal.findViewById(R.id.setting_avatar);
        tvSocialRank = (TextView) rlPersonal.findViewById(R.id.setting_rank_value);
        tvChange = (TextView) rlPersonal.findViewById(R.id.tv_card_change);
        LinearLayout llPersonalImage = (LinearLayout) mPersonalView.findViewById(R.id.ll_qrcode_of_personal_image);
        imQRCode = (ImageView) llPersonalImage.findViewById(R.id.im_qrcode_show_image);
        tvQRCodeNo = (TextView) llPersonalImage.findViewById(R.id.tv_qrcode_show_no);
        TextView tvQRCodeDesc = (TextView) mPersonalView.findViewById(R.id.tv_qrcode_of_personal_desc);
        // The description is a format string with ScanProvider.appName substituted into it.
        tvQRCodeDesc.setText(String.format(getActivity().getResources().getString(R.string.qrcode_dialog_card), ScanProvider.appName));
        QRCodeShowUtils qrCodeShowUtils = new QRCodeShowUtils();
        // Sizes the outer block and the QR image before any data arrives, so the image area keeps
        // its size while the presenter loads.
        qrCodeShowUtils.setQRCodeWidth(wholeView, imQRCode);
        // Both casts assume the host is a ShowQRCodeActivity; any other host throws
        // ClassCastException here.
        mFeedId = ((ShowQRCodeActivity) getActivity()).getFeedId();
        cardFeedId = ((ShowQRCodeActivity) getActivity()).getCardFeedId();
        // The card id is passed as a parameter and captured by the share listener, so later
        // changes to the field do not reach that listener.
        setViewListener(cardFeedId);
        setSaveViewListener();
        // Each changeUI call restyles a view from configurable colour and font entries, looked up
        // by the given key strings.
        ChangeUIUtils.getInstance().changeUI(tvChange, "65_0_button_text_color_color");
        ChangeUIUtils.getInstance().changeUI(tvPersonalName, "9_0_text_title_color_color", "9_0_text_title_font_font");
        ChangeUIUtils.getInstance().changeUI(tvPersonalSubtitle, "9_0_text_subTitle_color_color", "9_0_text_subTitle_font_font");
        ChangeUIUtils.getInstance().changeUI(tvQRCodeDesc, "87_0_text_color_color", "87_0_text_font_font");
        TextView shareTitle = (TextView) rlPersonal.findViewById(R.id.tv_share_person_title);
        ChangeUIUtils.getInstance().changeUI(shareTitle, "25_0_text_color_color", "25_0_text_font_font");
        TextView saveTitle = (TextView) rlPersonal.findViewById(R.id.tv_save_person_title);
        ChangeUIUtils.getInstance().changeUI(saveTitle, "25_0_text_color_color", "25_0_text_font_font");
        // Without a presenter no data is requested, and the views keep their layout defaults.
        if (mPresenter != null) {
            mPresenter.getData(mFeedId, cardFeedId);
        }
        return mPersonalView;
    }

    private void setViewListener(final String cardFeedId) {
        RippleView rvSharePersonalCard = (RippleView) mPersonalView.findViewById(R.id.rp_share_personal);
        rvSharePersonalCard.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // The whole scroll view is handed over, so the share content can be taken from
                // everything rendered on screen.
                mPresenter.dealShare(mPersonalView, mFeedId, cardFeedId);
            }
        });

        tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is wrapped in matching enter and exit calls to the trace engine; keep
                // them paired around the handler body.
                NBSEventTraceEngine.onClickEventEnter(view, this);
                mPresenter.openChangeCard(mFeedId);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    private void setSaveViewListener() {
        RippleView rvSavePersonalCard = (RippleView) mPersonalView.findViewById(R.id.rp_save_personal);
        rvSavePersonalCard.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                mPresenter.openSaveView();
            }
        });
    }


    /**
     * Only source 2 shows the scan button and gives it a listener. For example, source 2 makes it
     * visible, while 0 or 1 hides it with GONE.
     */
    @Override
    public void showScan(int source) {
        RippleView rvScanPersonalCard = (RippleView) mPersonalView.findViewById(R.id.rp_scan_personal);
        if(source == 2){
            rvScanPersonalCard.setVisibility(View.VISIBLE);
            rvScanPersonalCard.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                @Override
                public void onComplete(RippleView rippleView) {
                    new ScanAssist().openScan(getActivity(), "", "", 1, 0);
                }
            });
        }else{
            rvScanPersonalCard.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTitle(String title) {
        tvPersonalName.setText(title);
    }

    @Override
    public void setSubTitle(String subTitle) {
        tvPersonalSubtitle.setText(subTitle);
    }

    @Override
    public void setCount(String count) {

    }

    @Override
    public void setQRCodeImage(String url) {
        // A new drawable is generated from the url string on every call and replaces the previous
        // image.
        imQRCode.setImageDrawable(new QRCodeShowUtils().generateDrawable(url));
    }

    @Override
    public void setGroupRankOrCardSocial(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        } else {

        }
    }

    @Override
    public void setGroupNoOrCardNo(String strNo) {
        // The presenter's number is inserted into the qrcode_person_no format string.
        tvQRCodeNo.setText(String.format(getResources().getString(R.string.qrcode_person_no), strNo));
    }

    @Override
    public void setAvatarId(String feedId, String cardType, String avatarId) {
        // Avatar loading is delegated to the router, which draws into the cached ShapeImageView.
        FeedModuleRouter router = new FeedModuleRouter();
        router.showAvatar(feedId, cardType, avatarId, shapeImageView);
    }


    @Override
    public void setPosition(String position) {
    }

    @Override
    public void isShowChangeCard(boolean show) {
        // GONE rather than INVISIBLE, so the layout closes the space when the change button is
        // hidden.
        tvChange.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPresenter(QRCodeContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded unchanged; this relies on the presenter still being set.
        mPresenter.dealBackData(requestCode, resultCode, data);
    }

    @Override
    public Context getContext() {
        // Returns the hosting activity, which is null while the fragment is detached.
        return getActivity();
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the base teardown, and the reference is cleared so the
        // fragment no longer holds it.
        mPresenter.onDestroyPresenter();
        mPresenter = null;
        super.onDestroy();
    }

}
