/*
 * Drives a search screen: it gets the search categories for a scene (a cached copy first, then the
 * server), turns them into hints and tabs, and runs either a network keyword search or several
 * local searches, depending on whether the chosen category codes are local. Each local search
 * (cards, forum groups, group chats, chat logs) reports back through a callback. Shared counters
 * collect these answers until every inner category has replied, and then the results are merged in
 * category order into keyWordResultList. Network replies are paged through startPage and appended
 * to that same list, which backs the lazily created GsCommonAdapter. Both paths end by posting a
 * message to the view's handler to show the result view. Tapping a category loads hot words or hot
 * groups, showing cached data before the server answers.
 */
package com.syvero.search.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.syvero.search.R;
import com.syvero.search.adapter.GsCommonAdapter;
import com.syvero.search.adapter.HotBbsRecommenAdapter;
import com.syvero.search.adapter.HotWordRecommendAdapter;
import com.syvero.search.adapter.RecommendSearchAdapter;
import com.syvero.search.adapter.rv.CommonAdapter;
import com.syvero.search.bean.GreatSearchKeyWordResult;
import com.syvero.search.bean.GsChatLogBean;
import com.syvero.search.bean.GsGroupChatBean2;
import com.syvero.search.bean.GsKeyWordResultInput;
import com.syvero.search.bean.GsResultCommonBeanImpl;
import com.syvero.search.bean.GsTNPFeed;
import com.syvero.search.bean.HotBbsBean;
import com.syvero.search.bean.HotWordBean;
import com.syvero.search.bean.HotWordInput;
import com.syvero.search.bean.RecommandSearchType30;
import com.syvero.search.bean.SearchTypeInput;
import com.syvero.search.bean.ShowResultViewParams;
import com.syvero.search.bean.TabBean;
import com.syvero.search.model.GreatSearchModel;
import com.syvero.search.mvp.presenter.impl.BasePresenter;
import com.syvero.search.router.GreatSearchRouter;
import com.syvero.search.util.BuriedPointUtil;
import com.syvero.search.util.PreferenceUtil;
import com.syvero.search.view.activities.GreatSearchActivity;
import com.syvero.search.view.views.ContentFilterView;
import com.syvero.search.view.views.SearchEditText;
import com.syvero.toon.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.tangxiaolv.router.Resolve;
import com.toon.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * Presenter tying GreatSearchActivity (view) to GreatSearchModel (model, built in bindModel). Most
 * methods read shared mutable fields such as searchType, searchKey and isNetSearch instead of
 * taking arguments, so the order in which setters run decides what a search does.
 */
public class GreatSearchPresenter extends BasePresenter<GreatSearchActivity, GreatSearchModel> {
    private String tag = "GreatSearchPresenter";
    /**
     * Read once when the presenter is built, and used only as the user argument of the category
     * request in getRecommendSearchType.
     */
    private String userId = SharedPreferencesUtil.getInstance().getUserId();
    public static final String FAVOURITE = "favourite_3.3.4";//我的收藏
    public static final String GROUP_LOCAL = "group_local";// 我的群组
    public static final String GROUP_CHAT_LOCAL = "group_chat_local";//群聊记录
    public static final String CARD_LOCAL = "card_local";//本地名片
    public static final String CHAT_LOG_LOCAL = "chatLog_local"; //聊天记录
    public static final String BBS = "bbs";
    public static final String BBS_POST = "bbsPost";
    public static final String BBS_INTIME_SEARCH = "bbsIntimeSearch";
    public static final String INFORMATION = "information";
    /**
     * Holds two codes joined by a comma, the same comma-separated form that searchType and
     * outerSearchType use for several categories.
     */
    public static final String INFORMATION_TZ = "information,infomationTz";
    public static final String INFORMATION_HT = "information,infomationHt";
    public static final String INFORMATION_POST = "information_post";
    public static final String CONTENT = "content";
    public static final String APP_TOON = "app_toon";
    public static final String MY_TRENDS = "myTrends";
    public static final String MY_ACTIVITY = "myActivity";
    public static final String PLACE = "place";
    private SearchEditText.OnSearchListener onSearchListener;
    private List<HotBbsBean.HotGroupdataBean> hotBbsList = new ArrayList<>();
    private List<String> hotWordList = new ArrayList<>();
    private HotWordBean hotWordBean = new HotWordBean();
    private Map<String, List<String>> hotWordMap = new HashMap<>();
    private CommonAdapter<HotBbsBean.HotGroupdataBean> hotBbsRecommendAdapter;
    private CommonAdapter<String> hotWordRecommendAdapter;
    private RecommendSearchAdapter recommendSearchAdapter;
    /**
     * Taken from the launching intent; it selects the server's category set and is the preference
     * key under which that set is cached.
     */
    private String scene;
    private List<RecommandSearchType30.InnerSearchTypeBean> innerSearchTypeList = new ArrayList<>();
    private List<RecommandSearchType30.RecommendSearchTypeBean> recommendSearchList = new ArrayList<>();
    private GsCommonAdapter gsCommonAdapter;
    private PreferenceUtil spUtil;
    /**
     * Null until onGetSearchTypeSuccess applies a category set; clickKeyBoardToSearch and
     * getIntentData treat null as categories not yet loaded and request them instead of searching.
     */
    private RecommandSearchType30 searchTypeV30;
    /**
     * Number of categories whose result list is non-empty in the current search, reset before each
     * local or network search; when above one, showLocalResult cuts each group to three items.
     */
    private int searchTypeCount = 0;
    /**
     * The one list GsCommonAdapter shows: the local path rebuilds it in showLocalResult and the
     * network path appends pages to it, so a new search must clear it first.
     */
    List<GsResultCommonBeanImpl> keyWordResultList = new ArrayList<>();
    private Map<String, String> searchTypeHitMap = new ArrayMap<String, String>();//界面显示： 搜索类型对应的提示语
    /**
     * Counts local categories that have answered; it is compared with the number of inner
     * categories to know when every local search is done.
     */
    public int resultBackCount = 0;
    /**
     * Local results keyed by category code, filled in whatever order the callbacks arrive and read
     * back in inner category order.
     */
    public Map<String, List> localNoOrderMap = new ArrayMap<String, List>();
    private String searchType;//用户选择的搜索类型(例如：我收藏的名片，包含在网络搜索里面)
    private String outerSearchType;//外层最终的搜索类别，由推荐搜索类别拼接而成
    private String innerSearchType;//内层的最终搜索类别
    private GreatSearchKeyWordResult keyWordResultBean;
    private HeaderAndFooterRecyclerViewAdapter headerFooterAdapter;
    private boolean isNetSearch;
    private boolean pressKeyBoard;
    private String searchKey;
    private boolean isXunfei;
    /**
     * Makes only the first chat-log delivery of a search count toward resultBackCount and
     * searchTypeCount, so a repeated delivery is not counted twice.
     */
    boolean chatLogFirstBack = true;
    private List<TabBean> tabList = new ArrayList<>();
    private List<GsTNPFeed> allCardList = new ArrayList<>();
    private List<GsTNPFeed> targetCardList = new ArrayList<>();
    private List<GsGroupChatBean2> targetGroupChatList = new ArrayList<>();
    private List<GsChatLogBean> targetChatLogList = new ArrayList<>();
    private List<GreatSearchKeyWordResult.BbsBean> localBBsList = new ArrayList<>();
    /**
     * Category code to display name, filled from the inner categories; getSearchTypeInChinese
     * translates codes through it.
     */
    public Map<String, String> tabNameMap = new HashMap<>();
    /**
     * Timestamps used only to log how long the local search took.
     */
    long time_startSearch;
    long time_endLocalSearch;


