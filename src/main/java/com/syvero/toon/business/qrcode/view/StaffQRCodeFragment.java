/*
 * Shows a staff member's QR code card and routes the user's actions on it to a QRCodeContract
 * presenter. initView inflates the layout, caches the views, sizes the QR image, reads the feed
 * ids from the hosting ShowQRCodeActivity and asks the presenter for data. The presenter later
 * fills the card through the View setters, such as setTitle, setQRCodeImage and setAvatarId. The
 * share, save, change-card and scan buttons call back into the presenter or the scanner.
 * setPresenter must run before the content view is built, or no data is requested, and onDestroy
 * releases the presenter.
 */
package com.syvero.toon.business.qrcode.view;

import android.content.Intent;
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

/**
 * 员工码Fragment
 */
public class StaffQRCodeFragment extends BaseFragment implements QRCodeContract.View{

    /**
     * Set through setPresenter. The click handlers, onActivityResult and onDestroy call it without
     * a null check, so they rely on it having been set. It is cleared in onDestroy after
     * onDestroyPresenter.
     */
    private QRCodeContract.Presenter presenter;
    private ScrollView mStaffView;
    private ImageView imQRCode;
    private TextView tvQRCodeNo;
    private TextView tvStaffName;
    private TextView tvStaffSubtitle;
    private TextView tvPosition;
    private TextView tvChange;
    private ShapeImageView shapeImageView;
    /**
     * Read from the host activity in initView. The change-card and share handlers read this field
     * when they are clicked, not when they are registered.
     */
    private String mFeedId;

