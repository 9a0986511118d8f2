/*
 * Builds a RelationOfCardPresenter from the "bean" extra in initDataForActivity and asks it for
 * the join method and for my cards. The presenter then drives the screen through setTitle,
 * showCardData, showMyCard and showLoadDialog. Row taps and the send button are passed straight to
 * the presenter, which reads the comment back through getComment. onDestroy releases the presenter
 * only if it was created.
 */
package com.syvero.toon.business.basicmodule.card.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.card.R;
import com.syvero.toon.business.basicmodule.card.contract.RelationOfCardContract;
import com.syvero.toon.business.basicmodule.card.presenter.RelationOfCardPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.router.provider.card.RelationOfCardBean;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one of my cards to exchange with the card, or to apply to the group, of the "bean" extra,
 * and sends it with a comment.
 */
public class RelationOfCardActivity extends BaseTitleActivity implements RelationOfCardContract.View {
    private RelationOfCardContract.Presenter mPresenter;
    /**
     * Read from the intent before the presenter is built and handed to it as is; it is null when
     * the extra is missing.
     */
    private RelationOfCardBean mBean;
    private ListView lvCards;
    /**
     * Made visible by showMyCard; nothing here hides it again.
     */
    private View llSend;
    private TextView tvTip;
    private EditText etComment;

    @Override
    public void initDataFromFront() {
        mBean = (RelationOfCardBean) getIntent().getSerializableExtra("bean");
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container).setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setRightButton(R.string.relation_of_card_send, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.rightButtonClick();
            }
        }).build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_relation_of_card, null);
        lvCards = (ListView) view.findViewById(R.id.lv_my_cards);
        llSend = view.findViewById(R.id.ll_send);
        tvTip = (TextView) view.findViewById(R.id.tv_tip);
        etComment = (EditText) view.findViewById(R.id.et_comment);
        lvCards.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // All four arguments go through untouched, so the presenter decides what a tap
                // means.
                mPresenter.listOnItemClick(parent, view, position, id);
            }
        });
        return view;
    }

    @Override
    public void initDataForActivity() {
        mPresenter = new RelationOfCardPresenter(this, mBean);
        // Both requests go to the same new presenter, the join method first.
        mPresenter.getJoinMethod();
        mPresenter.getRelationCardList();
    }

    @Override
    public void setTitle(String title) {
        // The header builder sets no title, so the title shown is the one the presenter passes
        // here.
        mHeader.setTitle(title);
    }

    @Override
    public void showCardData(List<TNPFeed> cards, String cardFeedId) {
        List<String> titles = new ArrayList<>();
        // Stays -1 when no card's feedId equals cardFeedId, and then no row is ticked; with
        // duplicate ids the last match is ticked.
        int checked = -1;
        for (int i = 0; i < cards.size(); i++) {
            titles.add(cards.get(i).getTitle());
            if (TextUtils.equals(cardFeedId, cards.get(i).getFeedId())) {
                checked = i;
            }
        }
        lvCards.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, titles));
        if (checked >= 0) {
            lvCards.setItemChecked(checked, true);
        }
    }

    @Override
    public void showMyCard(String etContent, String tipContent, int maxLength, int entryType, String cardFeedId) {
        llSend.setVisibility(View.VISIBLE);
        tvTip.setText(tipContent);
        // A null or empty tip hides the tip line.
        tvTip.setVisibility(TextUtils.isEmpty(tipContent) ? View.GONE : View.VISIBLE);
        // A null hint hides the comment box, and getComment then returns null; an empty hint still
        // shows the box.
        etComment.setVisibility(etContent == null ? View.GONE : View.VISIBLE);
        etComment.setHint(etContent);
        // Replaces any earlier filters; a maxLength of 0 allows no input at all.
        etComment.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    @Override
    public String getComment() {
        // Depends on the visibility set by showMyCard; before that call it depends on the layout's
        // own visibility.
        return etComment.getVisibility() == View.VISIBLE ? etComment.getText().toString() : null;
    }

    @Override
    public void showLoadDialog(boolean isBlockBack, String text) {
        showLoadingDialog(isBlockBack, text);
    }

    @Override
    public void setPresenter(RelationOfCardContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // mPresenter is still null if the activity ends before initDataForActivity runs.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
        }
        super.onDestroy();
    }
}