    public GreatSearchPresenter(Context context) {
        super(context);
        // The full-text index starts asynchronously and the callback only logs, so searches are
        // not held back until it finishes.
        GreatSearchRouter.initFullTextSearch(new Resolve() {
            @Override
            public void call(Object o) {
                ToonLog.log_d(tag, "IM数据初始化成功");
            }
        });
        spUtil = PreferenceUtil.getInstance(context);
        // Cards of the current feed are loaded only here; the local card search filters this list,
        // and each network request input receives it too.
        allCardList = getModel().getCardList(getModel().getMyFeedId());
        // Only writes each card's names and pinyin to the log.
        goThroughCardList(allCardList);
        initSearchTypeHintMap();

    }

    //是否为即时搜论坛
    private boolean isBbsIntimeSearch = false;

    /**
     * Instant group search sends a 15-row network request with no loading dialog; setSearchType
     * and performClickRecommendSearchItem also set this flag, so a later call to either overrides
     * it.
     */
    public void setBbsIntimeSearch(boolean bbsIntimeSearch) {
        isBbsIntimeSearch = bbsIntimeSearch;
    }

    public boolean getBbsIntimeSearch() {
        return isBbsIntimeSearch;
    }

    public List<GsResultCommonBeanImpl> getKeyWordResultList() {
        return keyWordResultList;
    }

    public boolean isNetSearch() {
        return isNetSearch;
    }

    public void setNetSearch(boolean netSearch) {
        isNetSearch = netSearch;
    }

    public void setPressKeyBoard(boolean pressKeyBoard) {
        this.pressKeyBoard = pressKeyBoard;
    }

    /**
     * If categories were never loaded it loads them first, and onGetSearchTypeSuccess then
     * searches when searchKey is already set; otherwise a non-empty key starts doSearch.
     */
    public void clickKeyBoardToSearch() {
        if (searchTypeV30 == null) {
            getRecommendSearchType(scene);
        } else {
            if (!TextUtils.isEmpty(searchKey)) {
                doSearch();
            }
        }
    }

    //手动点击键盘的搜索按钮时
    private void doSearch() {
        // The start time is kept for the local duration log in showLocalResult.
        time_startSearch = System.currentTimeMillis();
        ToonLog.log_d(TimeLog, "开始搜索事件：" + System.currentTimeMillis());

        if (isNetSearch) {//网络搜索
            // From the keyboard, a network request fires only for the instant group search or
            // voice input; other network categories send nothing here, while local categories run
            // every local search.
            if ((searchType.contains(BBS) && isBbsIntimeSearch) || isXunfei) {
                getKeyWordSearchResult(2);
            }

        } else if (!isNetSearch) {//本地搜索，点击键盘搜索
            searchLocalType();
        }
    }

    //讯飞语音返回的数据
    private void doSearchForXunFei() {
        // Unlike doSearch, any network category is requested here, starting from offset 0
        // (argument 2).
        if (isNetSearch) {//网络搜索
            getKeyWordSearchResult(2);
        } else if (!isNetSearch) {//本地搜索
            searchLocalType();
        }
    }

    /**
     * 按所有内层搜索类型进行本地搜索
     */
    public void searchLocalType() {
        // Counters, results and the unordered map are cleared first, because this round's
        // callbacks add to them and showLocalResult reads them once all have answered.
        isNetSearch = false;
        searchTypeCount = 0;
        resultBackCount = 0;
        keyWordResultList.clear();
        localNoOrderMap.clear();
        int innerSize = innerSearchTypeList.size();

        // Each inner category starts its own search, and innerSize is passed along so each
        // callback can tell whether it is the last one; a code that matches none of the four local
        // types never increments resultBackCount.
        for (int i = 0; i < innerSize; i++) {
            String code = innerSearchTypeList.get(i).getCode();
            searchInLocalForAllType(innerSize, code);
        }
    }

