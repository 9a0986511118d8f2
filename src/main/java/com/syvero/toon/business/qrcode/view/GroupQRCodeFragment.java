/*
 * Shows a group's QR code as the view half of a QRCodeContract presenter pair. initView inflates
 * the group layout, caches the widgets, and sizes the QR image from the screen width. It asks the
 * presenter for data only when a presenter is already set and the host's card feed id is
 * non-empty. The presenter then fills in the title, subtitle, image, number and avatar through the
 * setters. Several contract callbacks have empty bodies here. onDestroy releases the presenter and
 * drops the reference.
 */
package com.syvero.toon.business.qrcode.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customconfigs.ChangeUIUtils;
import com.syvero.scan.R;
import com.syvero.toon.business.qrcode.contract.QRCodeContract;
import com.syvero.toon.business.qrcode.router.FeedModuleRouter;
import com.syvero.toon.business.qrcode.utils.QRCodeShowUtils;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.RippleView;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ScreenUtil;

public class GroupQRCodeFragment extends BaseFragment implements QRCodeContract.View {

    private ImageView imQRCode;
    private TextView tvGroupName;
    private ShapeImageView shapeImageView;
    private TextView tvQRCodeNo;
    private TextView tvGroupSubtitle;
    private View groupView;
    private QRCodeContract.Presenter mPresenter;
    /**
     * Read once from the host activity; the share listener reads this field when it fires.
     */
    private String mFeedId;

