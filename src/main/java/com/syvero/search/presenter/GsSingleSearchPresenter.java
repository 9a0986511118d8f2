/*
 * Drives the single-type search page: getIntentData stores the type, key and scene from the
 * launching intent, and search, which needs them, picks a source by type. Local chat records and
 * group chats are stored in the shared resultBean and shown as a tab page. Local cards and groups
 * are filtered and converted on the spot, and any other type goes to the network keyword search.
 * Every list result ends in showList, which fills one reused list and adapter, while empty results
 * and errors go to the view's onFail.
 */
package com.syvero.search.presenter;

import android.content.Context;
import android.content.Intent;

import com.syvero.search.adapter.GsCommonAdapter;
import com.syvero.search.bean.GreatSearchKeyWordResult;
import com.syvero.search.bean.GsAllResultBean;
import com.syvero.search.bean.GsChatLogBean;
import com.syvero.search.bean.GsGroupChatBean2;
import com.syvero.search.bean.GsResultCommonBeanImpl;
import com.syvero.search.model.GreatSearchModel;
import com.syvero.search.mvp.presenter.impl.BasePresenter;
import com.syvero.search.view.activities.GsSingleSearchActivity;
import com.syvero.search.view.fragments.GsChatLogFragment;
import com.syvero.search.view.fragments.GsGroupChatFragment;
import com.syvero.toon.common.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * Presenter of the single-type search page: all results of the chosen type (or types, comma
 * separated) for the key. Chat records and group chats get their tab page, the other types one
 * list.
 */
public class GsSingleSearchPresenter extends BasePresenter<GsSingleSearchActivity, GreatSearchModel> {
    /**
     * Holds the chat record or group chat list of the last local search; it is stored before the
     * page is shown and handed out by getResultBean.
     */
    private final GsAllResultBean resultBean = new GsAllResultBean();
    /**
     * showList clears and refills this list in place and never replaces it, so it stays the same
     * list object that the adapter was built with.
     */
    private final List<GsResultCommonBeanImpl> resultList = new ArrayList<>();
    /**
     * Built on the first non-empty list and kept for later searches.
     */
    private GsCommonAdapter adapter;
    private String searchType;
    private String searchKey;
    private String scene;

    public GsSingleSearchPresenter(Context context) {
        super(context);
    }

    @Override
    public GreatSearchModel bindModel() {
        return new GreatSearchModel(getContext());
    }

    /**
     * Must run before search and getTypeName, which read these three fields.
     */
    public void getIntentData(Intent intent) {
        searchType = intent.getStringExtra(GsSingleSearchActivity.SEARCH_TYPE);
        searchKey = intent.getStringExtra(GsSingleSearchActivity.SEARCH_KEY);
        scene = intent.getStringExtra(GsSingleSearchActivity.SCENE);
    }

    /**
     * The page's title: the type's name, or null for several types.
     */
    public String getTypeName() {
        // Any type that enNumMap lacks gives null.
        Integer itemType = GreatSearchModel.enNumMap.get(searchType);
        return itemType == null ? null : GreatSearchModel.getTypeName(itemType);
    }

    public void search() {
        // The four local types are checked first and need no network; only the remaining types
        // reach the connectivity check.
        if (GreatSearchPresenter.CHAT_LOG_LOCAL.equals(searchType)) {
            getModel().getChatLog(searchKey, new GreatSearchModel.ResultCallBack<List<GsChatLogBean>>() {
                @Override
                public void getResult(List<GsChatLogBean> result) {
                    // Stored before showPage, so the list is already in resultBean when the
                    // fragment is shown.
                    resultBean.setTargetChatLogList(result);
                    showPage(result.isEmpty(), new GsChatLogFragment());
                }
            });
        } else if (GreatSearchPresenter.GROUP_CHAT_LOCAL.equals(searchType)) {
            // "0" asks for hits on group names, members and nicknames alike.
            getModel().getGroupChatStr("0", searchKey, new GreatSearchModel.ResultCallBack<List<GsGroupChatBean2>>() {
                @Override
                public void getResult(List<GsGroupChatBean2> result) {
                    resultBean.setTargetGroupChatList(result);
                    showPage(result.isEmpty(), new GsGroupChatFragment());
                }
            });
        } else if (GreatSearchPresenter.CARD_LOCAL.equals(searchType)) {
            // Every card from getCardList("") is filtered by the key, then converted to common
            // rows.
            List<?> cards = getModel().getTargetCardList(getModel().getCardList(""), searchKey);
            showList(getModel().convert2CommonList(cards, searchType, true, 1, true));
        } else if (GreatSearchPresenter.GROUP_LOCAL.equals(searchType)) {
            showList(getModel().convert2CommonList(getModel().getMyForumList(searchKey), searchType, true, 1, true));
        } else if (!NetWorkUtils.isNetworkAvailable(getContext())) {
            getView().onFail(0, "");
        } else {
            // Asks for the first page: start 0 and GreatSearchModel.rows rows.
            addObserver(getModel().getKeyWordSearchResult(getModel().getGsKeyWordResultInput(getModel().getCardList(""),
                    searchType, searchKey, scene, 0, GreatSearchModel.rows))
                    .subscribe(new Subscriber<GreatSearchKeyWordResult>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            getView().onFail(1, "");
                        }

                        @Override
                        public void onNext(GreatSearchKeyWordResult result) {
                            // The converted rows come back through the callback, and showList then
                            // shows them or reports an empty result.
                            getModel().convert2CommonListForNet(result, false, true, searchType,
                                    new GreatSearchModel.NetResultCallBack() {
                                        @Override
                                        public void onGetResult(List<GsResultCommonBeanImpl> list) {
                                            showList(list);
                                        }
                                    });
                        }
                    }));
        }
    }

    /**
     * Shows page, or reports failure code 1 when the result is empty; the caller builds the
     * fragment even when it goes unused.
     */
    private void showPage(boolean empty, android.support.v4.app.Fragment page) {
        if (empty) {
            getView().onFail(1, "");
        } else {
            getView().showFragment(page);
        }
    }

    private void showList(List<GsResultCommonBeanImpl> list) {
        // A null list counts as empty: resultList stays empty, so onFail(1, "") is sent and no
        // adapter is made or updated.
        resultList.clear();
        if (list != null) {
            resultList.addAll(list);
        }
        if (resultList.isEmpty()) {
            getView().onFail(1, "");
            return;
        }
        if (adapter == null) {
            adapter = new GsCommonAdapter(getContext(), resultList, searchKey, scene, searchType, null);
        }
        // Reports one type when searchType has no comma, so "a" gives true and "a,b" false; it is
        // called on every list because the adapter is reused.
        adapter.setIsOneType(!searchType.contains(","), searchKey, searchType);
        getView().showList(adapter);
    }

    public GsAllResultBean getResultBean() {
        return resultBean;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public String getScene() {
        return scene;
    }
}