    /**
     * 完成相应类型的本地搜索 两种情况，第一本地搜索本来就只有一个类别，第二在所有类别搜索时，单独统计本地的搜索结果
     *
     * @param innerSize 最里层类型的个数
     * @param code      搜索类型
     */
    private void searchInLocalForAllType(int innerSize, String code) {
        // Reset each time a category search starts.
        chatLogFirstBack = true;
        if (CARD_LOCAL.equals(code)) { //判断当前是否是名片的搜索类型
            // Observable.defer builds the card list when subscribed, so getTargetCardList runs on
            // the io thread chosen by subscribeOn, and the callback runs on the main thread.
            Subscription subscription = Observable.defer(new Func0<Observable<List<GsTNPFeed>>>() {
                        @Override
                        public Observable<List<GsTNPFeed>> call() {
                            return Observable.just(getModel().getTargetCardList(allCardList, searchKey));
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<GsTNPFeed>>() {
                        @Override
                        public void call(List<GsTNPFeed> tnpFeeds) {
                            targetCardList = tnpFeeds;
                            resultBackCount++;
                            ToonLog.log_d(tag, "本地名片:" + String.valueOf(targetCardList));
                            localNoOrderMap.put(CARD_LOCAL, targetCardList);
                            // Only a non-empty list counts as a category with results; an empty
                            // list still counts as answered.
                            searchTypeCount += tnpFeeds.isEmpty() ? 0 : 1;
                            afterAllResultBack(innerSize);
                        }
                    });
            addObserver(subscription);
        }
        if (GROUP_LOCAL.equals(code)) {
            // Observable.just evaluates getMyForumList right here on the calling thread; unlike
            // the card branch, only the delivery moves to the main thread.
            Subscription subscription = Observable.just(getModel().getMyForumList(searchKey))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<GreatSearchKeyWordResult.BbsBean>>() {
                        @Override
                        public void call(List<GreatSearchKeyWordResult.BbsBean> bbsBeen) {
                            localBBsList = bbsBeen;
                            resultBackCount++;
                            ToonLog.log_d(tag, "本地小组:" + String.valueOf(localBBsList));
                            localNoOrderMap.put(GROUP_LOCAL, localBBsList);
                            searchTypeCount += bbsBeen.isEmpty() ? 0 : 1;
                            afterAllResultBack(innerSize);
                        }
                    });
            addObserver(subscription);
        }
        if (GROUP_CHAT_LOCAL.equals(code)) {
            getModel().getGroupChatStr("0", searchKey, new GreatSearchModel.ResultCallBack<List<GsGroupChatBean2>>() {
                @Override
                public void getResult(List<GsGroupChatBean2> o) {
                    targetGroupChatList = o;
                    ToonLog.log_d(tag, "本地群聊：" + String.valueOf(targetGroupChatList));
                    localNoOrderMap.put(GROUP_CHAT_LOCAL, targetGroupChatList);
                    searchTypeCount += o.isEmpty() ? 0 : 1;
                    resultBackCount++;
                    afterAllResultBack(innerSize);
                }
            });
        }
        if (CHAT_LOG_LOCAL.equals(code)) {
            getModel().getChatLog(searchKey, new GreatSearchModel.ResultCallBack<List<GsChatLogBean>>() {
                @Override
                public void getResult(List<GsChatLogBean> o) {
                    targetChatLogList = o;
                    ToonLog.log_d(tag, "本地聊天记录：" + String.valueOf(targetChatLogList));
                    localNoOrderMap.put(CHAT_LOG_LOCAL, targetChatLogList);
                    // The map is updated on every chat-log delivery but only the first is counted;
                    // a later delivery calls afterAllResultBack again and, once all categories
                    // have answered, redraws with the newer list.
                    if (chatLogFirstBack) {
                        searchTypeCount += o.isEmpty() ? 0 : 1;
                        resultBackCount++;
                        chatLogFirstBack = false;
                    }
                    afterAllResultBack(innerSize);
                }
            });
        }
    }

    /**
     * Runs after each local callback, and only a call where resultBackCount equals innerSize shows
     * results; with innerSize 3, the third answer triggers the merge whatever order the answers
     * came in.
     */
    private void afterAllResultBack(int innerSize) {
        //等所有类型都返回结果以后，按照顺序显示
        if (resultBackCount == innerSize) {
            ToonLog.log_d(tag, "本地搜索结果：" + keyWordResultList);
            showLocalResult();
            getView().dismissLoadingDialog();
        }
    }

    /**
     * Rebuilds keyWordResultList by walking the inner categories in their sorted order, so groups
     * appear in category order and not in arrival order.
     */
    private void showLocalResult() {
        keyWordResultList.clear();
        for (int i = 0; i < innerSearchTypeList.size(); i++) {
            String type = innerSearchTypeList.get(i).getCode();
            List list = localNoOrderMap.get(type);
            //按照内层类型的顺序入队
            if (list != null && !list.isEmpty()) {
                boolean hasMore = false;
                int length = list.size();
                // A group over three items is marked hasMore and is trimmed to three only when
                // more than one category found something. Example: cards 5 and chat logs 2 give
                // searchTypeCount 2, so cards show 3 items (groupSize 3, hasMore true) and chat
                // logs show 2 (hasMore false). If cards alone found 5, all 5 show with hasMore
                // true.
                if (list.size() > 3) {
                    hasMore = true;
                    if (searchTypeCount > 1) {
                        length = 3;
                    }
                }
                //每个分组中都添加分组数量
                for (int j = 0; j < length; j++) {
                    // Each local list must hold GsResultCommonBeanImpl items for this cast;
                    // groupSize is the number shown, not the full count.
                    GsResultCommonBeanImpl gtnpFeed = (GsResultCommonBeanImpl) list.get(j);
                    gtnpFeed.setGroupSize(length);
                    gtnpFeed.setIndexInGroup(j);
                    gtnpFeed.setHasMore(hasMore);
                    gtnpFeed.setFromLocalSearch(true);
                    // The view type comes from the model's code-to-number map, looked up by
                    // category code.
                    gtnpFeed.setItemType(GreatSearchModel.enNumMap.get(type));


                    keyWordResultList.add(gtnpFeed);
                }
            }
        }
        getGsCommonAdapter().notifyDataSetChanged();

        time_endLocalSearch = System.currentTimeMillis();
        ToonLog.log_d(TimeLog, "本地查询耗时：" + (time_endLocalSearch - time_startSearch));
        // For local results, the count passed is the number of non-empty categories.
        handleMsgToShowResultView(searchTypeCount, true, searchType);

        if (searchKeyResultCallBack != null) {
            searchKeyResultCallBack.back(true, searchKey);
        }
    }

    /**
     * Removes any pending message 2 before posting a new one 20 ms later, so quick successive
     * searches leave only the latest request for the view's handler.
     */
    public void handleMsgToShowResultView(int searchTypeCount, boolean isLocalSearch, String searchType) {
        getView().getmHandler().removeMessages(2);
        ShowResultViewParams showResultViewParams = new ShowResultViewParams(searchTypeCount, isLocalSearch, searchType);
        Message msg = getView().getmHandler().obtainMessage();
        msg.what = 2;
        msg.obj = showResultViewParams;
        getView().getmHandler().sendMessageDelayed(msg, 20);
    }

    public GsCommonAdapter getGsCommonAdapter() {
        // Created once, with the key, scene and type current on the first call; later calls return
        // the same instance over the same keyWordResultList object.
        if (gsCommonAdapter == null) {
            gsCommonAdapter = new GsCommonAdapter(getContext(), keyWordResultList, searchKey, scene, searchType, null);
        }
        return gsCommonAdapter;
    }

    public HeaderAndFooterRecyclerViewAdapter getHeaderFooterAdapter() {
        if (headerFooterAdapter == null) {
            // Wraps the result adapter once and adds the view's header and footer; later calls
            // return the same wrapper.
            headerFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(getGsCommonAdapter());
            headerFooterAdapter.addHeaderView(getView().inflateHeader());
            headerFooterAdapter.addFooterView(getView().inflateFooter());
        }
        return headerFooterAdapter;

    }

    public SearchEditText.OnSearchListener getOnSearchListener() {
        if (onSearchListener == null) {
            onSearchListener = new SearchEditText.OnSearchListener() {
                @Override
                public void onSearch(String keyWord) {
                    // Whitespace-only input trims to empty and is ignored; for a local category
                    // the key is only stored and the keyboard hidden, with no request sent here.
                    if (!TextUtils.isEmpty(keyWord)) {
                        GreatSearchPresenter.this.searchKey = keyWord.trim();
                        if (!TextUtils.isEmpty(searchKey)) {//预防键盘搜索空格
                            pressKeyBoard = true;
                            // Typing a query leaves instant group mode, so the request uses the
                            // normal row count and shows the loading dialog.
                            isBbsIntimeSearch = false;
                            if (isNetSearch) {//网络搜索
                                getKeyWordSearchResult(2);

                            }
                            getView().hideSoftInput();
                        }
                    }
                }
            };
        }
        return onSearchListener;
    }

    public void setSearchType(String searchType) {
        // Any occurrence of "local" makes the whole search local, even in a mixed comma list:
        // "card_local,bbs" is local, "bbs" is network.
        if (searchType.contains("local")) {//当前搜索类别是本地
            isNetSearch = false;
        } else {//当搜索类型为网络时
            isNetSearch = true;
        }
        this.searchType = searchType;

        // Only the exact code "bbs" turns on instant group search; "myActivity,bbs" does not.
        if (this.searchType.equals(BBS)) {//bbs类别特殊处理
            isBbsIntimeSearch = true;//仅仅处理用户选择单独搜小组的情况
        } else {
            isBbsIntimeSearch = false;
        }

    }


    public String getSearchType() {
        // Returns a single space instead of null or empty when no type is set.
        return TextUtils.isEmpty(searchType) ? " " : searchType;
    }

    public String getSearchTypeInChinese(String searchType) {
        StringBuilder sb = new StringBuilder();
        // Maps each comma-separated code through tabNameMap and rejoins the names with commas; a
        // code missing from the map appends the text "null" through StringBuilder, e.g.
        // "bbs,place" gives the two display names joined by a comma.
        String[] split = searchType.split(",");
        if (split != null) {
            int length = split.length;
            for (int i = 0; i < length; i++) {
                if (i == length - 1)
                    sb.append(tabNameMap.get(split[i]));
                else
                    sb.append(tabNameMap.get(split[i]) + ",");
            }
        }
        return sb.toString();
    }


    public void setSearchKey(String searchKey, boolean isXunfei) {
        // An empty key keeps the previous one, and pressKeyBoard takes the value of isXunfei.
        if (!TextUtils.isEmpty(searchKey)) {
            this.searchKey = searchKey;
        }
        this.isXunfei = isXunfei;
        if (isXunfei) {
            pressKeyBoard = true;
        } else {
            pressKeyBoard = false;
        }
    }

    public String getSearchKey() {
        return searchKey;
    }

    public int getAllTypeLength() {
        // Counts comma-separated codes: "bbs,place,content" gives 3 and null gives 0, but an empty
        // string still gives 1 because split returns one empty element.
        return outerSearchType != null ? outerSearchType.split(",").length : 0;
    }

    public String getOuterSearchType() {
        return outerSearchType;
    }

    //将推荐搜索类别用逗号拼接为外层搜索类别
    public void appendOuterSearchType() {
        // Joins the recommended codes in list order with commas and no trailing comma, e.g. codes
        // bbs and place give "bbs,place"; an empty list gives an empty string.
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < recommendSearchList.size(); i++) {
            stringBuilder.append(recommendSearchList.get(i).getCode());
            if (i != recommendSearchList.size() - 1)
                stringBuilder.append(",");
        }
        outerSearchType = stringBuilder.toString();
    }

