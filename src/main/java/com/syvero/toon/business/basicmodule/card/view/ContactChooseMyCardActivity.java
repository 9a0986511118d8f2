/*
 * Reads a ShowCardBean from the intent in initDataFromFront, or builds a default one from the
 * "feedId" extra, and loads my cards of its type from FeedCardProvider. The header and the content
 * view both read that bean and mCards, so initDataFromFront has to run before them. The confirm
 * button reads the list's checked position and returns that card. With nothing checked it does
 * nothing and the screen stays open.
 */
package com.syvero.toon.business.basicmodule.card.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.card.R;
import com.syvero.toon.business.basicmodule.card.bean.local.ShowCardBean;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one of my cards: those of the "chooseCard" bean's showCardType (all when it has none),
 * its defaultId (or the "feedId" extra) chosen first, its textContext above them. Hands back the
 * card as "feedId" and "feed".
 */
public class ContactChooseMyCardActivity extends BaseTitleActivity {
    /**
     * Never null after initDataFromFront; later hooks read its label, tip text and default id
     * without a check.
     */
    private ShowCardBean mShowCard;
    /**
     * Same order as the rows of lvCards, so a checked row position indexes this list.
     */
    private List<TNPFeed> mCards;
    private ListView lvCards;

    @Override
    public void initDataFromFront() {
        mShowCard = (ShowCardBean) getIntent().getSerializableExtra("chooseCard");
        if (mShowCard == null) {
            mShowCard = new ShowCardBean();
            // Only the default id is filled in; the other fields keep whatever ShowCardBean's
            // constructor gives them.
            mShowCard.setDefaultId(getIntent().getStringExtra("feedId"));
        }
        mCards = FeedCardProvider.getInstance().getMyCardsByType(mShowCard.getShowCardType());
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        // A null or empty custom label falls back to the confirm string.
        String confirm = TextUtils.isEmpty(mShowCard.getRightButText()) ? getString(R.string.confirm) : mShowCard.getRightButText();
        return new Header.Builder(this, container).setTitle(R.string.card_choose).setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setRightButton(confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = lvCards.getCheckedItemPosition();
                // INVALID_POSITION means no row is checked, for example when no card matched the
                // default id and the user picked none; the tap is then ignored.
                if (position != ListView.INVALID_POSITION) {
                    TNPFeed card = mCards.get(position);
                    setResult(Activity.RESULT_OK, new Intent().putExtra("feedId", card.getFeedId()).putExtra("feed", card));
                    finish();
                }
            }
        }).build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.card_list, null);
        TextView tvTip = (TextView) view.findViewById(R.id.tv_list_tip);
        // The tip keeps its layout state unless there is text for it.
        if (!TextUtils.isEmpty(mShowCard.getTextContext())) {
            tvTip.setText(mShowCard.getTextContext());
            tvTip.setVisibility(View.VISIBLE);
        }
        lvCards = (ListView) view.findViewById(R.id.lv_list);
        List<String> titles = new ArrayList<>();
        for (TNPFeed card : mCards) {
            titles.add(card.getTitle());
        }
        lvCards.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, titles));
        // Ticking uses TextUtils.equals against the default id, so a null default id ticks only a
        // card whose feedId is null.
        for (int i = 0; i < mCards.size(); i++) {
            if (TextUtils.equals(mShowCard.getDefaultId(), mCards.get(i).getFeedId())) {
                lvCards.setItemChecked(i, true);
            }
        }
        return view;
    }
}
