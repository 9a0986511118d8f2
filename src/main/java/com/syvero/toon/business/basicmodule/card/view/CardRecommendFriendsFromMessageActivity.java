/*
 * Lists cards recommended as friends to the intent's "feedId", using a presenter that supplies
 * both the data and the actions. initDataForActivity loads my card's avatar, shows a loading
 * dialog and requests a page. The presenter answers with showListData or showEmptyView, and both
 * dismiss the dialog. The row adapter reads mFeeds. While it binds a row, it asks the presenter to
 * filter the subtitle, and setSubtitle writes the result into the row that was bound most
 * recently.
 */
package com.syvero.toon.business.basicmodule.card.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.card.R;
import com.syvero.card.router.FeedModuleRouter;
import com.syvero.toon.business.basicmodule.card.contract.CardRecommendFriendsFromMessageContract;
import com.syvero.toon.business.basicmodule.card.presenter.CardRecommendFriendsFromMessagePresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards recommended to my card "feedId" as friends, a page at a time: a tap opens a card's
 * frame, its button asks to exchange cards, "change" brings the next page and my card's avatar
 * picks another card of mine.
 */
public class CardRecommendFriendsFromMessageActivity extends BaseTitleActivity
        implements CardRecommendFriendsFromMessageContract.View {
    /** showListData's type for a list shown whole, with no next page. */
    private static final int TYPE_ALL = 8;

    /**
     * Created in onCreateContentView and replaceable through setPresenter; it is used by every
     * click handler and by the adapter.
     */
    private CardRecommendFriendsFromMessageContract.Presenter mPresenter;
    private ShapeImageView ivMyCard;
    private TextView tvChangeLot;
    private ListView lvFriends;
    private TextView tvEmpty;
    /** The subtitle of the row being bound, which setSubtitle shortens. */
    private TextView mBindingSubtitle;
    /**
     * Shared by the adapter and the item click handler. It is refilled in place, so the adapter
     * keeps reading the same list.
     */
    private final List<TNPFeed> mFeeds = new ArrayList<>();

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container).setTitle(R.string.card_recommend_friends).setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_card_recommend_friends, null);
        ivMyCard = (ShapeImageView) view.findViewById(R.id.iv_my_card);
        tvChangeLot = (TextView) view.findViewById(R.id.tv_change_lot);
        lvFriends = (ListView) view.findViewById(R.id.lv_friends);
        tvEmpty = (TextView) view.findViewById(R.id.tv_empty);
        // The adapter is attached before any data exists, so it reports zero rows until
        // showListData fills mFeeds.
        lvFriends.setAdapter(new FriendAdapter());
        ivMyCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.changePanelAvatar(v);
            }
        });
        tvChangeLot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.changeLot();
            }
        });
        lvFriends.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header rows are added to the list, so the click position indexes mFeeds
                // directly.
                mPresenter.openCardFrame(mFeeds.get(position).getFeedId());
            }
        });
        mPresenter = new CardRecommendFriendsFromMessagePresenter(this);
        return view;
    }

    @Override
    public void initDataForActivity() {
        mPresenter.loadRightIcon(getIntent().getStringExtra("feedId"));
        // The dialog goes up before the request is made; showListData and showEmptyView each take
        // it down.
        showLoadingDialog(false);
        mPresenter.loadData();
    }

    @Override
    public void showListData(List<TNPFeed> feeds, int type) {
        dismissLoadingDialog();
        // Each page replaces the previous one rather than being appended, and the adapter is
        // notified afterwards.
        mFeeds.clear();
        mFeeds.addAll(feeds);
        ((BaseAdapter) lvFriends.getAdapter()).notifyDataSetChanged();
        // TYPE_ALL hides the "change" control because there is no further page; any other type
        // shows it.
        tvChangeLot.setVisibility(type == TYPE_ALL ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showEmptyView() {
        dismissLoadingDialog();
        // The empty state hides both the list and the "change" control and shows the empty text.
        lvFriends.setVisibility(View.GONE);
        tvChangeLot.setVisibility(View.GONE);
        tvEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRightIcon(TNPFeed feed) {
        new FeedModuleRouter().showAvatar(feed.getFeedId(), null, feed.getAvatarId(), ivMyCard);
    }

    @Override
    public void setSubtitle(String subtitle) {
        // Writes to whichever row getView bound last, so this only reaches the intended row when
        // it is called during that row's binding.
        mBindingSubtitle.setText(subtitle);
    }

    @Override
    public void showToast(String toast) {
        ToastUtil.showTextViewPrompt(toast);
    }

    @Override
    public void setPresenter(CardRecommendFriendsFromMessageContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroyPresenter();
        super.onDestroy();
    }

    /**
     * Binds recommended cards from mFeeds. Each item's id is simply its position.
     */
    private class FriendAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mFeeds.size();
        }

        @Override
        public TNPFeed getItem(int position) {
            return mFeeds.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the list offers one and inflates a new one otherwise.
            View view = convertView != null ? convertView : View.inflate(parent.getContext(), R.layout.item_card_recommend_friend, null);
            final TNPFeed feed = getItem(position);
            ((TextView) view.findViewById(R.id.tv_friend_title)).setText(feed.getTitle());
            // Remembered so that setSubtitle, called back from filterSubtitle below, can reach
            // this row's subtitle.
            mBindingSubtitle = (TextView) view.findViewById(R.id.tv_friend_subtitle);
            // The raw subtitle is shown first, and the presenter may then replace it through
            // setSubtitle.
            mBindingSubtitle.setText(feed.getSubtitle());
            mPresenter.filterSubtitle(feed.getSubtitle());
            // The listener is reset on every bind, so a recycled row asks to exchange with its
            // current card, not the one it showed before.
            view.findViewById(R.id.tv_friend_exchange).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.openExchange(feed.getFeedId());
                }
            });
            return view;
        }
    }
}