    //搜索编辑框的默认提示语，对应服务器各个类别的提示
    private void initSearchTypeHintMap() {
        // Keys are full searchType strings, so a combined type gets a hint only when its exact
        // joined string is present, as with "myActivity,bbs".
        searchTypeHitMap.put(BBS, "小组");//既时搜
        searchTypeHitMap.put(MY_ACTIVITY + "," + BBS, "小组");
        searchTypeHitMap.put(INFORMATION, "话题和帖子");
        searchTypeHitMap.put(CONTENT, "动态和帖子");
        searchTypeHitMap.put(PLACE, "地点");
    }

    public Map<String, String> getSearchTypeHitMap() {
        return searchTypeHitMap;
    }

    private void goThroughCardList(List<GsTNPFeed> list) {
        for (GsTNPFeed gsTNPFeed : list) {
            TNPFeed tnpFeed = gsTNPFeed.getTnpFeed();
            if (tnpFeed instanceof ContactFeed) {
                ContactFeed contactFeed = (ContactFeed) tnpFeed;
                ToonLog.log_d(tag, "所有名片：\n remarkName:" + contactFeed.getRemarkName() + ", title:" +
                        contactFeed.getTitle() + ",拼音：" + tnpFeed.getTitlePinYin());
            } else {
                ToonLog.log_d(tag, "所有名片：\n remarkName:" + ", title:" +
                        tnpFeed.getTitle() + ",拼音：" + tnpFeed.getTitlePinYin());
            }
        }
    }

