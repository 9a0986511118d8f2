/*
 * Builds a focusable, full-width pop-up whose content view is a vertical LinearLayout holding one
 * TextView per card. A row click passes that feed to the callback and then dismisses. Every
 * dismissal, whether from a click or otherwise, also reaches the callback's onDismiss, so after a
 * click the two callbacks come in that order.
 */
package com.syvero.trends.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

/**
 * Pop-up list of my cards, the current one marked selected: a tap picks a card and closes it.
 */
public class FeedCardSelect extends PopupWindow {

    public interface FeedCardSelectCallBack {
        void onFeedCardItemSelected(TNPFeed feed);

        void onDismiss();
    }

    private final LinearLayout mCardList;
    private final FeedCardSelectCallBack mCallBack;

    public FeedCardSelect(Activity activity, List<TNPFeed> feeds, String feedId, final FeedCardSelectCallBack callBack) {
        // The last argument makes the window focusable, so it takes touches and the back key while
        // shown.
        super(new LinearLayout(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mCardList = (LinearLayout) getContentView();
        mCardList.setOrientation(LinearLayout.VERTICAL);
        mCardList.setBackgroundColor(Color.WHITE);
        mCallBack = callBack;
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Uses the constructor's callBack, which is the same object as mCallBack.
                callBack.onDismiss();
            }
        });
        setCards(activity, feeds, feedId);
    }

    protected void setCards(Activity activity, List<TNPFeed> feeds, String feedId) {
        // Removing the old rows first lets setCards be called again to rebuild the list instead of
        // appending to it.
        mCardList.removeAllViews();
        // feeds must not be null.
        for (final TNPFeed feed : feeds) {
            TextView item = new TextView(activity);
            item.setText(feed.getTitle());
            // Each feed's getFeedId must be non-null, or equals throws. A null feedId simply marks
            // no row as selected.
            item.setSelected(feed.getFeedId().equals(feedId));
            item.setPadding(30, 30, 30, 30);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBack.onFeedCardItemSelected(feed);
                    dismiss();
                }
            });
            mCardList.addView(item);
        }
    }
}
