/*
 * Serves the global search screens. It calls the search, hot-word, forum, group and subscription
 * endpoints through ToonServiceRxWrapper, and searches local contacts, groups, group chats, chat
 * logs and joined forums through GreatSearchRouter. Each public network method follows one chain:
 * it issues the request, parses the body with Gson into a bean paired with its MetaBean, and
 * passes the pair to toObservable, which turns a missing meta or a non-zero code into an error.
 * Server results become GsResultCommonBeanImpl rows through convert2CommonList. sortList then
 * orders those rows, and it shares the instance fields typeCount and typeListMap with
 * convert2CommonListForNet. The static type maps are filled only by the constructor.
 */
package com.syvero.search.model;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.db.dao.entity.MyForum;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.search.bean.BbsResultBean;
import com.syvero.search.bean.BbsResultInput;
import com.syvero.search.bean.ClickSubscriptionOrCancelInput;
import com.syvero.search.bean.ClickSubscriptionOrCancelOutput;
import com.syvero.search.bean.GreatSearchKeyWordResult;
import com.syvero.search.bean.GreatSearchTypeBean;
import com.syvero.search.bean.GsChatLogBean;
import com.syvero.search.bean.GsFeed;
import com.syvero.search.bean.GsGroupChatBean2;
import com.syvero.search.bean.GsKeyWordResultInput;
import com.syvero.search.bean.GsResultCommonBeanImpl;
import com.syvero.search.bean.GsTNPFeed;
import com.syvero.search.bean.HotBbsBean;
import com.syvero.search.bean.HotWordBean;
import com.syvero.search.bean.HotWordInput;
import com.syvero.search.bean.MyForumLevelResponse;
import com.syvero.search.bean.MyForumResponse;
import com.syvero.search.bean.RecommandSearchType30;
import com.syvero.search.bean.SearchTypeInput;
import com.syvero.search.bean.TNPCooperativeCardItem;
import com.syvero.search.bean.TNPCustomerCardItem;
import com.syvero.search.bean.TNPFeedGroupChat;
import com.syvero.search.mvp.model.impl.BaseModel;
import com.syvero.search.router.GreatSearchRouter;
import com.syvero.search.util.ActivityUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.card.TNPCardFeed;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.GroupFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.feed.TNPStaffCardItem;
import com.syvero.toon.router.provider.group.TNPGetListGroupInputForm;
import com.syvero.toon.router.provider.group.TNPGroupOutput;
import com.tangxiaolv.router.Resolve;
import com.toon.logger.log.ToonLog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Extends BaseModel, which receives the Context. An instance holds per-user caches (my feed ids,
 * the user id read at construction) and per-search state (typeListMap, typeCount, commonBbsList1),
 * so its results depend on which calls ran before on the same instance.
 */
public class GreatSearchModel extends BaseModel {
    String tag = "GreatSearchModel";
    /**
     * Comma-joined cache of my card feed ids, built by getMyFeedId. It stays null or empty until a
     * call finds a non-empty list, and nothing in this class resets it afterwards.
     */
    public String myFeedId;
    /**
     * Result of the most recent getRemarkFeedIds call. It is set to an empty string at the start
     * of every call, so it only ever reflects the latest keyword.
     */
    public String remarkFeedIds;
    /**
     * Host used only by getForumLevInfos, together with url_group_Level.
     */
    private String domain_group_level = "integral.example";
    /**
     * Scene strings passed unchanged as the scene argument of getGsKeyWordResultInput into
     * GsKeyWordResultInput.
     */
    public static final String SCENE_HOMEPAGE = "bigSearchHomePage";//首页场景
    public static final String SCENE_FINDHOME = "findHome";//发现页场景
    public static final String SCENE_NOTICEHOME = "noticeHome";//消息页场景
    public static final String SCENE_TRENDSHOME = "trendsHome";//动态场景
    public static final String SCENE_BOOK = "booksHome";
    public static final String SCENE_BBS = "bigSearchBBS";//小组搜索场景
    /**
     * Lazily filled by getMyFeedIdList. It is public and mutable, so code that assigns it directly
     * bypasses the lazy load, and getRemarkFeedIds indexes it directly after calling
     * getMyFeedIdList.
     */
    public List<String> myFeedIdList = new ArrayList<>();
    /**
     * Read once, when the model is constructed. getForumLevInfos reads the user id again from
     * SharedPreferencesUtil instead of using this field.
     */
    public String userId = SharedPreferencesUtil.getInstance().getUserId();
    /**
     * GET path on DOMAIN for the list form of search types, parsed by getSearchType. The V30 path
     * below returns the single-object form parsed by getSearchTypeV30.
     */
    public static final String URL_GETSEARCHTYPE = "/aggregation/getSearchType";
    public static final String URL_GETSEARCHTYPEV30 = "/app/getSearchType";
    public static final String URL_KEY_WORD_SEARCH = "/bigSearch/search";
    public static final String URL_PRE_SEARCH = "/bigSearch/preSearch";
    /**
     * Item-type codes for result rows. They are keys of numEnMap and numCzMap and values of
     * enNumMap. BBS_INTIME_SEARCH is 91, outside the 0–13 run that numCzMap labels, so getTypeName
     * returns null for it.
     */
    public static final int GROUP_CHAT_LOCAL = 0;//本地群聊名称
    public static final int GROUP_LOCAL = 1;//本地小组标题
    public static final int CARD_LOCAL = 2;//本地名片昵称
    public static final int CHAT_LOG_LOCAL = 3;//本地聊天记录
    public static final int MY_ACTIVITY = 4;//我的活动
    public static final int FAVOURITE = 5;//我的收藏
    public static final int APP_TOON = 6;//功能
    public static final int MY_TRENDS = 7;//动态
    public static final int PLACE = 8;//地点
    public static final int BBS = 9;//小组
    public static final int BBS_INTIME_SEARCH = 91;//小组实时搜索
    public static final int BBS_POST = 10;//帖子
    public static final int CONTENT = 11;//内容
    public static final int INFORMATION = 12;//话题
    public static final int INFORMATION_POST = 13;//话题帖子


    /**
     * Path on DOMAIN for getHotWordList.
     */
    private static String url_hot_search = "/hot/getHotSearchWord";

    /**
     * Path on DOMAIN for getHotBbsList.
     */
    private static String url_hot_group = "/hot/getHotGroup";

    /**
     * Path on DOMAIN for getBbsResultBean.
     */
    public static final String URL_BBS_RESULT = "/bbsSearch/searchPost";


    /**
     * Maps an item-type code to its Chinese section label; it is read through getTypeName. It is
     * static but filled by initTypeNameMap in the constructor, so it stays empty until the first
     * model is created.
     */
    public static Map<Integer, String> numCzMap = new HashMap<>();

    /**
     * Maps a server type name to an item-type code. convert2CommonList looks up every SearchType
     * here to set each row's item type, so each name passed there has to be a key of this map.
     */
    public static Map<String, Integer> enNumMap = new HashMap<>();

    /**
     * The inverse of enNumMap: each code stored here maps back to the same name that enNumMap maps
     * to that code, including the odd spellings such as "favourite_3.3.4".
     */
    public static Map<Integer, String> numEnMap = new ArrayMap<>();

    /**
     * Regex for one bracketed token of one to three characters with no brackets inside. For
     * example, "[ok]" matches, while "[]" (too short) and "[abcd]" (too long) do not.
     */
    public static String zhengze = "\\[[^\\[\\]]{1,3}\\]";

    /**
     * Host for the search-type, keyword, pre-search, hot-word, hot-forum and post-search GET
     * requests.
     */
    public static final String DOMAIN = "searchrank.example";

    /**
     * Host used only by getListGroup.
     */
    private static final String domain_group = "new.group.example";

    private static final String url_getListGroup = "/user/getListGroup";


    /**
     * Path used by getForumLevInfos on domain_group_level.
     */
    private static String url_group_Level = "/user/forumIntegral/getMultipleForumLevel";
    //订阅接口
    public static final String DOMAIN_TOPIC_SUBSCRIPTION = "api.topiccontent.example";

    /**
     * A possible url argument for clickSubscribeOrCancelSubscription, which posts to
     * DOMAIN_TOPIC_SUBSCRIPTION.
     */
    public static final String CLICK_SUBSCRIBE = "/user/subscribe";

    /**
     * The counterpart of CLICK_SUBSCRIBE, for the same clickSubscribeOrCancelSubscription call.
     */
    public static final String CLICK_CANCEL_SUBSCRIBE = "/user/cancelSubscribe";


    public static int rows = 20;

    /**
     * Fills the three static type maps and the instance contentNameMap. The static maps are shared
     * by all instances, and each construction re-puts the same pairs, so their contents stay the
     * same however many models are created.
     */
    public GreatSearchModel(Context context) {
        super(context);
        initTypeNameMap();
        initTypeNameItemTypeMap();
        initItemTypeTypeNameMap();
        initContentFilterNameMap();
    }

