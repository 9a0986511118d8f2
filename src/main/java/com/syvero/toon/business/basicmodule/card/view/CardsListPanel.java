/*
 * Builds a fresh dropdown of my cards on each showAsDropDown call: the optional all entry, then
 * the cards from BasicProvider, shown as titles with the matching feedId ticked. Each panel has
 * one callback target, fixed by the constructor used, while the other stays null, so a tap reaches
 * at most one of them. The click handler captures the same cards list the titles were built from,
 * so a tapped position indexes it directly.
 */
package com.syvero.toon.business.basicmodule.card.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvero.card.R;
import com.syvero.toon.business.basicmodule.card.presenter.BasicProvider;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.tangxiaolv.router.VPromise;

import java.util.ArrayList;
import java.util.List;

/**
 * A panel dropped under a view listing my cards to switch between, the current one chosen; a tap
 * closes it and hands the card to the listener or the promise.
 */
public class CardsListPanel {

    /**
     * Hears the card tapped.
     */
    public interface OnClickListener {
        void onClick(TNPFeed tnpFeed);
    }

    private final Activity mActivity;
    /**
     * Each constructor sets one of mPromise and mListener and leaves the other null.
     */
    private final VPromise mPromise;
    private final OnClickListener mListener;

    public CardsListPanel(Activity activity, VPromise promise) {
        mActivity = activity;
        mPromise = promise;
        mListener = null;
    }

    public CardsListPanel(Activity activity, OnClickListener listener) {
        mActivity = activity;
        mPromise = null;
        mListener = listener;
    }

    /**
     * Shows the panel under view with feedId chosen; unless isNoAll, an entry for all my cards
     * (feedId "-1") comes first. isShowCorner has the panel's tip line name that choice.
     */
    public void showAsDropDown(View view, String feedId, boolean isShowCorner, boolean isNoAll) {
        View content = View.inflate(mActivity, R.layout.card_list, null);
        final List<TNPFeed> cards = new ArrayList<>();
        if (!isNoAll) {
            TNPFeed all = new TNPFeed();
            all.setFeedId("-1");
            all.setTitle(mActivity.getString(R.string.card_all));
            cards.add(all);
        }
        // My cards follow the optional all entry, so with that entry present the provider's card i
        // sits at list position i + 1.
        cards.addAll(new BasicProvider().getAllMyCards(true));
        List<String> titles = new ArrayList<>();
        // Stays -1 when no entry's feedId equals feedId; with duplicate ids the loop keeps the
        // last match.
        int checked = -1;
        for (int i = 0; i < cards.size(); i++) {
            titles.add(cards.get(i).getTitle());
            if (TextUtils.equals(feedId, cards.get(i).getFeedId())) {
                checked = i;
            }
        }
        // Example: feedId "-1" with isNoAll false matches the all entry at index 0, so the tip
        // shows the all title; with no match the tip keeps its layout state.
        if (isShowCorner && checked >= 0) {
            TextView tip = (TextView) content.findViewById(R.id.tv_list_tip);
            tip.setText(cards.get(checked).getTitle());
            tip.setVisibility(View.VISIBLE);
        }
        ListView list = (ListView) content.findViewById(R.id.lv_list);
        list.setAdapter(new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_single_choice, titles));
        if (checked >= 0) {
            list.setItemChecked(checked, true);
        }
        // Full width, as tall as its content, and focusable, as the last argument says.
        final PopupWindow panel = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The panel closes first; then the card at the tapped position goes to whichever
                // callback target this panel holds.
                panel.dismiss();
                if (mListener != null) {
                    mListener.onClick(cards.get(position));
                }
                if (mPromise != null) {
                    mPromise.resolve(cards.get(position));
                }
            }
        });
        // Anchored below view; nothing from an earlier call is reused.
        panel.showAsDropDown(view);
    }
}