    @Override
    protected Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(getActivity(), container);
        builder.setTitle(R.string.scanner_download_title);
        return builder.build();
    }

    @Override
    protected View onCreateContentView() {
        // The header is built but hidden, so the inflated layout is the whole visible screen.
        setHeaderVisibility(View.GONE);
        return initView();
    }

    private View initView() {
        groupView = View.inflate(getActivity(), R.layout.qrcode_of_group, null);
        groupView.setVerticalScrollBarEnabled(false);
        LinearLayout qrcodeAll = (LinearLayout) groupView.findViewById(R.id.ll_group_qrcode_all);
        LinearLayout mLlQRCode = (LinearLayout) groupView.findViewById(R.id.ll_qrcode_of_group);
        mLlQRCode.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.white_bg_with_border));
        RelativeLayout rlGroup = (RelativeLayout) groupView.findViewById(R.id.rl_qrcode_of_group_info);

        rlGroup.setBackgroundResource(R.drawable.white_bg_with_border);
        tvGroupName = (TextView) rlGroup.findViewById(R.id.name);
        tvGroupSubtitle = (TextView) rlGroup.findViewById(R.id.subtitle);
        shapeImageView = (ShapeImageView) rlGroup.findViewById(R.id.avatar_image);
        View divider_long_bottom = rlGroup.findViewById(R.id.divider_long_bottom);
        divider_long_bottom.setVisibility(View.VISIBLE);
        LinearLayout llGroupImage = (LinearLayout) groupView.findViewById(R.id.ll_qrcode_of_group_image);
        imQRCode = (ImageView) llGroupImage.findViewById(R.id.im_qrcode_show_image);
        tvQRCodeNo = (TextView) llGroupImage.findViewById(R.id.tv_qrcode_show_no);
        // This placeholder text stays until setGroupNoOrCardNo replaces it with a formatted group
        // number.
        tvQRCodeNo.setText(getActivity().getResources().getString(R.string.scanner_group_add));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvQRCodeNo.getLayoutParams();
        // The existing params object is changed in place; the view has not been laid out yet, so
        // the new margin applies at the first layout pass.
        params.bottomMargin = ScreenUtil.dp2px(40f);
        TextView tvQRCodeDesc = (TextView) groupView.findViewById(R.id.tv_qrcode_of_group_desc);
        // Casts assume the host is a ShowQRCodeActivity; any other host throws ClassCastException.
        mFeedId = ((ShowQRCodeActivity) getActivity()).getFeedId();
        setQRCodeWidth(qrcodeAll, imQRCode);
        RippleView mSharePersonalCard = (RippleView) groupView.findViewById(R.id.rp_share_group);
        // The share button is hidden. Its listener below is attached only under the same condition
        // that triggers the data request.
        mSharePersonalCard.setVisibility(View.GONE);
        // Both a presenter and a non-empty card feed id are required. An empty or null id skips
        // the request, and the screen keeps its placeholders.
        if (mPresenter != null && !TextUtils.isEmpty(((ShowQRCodeActivity) getActivity()).getCardFeedId())) {
            mPresenter.getData(mFeedId, ((ShowQRCodeActivity) getActivity()).getCardFeedId());
            mSharePersonalCard.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                @Override
                public void onComplete(RippleView rippleView) {
                    // The card feed id is fetched from the host again at click time, rather than
                    // taken from a cached copy.
                    mPresenter.dealShare(groupView, mFeedId, ((ShowQRCodeActivity) getActivity()).getCardFeedId());
                }
            });
        }
        ChangeUIUtils.getInstance().changeUI(tvGroupName, "9_0_text_title_color_color", "9_0_text_title_font_font");
        ChangeUIUtils.getInstance().changeUI(tvGroupSubtitle, "9_0_text_subTitle_color_color", "9_0_text_subTitle_font_font");
        ChangeUIUtils.getInstance().changeUI(tvQRCodeDesc, "87_0_text_color_color", "87_0_text_font_font");
        TextView shareTitle = (TextView) groupView.findViewById(R.id.tv_share_group_title);
        ChangeUIUtils.getInstance().changeUI(shareTitle, "25_0_text_color_color", "25_0_text_font_font");
        return groupView;
    }

    /**
     * Gives the container 15dp side margins, a 35dp top margin and 25dp bottom padding. The QR
     * image is made square with a side of screen width minus 180dp. For example, at 1080px wide
     * and density 3, 180dp is 540px, so the image is 540 by 540 pixels.
     */
    private void setQRCodeWidth(LinearLayout linearLayout, ImageView qrImage) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(ScreenUtil.dp2px(15f), ScreenUtil.dp2px(35f), ScreenUtil.dp2px(15f), 0);
        linearLayout.setLayoutParams(params);
        linearLayout.setPadding(0, 0, 0, ScreenUtil.dp2px(25f));
        linearLayout.requestFocus();
        linearLayout.setFocusable(true);

        int screenWidth = ScreenUtil.widthPixels;

        // If 180dp were wider than the screen, this side would come out negative, which a layout
        // treats as a special size constant rather than a pixel size.
        LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(screenWidth - ScreenUtil.dp2px(180f), screenWidth - ScreenUtil.dp2px(180f));
        ps.topMargin = ScreenUtil.dp2px(35f);
        ps.bottomMargin = ScreenUtil.dp2px(20f);
        ps.gravity = Gravity.CENTER;
        qrImage.setLayoutParams(ps);
    }

    @Override
    public void setTitle(String title) {
        tvGroupName.setText(title);
    }

    @Override
    public void setSubTitle(String subTitle) {
        tvGroupSubtitle.setText(subTitle);
    }

    @Override
    public void setCount(String count) {

    }

    @Override
    public void setQRCodeImage(String url) {
        // Each call builds a fresh drawable from the url string and replaces the current image.
        imQRCode.setImageDrawable(new QRCodeShowUtils().generateDrawable(url));
    }

    @Override
    public void setGroupRankOrCardSocial(String value) {

    }

    @Override
    public void setGroupNoOrCardNo(String strNo) {
        // The number is inserted into the qrcode_group_no format string, replacing the placeholder
        // text set in initView.
        tvQRCodeNo.setText(String.format(getResources().getString(R.string.qrcode_group_no), strNo));
    }

    @Override
    public void setAvatarId(String feedId, String cardType, String avatarId) {
        // Avatar loading is delegated to the router, which draws into the cached ShapeImageView.
        FeedModuleRouter router = new FeedModuleRouter();
        router.showAvatar(feedId, cardType, avatarId, shapeImageView);
    }

    @Override
    public void showScan(int scanType) {

    }

    @Override
    public void setPosition(String position) {

    }

    @Override
    public void isShowChangeCard(boolean show) {

    }

    @Override
    public void setPresenter(QRCodeContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded unchanged to the presenter, so one must be set when a result
        // arrives.
        mPresenter.dealBackData(requestCode, resultCode, data);
    }

    @Override
    public Context getContext() {
        // Returns the hosting activity, which is null while the fragment is detached.
        return getActivity();
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the base teardown, and the reference is then cleared.
        mPresenter.onDestroyPresenter();
        mPresenter = null;
        super.onDestroy();
    }
}
