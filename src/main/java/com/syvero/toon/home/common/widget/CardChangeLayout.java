/*
 * Title-bar widget that shows the current card's avatar and a search field, and opens a card
 * picker popup. A click on the avatar or the all-cards icon runs showCardSelectView, which first
 * calls getAllCardList. That call rebuilds the shared list with staff cards before personal ones,
 * and resolves the current id from shared preferences, falling back to the first card. Picking a
 * card writes its id back to the same preference key, refreshes the avatar through setHeadInfo and
 * forwards the card to the registered OnCardSelectedCallback. A click on the search field only
 * forwards to toSearch.
 */
package com.syvero.toon.home.common.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.feed.utils.AvatarUtils;
import com.syvero.feed.utils.FeedUtils;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.common.code.config.CustomConfig;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.trends.view.FeedCardSelect;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class CardChangeLayout extends RelativeLayout implements View.OnClickListener {

    /**
     * The Activity given to the constructor, used for inflating, showing the popup and loading
     * avatars.
     */
    private Activity mActivity;
    /**
     * Id of the current card. getAllCardList reloads it from preferences, and a selection
     * overwrites it.
     */
    private String mMyFeedId;
    private ViewGroup mRlHeaderContainer;
    /**
     * One list reused on every call: getAllCardList clears and refills it, and the popup receives
     * it.
     */
    private List<TNPFeed> all = new ArrayList<>();
    private ViewGroup mRoot;
    private ImageView mTvCardAll;
    private RelativeLayout mRlCardContainer;
    private ShapeImageView mIvCard;
    private ImageView mIvUnRead;
    private List<String> mFeedIdList = new ArrayList<>();
    private List<TNPFeed> mFeedList = new ArrayList<>();
    /**
     * Resolved by getAllCardList, and null when no cards exist.
     */
    public TNPFeed mFeed;
    public static final String CARD_TYPE_PERSON = "0";
    public static final String CARD_TYPE_STAFF = "1";
    public static final String CARD_TYPE_ORG = "2";
    private TextView mTitleView;
    WebFeedCardSelect feedCardSelect;
    /**
     * Avatar id last shown, so setHeadInfo can skip reloading the same image.
     */
    String mPreIcon;
    private OnCardSelectedCallback onCardSelectedCallback;

    public CardChangeLayout(Activity context) {
        // The view itself is built on the application context, while its children are inflated
        // through the Activity's inflater in initView.
        super(context.getApplicationContext());
        initView(context);
    }


    private void initView(Activity context) {
        mActivity = context;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        mRoot = (ViewGroup) layoutInflater.inflate(R.layout
                .card_change_layout, this);
        mTvCardAll = (ImageView) mRoot.findViewById(R.id.tv_card_all);
        mRlCardContainer = (RelativeLayout) mRoot.findViewById(R.id.rl_feed_avatar);
        mIvCard = (ShapeImageView) mRoot.findViewById(R.id.iv_change_feed);
        mIvUnRead = (ImageView) mRoot
                .findViewById(R.id.im_notice_header_search_unread);
        mTitleView = (TextView)mRoot.findViewById(R.id.search_input_et);
        mTitleView.setOnClickListener(this);
        mRlHeaderContainer = (ViewGroup) mRoot.findViewById(R.id.rl_title_bar);
        mTvCardAll.setOnClickListener(this);
        mRlCardContainer.setOnClickListener(this);
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    @Override
    public void onClick(View view) {
        // The trace enter and exit calls bracket the switch, so exit runs whichever branch is
        // taken.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.search_input_et:
                // With no callback set, search clicks are ignored.
                if(onCardSelectedCallback != null)
                onCardSelectedCallback.toSearch();
                break;
            case R.id.rl_feed_avatar:
            case R.id.tv_card_all:
                // Both the avatar container and the all-cards icon open the same picker.
                showCardSelectView();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }


    public void setHeadInfo(TNPFeed feed) {
        if (feed != null) {
            String url = feed.getAvatarId();
            // Loads when the id is empty or differs from mPreIcon. With a previous "a" and a new
            // "a" the load is skipped, and with a new "b" it loads.
            if (TextUtils.isEmpty(url) || (!TextUtils.isEmpty(url) && !url.equals
                    (mPreIcon))) {
                AvatarUtils.showAvatar(mActivity.
                                getApplicationContext(),
                        FeedUtils.getCardType(feed.getFeedId()),
                        url,
                        mIvCard);
            }
            // After a card is set, the avatar container replaces the all-cards icon. A null feed
            // leaves both unchanged.
            mTvCardAll.setVisibility(GONE);
            mRlCardContainer.setVisibility(VISIBLE);
            mPreIcon = url;
        }
    }

    private void showCardSelectView() {
        // Refreshes the list and the current id before the popup shows, so it reflects the current
        // cards.
        getAllCardList();
        // The popup is created once with callBack. Later calls pass the fresh list and id to the
        // same instance.
        if (feedCardSelect == null) {
            feedCardSelect = new WebFeedCardSelect(mActivity,
                    all, mMyFeedId, callBack);
            feedCardSelect.showPopupWindow(mActivity,
                    mRlHeaderContainer);
        } else {
            feedCardSelect.showPopupWindow(mActivity,
                    mRlHeaderContainer, all, mMyFeedId);
        }
    }


    /**
     * The id is stored before the header updates, so the next getAllCardList reads this choice.
     * onDismiss does nothing.
     */
    private FeedCardSelect.FeedCardSelectCallBack callBack = new FeedCardSelect.FeedCardSelectCallBack() {
        @Override
        public void onFeedCardItemSelected(TNPFeed feed) {
            mMyFeedId = feed.getFeedId();
            SharedPreferencesUtil.getInstance().setObject(CustomConfig
                    .CUSTOM_LOCAL_FEEDID, mMyFeedId);
            setHeadInfo(feed);
            if(onCardSelectedCallback != null)
                onCardSelectedCallback.onFeedCardItemSelected(feed);

        }

        @Override
        public void onDismiss() {

        }
    };

    /**
     * 取所有的Card，按照Staff和Personal排序
     */
    public void getAllCardList() {
        all.clear();
        List<TNPFeed> PERSON = FeedCardProvider.getInstance().getMyCardsByType(CARD_TYPE_PERSON);
        List<TNPFeed> STAFF = FeedCardProvider.getInstance().getMyCardsByType(CARD_TYPE_STAFF);
        if (STAFF != null) {
            all.addAll(STAFF);
        }
        if (PERSON != null) {
            all.addAll(PERSON);
        }
        String feedId = mMyFeedId;
        // The stored id replaces the in-memory value.
        mMyFeedId = SharedPreferencesUtil.getInstance().getObject(CustomConfig
                .CUSTOM_LOCAL_FEEDID, String.class);
        mFeed = null;
        // Matches by feed id. For example, a stored id that is absent from the list leaves mFeed
        // null, so the fallback below applies.
        if (!TextUtils.isEmpty(mMyFeedId) && all.size() > 0) {
            for (TNPFeed feed : all) {
                if (feed.getFeedId().equals(mMyFeedId)) {
                    mFeed = feed;
                    break;
                }
            }
        }
        // Falls back to the first entry: a staff card if any exist, otherwise the first personal
        // card.
        if (mFeed == null && all.size() > 0) {
            mFeed = all.get(0);
            mMyFeedId = mFeed.getFeedId();
        }
        // Saves the resolved id. When the list is empty, the value just read is written back
        // unchanged.
        SharedPreferencesUtil.getInstance().setObject(CustomConfig
                .CUSTOM_LOCAL_FEEDID, mMyFeedId);
    }

    public interface OnCardSelectedCallback {
        void onFeedCardItemSelected(TNPFeed feed);
        void toSearch();
    }

    public void setOnCardSelectedCallback(OnCardSelectedCallback onCardSelectedCallback) {
        this.onCardSelectedCallback = onCardSelectedCallback;
    }
}
