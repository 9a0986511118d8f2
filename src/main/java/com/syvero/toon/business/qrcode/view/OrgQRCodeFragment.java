/*
 * Shows an organization card's QR code inside ShowQRCodeActivity and acts as the passive view of a
 * QRCodeContract presenter. The presenter must be handed in through setPresenter before the
 * content view is built, because initView asks it for data only when it is already present. The
 * presenter then pushes title, subtitle, avatar, number and QR image back through the setter
 * methods. The share, save and change-card controls forward taps to the presenter, the scan
 * control opens ScanAssist, and onDestroy tears the presenter down.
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

public class OrgQRCodeFragment extends BaseFragment implements QRCodeContract.View {
    /**
     * Set only through setPresenter and cleared in onDestroy. The click handlers dereference it
     * directly, so it has to stay set while the view is live.
     */
    private QRCodeContract.Presenter mPresenter;
    private ScrollView mOrgView;
    private ImageView imQRCode;
    private TextView tvQRCodeNo, tvServiceCredit, tvChange, tvOrgName, tvOrgSubtitle;
    /**
     * Copied once from the host activity in initView. A later change of the activity's feed id is
     * not seen here, and both the change-card and share handlers send this copy.
     */
    private String mFeedId;
    private ShapeImageView shapeImageView;

    @Override
    protected Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(getActivity(),container);
        builder.setTitle(R.string.scanner_download_title);
        return builder.build();
    }
    @Override
    protected View onCreateContentView() {
        // The fragment's own header is built but hidden, which leaves the host activity's header
        // as the only title bar.
        setHeaderVisibility(View.GONE);
        return initView();
    }
    private View initView() {
        mOrgView = (ScrollView) View.inflate(getActivity(), R.layout.qrcode_of_org, null);
        mOrgView.setVerticalScrollBarEnabled(false);
        final LinearLayout wholeView = (LinearLayout) mOrgView.findViewById(R.id.ll_org_qrcode_all);
        LinearLayout mLlQRCode = (LinearLayout) mOrgView.findViewById(R.id.ll_qrcode_of_org);
        mLlQRCode.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.white_bg_with_border));
        RelativeLayout rlOrg = (RelativeLayout) mOrgView.findViewById(R.id.rl_qrcode_of_org_info);
        rlOrg.setBackgroundResource(R.drawable.white_bg_with_border);
        tvOrgName = (TextView) rlOrg.findViewById(R.id.tv_company_title);
        tvOrgSubtitle = (TextView) rlOrg.findViewById(R.id.tv_company_subtitle);
        shapeImageView = (ShapeImageView) rlOrg.findViewById(R.id.iv_company_avatar);
        tvChange = (TextView) rlOrg.findViewById(R.id.tv_company_change);
        LinearLayout llOrgImage = (LinearLayout) mOrgView.findViewById(R.id.ll_qrcode_of_org_image);
        imQRCode = (ImageView) llOrgImage.findViewById(R.id.im_qrcode_show_image);
        tvQRCodeNo = (TextView) llOrgImage.findViewById(R.id.tv_qrcode_show_no);
        TextView tvQRCodeDesc = (TextView) mOrgView.findViewById(R.id.tv_qrcode_of_org_desc);
        // Fills the description template, using ScanProvider.appName as its format argument.
        tvQRCodeDesc.setText(String.format(getActivity().getResources().getString(R.string.qrcode_dialog_card),
                ScanProvider.appName));
        // Both casts assume the host is ShowQRCodeActivity; any other host throws
        // ClassCastException here.
        mFeedId = ((ShowQRCodeActivity)getActivity()).getFeedId();
        final String cardFeedId = ((ShowQRCodeActivity)getActivity()).getCardFeedId();

        QRCodeShowUtils mQRCodeShowUtils = new QRCodeShowUtils();
        // Sizing is applied before the presenter is asked for data, so it is in place even if the
        // presenter answers synchronously.
        mQRCodeShowUtils.setQRCodeWidth(wholeView, imQRCode);
        // With no presenter yet, nothing is fetched and the view stays empty; nothing later in
        // this class repeats the request.
        if (mPresenter != null) {
            mPresenter.getData(mFeedId, cardFeedId);
        }
        // The share handler captures cardFeedId as a final local, while mFeedId is read from the
        // field at tap time.
        setViewListener(cardFeedId);
        tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v,this);
                mPresenter.openChangeCard(mFeedId);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        setSaveViewListener();
        // Theme keys are passed to ChangeUIUtils as plain strings; the share and save titles use
        // the same pair of keys.
        ChangeUIUtils.getInstance().changeUI(tvChange, "65_0_button_text_color_color");
        ChangeUIUtils.getInstance().changeUI(tvOrgName, "9_0_text_title_color_color", "9_0_text_title_font_font");
        ChangeUIUtils.getInstance().changeUI(tvOrgSubtitle, "9_0_text_subTitle_color_color", "9_0_text_subTitle_font_font");
        ChangeUIUtils.getInstance().changeUI(tvQRCodeDesc, "87_0_text_color_color", "87_0_text_font_font");
        TextView shareTitle = (TextView) mOrgView.findViewById(R.id.tv_share_org_title);
        ChangeUIUtils.getInstance().changeUI(shareTitle, "25_0_text_color_color", "25_0_text_font_font");
        TextView saveTitle = (TextView) mOrgView.findViewById(R.id.tv_save_org_title);
        ChangeUIUtils.getInstance().changeUI(saveTitle, "25_0_text_color_color", "25_0_text_font_font");
        return mOrgView;
    }

    private void setSaveViewListener() {
        RippleView rvSavePersonalCard = (RippleView) mOrgView.findViewById(R.id.rp_save_org);
        rvSavePersonalCard.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // Save is left entirely to the presenter, and no view data is passed along.
                mPresenter.openSaveView();
            }
        });
    }

    private void setViewListener(final String cardFeedId) {
        RippleView mSharePersonalCard = (RippleView) mOrgView.findViewById(R.id.rp_share_org);
        mSharePersonalCard.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // Passes the whole scroll view together with both feed ids, and the presenter
                // decides what is shared.
                mPresenter.dealShare(mOrgView, mFeedId, cardFeedId);
            }
        });
    }

    @Override
    public void setTitle(String title) {
        tvOrgName.setText(title);
    }

    @Override
    public void setSubTitle(String subTitle) {
        tvOrgSubtitle.setText(subTitle);
    }

    @Override
    public void setCount(String count) {

    }

    @Override
    public void setQRCodeImage(String url) {
        // On every call a new QRCodeShowUtils builds the drawable from the url string, and it
        // replaces whatever image was shown before.
        imQRCode.setImageDrawable(new QRCodeShowUtils().generateDrawable(url));
    }

    @Override
    public void setGroupRankOrCardSocial(String str) {
        // The credit line is revealed only once a string arrives; without a bound view the call
        // does nothing.
        if (tvServiceCredit == null) {
            return;
        }
        tvServiceCredit.setVisibility(View.VISIBLE);
        tvServiceCredit.setText(str);
    }

    @Override
    public void setGroupNoOrCardNo(String strNo) {
        // Example: strNo "1024" is substituted into the qrcode_org_no template as its format
        // argument.
        tvQRCodeNo.setText(String.format(getString(R.string.qrcode_org_no), strNo));
    }

    @Override
    public void setAvatarId(String feedId,String cardType,String avatarId) {
        // Avatar loading is delegated to FeedModuleRouter, which draws into shapeImageView.
        new FeedModuleRouter().showAvatar(feedId, cardType, avatarId, shapeImageView);
    }

    @Override
    public void setPosition(String position) {

    }

    @Override
    public void isShowChangeCard(boolean boo) {
        // GONE rather than INVISIBLE, so the change option gives up its space when hidden.
        tvChange.setVisibility(boo ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showScan(int source) {
        RippleView rvScanPersonalCard = (RippleView) mOrgView.findViewById(R.id.rp_scan_org);
        // 2 equals ShowQRCodeActivity.WORKBASE_SOURCE. Only that entry shows the scan button, and
        // any other value hides it. A new listener is attached on each call with 2.
        if (source == 2) {
            rvScanPersonalCard.setVisibility(View.VISIBLE);
            rvScanPersonalCard.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                @Override
                public void onComplete(RippleView rippleView) {
                    // Opens the scanner with empty strings and the fixed values 1 and 0.
                    new ScanAssist().openScan(OrgQRCodeFragment.this.getActivity(),"", "", 1, 0);
                }
            });
        } else {
            rvScanPersonalCard.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded to the presenter unchanged.
        mPresenter.dealBackData(requestCode, resultCode, data);
    }

    @Override
    public void setPresenter(QRCodeContract.Presenter presenter) {
        mPresenter = presenter;
    }
    @Override
    public void onDestroy() {
        // Presenter teardown runs before super.onDestroy, and the field is nulled afterwards so
        // the presenter is no longer referenced.
        mPresenter.onDestroyPresenter();
        mPresenter = null;
        super.onDestroy();
    }
}