    @Override
    public GreatSearchModel bindModel() {
        return new GreatSearchModel(getContext());
    }

    public void getIntentData(Intent intent) {
        // When the intent carries a key, it is put in the edit box and categories are not
        // requested here; without a key, categories load unless already loaded.
        scene = intent.getStringExtra("scene");
        searchKey = intent.getStringExtra("searchKey");
        if (!TextUtils.isEmpty(searchKey)) {
            getView().setKeyWord(searchKey);
        } else {
            if (searchTypeV30 == null) {
                getRecommendSearchType(scene);
            }
        }
    }

    public String getScene() {
        return scene;
    }

    public RecommendSearchAdapter getRecommendSearchAdapter() {
        // The adapter is built once, but its item presenter is replaced with a new instance on
        // every call.
        if (recommendSearchAdapter == null) {
            recommendSearchAdapter = new RecommendSearchAdapter(getContext(), recommendSearchList, R.layout.layout_recommend_search);
        }
        recommendSearchAdapter.setItemPresenter(new RecommendSearchItemClickPresenter());
        return recommendSearchAdapter;
    }

    public CommonAdapter<HotBbsBean.HotGroupdataBean> getHotBbsRecommendAdapter() {
        if (hotBbsRecommendAdapter == null) {
            hotBbsRecommendAdapter = new HotBbsRecommenAdapter(getContext(), hotBbsList, R.layout.item_hot_bbs, new HotBbsRecommenAdapter.OnHotBbsItemClickCallBack() {
                @Override
                public void onHotBbsItemclick(HotBbsBean.HotGroupdataBean bbsDataBean) {
                    String mFeedId = bbsDataBean.getFeedId();
                    // A tapped hot group opens its forum page by feed id; the presenter's context
                    // must be an Activity for this cast.
                    GreatSearchRouter.openBbsMainActivity((Activity) getContext(), "", mFeedId);
                }
            });
        }
        return hotBbsRecommendAdapter;
    }

    public CommonAdapter<String> getHotWordRecommendAdapter() {
        if (hotWordRecommendAdapter == null) {
            hotWordRecommendAdapter = new HotWordRecommendAdapter(getContext(), hotWordList, R.layout.view_hot_word, new HotWordRecommendAdapter.OnHotWordClickCallBack() {
                @Override
                public void onHotWordClick(String hotKeyWord) {
                    // A tapped hot word becomes the search key and runs a fresh network search
                    // from offset 0; passing false also clears pressKeyBoard.
                    getView().setKeyWord(hotKeyWord);
                    setSearchKey(hotKeyWord, false);
                    getKeyWordSearchResult(2);

                }
            });
        }
        return hotWordRecommendAdapter;
    }