    @Override
    protected Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(getActivity(), headerLayout);
        builder.setTitle(R.string.scanner_download_title);
        return builder.build();
    }

    @Override
    protected View onCreateContentView() {
        // The header built by onCreateHeader is hidden, so the card's own layout fills the screen.
        setHeaderVisibility(View.GONE);
        return initView();
    }

    private View initView(){

        // The cast requires qrcode_of_staff to have a ScrollView as its root; any other root
        // throws ClassCastException here.
        mStaffView = (ScrollView) View.inflate(getActivity(), R.layout.qrcode_of_staff, null);
        mStaffView.setVerticalScrollBarEnabled(false);
        LinearLayout wholeView = (LinearLayout) mStaffView.findViewById(R.id.ll_staff_qrcode_all);
        //二维码部分
        LinearLayout llQRCode = (LinearLayout) mStaffView.findViewById(R.id.ll_qrcode_of_staff);
        llQRCode.setBackgroundResource(R.drawable.white_bg_with_border);
        RelativeLayout rlStaff = (RelativeLayout) mStaffView.findViewById(R.id.rl_qrcode_of_staff_info);
        //设置背景
        rlStaff.setBackgroundResource(R.drawable.white_bg_with_border);


        //员工信息
        tvStaffName = (TextView) rlStaff.findViewById(R.id.tv_staff_title);
        tvStaffSubtitle = (TextView) rlStaff.findViewById(R.id.tv_staff_subtitle);
        shapeImageView = (ShapeImageView) rlStaff.findViewById(R.id.iv_staff_avatar);
        tvPosition = (TextView)rlStaff.findViewById(R.id.tv_staff_position);
        tvChange = (TextView) rlStaff.findViewById(R.id.tv_staff_change);
        //员工二维码
        LinearLayout llServiceImage = (LinearLayout) mStaffView.findViewById(R.id.ll_qrcode_of_staff_image);
        imQRCode = (ImageView) llServiceImage.findViewById(R.id.im_qrcode_show_image);
        tvQRCodeNo = (TextView) llServiceImage.findViewById(R.id.tv_qrcode_show_no);
        TextView tvQRCodeDesc=(TextView)mStaffView.findViewById(R.id.tv_qrcode_of_staff_desc);
        // The card description is the qrcode_dialog_card template with ScanProvider.appName filled
        // into its placeholder.
        tvQRCodeDesc.setText(String.format(getActivity().getResources().getString(R.string.qrcode_dialog_card), ScanProvider.appName));
        //控制二维码的大小
        new QRCodeShowUtils().setQRCodeWidth(wholeView,imQRCode);

        // Both casts require the host to be ShowQRCodeActivity; any other host throws
        // ClassCastException.
        mFeedId = ((ShowQRCodeActivity) getActivity()).getFeedId();
        String cardFeedId = ((ShowQRCodeActivity) getActivity()).getCardFeedId();
        // The request is made only after every view field above is assigned, because the presenter
        // answers through setters that write to those fields.
        if (presenter != null) {
            presenter.getData(mFeedId,cardFeedId);
        }

        // cardFeedId is captured as a final value for the share handler, whereas mFeedId is read
        // as a field when the handler runs.
        setViewListener(cardFeedId);
        tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                presenter.openChangeCard(mFeedId);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        setSaveViewListener();
        // Theme colours and fonts are applied by string key after the views exist, so they
        // override the layout's defaults.
        ChangeUIUtils.getInstance().changeUI(tvChange,"65_0_button_text_color_color");//按钮
        ChangeUIUtils.getInstance().changeUI(tvStaffName,"9_0_text_title_color_color","9_0_text_title_font_font"); //员工姓名
        ChangeUIUtils.getInstance().changeUI(tvStaffSubtitle,"9_0_text_subTitle_color_color","9_0_text_subTitle_font_font"); //员工附加信息
        ChangeUIUtils.getInstance().changeUI(tvQRCodeDesc,"87_0_text_color_color","87_0_text_font_font");  //底部文字
        //分享按钮的文字
        TextView shareTitle = (TextView) mStaffView.findViewById(R.id.tv_share_staff_title);
        ChangeUIUtils.getInstance().changeUI(shareTitle,"25_0_text_color_color","25_0_text_font_font");
        //保存按钮的文字
        TextView saveTitle = (TextView) mStaffView.findViewById(R.id.tv_save_staff_title);
        ChangeUIUtils.getInstance().changeUI(saveTitle,"25_0_text_color_color","25_0_text_font_font");
        return mStaffView;
    }

    private void setSaveViewListener() {
        RippleView rvSavePersonalCard = (RippleView) mStaffView.findViewById(R.id.rp_save_staff);
        rvSavePersonalCard.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                presenter.openSaveView();
            }
        });
    }

    private void setViewListener(final String cardFeedId) {
        //分享员工二维码
        RippleView mSharePersonalCard = (RippleView) mStaffView.findViewById(R.id.rp_share_staff);
        mSharePersonalCard.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                presenter.dealShare(mStaffView,mFeedId,cardFeedId);
            }
        });
    }

    /**
     * This and the other setters are callbacks from the presenter and need initView to have run
     * first.
     */
    @Override
    public void setTitle(String title) {
        tvStaffName.setText(title);
    }

    @Override
    public void setSubTitle(String subTitle) {
        tvStaffSubtitle.setText(subTitle);
    }

    /**
     * The staff card has no count view, so this is ignored.
     */
    @Override
    public void setCount(String count) {

    }

    @Override
    public void setQRCodeImage(String qrCode) {
        // The drawable is generated from the qrCode string on every call and replaces any earlier
        // image.
        imQRCode.setImageDrawable(new QRCodeShowUtils().generateDrawable(qrCode));
    }

    /**
     * The staff card shows neither value, so this is ignored.
     */
    @Override
    public void setGroupRankOrCardSocial(String rankOrSocial) {

    }

    @Override
    public void setGroupNoOrCardNo(String no) {
        // The number is filled into the qrcode_staff_no template, not shown bare.
        tvQRCodeNo.setText(String.format(getString(R.string.qrcode_staff_no), no));
    }

    @Override
    public void setAvatarId(String feedId, String cardType, String avatarId) {
        new FeedModuleRouter().showAvatar(feedId, cardType, avatarId, shapeImageView);
    }

    @Override
    public void setPosition(String position) {
        tvPosition.setText(position);
    }

    @Override
    public void isShowChangeCard(boolean isShow) {
        tvChange.setVisibility(isShow? View.VISIBLE : View.GONE);
    }

    @Override
    public void showScan(int role){
        RippleView rvScanPersonalCard = (RippleView) mStaffView.findViewById(R.id.rp_scan_staff);
        // Role 2 shows the scan button and attaches its handler. Any other role hides it. Each
        // call looks the view up again and replaces its listener.
        if(role == 2) {
            rvScanPersonalCard.setVisibility(View.VISIBLE);
            rvScanPersonalCard.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                @Override
                public void onComplete(RippleView rippleView) {
                    new ScanAssist().openScan(getActivity(),"","",1, 0);
                }
            });
        }else {
            rvScanPersonalCard.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPresenter(QRCodeContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onActivityResult(int requestCode1, int resultCode, Intent data) {
        // Results are passed unchanged to the presenter, which decides what the request code
        // means.
        presenter.dealBackData(requestCode1,resultCode,data);
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the fragment's own teardown, and the reference is
        // dropped so the fragment no longer holds it.
        presenter.onDestroyPresenter();
        presenter = null;
        super.onDestroy();
    }
}
