/*
 * Hosts the QR code screen for one card, taking the card's feed id, the visiting card's feed id,
 * an isFinish flag and an entry source from the intent. initDataFromFront must run before the
 * header and content are built, because both read isFinish and feedId, and the presenter is
 * constructed with isFinish and the source. The presenter's judgeView decides what is shown for
 * the current feed id, and it runs again after switchCard picks another card. A bottom popup
 * offers to save a screenshot of the content view, and child views read the ids through getFeedId
 * and getCardFeedId.
 */
package com.syvero.toon.business.qrcode.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.scan.R;
import com.syvero.toon.business.qrcode.contract.QRCodeContract;
import com.syvero.toon.business.qrcode.presenter.ShowQRCodePresenter;
import com.syvero.toon.business.qrcode.router.ScanRouter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.CCardPopupWindow;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.tangxiaolv.router.Resolve;
import com.tangxiaolv.router.operators.CPromise;
import com.toon.logger.log.ToonLog;

@NBSInstrumented
public class ShowQRCodeActivity extends BaseTitleActivity implements QRCodeContract.QRCodeView, View.OnClickListener,
        TraceFieldInterface {

    private View mView;
    private ShowQRCodePresenter mPresenter;
    private CCardPopupWindow popupWindow;
    /**
     * Values of the "source" extra. 2 is the value that OrgQRCodeFragment.showScan checks before
     * showing its scan button.
     */
    public static final int OTHER_SOURCE = 0;
    public static final int FRAME_SOURCE = 1;
    public static final int WORKBASE_SOURCE = 2;
    private int mSource;
    private String feedId;
    private String cardFeedId;
    /**
     * When true, the header shows the current card's avatar as a card switcher instead of the more
     * button.
     */
    private boolean isFinish = false;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() != null && getIntent().getExtras() != null) {
            // A missing extra leaves feedId or cardFeedId null, and setData then shows the no-data
            // view for a null feedId.
            if (getIntent().getExtras().getString("beVisitFeedId") != null) {
                feedId = getIntent().getExtras().getString("beVisitFeedId");
            }
            if (getIntent().getExtras().getString("visitFeedId") != null) {
                cardFeedId = getIntent().getExtras().getString("visitFeedId");
            }
            // A missing isFinish defaults to false, and a missing source defaults to 0,
            // OTHER_SOURCE.
            isFinish = getIntent().getBooleanExtra("isFinish", false);
            //0为其他入口打开；1为bottomBar，帧入口打开；2为智能工作台界面入口打开
            mSource = getIntent().getIntExtra("source", 0);

        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(R.string.scanner_card_title);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v,this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        if (isFinish) {
            builder.setIcon(R.drawable.default_head_person132, false, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v,this);
                            switchCard(v);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
        } else {
            String cardType = new ScanRouter().getCardType(feedId, null);
            // The more button appears only when ScanRouter reports card type "5" for feedId. Any
            // other type, including null, leaves the right side empty.
            if(TextUtils.equals(cardType, "5")) {
                builder.setNormalIcon(R.drawable.common_dot_more_white_vertical_new, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v,this);
                        mPresenter.onRightBtnClick();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
        }
        return builder.build();
    }

    private void showRightView(String feedId,ImageView mCardView) {
        // Requires getFeedById to return a feed for this id, since its avatar id is read directly.
        TNPFeed tnpFeed = new ScanRouter().getFeedById(feedId);
        String cardType = new ScanRouter().getCardType(feedId, null);
        new ScanRouter().showAvatar(feedId, cardType, tnpFeed.getAvatarId(), mCardView);
    }

    private void switchCard(View v) {
        // The panel is anchored to the icon's parent, and the chosen card is delivered through the
        // promise's Resolve.
        CPromise mCPromise = new ScanRouter().openCardsListPanel(this, (View)v.getParent(), feedId);
        mCPromise.call(new Resolve<TNPFeed>() {
            @Override
            public void call(TNPFeed tnpFeed) {
                // Maps the id "-1" to an empty string: "-1" becomes "", while "abc" stays "abc".
                String id = "-1".equals(tnpFeed.getFeedId())?"":tnpFeed.getFeedId();
                showRightView(id, (ShapeImageView)getHeader().getIconView());
                // The avatar is drawn first, then the field is updated, so judgeView and later
                // getFeedId callers see the new id. A fragment that already copied the old id
                // keeps the old one.
                feedId = id;
                mPresenter.judgeView(feedId);
            }
        });
    }

    @Override
    public View onCreateContentView() {
        // Built here because isFinish and mSource must already have been read from the intent.
        mPresenter = new ShowQRCodePresenter(this,isFinish, mSource);
        mView = View.inflate(this, R.layout.activity_qrcode_main, null);
        mView.setFocusable(true);
        if(isFinish) {
            showRightView(feedId, (ShapeImageView)getHeader().getIconView());
        }
        return mView;
    }

    private void setData() {
        // Only a null feedId shows the empty view; an empty string still counts as data.
        if (feedId!= null) {
            dismissNoDataView();
        } else {
            showNoDataView(R.drawable.icon_empty_non_net, "common_000_023",665,375);
        }
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        setData();
        // judgeView runs even when feedId is null, after the empty view has been shown.
        mPresenter.judgeView(feedId);
    }

    @Override
    public void showPopupWindow() {
        // The activity is passed as the click listener, so the popup's buttons arrive in onClick
        // below. Button2 is hidden, which leaves only the save entry visible.
        popupWindow = new CCardPopupWindow(this, this);
        popupWindow.getButton1().setTextColor(getResources().getColor(R.color.c1));
        popupWindow.getButton2().setVisibility(View.GONE);
        popupWindow.getButton1().setBackgroundResource(R.drawable.rect);
        popupWindow.getButton1().setText(R.string.qrcode_save_picture);
        popupWindow.showAtLocation(mView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v,this);
        int id = v.getId();
        if (id == R.id.accept) {//保存图片到相册
            popupWindow.dismiss();
            Bitmap bitmap = takeScreenShot();
            if (bitmap == null) {
                ToastUtil.showTextViewPrompt(getResources().getString(R.string.qrcode_save_picture_fail));
            } else {
                mPresenter.screenShots(bitmap);
                // The bitmap is recycled as soon as screenShots returns, so the presenter must be
                // finished with it by then.
                bitmap.recycle();
            }
        } else if (id == R.id.reject) {
            // Shares with the ids as they stand now, including a feedId that switchCard may have
            // changed.
            mPresenter.shareQRCode(feedId, cardFeedId);
            popupWindow.dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void setPresenter(QRCodeContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * 获取当前界面的截图
     */
    private Bitmap takeScreenShot() {
        Bitmap mBitmap = null;
        try {
            // ARGB_8888 takes 4 bytes per pixel, so a 1080 x 1920 view needs about 8.3 MB. A view
            // not yet laid out has zero width or height, createBitmap then throws, and the catch
            // turns that into null.
            mBitmap = Bitmap.createBitmap(mView.getWidth(), mView.getHeight(), Bitmap.Config.ARGB_8888);
            if (mBitmap == null) {
                return null;
            }
            Canvas canvas = new Canvas(mBitmap);
            mView.draw(canvas);
        } catch (Exception e) {
            ToonLog.log_e("takeScreenShot", "takeScreenShot failed");
            mBitmap = null;
        }
        return mBitmap;
    }

    /**
     * OrgQRCodeFragment reads this when it builds its view, and the value can change later through
     * switchCard.
     */
    public String getFeedId() {
        return feedId;
    }

    public String getCardFeedId() {
        return cardFeedId;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is handed to ScanRouter.shareResult, whatever its request code.
        new ScanRouter().shareResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Tears down the presenter before the base class cleanup and drops the reference.
        mPresenter.onDestroyPresenter();
        mPresenter = null;
        super.onDestroy();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