    public void getRecommendSearchType(String scenen) {
        // A cached category set is applied at once so the screen need not wait for the server, and
        // the request below still runs to refresh the cache.
        searchTypeV30 = spUtil.getClass(scene, RecommandSearchType30.class);
        if (searchTypeV30 != null) {
            onGetSearchTypeSuccess(searchTypeV30, 4);
        } else {
            ToonLog.log_d("", "搜类别显示菊花");
            // With no cache and no network, the empty view shows immediately; the request below is
            // still sent.
            if (!NetWorkUtils.isNetworkAvailable(getContext())) {
                getView().showErroView("", 0);//显示空数据
                getView().dismissLoadingDialog();
            }
        }
        SearchTypeInput searchTypeInput = new SearchTypeInput(scenen, getModel().getMyFeedId(), userId);
        Subscription subscription = getModel().getSearchTypeV30(searchTypeInput)
                .subscribe(new Observer<RecommandSearchType30>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error view appears only when no category set was applied, so a
                        // cached set stays on screen after a failure.
                        if (searchTypeV30 == null) {
                            getView().showErroView("", 0);
                        }
                        getView().dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(RecommandSearchType30 been) {
                        ToonLog.log_d(tag, "大搜索请求的结果：" + been);
                        // When a cached set is already applied, the fresh set is only stored for
                        // the next launch, so the visible categories do not change under the user.
                        if (searchTypeV30 == null) {
                            onGetSearchTypeSuccess(been, 4);
                        } else {
                            spUtil.putClass(scenen, been);
                            getView().dismissLoadingDialog();
                        }
                    }
                });
        addObserver(subscription);
    }

    private void onGetSearchTypeSuccess(RecommandSearchType30 searchType, int failType) {
        // Both category lists are cleared before refilling, so a new set replaces the old one.
        searchTypeV30 = searchType;
        //显示软键盘
        getView().getSearchNode().showSoftInput(getView().getKeyWordEdt());
        innerSearchTypeList.clear();
        recommendSearchList.clear();
        if (searchTypeV30 != null) {
            spUtil.putClass(scene, searchTypeV30);
            List<RecommandSearchType30.RecommendSearchTypeBean> recommendSearchType = searchTypeV30.getRecommendSearchType();
            if (recommendSearchType != null) {
                Collections.sort(recommendSearchType);
            }
            if (recommendSearchType != null && !recommendSearchType.isEmpty()) {
                recommendSearchList.addAll(recommendSearchType);
                getView().setRvLayoutManager(recommendSearchList.size());
                // recommendSearchAdapter must already exist, created by getRecommendSearchAdapter,
                // because it is notified here without a null check.
                recommendSearchAdapter.notifyDataSetChanged();
            }
            appendOuterSearchType();//拼接外层搜索类别
            List<RecommandSearchType30.InnerSearchTypeBean> innerSearchType = searchTypeV30.getInnerSearchType();
            // Categories are sorted by their own ordering, which Collections.sort requires to be
            // Comparable.
            Collections.sort(innerSearchType);
            innerSearchTypeList.addAll(innerSearchType);

            int size = innerSearchTypeList.size();
            //拼接内层搜索类别，用于设置输入框中的hint
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < size; i++) {
                RecommandSearchType30.InnerSearchTypeBean searchTypeBean = innerSearchTypeList.get(i);
                String code = searchTypeBean.getCode();
                //用于tabLayout显示使用
                TabBean bean = new TabBean(searchTypeBean.getName(), code, searchTypeBean.getSort());
                tabList.add(bean);
                tabNameMap.put(code, searchTypeBean.getName());

                if (i == size - 1) {
                    sb.append(code);
                } else {
                    sb.append(code + ",");
                }
                // Decides network or local from the text after the last underscore: "card_local"
                // gives local, while "app_toon" and "bbs" give network. The flag is overwritten
                // for each code, so the last code decides, and setSearchType below recomputes it
                // from the whole joined string.
                String[] searchTypeStrArr = code.split("_");
                if (searchTypeStrArr.length > 1) {
                    String endStr = searchTypeStrArr[searchTypeStrArr.length - 1];
                    isNetSearch = !"local".equals(endStr);
                } else {
                    isNetSearch = true;
                }
            }
            setNetSearch(isNetSearch);
            // The hint is chosen while isNetSearch still holds the loop's value, before
            // setSearchType recomputes it.
            setInnerSearchType(sb.toString());
            setHintWhenPressBack(sb.toString());

            // The initial search type is every inner code joined, e.g. "card_local,group_local".
            setSearchType(getInnerSearchType());

            ToonLog.log_d(tag, "网络推荐搜索类别结果中是否有关键字：" + searchKey);

            // A key already present, from the intent or the keyboard, is searched at once with the
            // new categories.
            if (!TextUtils.isEmpty(searchKey)) {
                doSearchForXunFei();
            } else {
                // With no recommended categories and "content" as the only inner category, the
                // screen acts as if "content" had been tapped; otherwise the recommended list is
                // shown.
                if (recommendSearchList.isEmpty() && innerSearchTypeList.size() == 1
                        && CONTENT.equals(innerSearchTypeList.get(0).getCode())) {//没有二级搜索类别，就一个内容
                    performClickRecommendSearchItem(CONTENT);
                    getView().hideBackImg();
                    getView().showVoiceImg();
                } else {
                    getView().showRecommendView();
                }
                getView().dismissLoadingDialog();
                ToonLog.log_d("", "搜类别onGetSearchTypeSuccess隐藏菊花");
            }
        }
    }

    public void setHintWhenPressBack(String searchType) {
        // The network hint is the search label plus the hint mapped to the exact type string, or
        // nothing extra when unmapped; the local hint depends only on the scene, and other scenes
        // leave it unchanged.
        if (isNetSearch) {
            getView().getKeyWordEdt().setHint(getContext().getString(R.string.search)
                    + (TextUtils.isEmpty(searchTypeHitMap.get(searchType)) ? "" : searchTypeHitMap.get(searchType)));
        } else {//本地搜索类型
            if ("noticeHome_v3.0".equals(scene)) {
                getView().getKeyWordEdt().setHint("搜索聊天");
            } else if ("booksHome_v3.0".equals(scene)) {
                getView().getKeyWordEdt().setHint("搜索联系人");
            }
        }
    }

    //预搜索请求
    public void preSearch() {
        // Sends the outer all-category type with the current key; the reply and any error are
        // ignored, and the subscription is not registered with addObserver.
        GsKeyWordResultInput gsKeyWordResultInput = getModel().getGsKeyWordResultInput(allCardList, getOuterSearchType(), searchKey, scene, startPage, GreatSearchModel.rows);
        getModel().preSearch(gsKeyWordResultInput)
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });
    }

    private int startPage = 0;

    public void getKeyWordSearchResult(int isUpRefresh) {
        // The start time feeds the duration log; searchTypeCount is reset, though this path passes
        // its own count to handleMsgToShowResultView.
        netStartTime = System.currentTimeMillis();
        searchTypeCount = 0;
        // As used here, isUpRefresh 2 starts from offset 0 and replaces results, 3 suppresses the
        // loading dialog, and any other value continues from startPage and appends.
        if (!isBbsIntimeSearch && isUpRefresh != 3) {//既时搜论坛不显示菊花
            getView().showLoadingDialog(true);
        }
        // Offline, the result handler runs with a null result and error type 0; request failures
        // use 1 and replies 4, and that type reaches onFail for the empty view.
        if (!NetWorkUtils.isNetworkAvailable(getContext())) {
            onGetKeyWordResultSuccess(null, 0, isUpRefresh);
        } else {
            int currentRows = GreatSearchModel.rows;
            // Instant group search asks for 15 rows instead of the model's default.
            if (isBbsIntimeSearch) {
                currentRows = 15;
            }
            if (isUpRefresh == 2) {
                startPage = 0;
            }
            // startPage is an item offset, not a page number: after each non-empty reply it is set
            // to the total number of listed items.
            GsKeyWordResultInput input = getModel().getGsKeyWordResultInput(allCardList, searchType, searchKey, scene, startPage, currentRows);
            Subscription subscription = getModel().getKeyWordSearchResult(input).subscribe(new Subscriber<GreatSearchKeyWordResult>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    ToonLog.log_d(tag, "搜关键字onError隐藏菊花,加载失败:" + e.getMessage());
                    onGetKeyWordResultSuccess(null, 1, isUpRefresh);
                    if (searchKeyResultCallBack != null) {
                        searchKeyResultCallBack.back(true, searchKey);
                    }
                }

                @Override
                public void onNext(GreatSearchKeyWordResult resultBean) {
                    onGetKeyWordResultSuccess(resultBean, 4, isUpRefresh);
                }
            });
            addObserver(subscription);
        }

    }

    private List<String> contentFilterTypes = new ArrayList<>();

    private void onGetKeyWordResultSuccess(GreatSearchKeyWordResult resultBean, int errorType, int isUpRefresh) {
        // The tracking event uses the outer joined type when no type is chosen, and the chosen
        // type with its display names otherwise.
        if (TextUtils.isEmpty(searchType)) {
            BuriedPointUtil.sensorsDataBuried(scene, getOuterSearchType(), searchKey, getSearchTypeInChinese(outerSearchType), null);
        } else {
            BuriedPointUtil.sensorsDataBuried(scene, searchType, searchKey, getSearchTypeInChinese(searchType), null);
        }
        keyWordResultBean = resultBean;
        // In instant group mode a null result still goes through conversion; in other modes a null
        // result goes straight to the empty view.
        boolean isBbsResultOnly = keyWordResultBean == null && isBbsIntimeSearch ? true : false;
        if (keyWordResultBean != null || isBbsResultOnly) {
            contentFilterTypes.clear();
            // Filter tabs always start with "all", followed by the content types the server
            // reported.
            contentFilterTypes.add("all");
            if(keyWordResultBean!=null){
                List<String> types = keyWordResultBean.getTypes();
                if (types != null) {
                    contentFilterTypes.addAll(types);//存搜索关键字中内容的类型
                }
            }

            getModel().convert2CommonListForNet(keyWordResultBean, isBbsIntimeSearch, false, searchType, new GreatSearchModel.NetResultCallBack() {
                @Override
                public void onGetResult(List<GsResultCommonBeanImpl> gsList) {
                    if (gsList != null && !gsList.isEmpty()) {
                        // A fresh search (2) clears both the shown list and the unfiltered copy
                        // used for filtering; other modes append the next page.
                        if (isUpRefresh == 2) {
                            keyWordResultList.clear();
                            contentKeyResult.clear();
                        }
                        keyWordResultList.addAll(gsList);
                        contentKeyResult.addAll(gsList);


                        getGsCommonAdapter().notifyDataSetChanged();
                        // Example: a first page of 20 items makes the next load-more request start
                        // at offset 20.
                        startPage = keyWordResultList.size();

                        if (contentFilterTypes != null && !contentFilterTypes.isEmpty()) {
                            // The header filter tabs receive the unfiltered results, and choosing
                            // a tab passes the filtered list to the adapter's resetList.
                            getView().inflateHeader().setTabLayout(contentFilterTypes, contentKeyResult, new ContentFilterView.OnResultFiltedCallBack() {
                                @Override
                                public void onfiltedCallBack(List<GsResultCommonBeanImpl> resultList) {
                                    getGsCommonAdapter().resetList(resultList);
                                }
                            });
                        }

                        List<GreatSearchKeyWordResult.InformationPostListBean> informationPostList =
                                keyWordResultBean.getInformationPostList();

                        List<GreatSearchKeyWordResult.InformationListBean> informationList =
                                keyWordResultBean.getInformationList();

                        netEndTime = System.currentTimeMillis();
                        ToonLog.log_d(TimeLog, "网络请求到数据处理完毕耗时：" + (netEndTime - netStartTime));
                        // When both information lists are present, the result view is told of one
                        // more group than the type count: "information" alone gives 1 + 1 = 2.
                        if (informationPostList != null && !informationPostList.isEmpty()
                                && informationList != null && !informationList.isEmpty()) {
                            handleMsgToShowResultView(searchType.split(",").length + 1, false, searchType);
                        } else {
                            handleMsgToShowResultView(searchType.split(",").length, false, searchType);
                        }

                    } else {//服务器返回空数据
                        // An empty first page outside instant mode shows the empty view; an empty
                        // later page, or an instant search, only removes the loading dialog.
                        if (startPage == 0 && !isBbsIntimeSearch) {
                            getView().onFail(errorType, "");//无数据缺省图
                        } else {
                            getView().dismissLoadingDialog();
                        }
                    }
                }
            });


            // The result callback fires with true both here, after a reply, and in the request's
            // error path.
            getView().dismissLoadingDialog();
            if (searchKeyResultCallBack != null) {
                searchKeyResultCallBack.back(true, searchKey);
            }
        } else {
            getView().onFail(errorType, "");//无数据缺省图
        }

    }

    public String getInnerSearchType() {
        return innerSearchType;
    }

    public void setInnerSearchType(String innerSearchType) {
        this.innerSearchType = innerSearchType;
    }

    private void performClickRecommendSearchItem(String searchType) {
        // A tapped category always searches the network: hot lists are cleared, the type is set
        // (which also sets the instant group flag) and a click event is tracked.
        isNetSearch = true;
        this.hotWordList.clear();
        hotBbsList.clear();
        setSearchType(searchType);
        BuriedPointUtil.sensorsDataBuried("SearchRClick", searchType, searchKey, getSearchTypeInChinese(searchType), "SearchRClick");
        if (searchType.equals(BBS)) {//bbs代表既时搜小组，热门小组缓存在""键下
            isBbsIntimeSearch = true;
            // Cached hot groups are shown at once, then getHotBbsList asks the server.
            HotBbsBean sBbsBean = spUtil.getClass("", HotBbsBean.class);
            if (sBbsBean != null) {
                List<HotBbsBean.HotGroupdataBean> hotBbsLists = sBbsBean.getHotGroupdata();
                if (hotBbsLists != null && !hotBbsLists.isEmpty()) {
                    hotBbsList.clear();
                    hotBbsList.addAll(sBbsBean.getHotGroupdata());
                    getHotBbsRecommendAdapter().notifyDataSetChanged();
                }
            }
            getHotBbsList();

        } else {
            isBbsIntimeSearch = false;
            // Hot words come from the in-memory map first, then from the preference cache keyed by
            // the type code; the server is asked either way.
            List<String> sWords = hotWordMap.get(searchType);
            if (sWords != null) {
                getHotWordRecommendAdapter().setDatas(sWords);
            } else {//内存中没有，读取本地缓存
                HotWordBean sHotWordBean = spUtil.getClass(searchType, HotWordBean.class);
                if (sHotWordBean != null) {
                    List<String> sHotSearchWordList = sHotWordBean.getHotSearchWord();
                    if (sHotSearchWordList != null && !sHotSearchWordList.isEmpty()) {
                        getHotWordRecommendAdapter().setDatas(sHotSearchWordList);
                    }
                }

            }
            getHotWordList(searchType);
        }
        getView().setPressBack(false);
        // The hint is "搜索" plus the hint mapped to this exact code, or nothing extra when
        // unmapped.
        getView().getKeyWordEdt().setHint("搜索" + (TextUtils.isEmpty(searchTypeHitMap.get(searchType)) ? "" : searchTypeHitMap.get(searchType)));
        getView().showEmptyViewInDiff(getAllTypeLength(), getSearchType());

    }

    /**
     * 获取搜索类别对应的热词
     */
    private void getHotWordList(final String searchType) {
        // Server call for the hot words of one category code; failures are ignored, so whatever
        // was shown stays.
        HotWordInput hotKeyWordInput = new HotWordInput();
        hotKeyWordInput.setSearchTypeNames(searchType);
        Subscription subscription = getModel().getHotWordList(hotKeyWordInput).subscribe(new Subscriber<HotWordBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HotWordBean hotWordBeans) {
                hotWordBean = hotWordBeans;
                if (hotWordBean != null) {
                    List<String> stringList = hotWordBean.getHotSearchWord();
                    if (stringList != null && !stringList.isEmpty()) {
                        // Adapter data is replaced only when hotWordList is empty, but the fresh
                        // words are always stored in preferences and in hotWordMap, so the next
                        // tap on this category uses them first.
                        if (hotWordList.isEmpty()) {
                            getHotWordRecommendAdapter().setDatas(stringList);
                        }
                        PreferenceUtil.getInstance(getContext()).putClass(searchType, hotWordBean);
                        hotWordMap.put(searchType, stringList);
                    }
                }
            }
        });

        addObserver(subscription);
    }

    private void getHotBbsList() {
        HotWordInput hotBbsInput = new HotWordInput();
        // Asks for ten hot groups; failures are ignored.
        hotBbsInput.setRow(10);
        Subscription subscription = getModel().getHotBbsList(hotBbsInput).subscribe(new Subscriber<HotBbsBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HotBbsBean hotBbsBean) {
                if (hotBbsBean != null) {
                    List<HotBbsBean.HotGroupdataBean> hotGroupdataList = hotBbsBean.getHotGroupdata();
                    if (hotGroupdataList != null && !hotGroupdataList.isEmpty()) {
                        // Same rule as for hot words: shown data is replaced only if hotBbsList is
                        // empty, and the cache is always refreshed.
                        if (hotBbsList.isEmpty()) {
                            getHotBbsRecommendAdapter().setDatas(hotGroupdataList);
                        }
                        PreferenceUtil.getInstance(getContext()).putClass("", hotBbsBean);
                    }
                }
            }
        });
        addObserver(subscription);
    }

    /**
     * 搜索类别推荐条目的点击事件处理
     */
    public class RecommendSearchItemClickPresenter {
        /**
         * An inner class, so the adapter reaches the presenter's state; a tap runs the same path
         * as the automatic "content" selection.
         */
        public void onRecommendSearchItemClick(RecommandSearchType30.RecommendSearchTypeBean recommendSearchTypeBeanItem) {
            String code = recommendSearchTypeBeanItem.getCode();
            performClickRecommendSearchItem(code);
        }

    }

    /**
     * 关键字搜索结果回调
     */
    public interface SearchKeyResultCallBack {
        /**
         * In the code shown the flag is always true; it is called after local results are merged,
         * after network results are handled and after a network error.
         */
        void back(boolean isInkeyWordSearchResult, String keyWord);
    }

    /**
     * 回调变量
     */
    public SearchKeyResultCallBack searchKeyResultCallBack;

    /**
     * 设置回调
     *
     * @param searchKeyResultCallBack
     */
    public void setSearchKeyResultCallBack(SearchKeyResultCallBack searchKeyResultCallBack) {
        // Only one listener is kept, and each call replaces the previous one.
        this.searchKeyResultCallBack = searchKeyResultCallBack;
    }


    /**
     * Log tag for the timing messages.
     */
    String TimeLog = "时间";
    long netStartTime = 0;
    long netEndTime = 0;
    /**
     * Unfiltered copy of the network results that the header filter receives; it is cleared only
     * when a fresh search (2) returns data.
     */
    List<GsResultCommonBeanImpl> contentKeyResult = new ArrayList<>();//存储网络返回的列表结果，用于内容过滤

}
