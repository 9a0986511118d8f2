/*
 * Lists my cards from BasicProvider as single-choice titles and ticks the one whose feedId equals
 * the "feedId" argument. A tap broadcasts a RefreshWorkBenchEvent over RxBus and then finishes the
 * host activity. The final cards list is captured by the listener, so tapped positions index it
 * directly.
 */
package com.syvero.toon.business.basicmodule.card.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syvero.card.R;
import com.syvero.toon.bean.rxevent.RefreshWorkBenchEvent;
import com.syvero.toon.business.basicmodule.card.presenter.BasicProvider;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;

/**
 * Switches the card the workbench is seen with: my cards, the "feedId" argument's chosen; a tap
 * tells the workbench (a RefreshWorkBenchEvent of the card) and closes the screen.
 */
public class ChangeCardFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.card_list, container, false);
        ListView lvCards = (ListView) view.findViewById(R.id.lv_list);
        final List<TNPFeed> cards = new BasicProvider().getAllMyCards(true);
        List<String> titles = new ArrayList<>();
        for (TNPFeed card : cards) {
            titles.add(card.getTitle());
        }
        lvCards.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_single_choice, titles));
        // Without arguments feedId is null, and TextUtils.equals then matches only a card whose
        // feedId is also null.
        String feedId = getArguments() == null ? null : getArguments().getString("feedId");
        // Every matching index is passed to setItemChecked, and no match leaves nothing ticked.
        for (int i = 0; i < cards.size(); i++) {
            if (TextUtils.equals(feedId, cards.get(i).getFeedId())) {
                lvCards.setItemChecked(i, true);
            }
        }
        lvCards.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RefreshWorkBenchEvent event = new RefreshWorkBenchEvent();
                // The tapped card is set as both the visiting and the visited feed.
                event.setVisitFeedId(cards.get(position).getFeedId());
                event.setBeVisitFeedId(cards.get(position).getFeedId());
                event.setRefreshType(0);
                RxBus.getInstance().send(event);
                // The event is sent before the host activity closes.
                getActivity().finish();
            }
        });
        return view;
    }
}
