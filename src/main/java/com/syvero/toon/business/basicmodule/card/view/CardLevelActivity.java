/*
 * Shows the level, score and standing of one card, all fetched by a presenter. The presenter is
 * created while the content view is built, and initDataForActivity asks it to load using the
 * intent's "feedId". It reports back through showScore and showPercent, and each fills only its
 * own text views, so the two results are independent. onDestroy releases the presenter before the
 * base class tears down.
 */
package com.syvero.toon.business.basicmodule.card.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.card.R;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetCardScoreInfoOutput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetPercentInfoOutput;
import com.syvero.toon.business.basicmodule.card.contract.CardLevelContract;
import com.syvero.toon.business.basicmodule.card.presenter.CardLevelPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

/**
 * Shows the level and score of my card "feedId" and how it stands among all cards.
 */
public class CardLevelActivity extends BaseTitleActivity implements CardLevelContract.View {
    /**
     * Created in onCreateContentView and replaceable through setPresenter. It must exist before
     * initDataForActivity and onDestroy call it.
     */
    private CardLevelContract.Presenter mPresenter;
    private TextView tvLevel;
    private TextView tvScore;
    private TextView tvPercent;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container).setTitle(R.string.card_level).setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_card_level, null);
        tvLevel = (TextView) view.findViewById(R.id.tv_card_level);
        tvScore = (TextView) view.findViewById(R.id.tv_card_score);
        tvPercent = (TextView) view.findViewById(R.id.tv_card_percent);
        mPresenter = new CardLevelPresenter(this);
        return view;
    }

    @Override
    public void initDataForActivity() {
        // A missing extra passes null through to the presenter unchanged.
        mPresenter.loadLevel(getIntent().getStringExtra("feedId"));
    }

    @Override
    public void showScore(TNPGetCardScoreInfoOutput score) {
        // The level string is shown as it is; the score goes through the card_score format
        // resource.
        tvLevel.setText(score.getLevel());
        tvScore.setText(getString(R.string.card_score, score.getScore()));
    }

    @Override
    public void showPercent(TNPGetPercentInfoOutput percent) {
        // Only the percent text is touched here, so it can arrive before or after the score
        // without overwriting it.
        tvPercent.setText(getString(R.string.card_percent, percent.getPercent()));
    }

    @Override
    public void setPresenter(CardLevelContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // The presenter is told to stop before the base teardown runs.
        mPresenter.onDestroyPresenter();
        super.onDestroy();
    }
}
