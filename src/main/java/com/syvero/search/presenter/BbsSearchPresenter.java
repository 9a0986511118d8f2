/*
 * Turns a keyword typed in one group's search box into a jump to that group's result screen.
 * getIntentData must run first so that bbsFeedId is set; the listener from getOnSearchListener
 * reads the field only when a search fires, so it picks up the current value.
 */
package com.syvero.search.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.search.model.GreatSearchModel;
import com.syvero.search.mvp.presenter.impl.BasePresenter;
import com.syvero.search.view.activities.BbsResultActivity;
import com.syvero.search.view.activities.BbsSearchActivity;
import com.syvero.search.view.views.SearchEditText;

/**
 * Presenter of the search inside one group: a searched keyword opens the group's result page.
 */
public class BbsSearchPresenter extends BasePresenter<BbsSearchActivity, GreatSearchModel> {
    private String bbsFeedId;

    public BbsSearchPresenter(Context context) {
        super(context);
    }

    @Override
    public GreatSearchModel bindModel() {
        return new GreatSearchModel(getContext());
    }

    /**
     * Stays null if the intent has no group feed id, and is then passed on as null.
     */
    public void getIntentData(Intent intent) {
        bbsFeedId = intent.getStringExtra(BbsResultActivity.BBS_FEED_ID);
    }

    public SearchEditText.OnSearchListener getOnSearchListener() {
        return new SearchEditText.OnSearchListener() {
            @Override
            public void onSearch(String keyWord) {
                // Null, empty or whitespace-only input is ignored; otherwise the keyboard is
                // hidden and the trimmed keyword is passed, so "  news " opens results for "news".
                if (!TextUtils.isEmpty(keyWord) && !TextUtils.isEmpty(keyWord.trim())) {
                    getView().hideSoftInput();
                    BbsResultActivity.startToBbsResultActivity(getContext(), keyWord.trim(), bbsFeedId);
                }
            }
        };
    }
}
