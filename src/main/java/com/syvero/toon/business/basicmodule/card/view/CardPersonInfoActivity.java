/*
 * Shows another user's card, loaded by a presenter from the intent's "feedId". The content view
 * binds the avatar, title, subtitle and detail views and creates the presenter.
 * initDataForActivity then asks it to load, and it answers through showCard. showCard builds one
 * detail line from the sex label, birthday, live place and birth place, skipping any part that is
 * absent.
 */
package com.syvero.toon.business.basicmodule.card.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.card.R;
import com.syvero.card.router.FeedModuleRouter;
import com.syvero.toon.business.basicmodule.card.configs.CardSocialConfigs;
import com.syvero.toon.business.basicmodule.card.contract.CardPersonInfoContract;
import com.syvero.toon.business.basicmodule.card.presenter.CardPersonInfoPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows another's card "feedId": avatar, name, subtitle, and sex, birthday and places.
 */
public class CardPersonInfoActivity extends BaseTitleActivity implements CardPersonInfoContract.View {
    private CardPersonInfoContract.Presenter mPresenter;
    private ShapeImageView ivAvatar;
    private TextView tvTitle;
    private TextView tvSubtitle;
    private TextView tvDetail;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container).setTitle(R.string.card_preview).setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_card_person_info, null);
        ivAvatar = (ShapeImageView) view.findViewById(R.id.iv_person_avatar);
        tvTitle = (TextView) view.findViewById(R.id.tv_person_title);
        tvSubtitle = (TextView) view.findViewById(R.id.tv_person_subtitle);
        tvDetail = (TextView) view.findViewById(R.id.tv_person_detail);
        // Must exist before initDataForActivity runs, since that method calls it straight away.
        mPresenter = new CardPersonInfoPresenter(this);
        return view;
    }

    @Override
    public void initDataForActivity() {
        mPresenter.loadCard(getIntent().getStringExtra("feedId"));
    }

    @Override
    public void showCard(TNPGetListCardResult card) {
        // The router loads the card's avatar into ivAvatar from the card's own feed and avatar
        // ids.
        new FeedModuleRouter().showAvatar(card.getFeedId(), null, card.getAvatarId(), ivAvatar);
        tvTitle.setText(card.getTitle());
        tvSubtitle.setText(card.getSubtitle());
        List<String> details = new ArrayList<>();
        Integer sex = card.getSex();
        // A sex value adds a label only if it is non-null and a valid index into
        // SOCIAL_SIGNAL_ITEM_SEX. For example, with two labels, 0 and 1 map to a label, while -1
        // or 2 add nothing.
        if (sex != null && sex >= 0 && sex < CardSocialConfigs.SOCIAL_SIGNAL_ITEM_SEX.length) {
            details.add(CardSocialConfigs.SOCIAL_SIGNAL_ITEM_SEX[sex]);
        }
        // The parts are kept in a fixed order: birthday, live place, birth place. Null or empty
        // strings are skipped.
        for (String item : new String[]{card.getBirthday(), card.getLivePlace(), card.getBirthPlace()}) {
            if (!TextUtils.isEmpty(item)) {
                details.add(item);
            }
        }
        // For example, a sex label, an empty birthday, a live place "A" and a null birth place
        // give "label · A". If every part is missing, the text is empty.
        tvDetail.setText(TextUtils.join(" · ", details));
    }

    @Override
    public void setPresenter(CardPersonInfoContract.Presenter presenter) {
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
}