    /**
     * 这里初始化类型到名字的映射
     */
    private void initItemTypeTypeNameMap() {
        // Name strings here must match enNumMap exactly, so that a code converted to a name and
        // back returns the same code.
        numEnMap.put(GROUP_CHAT_LOCAL, "group_chat_local");//本地群聊名称
        numEnMap.put(GROUP_LOCAL, "group_local");//本地小组标题
        numEnMap.put(CARD_LOCAL, "card_local");//本地名片昵称
        numEnMap.put(CHAT_LOG_LOCAL, "chatLog_local");//本地聊天记录
        numEnMap.put(MY_ACTIVITY, "myActivity");//我的活动
        numEnMap.put(FAVOURITE, "favourite_3.3.4");//我的收藏
        numEnMap.put(APP_TOON, "app_toon");//应用
        numEnMap.put(MY_TRENDS, "myTrends");//动态
        numEnMap.put(PLACE, "place");//地点
        numEnMap.put(BBS, "bbs");//小组
        numEnMap.put(BBS_INTIME_SEARCH, "bbsIntimeSearch");//小组实时搜索
        numEnMap.put(BBS_POST, "bbsPost");//帖子
        numEnMap.put(CONTENT, "content");//内容
        numEnMap.put(INFORMATION, "information");//话题
        numEnMap.put(INFORMATION_POST, "information_post");//话题帖子
        numEnMap.put(CONTENT, "content");
    }

    /**
     * 这里初始化名字到类型的映射
     */
    private void initTypeNameItemTypeMap() {
        // These keys are the exact type names that convert2CommonListForNet passes to
        // convert2CommonList and that sortList looks up in typeListMap, so renaming one here
        // without the others breaks the item-type lookup.
        enNumMap.put("group_chat_local", GROUP_CHAT_LOCAL);//本地群聊名称
        enNumMap.put("group_local", GROUP_LOCAL);//本地小组标题
        enNumMap.put("card_local", CARD_LOCAL);//本地名片昵称
        enNumMap.put("chatLog_local", CHAT_LOG_LOCAL);//本地聊天记录
        enNumMap.put("myActivity", MY_ACTIVITY);//我的活动
        enNumMap.put("favourite_3.3.4", FAVOURITE);//我的收藏
        enNumMap.put("app_toon", APP_TOON);//应用
        enNumMap.put("myTrends", MY_TRENDS);//动态
        enNumMap.put("place", PLACE);//地点
        enNumMap.put("bbs", BBS);//小组
        enNumMap.put("bbsIntimeSearch",BBS_INTIME_SEARCH);
        enNumMap.put("bbsPost", BBS_POST);//帖子
        enNumMap.put("content", CONTENT);//内容
        enNumMap.put("information", INFORMATION);//话题
        enNumMap.put("information_post", INFORMATION_POST);//话题帖子
        enNumMap.put("content", CONTENT);
    }

    /**
     * 这里初始化类型到中文名称的映射
     */
    private void initTypeNameMap() {
        // Keys 0–13 line up with the item-type constants, so codes 1 and 9 both show 小组, and no
        // label exists for 91.
        numCzMap.put(0, "群聊");
        numCzMap.put(1, "小组");
        numCzMap.put(2, "联系人");
        numCzMap.put(3, "聊天记录");
        numCzMap.put(4, "活动");
        numCzMap.put(5, "收藏");
        numCzMap.put(6, "应用");
        numCzMap.put(7, "动态");
        numCzMap.put(8, "地点");
        numCzMap.put(9, "小组");
        numCzMap.put(10, "帖子");
        numCzMap.put(11, "内容");
        numCzMap.put(12, "话题");
        numCzMap.put(13, "话题帖子");
    }


    /**
     * Asks the router for my card feed ids only while the cached list is empty. A user with no
     * cards therefore triggers a router call every time; once a non-empty list is cached, it is
     * returned as is.
     */
    public List<String> getMyFeedIdList() {
        if (myFeedIdList.isEmpty()) {
            myFeedIdList = GreatSearchRouter.getMyCardFeedIdsByType("");
        }
        return myFeedIdList;
    }


