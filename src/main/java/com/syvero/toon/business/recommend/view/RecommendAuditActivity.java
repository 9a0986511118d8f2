/*
 * Lists my cards from ScanRouter.getListCard in a ListView, and the adapter marks the selected
 * feed id, starting with the MY_FEED_ID extra. Tapping a row moves the selection to that card. The
 * title bar's right button calls RecommendModel.addRecommend from the selected card for the
 * FEED_ID extra with the TYPE extra. The request runs on an io thread and reports on the main
 * thread. Success shows a toast and closes the screen; failure shows a message and keeps the
 * screen open.
 */
package com.syvero.toon.business.recommend.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.recommend.R;
import com.syvero.toon.business.qrcode.router.ScanRouter;
import com.syvero.toon.business.recommend.adapter.NewRecommendAuditAdapter;
import com.syvero.toon.business.recommend.model.RecommendModel;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Choosing which of my cards recommends a card or group: my cards, the one chosen marked (at first
 * the card I am looking from), and Recommend to send it. Extras: MY_FEED_ID, FEED_ID and TYPE (0
 * a card, 1 a group).
 */
public class RecommendAuditActivity extends BaseTitleActivity {
    public static final String MY_FEED_ID = "myFeedId";
    public static final String FEED_ID = "feedId";
    public static final String TYPE = "type";

    private NewRecommendAuditAdapter mAdapter;
    /**
     * Feed id of the card the recommendation is sent from. It is set from the MY_FEED_ID extra
     * when the view is built and from each tap, and it is null if that extra is absent and nothing
     * was tapped.
     */
    private String mSelected;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(R.string.recommend_choose_card);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        builder.setRightButton(R.string.frame_operater_recommend, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recommend();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        mSelected = getIntent().getStringExtra(MY_FEED_ID);
        // Kept final so the click listener can map a row position straight to a card; the ListView
        // has no header rows, so positions index this list directly.
        final List<TNPFeed> cards = new ScanRouter().getListCard();
        mAdapter = new NewRecommendAuditAdapter(this, cards, mSelected);
        ListView list = new ListView(this);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mSelected = cards.get(position).getFeedId();
                // The adapter is told of the new selection so it can move the mark.
                mAdapter.setSelectFeedId(mSelected);
            }
        });
        return list;
    }

    private void recommend() {
        // true keeps the dialog up when back is pressed while the request runs.
        showLoadingDialog(true);
        // An absent TYPE extra gives 0, a card.
        RecommendModel.getInstance().addRecommend(mSelected, getIntent().getStringExtra(FEED_ID), getIntent().getIntExtra(TYPE, 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        // Shows an RxError's own message when it has one. Any other error, or an
                        // RxError without a message, shows ErrorCodeUtil's no-reply text.
                        ToastUtil.showTextViewPrompt(e instanceof RxError && e.getMessage() != null ? e.getMessage()
                                : ErrorCodeUtil.getMessage(ErrorCodeUtil.CODE_NO_REPLY).userMessage);
                    }

                    @Override
                    public void onNext(String data) {
                        dismissLoadingDialog();
                        ToastUtil.showOkToast(getString(R.string.recommend_success));
                        // The screen closes only on success, so after a failure the user can
                        // choose again and retry.
                        finish();
                    }
                });
    }
}