    /**
     * Builds and caches a comma-joined string from getMyFeedIdList; for example, [f1, f2, f3]
     * gives "f1,f2,f3". The string is reused only when it is non-empty, so an empty result is
     * rebuilt on the next call. When the list is null, the field is left unchanged and returned,
     * which can be null.
     */
    public String getMyFeedId() {
        if (TextUtils.isEmpty(myFeedId)) {
            if (getMyFeedIdList() != null) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < myFeedIdList.size(); i++) {
                    sb.append(myFeedIdList.get(i));
                    // Writes a separator between entries only, so the string never ends with a
                    // comma.
                    if (i < myFeedIdList.size() - 1) {
                        sb.append(",");
                    }
                }
                myFeedId = sb.toString();
            }
        }
        ToonLog.log_d(tag, "我的所有feedId:" + myFeedId);
        return myFeedId;
    }

    /**
     * 获取全局搜索的类型
     * @param input
     * @return
     */
    public Observable<List<GreatSearchTypeBean>> getSearchType(SearchTypeInput input) {
        // Requests the search types on the io scheduler and parses them as a list. The parsed list
        // travels with its MetaBean, so toObservable can reject a non-zero code before the
        // main-thread observer sees anything.
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(DOMAIN, URL_GETSEARCHTYPE, input)
                .subscribeOn(Schedulers.io())
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<GreatSearchTypeBean>>>() {
                    @Override
                    public Pair<MetaBean, List<GreatSearchTypeBean>> call(Pair<MetaBean, Object> json) {
                        Gson gson = new Gson();
                        // The TypeToken carries the generic element type; a plain List.class would
                        // make Gson produce maps instead of GreatSearchTypeBean objects.
                        Type type = new TypeToken<List<GreatSearchTypeBean>>() {
                        }.getType();
                        // Parses the string form of the response body. If the body is null,
                        // toString throws inside map, and Rx delivers that exception to onError
                        // instead of reaching toObservable.
                        List<GreatSearchTypeBean> list = gson.fromJson(json.second.toString(), type);
                        ToonLog.log_d(tag, "model中请求到的list:" + list);
                        return new Pair<>(json.first, list);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, List<GreatSearchTypeBean>>, Observable<List<GreatSearchTypeBean>>>() {
                    @Override
                    public Observable<List<GreatSearchTypeBean>> call(Pair<MetaBean, List<GreatSearchTypeBean>> data) {
                        // A non-zero meta code becomes an RxError here, so subscribers get onError
                        // rather than a list with an error.
                        return toObservable(data);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 获取全局搜索的类型3.0版本
     *
     * @param input
     * @return
     */
    public Observable<RecommandSearchType30> getSearchTypeV30(SearchTypeInput input) {
        // Same chain as getSearchType, but on the 3.0 path. The body is a single
        // RecommandSearchType30 object, so a class literal is enough for Gson and no TypeToken is
        // needed.
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(DOMAIN, URL_GETSEARCHTYPEV30, input)
                .subscribeOn(Schedulers.io())
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, RecommandSearchType30>>() {
                    @Override
                    public Pair<MetaBean, RecommandSearchType30> call(Pair<MetaBean, Object> json) {
                        ToonLog.log_d(tag, "model中请求到的json:" + json);
                        Gson gson = new Gson();
                        RecommandSearchType30 beans = gson.fromJson(json.second.toString(), RecommandSearchType30.class);
                        return new Pair<>(json.first, beans);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, RecommandSearchType30>, Observable<RecommandSearchType30>>() {
                    @Override
                    public Observable<RecommandSearchType30> call(Pair<MetaBean, RecommandSearchType30> data) {
                        return toObservable(data);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 搜索词预检测
     * @param gsKeyWordResultInput
     * @return
     */
    public Observable<Object> preSearch(GsKeyWordResultInput gsKeyWordResultInput) {
        // Pre-check for a keyword. The body is passed on unparsed as Object, and the map step only
        // rebuilds the pair, so the only filtering is toObservable's code check.
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(DOMAIN, URL_PRE_SEARCH, gsKeyWordResultInput)
                .subscribeOn(Schedulers.io())
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> json) {
                        return new Pair<>(json.first, json.second);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> data) {
                        return toObservable(data);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 通过关键字搜索
     * @param input
     * @return
     */
    public Observable<GreatSearchKeyWordResult> getKeyWordSearchResult(GsKeyWordResultInput input) {
        // The start time is taken when the Observable is built, not when it is subscribed, so the
        // logged "network" time also includes any delay before subscription.
        final long start = System.currentTimeMillis();
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(DOMAIN, URL_KEY_WORD_SEARCH, input)
                .subscribeOn(Schedulers.io())
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, GreatSearchKeyWordResult>>() {
                    @Override
                    public Pair<MetaBean, GreatSearchKeyWordResult> call(Pair<MetaBean, Object> json) {
                        // Runs once the response has arrived. netTime minus start approximates the
                        // request time, and endTime minus netTime the Gson parse time; both are
                        // only logged.
                        long netTime = System.currentTimeMillis();
                        ToonLog.log_d("时间", "网络请求时间:" + (netTime - start));
                        Gson gson = new Gson();
                        GreatSearchKeyWordResult result = gson.fromJson(json.second.toString(), GreatSearchKeyWordResult.class);
                        long endTime = System.currentTimeMillis();
                        ToonLog.log_d("时间", "json处理时间:" + (endTime - netTime));
                        return new Pair<>(json.first, result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, GreatSearchKeyWordResult>, Observable<GreatSearchKeyWordResult>>() {
                    @Override
                    public Observable<GreatSearchKeyWordResult> call(Pair<MetaBean, GreatSearchKeyWordResult> data) {
                        return toObservable(data);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 从网络获取热词
     * @param input
     * @return
     */
    public Observable<HotWordBean> getHotWordList(HotWordInput input) {
        // Hot words from DOMAIN, using the usual parse-then-check chain, delivered on the main
        // thread.
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(DOMAIN, url_hot_search, input)
                .subscribeOn(Schedulers.io())
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, HotWordBean>>() {
                    @Override
                    public Pair<MetaBean, HotWordBean> call(Pair<MetaBean, Object> json) {
                        Gson gson = new Gson();
                        HotWordBean bean = gson.fromJson(json.second.toString(), HotWordBean.class);
                        return new Pair<>(json.first, bean);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, HotWordBean>, Observable<HotWordBean>>() {
                    @Override
                    public Observable<HotWordBean> call(Pair<MetaBean, HotWordBean> data) {
                        return toObservable(data);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 获取热门小组
     * @param input
     * @return
     */
    public Observable<HotBbsBean> getHotBbsList(HotWordInput input) {
        // Hot forums. It takes the same HotWordInput type as getHotWordList and differs only in
        // path and result bean.
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(DOMAIN, url_hot_group, input)
                .subscribeOn(Schedulers.io())
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, HotBbsBean>>() {
                    @Override
                    public Pair<MetaBean, HotBbsBean> call(Pair<MetaBean, Object> json) {
                        Gson gson = new Gson();
                        HotBbsBean bean = gson.fromJson(json.second.toString(), HotBbsBean.class);
                        return new Pair<>(json.first, bean);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, HotBbsBean>, Observable<HotBbsBean>>() {
                    @Override
                    public Observable<HotBbsBean> call(Pair<MetaBean, HotBbsBean> data) {
                        return toObservable(data);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     *  获取搜索结构
     * @param allCardList
     * @param searchTypeNames
     * @param searchKey
     * @param scene
     * @return
     */
    @Nullable
    public GsKeyWordResultInput getGsKeyWordResultInput(List<GsTNPFeed> allCardList, String searchTypeNames, String searchKey,
                                                   String scene, int pageNum, int pageSize) {
        // Combines the caller's values with getMyFeedId (all my cards, comma-joined) and
        // getRemarkFeedIds (local cards whose remark or name contains the key). Page number and
        // size are sent as strings, so 2 and 20 become "2" and "20". getRemarkFeedIds scans every
        // card synchronously on the calling thread and overwrites remarkFeedIds.
        GsKeyWordResultInput gsKeyWordResultInput = new GsKeyWordResultInput(searchTypeNames, searchKey, getMyFeedId(), userId, scene,
                "" + pageNum, "" + pageSize, "", getRemarkFeedIds(allCardList, searchKey));
        return gsKeyWordResultInput;
    }

    /**
     * 获取本地名片
     * @param feedId
     * @return
     */
    public List<GsTNPFeed> getCardList(String feedId) {
        // Merges contacts, colleagues, customers and cooperators into one GsTNPFeed list, skipping
        // any card whose feedId is one of mine. It rewrites the kept cards' pinyin to the
        // full-plus-short form so that either form can match later. It fetches my feed ids from
        // the router again instead of using myFeedIdList. The setters change the objects the
        // router returned, not copies made here.
        long start = System.currentTimeMillis();
        List<GsTNPFeed> cardList = new ArrayList<>();
        List<String> myFeedList = GreatSearchRouter.getMyCardFeedIdsByType("");
        int myFeedSize = myFeedList.size();
        List<ContactFeed> contactFeedList = GreatSearchRouter.getContactsByCardFeedId("");
        if (contactFeedList != null && !contactFeedList.isEmpty()) {
            int size = contactFeedList.size();
            for (int i = 0; i < size; i++) {
                ContactFeed contactFeedInfo = contactFeedList.get(i);
                String cardFeedId = contactFeedInfo.getFeedId();
                boolean isMyFeedId = false;
                // Scans all my ids for each contact, so the cost grows with the number of contacts
                // times the number of my cards; the same pattern repeats for the other three
                // sources.
                for (int j = 0; j < myFeedSize; j++) {
                    String oneOfMyFeedId = myFeedList.get(j);
                    if (cardFeedId.equals(oneOfMyFeedId)) {
                        isMyFeedId = true;
                        break;
                    }
                }
                if (!isMyFeedId) {
                    String remarkNamePinyin = contactFeedInfo.getRemarkNamePinyin();
                    // Contacts get both remark pinyin and title pinyin rewritten; the other three
                    // sources only get title pinyin.
                    contactFeedInfo.setRemarkNamePinyin(getFullShortPinyin(remarkNamePinyin));  //全拼 + " " + 简拼
                    String titlePinyin = contactFeedInfo.getTitlePinYin();
                    contactFeedInfo.setTitlePinYin(getFullShortPinyin(titlePinyin));//全拼+" "+简拼
                    GsTNPFeed gsTNPFeed = new GsTNPFeed(contactFeedInfo);
                    cardList.add(gsTNPFeed);
                }
            }
        }

        //获取同事列表
        List<TNPFeed> colleagueFeeds = GreatSearchRouter.getColleaguesByMyFeedId("");
        if (colleagueFeeds != null && !colleagueFeeds.isEmpty()) {
            int size = colleagueFeeds.size();
            for (int i = 0; i < size; i++) {
                TNPFeed staffFeed = colleagueFeeds.get(i);
                // Only TNPStaffCardItem entries are considered; any other TNPFeed kind in the
                // colleague list is dropped without notice.
                if (staffFeed instanceof TNPStaffCardItem) {
                    TNPStaffCardItem tnpStaffCardItem = (TNPStaffCardItem) staffFeed;
                    String staffFeedId = tnpStaffCardItem.getFeedId();
                    boolean isMyFeedId = false;
                    for (int j = 0; j < myFeedSize; j++) {
                        String oneOfMyFeedId = myFeedList.get(j);
                        if (staffFeedId.equals(oneOfMyFeedId)) {  //判断是否在自己名片列表中
                            isMyFeedId = true;
                            break;
                        }
                    }
                    if (!isMyFeedId) {
                        String titlePinyin = tnpStaffCardItem.getTitlePinYin();
                        tnpStaffCardItem.setTitlePinYin(getFullShortPinyin(titlePinyin));//全拼+" "+简拼
                        GsTNPFeed gsTNPFeed = new GsTNPFeed(tnpStaffCardItem);
                        cardList.add(gsTNPFeed);
                    }
                }
            }
        }

        //获取客户列表
        List<TNPCustomerCardItem> customerFeeds = GreatSearchRouter.getCustomerDataForSearch();
        if (customerFeeds != null && !customerFeeds.isEmpty()) {
            int size = customerFeeds.size();
            for (int i = 0; i < size; i++) {
                TNPCustomerCardItem customerFeed = customerFeeds.get(i);
                String customerFeedId = customerFeed.getFeedId();
                boolean isMyFeedId = false;
                for (int j = 0; j < myFeedSize; j++) {
                    String oneOfMyFeedId = myFeedList.get(j);
                    if (customerFeedId.equals(oneOfMyFeedId)) {  //判断是否在自己名片列表中
                        isMyFeedId = true;
                        break;
                    }
                }
                if (!isMyFeedId) {
                    String titlePinyin = customerFeed.getTitlePinYin();
                    customerFeed.setTitlePinYin(getFullShortPinyin(titlePinyin));//全拼+" "+简拼
                    GsTNPFeed gsTNPFeed = new GsTNPFeed(customerFeed);
                    cardList.add(gsTNPFeed);
                }
            }
        }


        //获取合作者列表
        List<TNPCooperativeCardItem> cooperatorFeeds = GreatSearchRouter.getCooperativeDataForSearch();
        if (cooperatorFeeds != null && !cooperatorFeeds.isEmpty()) {
            int size = cooperatorFeeds.size();
            for (int i = 0; i < size; i++) {
                TNPCooperativeCardItem cooperatorFeed = cooperatorFeeds.get(i);
                String cooperatorFeedId = cooperatorFeed.getFeedId();
                boolean isMyFeedId = false;
                for (int j = 0; j < myFeedSize; j++) {
                    String oneOfMyFeedId = myFeedList.get(j);
                    // Cooperator ids are tested for emptiness first. A cooperator with an empty id
                    // therefore never counts as mine and is always kept.
                    if (!TextUtils.isEmpty(cooperatorFeedId) && cooperatorFeedId.equals(oneOfMyFeedId)) {  //判断是否在自己名片列表中
                        isMyFeedId = true;
                        break;
                    }
                }
                if (!isMyFeedId) {
                    String titlePinyin = cooperatorFeed.getTitlePinYin();
                    cooperatorFeed.setTitlePinYin(getFullShortPinyin(titlePinyin));//全拼+" "+简拼
                    GsTNPFeed gsTNPFeed = new GsTNPFeed(cooperatorFeed);
                    cardList.add(gsTNPFeed);
                }
            }
        }

        long end = System.currentTimeMillis();
        ToonLog.log_d("时间", "查询本地名片获取耗时：" + (end - start));
        return cardList;
    }


    /**
     * Returns the cards matching the key. Cards matched by a remark (customer, cooperator or
     * contact) come first, then cards matched by name, and no card appears twice. The key is
     * passed through ActivityUtil.StringFilter and lowercased; if that leaves it empty, an empty
     * list is returned. Matching uses ActivityUtil.checkHasKey on a text plus its pinyin, so it
     * relies on the pinyin prepared by getCardList.
     */
    public List<GsTNPFeed> getTargetCardList(List<GsTNPFeed> allCardList, String searchKey) {
        List<GsTNPFeed> targetCardList = new ArrayList<>();
        long start = System.currentTimeMillis();
        String tempSearchKey = ActivityUtil.StringFilter(searchKey).toLowerCase();  //转小写
        if (!TextUtils.isEmpty(tempSearchKey)) {
            long startHz = System.currentTimeMillis();
            //搜寻联系人、客户、合作者的备注名称
            int size = allCardList.size();
            for (int i = 0; i < size; i++) {
                GsTNPFeed gsTNPFeed = allCardList.get(i);
                TNPFeed tnpFeed = gsTNPFeed.getTnpFeed();
                if (tnpFeed instanceof TNPCustomerCardItem) {
                    TNPCustomerCardItem tnpCustomerCardItem = (TNPCustomerCardItem) tnpFeed;
                    String remarkName = tnpCustomerCardItem.getCustRemarks();
                    String remarkNamePinyin = tnpCustomerCardItem.getCustRemarksPinyin();
                    boolean isHasKey = ActivityUtil.checkHasKey(remarkName, remarkNamePinyin, tempSearchKey);
                    if (isHasKey) {
                        // contains is a linear scan of the results found so far, so both passes
                        // are quadratic in the number of matches.
                        if (!targetCardList.contains(gsTNPFeed)) {
                            targetCardList.add(gsTNPFeed);
                        }
                    }
                } else if (tnpFeed instanceof TNPCooperativeCardItem) {
                    TNPCooperativeCardItem tnpCooperativeCardItem = (TNPCooperativeCardItem) tnpFeed;
                    String remarkName = tnpCooperativeCardItem.getPartRemarks();
                    String remarkNamePinyin = tnpCooperativeCardItem.getPartRemarksPinyin();
                    boolean isHasKey = ActivityUtil.checkHasKey(remarkName, remarkNamePinyin, tempSearchKey);
                    if (isHasKey) {
                        if (!targetCardList.contains(gsTNPFeed)) {
                            targetCardList.add(gsTNPFeed);
                        }
                    }
                } else if (tnpFeed instanceof ContactFeed) {
                    ContactFeed contactFeed = (ContactFeed) tnpFeed;
                    String remarkName = contactFeed.getRemarkName();
                    String remarkNamePinyin = contactFeed.getRemarkNamePinyin();
                    boolean isHasKey = ActivityUtil.checkHasKey(remarkName, remarkNamePinyin, tempSearchKey);
                    if (isHasKey) {
                        if (!targetCardList.contains(gsTNPFeed)) {
                            targetCardList.add(gsTNPFeed);
                        }
                    }
                }
            }

            long endHz = System.currentTimeMillis();
            ToonLog.log_d("时间", "搜备注时间：" + (endHz - startHz) + ",名片总数：" + size);

            // Second pass, over names. A card already found by its remark is skipped before
            // checkHasKey, which keeps remark matches first and avoids a second match test.
            long startMc = System.currentTimeMillis();
            //搜寻所有名片的名称
            for (GsTNPFeed gsTNPFeed: allCardList) {
                TNPFeed tnpFeed = gsTNPFeed.getTnpFeed();
                if (tnpFeed instanceof TNPCustomerCardItem) {
                    TNPCustomerCardItem tnpCustomerCardItem = (TNPCustomerCardItem) tnpFeed;
                    String type = tnpCustomerCardItem.getType();
                    // Customer cards whose type is "5" or "6" are matched on custName and its
                    // pinyin. Every other customer card falls back to the generic title and title
                    // pinyin.
                    if ("5".equals(type) || "6".equals(type)) {
                        String custName = tnpCustomerCardItem.getCustName();
                        String pinyinName = tnpCustomerCardItem.getCustNamePinyin();
                        if (!targetCardList.contains(gsTNPFeed)){
                            boolean isHasKey = ActivityUtil.checkHasKey(custName, pinyinName, tempSearchKey);
                            if (isHasKey) {
                                targetCardList.add(gsTNPFeed);
                            }
                        }
                    } else {
                        String remarkName = tnpFeed.getTitle();
                        String remarkNamePinyin = tnpFeed.getTitlePinYin();
                        if (!targetCardList.contains(gsTNPFeed)) {
                            boolean isHasKey = ActivityUtil.checkHasKey(remarkName, remarkNamePinyin, tempSearchKey);
                            if (isHasKey) {
                                targetCardList.add(gsTNPFeed);
                            }
                        }
                    }
                } else {
                    String cardName = tnpFeed.getTitle();
                    String cardNamePinyin = tnpFeed.getTitlePinYin();
                    if (!targetCardList.contains(gsTNPFeed)) {
                        boolean isHasKey = ActivityUtil.checkHasKey(cardName, cardNamePinyin, tempSearchKey);
                        if (isHasKey) {
                            targetCardList.add(gsTNPFeed);
                        }
                    }
                }
            }
            long endMc = System.currentTimeMillis();
            ToonLog.log_d("时间", "搜名称时间：" + (endMc - startMc));


            long end = System.currentTimeMillis();
            ToonLog.log_d("时间", "按关键字搜索名片执行时间：" + (end - start));
        }
        return targetCardList;
    }

    /**
     * Collects feed ids of local cards whose remark or name contains the key, plus my own cards
     * whose title contains it, and joins them with commas; ids f1 and f2 give "f1,f2". Unlike
     * getTargetCardList, it uses a plain lowercase substring test on the raw text with no pinyin.
     * An empty filtered key returns an empty string. The result is also stored in remarkFeedIds.
     */
    public String getRemarkFeedIds(List<GsTNPFeed> allCardList, String searchKey) {
        remarkFeedIds = "";
        long start = System.currentTimeMillis();
        List<String> feedIdList = new ArrayList<>();
        String tempSearchKey = ActivityUtil.StringFilter(searchKey).toLowerCase();  //转小写
        if (!TextUtils.isEmpty(tempSearchKey)) {
            long startHz = System.currentTimeMillis();
            //搜寻联系人、客户、合作者的备注名称
            int size = allCardList.size();
            for (int i = 0; i < size; i++) {
                GsTNPFeed gsTNPFeed = allCardList.get(i);
                TNPFeed tnpFeed = gsTNPFeed.getTnpFeed();
                // Remark pass. Ids are added without a duplicate check, so two cards that share
                // one feedId both add it.
                if (tnpFeed instanceof ContactFeed) {
                    ContactFeed contactFeed = (ContactFeed) tnpFeed;
                    String remarkName = contactFeed.getRemarkName();
                    if (!TextUtils.isEmpty(remarkName)) {
                        boolean isHasKey = remarkName.toLowerCase().contains(tempSearchKey);
                        if (isHasKey) {
                            feedIdList.add(contactFeed.getFeedId());
                        }
                    }
                } else if (tnpFeed instanceof TNPCustomerCardItem) {
                    TNPCustomerCardItem tnpCustomerCardItem = (TNPCustomerCardItem) tnpFeed;
                    String remarkName = tnpCustomerCardItem.getCustRemarks();
                    if (!TextUtils.isEmpty(remarkName)) {
                        boolean isHasKey = remarkName.toLowerCase().contains(tempSearchKey);
                        if (isHasKey) {
                            feedIdList.add(tnpCustomerCardItem.getFeedId());
                        }
                    }
                } else if (tnpFeed instanceof TNPCooperativeCardItem) {
                    TNPCooperativeCardItem tnpCooperativeCardItem = (TNPCooperativeCardItem) tnpFeed;
                    String remarkName = tnpCooperativeCardItem.getPartRemarks();
                    if (!TextUtils.isEmpty(remarkName)) {
                        boolean isHasKey = remarkName.toLowerCase().contains(tempSearchKey);
                        if (isHasKey) {
                            feedIdList.add(tnpCooperativeCardItem.getFeedId());
                        }
                    }
                }
            }

            long endHz = System.currentTimeMillis();
            ToonLog.log_d("时间", "搜备注时间：" + (endHz - startHz) + ",名片总数：" + size);

            long startMc = System.currentTimeMillis();
            //搜寻所有名片的名称
            for (GsTNPFeed gsTNPFeed: allCardList) {
                TNPFeed tnpFeed = gsTNPFeed.getTnpFeed();
                // Name pass. The title is read for every card but used only when the card is not a
                // type "5" or "6" customer. Ids already collected, including those from the remark
                // pass, are not added again.
                String cardName = tnpFeed.getTitle();
                if (tnpFeed instanceof TNPCustomerCardItem) {
                    TNPCustomerCardItem tnpCustomerCardItem = (TNPCustomerCardItem) tnpFeed;
                    String type = tnpCustomerCardItem.getType();
                    if ("5".equals(type) || "6".equals(type)) {
                        String custName = tnpCustomerCardItem.getCustName();
                        if (!TextUtils.isEmpty(custName)) {
                            boolean isHasKey = custName.toLowerCase().contains(tempSearchKey);
                            if (isHasKey) {
                                if (!feedIdList.contains(tnpFeed.getFeedId())) {
                                    feedIdList.add(tnpFeed.getFeedId());
                                }
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(cardName)) {
                            boolean isHasKey = cardName.toLowerCase().contains(tempSearchKey);
                            if (isHasKey) {
                                if (!feedIdList.contains(tnpFeed.getFeedId())) {
                                    feedIdList.add(tnpFeed.getFeedId());
                                }
                            }
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(cardName)) {
                        boolean isHasKey = cardName.toLowerCase().contains(tempSearchKey);
                        if (isHasKey) {
                            if (!feedIdList.contains(tnpFeed.getFeedId())) {
                                feedIdList.add(tnpFeed.getFeedId());
                            }
                        }
                    }
                }
            }
            long endMc = System.currentTimeMillis();
            ToonLog.log_d("时间", "搜名称时间：" + (endMc - startMc));

            //搜寻我的名片的标题
            int myFeedSize = getMyFeedIdList().size();
            // Own-card pass. Calling getMyFeedIdList just before this loop makes sure myFeedIdList
            // is loaded before it is indexed directly. Each title comes from
            // GreatSearchRouter.getMyCardByFeedId, and a card the router cannot find is skipped.
            for (int i = 0; i < myFeedSize; i ++) {
                String myFeedId = myFeedIdList.get(i);
                TNPCardFeed tnpCardFeed = GreatSearchRouter.getMyCardByFeedId(myFeedId);
                if (tnpCardFeed != null) {
                    String title = tnpCardFeed.getTitle();
                    if (!TextUtils.isEmpty(title)) {
                        boolean isHasKey = title.toLowerCase().contains(tempSearchKey);
                        if (isHasKey) {
                            if (!feedIdList.contains(myFeedId)) {
                                feedIdList.add(myFeedId);
                            }
                        }
                    }
                }
            }

            int feedIdSize = feedIdList.size();
            StringBuilder sb = new StringBuilder();
            // Empty ids are skipped. A comma follows every id except the one at the last index of
            // the list.
            for (int i = 0; i < feedIdSize; i ++) {
                String feedId = feedIdList.get(i);
                if (!TextUtils.isEmpty(feedId)) {
                    if (i == feedIdSize - 1) {
                        sb.append(feedId);
                    } else {
                        sb.append(feedId + ",");
                    }
                }
            }
            remarkFeedIds = sb.toString();
            long end = System.currentTimeMillis();
            ToonLog.log_d("时间", "按关键字搜索名片执行时间：" + (end - start));
        }
        return remarkFeedIds;
    }

    /**
     * Adds gsTNPFeed to targetCardList when it is not already there and checkHasKey finds the key
     * in its title or title pinyin. This is the same test as the generic branch of
     * getTargetCardList's name pass.
     */
    private void searchTitlePinyinForFeed(List<GsTNPFeed> targetCardList, String tempSearchKey, GsTNPFeed gsTNPFeed) {
        TNPFeed tnpFeed = gsTNPFeed.getTnpFeed();
        String cardName = tnpFeed.getTitle();
        String cardNamePinyin = tnpFeed.getTitlePinYin();
        if (!targetCardList.contains(gsTNPFeed)) {
            boolean isHasKey = ActivityUtil.checkHasKey(cardName, cardNamePinyin, tempSearchKey);
            if (isHasKey) {
                targetCardList.add(gsTNPFeed);
            }
        }
    }

    /**
     * Returns name, a space, then ActivityUtil.getFirstSpell(name); for a pinyin string p, the
     * result is "p " followed by p's first-spell form. A null name gives an empty string, so later
     * replaceAll and contains calls on the stored value do not meet null. Applying it again to an
     * already converted value appends a second short form.
     */
    public String getFullShortPinyin(String name) {
        if (name == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(name);

        String shortPinyin = ActivityUtil.getFirstSpell(name);
        sb.append(" ").append(shortPinyin);  //全拼（空格）简拼
        return sb.toString();
    }

    /**
     * 获取本地小组
     * @param feedId
     * @param keyword
     * @return
     */
    public List<GsFeed> getGroupList(String feedId, String keyword) {
        // Loads all groups and my groups (router arguments "1" and "2"), rewrites every group's
        // pinyin to the full-plus-short form, and wraps each group in a GsFeed marked hoster when
        // its feedId is among mine. It then filters by the key. It returns null when the router
        // gives no group list or the filtered key is empty; otherwise it returns a list that may
        // be empty, so callers must handle both.
        List<GroupFeed> allGroupFeedList = GreatSearchRouter.getGroupBySearch("", "1", "");  //获取全量小组数据
        ToonLog.log_d(tag, "groupBySearch:" + allGroupFeedList);
        List<GsFeed> markedGroupFeedList = new ArrayList<>();  //标记了hoster的List
        List<GsFeed> targetGroupFeedList = null;
        if (allGroupFeedList != null) {
            //获取并设置小组的拼音
            int allSize = allGroupFeedList.size();
            List<GroupFeed> myGroupFeedList = GreatSearchRouter.getGroupBySearch("", "2", "");  //获取我的小组数据
            for (int i = 0; i < allSize; i ++) {
                GroupFeed groupFeed = allGroupFeedList.get(i);
                String titlePinyin = groupFeed.getTitlePinYin();
                String pinyinName = getFullShortPinyin(titlePinyin);//全拼+" "+简拼
                ToonLog.log_d(tag, "===群组的拼音：" + pinyinName);
                groupFeed.setTitlePinYin(pinyinName);
            }


            // Without a list of my groups, every wrapper keeps hoster set to false.
            if (myGroupFeedList == null) {
                for (int i = 0; i < allSize; i ++) {
                    GroupFeed groupFeed = allGroupFeedList.get(i);
                    GsFeed gsFeed = new GsFeed(false, groupFeed);
                    markedGroupFeedList.add(gsFeed);
                }
            } else {
                int mySize = myGroupFeedList.size();
                for (int i = 0; i < allSize; i ++) {
                    boolean isHoster = false;
                    GroupFeed groupFeed = allGroupFeedList.get(i);
                    GsFeed gsFeed = new GsFeed(false, groupFeed);
                    // The wrapper is added before the membership scan, so index i of
                    // markedGroupFeedList always matches index i of allGroupFeedList, and get(i)
                    // below reaches the right wrapper.
                    markedGroupFeedList.add(gsFeed);
                    String allGroupFeedId = groupFeed.getFeedId();
                    for (int j = 0; j < mySize; j ++) {
                        GroupFeed myGroupFeed = myGroupFeedList.get(j);
                        String myGroupFeedId = myGroupFeed.getFeedId();
                        if (allGroupFeedId.equals(myGroupFeedId)) {
                            isHoster = true;
                            break;
                        }
                    }
                    if (isHoster) {
                        markedGroupFeedList.get(i).setHoster(true);
                    }
                }
            }

            // The key is filtered but not lowercased, so title and pinyin matching in this method
            // is case-sensitive.
            String tempKeyWord = ActivityUtil.StringFilter(keyword);
            if (!TextUtils.isEmpty(tempKeyWord)) {
                targetGroupFeedList = new ArrayList<>();
                if (markedGroupFeedList != null) {
                    int size = markedGroupFeedList.size();
                    for (int i = 0; i < size; i ++) {
                        GsFeed gsFeed = markedGroupFeedList.get(i);
                        GroupFeed groupFeed = (GroupFeed) gsFeed.getTnpFeed();
                        String title = groupFeed.getTitle();
                        // Whitespace is stripped from the full-plus-short pinyin, so "abc ab"
                        // becomes "abcab", and a key such as "cab" can match across the join.
                        String pinyinTitle = groupFeed.getTitlePinYin().replaceAll("\\s+","");
                        if (title != null && title.contains(tempKeyWord)) {
                            if (!targetGroupFeedList.contains(gsFeed)) {
                                targetGroupFeedList.add(gsFeed);
                            }
                        }
                        if (pinyinTitle != null && pinyinTitle.contains(tempKeyWord)) {
                            if (!targetGroupFeedList.contains(gsFeed)) {
                                targetGroupFeedList.add(gsFeed);
                            }
                        }
                    }
                }
            }
        }
        return targetGroupFeedList;
    }

    /**
     * 获取本地群聊
     * @param searchType 查询的类型
     * @param searchKey 要查询的字符串
     * @param resultCallBack 回调函数
     */
    public void getGroupChatStr(final String searchType, String searchKey, final ResultCallBack<List<GsGroupChatBean2>> resultCallBack) {
        // Asks the router for group-chat hits and keeps one hit per argId: the one with the lowest
        // order. A hit's order is its numeric type, or 1000 when the type is empty. For example,
        // hits of types "3" and "1" for one group leave the "1" hit. The surviving hits are
        // enriched, sorted by GsGroupChatBean2's natural order and passed to resultCallBack. An
        // empty key means no router call and no callback at all.
        long start = System.currentTimeMillis();
        if (!TextUtils.isEmpty(searchKey)) {
            final List<GsGroupChatBean2> chatBeanList = new ArrayList<>();
            GreatSearchRouter.getGroupChatList(searchKey.trim(), searchType, new Resolve<List<GsGroupChatBean2>>() {
                @Override
                public void call(List<GsGroupChatBean2> groupChatBeanList) {
                    //同一个群的结果只取最优的
                    if (groupChatBeanList != null && !groupChatBeanList.isEmpty()) {
                        Map<String, GsGroupChatBean2> temp = new HashMap<>();
                        int size = groupChatBeanList.size();
                        for (int i = 0; i < size; i ++) {
                            GsGroupChatBean2 gsGroupChatBean = groupChatBeanList.get(i);
                            String groupId = gsGroupChatBean.getArgId();
                            int order;
                            if (TextUtils.isEmpty(gsGroupChatBean.getType())) {
                                order = 1000;
                            } else {
                                // Integer.valueOf throws NumberFormatException for a type that is
                                // not a plain integer, and that exception escapes this router
                                // callback.
                                order = Integer.valueOf(gsGroupChatBean.getType());
                            }
                            gsGroupChatBean.setOrder(order);
                            if (temp.get(groupId) == null) {
                                temp.put(groupId, gsGroupChatBean);
                            } else {
                                int oldOrder = temp.get(groupId).getOrder();
                                if (order < oldOrder) {
                                    temp.put(groupId, gsGroupChatBean);
                                }
                            }

                        }

                        // HashMap iteration order is arbitrary, which is why chatBeanList is
                        // sorted before it is delivered.
                        for (String key: temp.keySet()) {
                            final GsGroupChatBean2 bean1 = temp.get(key);
                            // Each bean is added right after its group info is requested. If the
                            // router answers before the sort, the avatar, name and my feed id are
                            // present at delivery; otherwise they appear later on the same shared
                            // bean object.
                            GreatSearchRouter.getGroupInfoByGroupId(bean1.getArgId(), new Resolve<TNPFeedGroupChat>() {
                                @Override
                                public void call(TNPFeedGroupChat tnpFeedGroupChat) {
                                    if (tnpFeedGroupChat != null) {
                                        bean1.setGroupAvatarId(tnpFeedGroupChat.getGroupHeadImage());
                                        bean1.setGroupName(tnpFeedGroupChat.getGroupName());
                                        bean1.setMyFeedId(tnpFeedGroupChat.getMyFeedId());
                                    }
                                }
                            });

                            chatBeanList.add(bean1);
                        }
                    }



                    if (chatBeanList != null) {
                        Collections.sort(chatBeanList);
                    }
                    resultCallBack.getResult(chatBeanList);
                }
            });

            long end = System.currentTimeMillis();
            ToonLog.log_d("时间", "本地群聊耗时：" + (end - start));
        }
    }

    /**
     * 获取本地聊天记录
     */
    public void getChatLog(String searchKey, final ResultCallBack<List<GsChatLogBean>> resultCallBack) {
        // Searches local chat logs and fills each hit's title and avatar. For single chats (type
        // "1") they come from the stored contact, with the remark preferred over the title; for
        // group chats (type "2") they come from group info. The list is delivered at the end of
        // the router callback and again from each successful obtainFeed fallback, so
        // resultCallBack can run several times with the same list object. An empty key produces no
        // callback.
        long start = System.currentTimeMillis();
        if (!TextUtils.isEmpty(searchKey)) {
            final List<GsChatLogBean> list = new ArrayList<>();
            GreatSearchRouter.getChatLog(searchKey.trim(), new Resolve<List<GsChatLogBean>>() {
                @Override
                public void call(List<GsChatLogBean> chatLogBeanList) {
                    if (chatLogBeanList != null && !chatLogBeanList.isEmpty()) {
                        for (int i = 0, size = chatLogBeanList.size(); i < size; i++) {
                            final GsChatLogBean bean = chatLogBeanList.get(i);
                            String type = bean.getType();
                            String originMsgId = bean.getMsgId();
                            String talkerFeedId = bean.getTalkerFeedId();
                            String myFeedId = bean.getMyFeedId();
                            if ("1".equals(type)) { //单聊
                                String title = "";
                                ContactFeed contactFeed = GreatSearchRouter.getContactFeedInfoById(myFeedId, talkerFeedId);
                                if (contactFeed != null) {
                                    String remarkName = contactFeed.getRemarkName();
                                    title = contactFeed.getTitle();
                                    String avatarId = contactFeed.getAvatarId();
                                    bean.setAvatarId(avatarId);
                                    bean.setTitle(TextUtils.isEmpty(remarkName) ? title: remarkName);
                                }

                                // Falls back to obtainFeed when there is no contact or its title
                                // is empty. On failure, the bean keeps whatever title it had and
                                // no extra callback is made.
                                if ((TextUtils.isEmpty(title) || contactFeed == null)) {
                                    GreatSearchRouter.obtainFeed(talkerFeedId, new ModelListener<TNPFeed>() {
                                        @Override
                                        public void onSuccess(TNPFeed tnpFeed) {
                                            String avatarId = tnpFeed.getAvatarId();
                                            bean.setAvatarId(avatarId);
                                            bean.setTitle(tnpFeed.getTitle());
                                            resultCallBack.getResult(list);
                                        }

                                        @Override
                                        public void onFail(int i, String s) {
                                        }
                                    });
                                }
                            } else if ("2".equals(type)) { //群聊
                                GreatSearchRouter.getGroupInfoByGroupId(talkerFeedId, new Resolve<TNPFeedGroupChat>() {
                                    @Override
                                    public void call(TNPFeedGroupChat tnpFeedGroupChat) {
                                        if (tnpFeedGroupChat != null) {
                                            bean.setAvatarId(tnpFeedGroupChat.getGroupHeadImage());
                                            bean.setTitle(tnpFeedGroupChat.getGroupName());
                                        }
                                    }
                                });
                            }
                        }
                        // Beans are added after the loop, but the fallbacks hold the same bean
                        // objects, so their later updates still show in the delivered list.
                        list.addAll(chatLogBeanList);
                    }
                    resultCallBack.getResult(list);
                }
            });


            long end = System.currentTimeMillis();
            ToonLog.log_d("时间", "查询本地聊天记录耗时：" + (end - start));
        }
    }



    /**
     * 获取指定会话中的本地聊天记录
     */
    public void getChatLog2(String searchKey, String type, String feedId,  final ResultCallBack<List<GsChatLogBean>> resultCallBack) {
        // Same enrichment and repeated-callback behaviour as getChatLog, but the router search is
        // limited to the given session type and feedId. The loop's own type variable shadows the
        // parameter, so each branch follows the log entry's type.
        if (!TextUtils.isEmpty(searchKey)) {
            final List<GsChatLogBean> list = new ArrayList<>();
            GreatSearchRouter.getChatLog2(searchKey.trim(), type, feedId, new Resolve<List<GsChatLogBean>>() {
                @Override
                public void call(List<GsChatLogBean> chatLogBeanList) {
                    //根据type判断该聊天记录从属于单聊还是群聊，通过talkerFeedId去查询对应的feed
                    if (chatLogBeanList != null && !chatLogBeanList.isEmpty()) {
                        for (int i = 0, size = chatLogBeanList.size(); i < size; i++) {
                            final GsChatLogBean bean = chatLogBeanList.get(i);
                            String type = bean.getType();
                            String talkerFeedId = bean.getTalkerFeedId();
                            String myFeedId = bean.getMyFeedId();
                            if ("1".equals(type)) { //单聊
                                String title = "";
                                ContactFeed contactFeed = GreatSearchRouter.getContactFeedInfoById(myFeedId, talkerFeedId);

                                if (contactFeed != null) {
                                    String remarkName = contactFeed.getRemarkName();
                                    title = contactFeed.getTitle();
                                    String avatarId = contactFeed.getAvatarId();
                                    bean.setAvatarId(avatarId);
                                    bean.setTitle(TextUtils.isEmpty(remarkName) ? title: remarkName);
                                }

                                if ((TextUtils.isEmpty(title) || contactFeed == null)) {
                                    GreatSearchRouter.obtainFeed(talkerFeedId, new ModelListener<TNPFeed>() {
                                        @Override
                                        public void onSuccess(TNPFeed tnpFeed) {
                                            String avatarId = tnpFeed.getAvatarId();
                                            bean.setAvatarId(avatarId);
                                            bean.setTitle(tnpFeed.getTitle());
                                            resultCallBack.getResult(list);
                                        }

                                        @Override
                                        public void onFail(int i, String s) {
                                        }
                                    });
                                }
                            } else if ("2".equals(type)) { //群聊
                                GreatSearchRouter.getGroupInfoByGroupId(talkerFeedId, new Resolve<TNPFeedGroupChat>() {
                                    @Override
                                    public void call(TNPFeedGroupChat tnpFeedGroupChat) {
                                        if (tnpFeedGroupChat != null) {
                                            bean.setAvatarId(tnpFeedGroupChat.getGroupHeadImage());
                                            bean.setTitle(tnpFeedGroupChat.getGroupName());
                                        }
                                    }
                                });
                            }
                        }
                        list.addAll(chatLogBeanList);
                    }
                    resultCallBack.getResult(list);
                }
            });
        }
    }

    /**
     * 获取小组帖子搜索结果
     * @param input
     * @return
     */
    public Observable<BbsResultBean> getBbsResultBean(BbsResultInput input) {
        // Forum post search. It logs both the raw response pair and the parsed bean, then applies
        // the usual meta-code check and main-thread delivery.
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(DOMAIN, URL_BBS_RESULT, input)
                .subscribeOn(Schedulers.io())
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, BbsResultBean>>() {
                    @Override
                    public Pair<MetaBean, BbsResultBean> call(Pair<MetaBean, Object> json) {
                        ToonLog.log_d(tag, "论坛搜索json结果：" + json);
                        Gson gson = new Gson();
                        BbsResultBean bean = gson.fromJson(json.second.toString(), BbsResultBean.class);
                        ToonLog.log_d(tag, "论坛搜索结果：" + bean);
                        return new Pair<>(json.first, bean);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, BbsResultBean>, Observable<BbsResultBean>>() {
                    @Override
                    public Observable<BbsResultBean> call(Pair<MetaBean, BbsResultBean> data) {
                        return toObservable(data);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Asks the router to remove invalid group rows first, so they are not listed. It then joins
     * the feedIds of forums with status "1" or "10" with commas and skips empty ids. For example,
     * f1 and f3 with status "1" and f2 with another status give "f1,f3". A comma is written only
     * when the builder already holds an id, so there is no leading or trailing comma.
     */
    public String getAllLocalForumFeedIds() {
        long start = System.currentTimeMillis();
        //清除本地无效的小组数据
        GreatSearchRouter.removeInvalidGroupErrorData(null);
        StringBuilder allForumFeedId = new StringBuilder();
        List<MyForum> myForums = GreatSearchRouter.getMyForum();
        int size = myForums.size();
        for (int i = 0; i < size; i ++) {
            MyForum myForum = myForums.get(i);
            String myForumFeedId = myForum.getFeedId();
            String forumStatus = myForum.getStatus();
            if ("1".equals(forumStatus) || "10".equals(forumStatus)) {
                if (!TextUtils.isEmpty(myForumFeedId)) {
                    if (allForumFeedId.length() > 0) {
                        allForumFeedId.append(",");
                    }
                    allForumFeedId.append(myForumFeedId);
                }
            } else {
                continue;
            }
        }

        long end = System.currentTimeMillis();
        ToonLog.log_d("时间", "查询本地小组feedId耗时：" + (end - start));
        return allForumFeedId.toString();
    }


    /**
     * 获取属于关键字的本地小组
     *
     * @param searchKey
     * @return
     */
    public List<GreatSearchKeyWordResult.BbsBean> getMyForumList(String searchKey) {
        // Returns forums with status "1" or "10" whose group name matches the filtered key through
        // ActivityUtil.checkHasKey, copied field by field into BbsBean rows. Subtitles are then
        // requested for the collected feedIds. obtainFeedList's success handler writes them into
        // the returned list, possibly after this method has returned.
        long start = System.currentTimeMillis();
        //清除本地无效的小组数据
        GreatSearchRouter.removeInvalidGroupErrorData(null);
        String tempSearchKey = ActivityUtil.StringFilter(searchKey);
        List<MyForum> myForums = GreatSearchRouter.getMyForum();
        int size = myForums.size();
        //加入的小组
        final List<GreatSearchKeyWordResult.BbsBean> joinedForums = new ArrayList<>();
        List<String> feedIdList = new ArrayList<>();
        for (int i = 0; i < size; i ++) {
            MyForum myForum = myForums.get(i);
            String forumStatus = myForum.getStatus();
            if ("1".equals(forumStatus) || "10".equals(forumStatus)) {  //加入的小组
                GreatSearchKeyWordResult.BbsBean bbsLocalBean = new GreatSearchKeyWordResult.BbsBean();
                String groupFeedId = myForum.getFeedId();
                String groupName = myForum.getGroupName();

                boolean isHasKey = ActivityUtil.checkHasKey(groupName, tempSearchKey).isHadKey();
                if (isHasKey) {
                    bbsLocalBean.setId(myForum.getId());
                    bbsLocalBean.setFeedId(groupFeedId);
                    bbsLocalBean.setCardFeedId(myForum.getCardFeedId());
                    bbsLocalBean.setTitle(groupName);
                    bbsLocalBean.setAvatarId(myForum.getGroupLogo());
                    bbsLocalBean.setStatus(myForum.getStatus());
                    bbsLocalBean.setPermissionType(myForum.getPermissionType());
                    bbsLocalBean.setMemberCount(myForum.getMemberCount());
                    bbsLocalBean.setBackgroundId(myForum.getBackgroundId());
                    bbsLocalBean.setDissolutionType(myForum.getDissolutionType());
                    bbsLocalBean.setDissolutionReason(myForum.getDissolutionReason());
                    bbsLocalBean.setOperateTime(myForum.getOperateTime());
                    bbsLocalBean.setShowStatus(myForum.getShowStatus());
                    bbsLocalBean.setReadedNum(myForum.getReadedNum());
                    bbsLocalBean.setUnReadNum(myForum.getUnReadNum());
                    bbsLocalBean.setUpdateTime(myForum.getUpdateTime());
                    feedIdList.add(groupFeedId);
                    joinedForums.add(bbsLocalBean);
                }
            }
        }
        // Subtitles are paired with rows by position, which expects one feed per forum, in request
        // order. On failure, only a log entry is written and the rows keep no subtitle.
        GreatSearchRouter.obtainFeedList(feedIdList, new ModelListener<List<TNPFeed>>() {
            @Override
            public void onSuccess(List<TNPFeed> tnpFeeds) {
                int size = tnpFeeds.size();
                for (int i = 0; i < size; i ++) {
                    GreatSearchKeyWordResult.BbsBean bbsLocalBean = joinedForums.get(i);
                    bbsLocalBean.setSubtitle(tnpFeeds.get(i).getSubtitle());
                }
            }

            @Override
            public void onFail(int i, String s) {
                ToonLog.log_d("", "获取小组简介失败");
            }
        });
        long end = System.currentTimeMillis();
        ToonLog.log_d("时间", "查询本地小组耗时：" + (end - start));
        return joinedForums;
    }

    /**
     * POSTs the given forum ids and the current user id as JSON to the forum-level host, and
     * parses a MyForumLevelResponse. The user id is read fresh from SharedPreferencesUtil here. No
     * scheduler and no meta check are applied at this stage.
     */
    private Observable<Pair<MetaBean, MyForumLevelResponse>> getForumLevInfos(String forumId) {
        MyForumResponse params = new MyForumResponse();
        params.setForumIds(forumId);
        params.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain_group_level, url_group_Level, params)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, MyForumLevelResponse>>() {

                    @Override
                    public Pair<MetaBean, MyForumLevelResponse> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<MyForumLevelResponse>() {
                        }.getType();
                        MyForumLevelResponse response = gson.fromJson(metaBeanObjectPair.second.toString(), type);

                        return new Pair<>(metaBeanObjectPair.first, response);
                    }
                });
    }

    /**
     * Public entry for forum levels. It adds toObservable and main-thread delivery but no
     * subscribeOn, so the request runs on whichever thread subscribes, unless the wrapper switches
     * threads itself.
     */
    public Observable<MyForumLevelResponse> getForumLevInfo(String forumId) {
        return getForumLevInfos(forumId)
                .flatMap(new Func1<Pair<MetaBean, MyForumLevelResponse>, Observable<MyForumLevelResponse>>() {
                    @Override
                    public Observable<MyForumLevelResponse> call(Pair<MetaBean, MyForumLevelResponse> metaBeanStringPair) {
                        return toObservable(metaBeanStringPair);
                    }

                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Posts the form to the group host and parses a TNPGroupOutput. Like getForumLevInfo, it sets
     * observeOn but no subscribeOn.
     */
    public Observable<TNPGroupOutput> getListGroup(TNPGetListGroupInputForm form) {

        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain_group, url_getListGroup, form)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPGroupOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPGroupOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<TNPGroupOutput>() {
                        }.getType();
                        TNPGroupOutput output = gson.fromJson(metaBeanObjectPair.second.toString(), type);

                        return new Pair<>(metaBeanObjectPair.first, output);
                    }

                })
                .flatMap(new Func1<Pair<MetaBean, TNPGroupOutput>, Observable<TNPGroupOutput>>() {
                    @Override
                    public Observable<TNPGroupOutput> call(Pair<MetaBean, TNPGroupOutput> data) {
                        return toObservable(data);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Chinese label for an item-type code; for example, 10 gives 帖子. It returns null for codes
     * without a label, such as 91, and for every code until the first model has been constructed.
     */
    public static String getTypeName(int type) {
        return numCzMap.get(type);
    }


    public Observable<ClickSubscriptionOrCancelOutput> clickSubscribeOrCancelSubscription(
            ClickSubscriptionOrCancelInput input, String url) {
        // Posts the input to the topic host at the given path. The chain ends with subscribeOn(io)
        // and has no observeOn, so results and errors arrive off the main thread, and callers must
        // switch threads before touching views.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(DOMAIN_TOPIC_SUBSCRIPTION,
                url, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, ClickSubscriptionOrCancelOutput>>() {
                    @Override
                    public Pair<MetaBean, ClickSubscriptionOrCancelOutput> call(Pair<MetaBean, Object> data) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ClickSubscriptionOrCancelOutput>() {
                        }.getType();
                        ClickSubscriptionOrCancelOutput output = gson.fromJson(data.second.toString(), type);
                        return new Pair<>(data.first, output);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, ClickSubscriptionOrCancelOutput>, Observable<ClickSubscriptionOrCancelOutput>>() {
                    @Override
                    public Observable<ClickSubscriptionOrCancelOutput> call(Pair<MetaBean, ClickSubscriptionOrCancelOutput> data) {
                        return toObservable(data);
                    }
                })
                .subscribeOn(Schedulers.io());
    }


    /**
     * 将所有分类的数据转入一个统一的commonBean
     * @param subList 子类
     * @param SearchType 类型
     * @param isFromLocal 是否来自本地搜索
     * @param typeCount 返回的类型数量
     * @param infomationInSingle 是否是话题单类搜索
     * @return
     */
    public List<GsResultCommonBeanImpl> convert2CommonList(List subList, String SearchType, boolean isFromLocal, int typeCount, boolean infomationInSingle) {
        // Turns one type's beans into display rows. The section is capped at three rows, with
        // hasMore set, when the search returned more than one type and it is not a single-topic
        // search. For example, 5 beans with typeCount 2 give 3 rows, each with groupSize 3,
        // indexInGroup 0–2 and hasMore true; with typeCount 1, all 5 come back with hasMore false.
        // The beans are updated in place, and a null or empty input gives an empty list.
        List<GsResultCommonBeanImpl> commonBeanList = new ArrayList<>();
        if (subList != null&& !subList.isEmpty()) {
            int size = subList.size();
            int groupSize = size;
            boolean hasMore = false;
            int showMax = 3; //显示更多,显示的最大条数
            if (size > showMax && typeCount > 1 && !infomationInSingle) {//多类结果时每类最多显示3条，其余通过显示更多查看
                groupSize = showMax;
                hasMore = true;
            }
            for (int j = 0; j < groupSize; j++) {
                // Every element must be a GsResultCommonBeanImpl; otherwise the cast throws
                // ClassCastException.
                GsResultCommonBeanImpl commonBean = (GsResultCommonBeanImpl) subList.get(j);
                commonBean.setGroupSize(groupSize);
                commonBean.setIndexInGroup(j);
                commonBean.setHasMore(hasMore);
                commonBean.setFromLocalSearch(isFromLocal);
                // SearchType is looked up in enNumMap for each row, so it must be one of the
                // registered type names.
                commonBean.setItemType(enNumMap.get(SearchType));
                commonBeanList.add(commonBean);
            }
        }
        return commonBeanList;
    }

    /**
     *
     * @param resultBean
     * @param isBbsIntemSearch //是否是小组实时搜索
     * @param isInformationInSingle //是否是话题单类搜索
     * @param searchType // 结果排序所依据的类型列表，逗号分隔
     */
    public void convert2CommonListForNet(GreatSearchKeyWordResult resultBean, boolean isBbsIntemSearch, boolean isInformationInSingle,String searchType, NetResultCallBack callBack) {

        // Counts how many of six result kinds came back non-empty, converts them to rows using
        // that count, stores them by type name in typeListMap, and calls callBack exactly once. A
        // null result gives onGetResult(null). In a live forum search (isBbsIntemSearch) with
        // forum hits, only the forum rows are delivered, unsorted and not stored. Otherwise, forum
        // rows go into typeListMap under "bbs", and sortList orders everything by searchType.
        if (resultBean == null) {
            callBack.onGetResult(null);
        } else {
            // typeCount and typeListMap are instance state read by convert2CommonList's callers
            // and by sortList, so they are reset here. Two calls running at once on one instance
            // would mix their sections.
            typeCount = 0; //重置
            typeListMap.clear();
            List<GreatSearchKeyWordResult.MyTrendsBean> myTrendsBeanList = resultBean.getMyTrends();
            List<GreatSearchKeyWordResult.PlaceBean> placeBeanList = resultBean.getPlace();
            List<GreatSearchKeyWordResult.MyActivityBean> myActivityBeanList = resultBean.getMyActivity();
            List<GreatSearchKeyWordResult.FavouriteBean> favouriteBeanList = resultBean.getFavourite();
            List<GreatSearchKeyWordResult.AppToonBean> appToonBeanList = resultBean.getApp_toon();
            List<GreatSearchKeyWordResult.BbsBean> bbsBeanList = resultBean.getBbs();
            List<GreatSearchKeyWordResult.BbsPostBean> bbsPostBeanList = resultBean.getBbsPost();
            resultBean.getColleagueTrends();
            List<GreatSearchKeyWordResult.InformationListBean> informationListBeanList = resultBean.getInformationList();
            List<GreatSearchKeyWordResult.InformationPostListBean> informationPostListBeanList = resultBean.getInformationPostList();
            resultBean.getPersonalTrends();
            List<GreatSearchKeyWordResult.ContentSearchResultBean> contentSearchResultBeanList = resultBean.getContentSearchResult();

            //统计返回了数据的类型数量
            if (bbsBeanList != null && bbsBeanList.size() > 0) {
                typeCount++;
            }
            if (informationListBeanList != null && informationListBeanList.size() > 0) {
                typeCount++;
            }

            if (informationPostListBeanList != null && informationPostListBeanList.size() > 0) {
                typeCount++;
            }

            if (contentSearchResultBeanList != null && contentSearchResultBeanList.size() > 0) {
                typeCount++;
            }

            if (myActivityBeanList != null && myActivityBeanList.size() > 0) {
                typeCount++;
            }

            if (placeBeanList != null && placeBeanList.size() > 0) {
                typeCount++;
            }


            List<GsResultCommonBeanImpl> resultList = convert2CommonList(myTrendsBeanList, "myTrends", false, typeCount, isInformationInSingle);
            // Each stored section uses the same name that sortList looks up from searchType, so
            // the keys here and the names in searchType must be spelled alike.
            List<GsResultCommonBeanImpl> placeList = convert2CommonList(placeBeanList, "place", false, typeCount, isInformationInSingle);
            typeListMap.put("place", placeList);
            List<GsResultCommonBeanImpl> myActList = convert2CommonList(myActivityBeanList, "myActivity", false, typeCount, isInformationInSingle);
            typeListMap.put("myActivity", myActList);
            List<GsResultCommonBeanImpl> favouList = convert2CommonList(favouriteBeanList, "favourite_3.3.4", false, typeCount, isInformationInSingle);
            List<GsResultCommonBeanImpl> appList = convert2CommonList(appToonBeanList, "app_toon", false, typeCount, isInformationInSingle);
            List<GsResultCommonBeanImpl> bbsPostList = convert2CommonList(bbsPostBeanList, "bbsPost", false, typeCount, isInformationInSingle);
            typeListMap.put("bbsPost", bbsPostList);
            List<GsResultCommonBeanImpl> inforList = convert2CommonList(informationListBeanList, "information", false, typeCount, isInformationInSingle);
            typeListMap.put("information", inforList);
            List<GsResultCommonBeanImpl> inforPostList = convert2CommonList(informationPostListBeanList, "information_post", false, typeCount, isInformationInSingle);
            typeListMap.put("information_post", inforPostList);
            List<GsResultCommonBeanImpl> contentList = convert2CommonList(contentSearchResultBeanList, "content", false, typeCount, isInformationInSingle);
            typeListMap.put("content", contentList);

            // isBbsIntemSearch decides whether forum hits skip sorting. That path tags the rows
            // with the bbsIntimeSearch item type (91) instead of bbs (9).
            if (bbsBeanList != null && !bbsBeanList.isEmpty()) {
                if (isBbsIntemSearch) {
                    List<GsResultCommonBeanImpl> commonBbsList = convert2CommonList(bbsBeanList, "bbsIntimeSearch", false, typeCount, isInformationInSingle);
                    callBack.onGetResult(commonBbsList);
                } else {
                    commonBbsList1 = convert2CommonList(bbsBeanList, "bbs", false, typeCount, isInformationInSingle);
                    typeListMap.put("bbs", commonBbsList1);
                    callBack.onGetResult(sortList(searchType));
                    ToonLog.log_d("baseRV", "服务端给的，先加入总commonBeanList");
                }

            }

            // Without forum hits, the sorted list is delivered here. This branch and the one above
            // never both run.
            if (bbsBeanList == null || bbsBeanList.isEmpty()) {
                callBack.onGetResult(sortList(searchType));
            }



        }

    }




    List<GsResultCommonBeanImpl> list = new ArrayList<>();
    int typeCount = 0; //返回的类型数量

    /**
     * Forum rows from the latest search that was not a live forum search; the same list is stored
     * in typeListMap under "bbs".
     */
    List<GsResultCommonBeanImpl> commonBbsList1 = new ArrayList<>();
    /**
     * 按照传来的类型顺序拼接各类结果
     * @param searchType
     */
    private List<GsResultCommonBeanImpl> sortList(String searchType) {
        // Concatenates typeListMap sections in the comma order of searchType, and appends the
        // information_post rows right after information. For example, "bbs,information,content"
        // gives forum rows, topic rows, topic-post rows, then content rows. Names with no stored
        // or non-empty section are skipped, and an empty searchType gives an empty list. If
        // information_post is also listed by name, its rows appear twice.
        List<GsResultCommonBeanImpl> commonBeanList = new ArrayList<>();
        if (!TextUtils.isEmpty(searchType)) {
            String[] searchTypeSortArr = searchType.split(",");
            for (String singleSearchType: searchTypeSortArr) {
                List<GsResultCommonBeanImpl> subList = typeListMap.get(singleSearchType);
                if (subList != null && !subList.isEmpty()) {
                    commonBeanList.addAll(subList);
                }

                if (TextUtils.equals(singleSearchType, "information")) {
                    List<GsResultCommonBeanImpl> infoPostList = typeListMap.get("information_post");
                    if (infoPostList != null && !infoPostList.isEmpty()) {
                        commonBeanList.addAll(infoPostList);
                    }
                }
            }
        }
        return commonBeanList;
    }


    /**
     * Rows per server type name from the latest convert2CommonListForNet call. It is public, so
     * its sections can be read after the callback has fired, until the next call clears them.
     */
    public Map<String, List<GsResultCommonBeanImpl>> typeListMap = new HashMap<>();


    /**
     * Callback for the local group-chat and chat-log searches. It runs inside the router's
     * callback, and getChatLog and getChatLog2 may call it more than once per search.
     */
    public interface ResultCallBack<T> {
        void getResult(T result);
    }

    /**
     * Receives the merged rows from convert2CommonListForNet, or null when the server result
     * itself was null.
     */
    public interface NetResultCallBack {
        void onGetResult(List<GsResultCommonBeanImpl> commonBeanList);
    }

    /**
     * Maps content filter keys to Chinese labels. getContentNameMap hands out this same map, so
     * changes made by a caller affect this model.
     */
    Map<String, String> contentNameMap = new HashMap<>();
    /**
     * Called by the constructor; calling it again re-puts the same five pairs and leaves the map
     * unchanged.
     */
    public void initContentFilterNameMap() {
        contentNameMap.put("all", "全部");
        contentNameMap.put("personalTrends", "动态");
        contentNameMap.put("colleagueTrends", "同事圈");
        contentNameMap.put("bbsPost", "小组");
        contentNameMap.put("informationPost", "话题");
    }

    public Map<String, String> getContentNameMap() {
        return contentNameMap;
    }

    /**
     * Turns a parsed (meta, body) pair into a one-item stream. A missing MetaBean becomes
     * RxError.create(-1, -1); code 0 emits the body, which may be null if Gson parsed nothing; any
     * other code becomes RxError.create(1, code, message). Every public network method routes
     * through here, so meta failures always reach onError.
     */
    private <T>  Observable<T> toObservable(Pair<MetaBean, T> typePair2) {
        if (typePair2.first == null) {
            return Observable.error(RxError.create(-1, -1));
        } else if (typePair2.first.getCode() == 0) { //数据拉取成功
            return Observable.just(typePair2.second);
        } else { //请求成功，但后台返回了错误码
            return Observable.error(RxError.create(1,
                    typePair2.first.getCode(), typePair2.first.getMessage()));
        }
    }


}
