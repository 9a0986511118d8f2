/*
 * Loads a paged news list for one tab. It builds one request object holding the page size and tab
 * id, asks the model for a page on an I/O thread, and hands the result to the view on the main
 * thread. Pull-down reloads from bottom id "0" and may replace what is shown. Pull-up uses the
 * content id of the last shown item as the bottom id and appends the new page to the view's own
 * list. Every request subscription goes into one composite, so onDestroyPresenter can cancel them
 * all. Private helpers build a JSON plain text, request a cipher text for it, add that and any
 * extra map entries to an app URL, and open the app through the router.
 */
package com.syvero.toon.home.mainapp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.syvero.toon.R;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.ToonMetaData;
import com.syvero.toon.home.common.bean.NewsReleaseReq;
import com.syvero.toon.home.mainapp.bean.NewsContent;
import com.syvero.toon.home.mainapp.bean.NewsRelease;
import com.syvero.toon.home.mainapp.contract.MainAppContract;
import com.syvero.toon.home.mainapp.listener.OnNewsItemClickListener;
import com.syvero.toon.home.mainapp.model.NewsModel;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.app.TNPSecretKeyInput;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import syvero.com.app.model.AppModel;
import syvero.com.app.router.AppModuleRouter;
import syvero.com.app.util.AppUtils;

/**
 * One instance is bound to one view and one tab id for its whole life; the tab id is fixed in the
 * constructor and has no setter here.
 */
public class MainAppPresenter implements MainAppContract.Presenter{

    /**
     * 设置拼接符号
     */
    private static final String URL_CONNECTION_FLAG = "&";
    /**
     * Used with the ampersand constant to extend query strings: "?" opens a query only when the
     * URL has none yet, and "=" joins each key to its value.
     */
    private static final String URL_EQUALSIGN_FLAG = "=";
    private static final String URL_QUESTIONMARK_FLAG = "?";

    //一页条数
    private static final String sPageSize = "10";
    /**
     * Supplies the context and owns the list data; this presenter reads and appends to that list
     * through getListData() instead of keeping its own copy.
     */
    private MainAppContract.View mView;
    private MainAppContract.Model mModel;
    /**
     * Holds every page request so they can be cancelled together; once a CompositeSubscription is
     * unsubscribed, any subscription added to it later is unsubscribed at once.
     */
    private CompositeSubscription mSubscription;

    /**
     * A single request reused for every page: page size and tab id are set once, and only the
     * bottom id changes, so pull-down and pull-up overwrite each other's cursor.
     */
    private NewsReleaseReq  mReqInput;
    private String mTabType;

    /**
     * Fixes the page size at "10" and the request id at the tab type; the model is created here
     * rather than passed in.
     */
    public MainAppPresenter(MainAppContract.View mvpView, String tabType) {
        mView = mvpView;
        mModel = new NewsModel();
        mSubscription = new CompositeSubscription();

        mReqInput = new NewsReleaseReq();
        mTabType = tabType;
        mReqInput.setPageSize(sPageSize);
        mReqInput.setId(mTabType);
    }

    /**
     * Loads the first page. When offline it shows the network error toast, and it passes null to
     * the view only if nothing is shown yet, so an existing list survives. It still ends a pull so
     * the view's refresh state is closed.
     */
    @Override
    public void initData(final boolean isPull) {
        if (!NetWorkUtils.isNetworkAvailable(mView.getContext())) {
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.net_error));
            if(mView.getListData()== null || mView.getListData().isEmpty()){
                mView.updateList(null);
            }
            if (isPull) {
                onPullDownCompleted();
            }
            return;
        }

          // Resets the cursor that getPullUpList may have left in the shared request, so this load
          // starts from "0" rather than after the last shown item.
          mReqInput.setBottomId("0");

            // The request runs on the I/O scheduler and callbacks arrive on the main thread, since
            // every callback touches the view.
            Subscription sub = mModel.getList(mReqInput)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<LinkedList<NewsRelease>>() {
                        @Override
                        public void onCompleted() {

                        }

                        // On failure a filled list is left as it is; only a null or empty list
                        // gets null. The pull is then ended and the loading view dismissed.
                        @Override
                        public void onError(Throwable e) {
                            //获取下拉刷新数据失败后，刷新页面
                            if(mView.getListData()== null || mView.getListData().isEmpty()){
                                mView.updateList(null);
                            }
                            if (isPull) {
                                onPullDownCompleted();
                            }
                            mView.dismissLoading();
                        }

                        // For a pull with items already shown, a null or empty page is ignored so
                        // the list is not wiped: 10 shown items and an empty reply leave those 10.
                        // With nothing shown, or on a non-pull load, the page goes to the view
                        // whatever it holds.
                        @Override
                        public void onNext(LinkedList<NewsRelease> newsReleases) {
                            if (isPull) {
                                if (mView.getListData() != null && !mView.getListData().isEmpty()) {
                                    if (newsReleases != null && !newsReleases.isEmpty()) {
                                        mView.updateList(newsReleases);
                                    }
                                } else {
                                    mView.updateList(newsReleases);
                                }
                                onPullDownCompleted();
                            }else {
                                mView.updateList(newsReleases);
                            }

                        }
                    });
            mSubscription.add(sub);
    }

    @Override
    public OnNewsItemClickListener getListener() {
        return null;
    }

    /**
     * Same path as initData with the pull flag set, so it also resets the bottom id and ends with
     * the delayed pull-down signal.
     */
    @Override
    public void pullDownList() {
        initData(true);
    }


    /**
     * Loads the page after the last shown item. When offline it only toasts and ends the pull-up,
     * leaving both the list and the cursor unchanged.
     */
    @Override
    public void getPullUpList() {
        if (!NetWorkUtils.isNetworkAvailable(mView.getContext())) {
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.net_error));
            onPullUpCompleted();
            return;
        }

        // getListData() is dereferenced without a null check, so the view must return a list here.
        // With an empty list the bottom id keeps whatever it last held, such as "0" after
        // initData.
        if (!mView.getListData().isEmpty()) {
            mReqInput.setBottomId(mView.getListData().getLast().getContentId());
        }

        Subscription sub = mModel.getList(mReqInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<NewsRelease>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A failed pull-up only ends the pull-up state; the list and the cursor stay
                    // as they were.
                    @Override
                    public void onError(Throwable e) {
                        onPullUpCompleted();
                    }

                    // Appends straight into the view's list, and the change appears only after
                    // notifyDataSetChanged. A null page is skipped but the pull-up still ends. An
                    // empty page appends nothing, so the next pull-up sends the same bottom id.
                    @Override
                    public void onNext(List<NewsRelease> newsReleases) {
                        if (newsReleases != null) {

                            mView.getListData().addAll(newsReleases);
                            mView.notifyDataSetChanged();
                        }
                        onPullUpCompleted();
                    }
                });
        mSubscription.add(sub);
    }

    /**
     * Signals the view after 500 ms. The no-argument Handler binds to the calling thread's looper,
     * so callers must run on a looper thread; the Rx callbacks here run on the main thread.
     */
    private void onPullDownCompleted() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                mView.onPullDownCompleted();
            }
        }, 500);
    }

    /**
     * Same 500 ms delayed signal for pull-up, with the same requirement that the caller is on a
     * looper thread.
     */
    private void onPullUpCompleted() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                mView.onPullUpCompleted();
            }
        }, 500);
    }

    @Override
    public void onItemClick(View view, int position, NewsRelease newsRelease) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Stops pending page callbacks from reaching the view; because the composite stays
     * unsubscribed, requests started after this are cancelled as soon as they are added.
     */
    @Override
    public void onDestroyPresenter() {
        // 取消注册
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * 获取加密串
     */
    private void getGenerateCypherText(final Activity activity, final OpenAppInfo info) {
        // The plain text sent for encryption is the JSON from generateText, built from this app's
        // info and the stored user id.
        TNPSecretKeyInput tnpSecretKeyInput = new TNPSecretKeyInput();
        tnpSecretKeyInput.setAppId(info.appId);
        tnpSecretKeyInput.setPlainText(generateText(info));

        // The app opens whether the request succeeds or fails; only success adds the code
        // parameter and the "#/detail" suffix. A URL without "?" gets "?code=" plus data plus
        // "#/detail", and one that already has "?" gets "&code=" instead.
        ToonModelListener<String> call = new ToonModelListener<String>() {
            @Override
            public void onSuccess(MetaBean meta, String data) {
                if (info.url.contains(URL_QUESTIONMARK_FLAG)) {
                    info.url = info.url + URL_CONNECTION_FLAG + "code=";
                } else {
                    info.url = info.url + URL_QUESTIONMARK_FLAG + "code=";
                }
                info.url = info.url + data;
                info.url = info.url + "#/detail";
                handleOpenApp(activity, info);
            }

            @Override
            public void onFail(int errorCode) {
                handleOpenApp(activity, info);
            }
        };
        // The model is fetched by class from SpecialStartActivitiesUtil and cast to AppModel; the
        // listener above receives the outcome of generateCypherText.
        AppModel appModel = (AppModel) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(AppModel.class);
        appModel.generateCypherText(tnpSecretKeyInput,call);

    }

    /**
     * Extra parameters are added only when hasExtraParams is set and the entity is a HashMap; in
     * every case the app is then opened with the current URL.
     */
    private void handleOpenApp(Activity activity, OpenAppInfo info) {

        if(info.hasExtraParams && info.entity != null && info.entity instanceof HashMap){

            // Any exception while adding entries is caught and ignored, so the app still opens
            // with the entries added before it.
            try {
                HashMap<String, String> map = (HashMap<String, String>) info.entity;
                Set<Map.Entry<String, String>> set = map.entrySet();
                boolean isFirst = true;
                for(Map.Entry<String,String> entry : set) {

                    // Only the first entry of a URL without "?" opens the query; every later entry
                    // uses "&". Entries a=1 and b=2 give "?a=1&b=2" or "?b=2&a=1", because HashMap
                    // iteration order is not fixed.
                    if(isFirst && !info.url.contains(URL_QUESTIONMARK_FLAG)){
                        info.url=info.url+URL_QUESTIONMARK_FLAG+entry.getKey()+URL_EQUALSIGN_FLAG+entry.getValue();
                    }else {
                        info.url=info.url+URL_CONNECTION_FLAG+entry.getKey()+URL_EQUALSIGN_FLAG+entry.getValue();
                    }

                    isFirst = false;
                }

            }catch (Exception e){

            }

        }
        openAppShow(activity, info);

    }

    /**
     * When useCommonLog is set, an event is logged first. A non-empty URL goes to the Toongine
     * display if AppUtils.isToongine accepts the info. Every other case, including an empty or
     * null URL, goes to openAppDisplayForApp.
     */
    private void openAppShow(Activity activity, OpenAppInfo info) {

        if(info.useCommonLog){

            TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(),
                    null, "3",
                    info.nameSpace, null, null, "4");
        }

        if(!TextUtils.isEmpty(info.url)){
            if(AppUtils.isToongine(info)) {
                AppModuleRouter.openAppDisplayForAppAtToongine(activity, info);
            }else {
                AppModuleRouter.openAppDisplayForApp(activity, info);
            }
        }else {
            AppModuleRouter.openAppDisplayForApp(activity, info);
        }

    }

    /**
     * 生成明文
     * @param info
     * @return
     */
    private String generateText(OpenAppInfo info) {
        // Builds a JSON object with "visitor" (own feed id and stored user id), "owner" (visited
        // feed id and company id), "frame" and "toon_type"; null feed and company ids become empty
        // strings, so those keys are always filled.
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, String> visitorMap = new HashMap<>();
        visitorMap.put("feed_id", info.feedId == null ?"":info.feedId);
        visitorMap.put("user_id", SharedPreferencesUtil.getInstance().getUserId());
        map.put("visitor", visitorMap);
        HashMap<String, String> ownerMap = new HashMap<>();
        ownerMap.put("feed_id",info.beVisitFeedId == null ?"":info.beVisitFeedId);
        ownerMap.put("company_id", info.companyId == null ?"":info.companyId);
        map.put("owner", ownerMap);
        // TextUtils.equals accepts null, so an aspect of "3" maps to "sf", "2" maps to "ff", and
        // anything else, null included, keeps "af".
        String aspect = "af";
        if(TextUtils.equals(info.aspect,"3")){
            aspect = "sf";
        }else if(TextUtils.equals(info.aspect,"2")){
            aspect = "ff";
        }
        map.put("frame", aspect);
        map.put("toon_type", ToonMetaData.TOON_APP_TYPE+"");
        // Gson writes the nested HashMaps as nested JSON objects; the key order follows HashMap
        // iteration and is not fixed.
        Gson gson = new Gson();
        return gson.toJson(map);
    }


    /*
     * 虚拟数据
     * */
    private LinkedList<NewsRelease> getFakeDatas(String tabType) {
        // Builds a fixed list locally without any request. In order it holds a banner with five
        // image-and-link entries, a meetingExhibit block with four text-and-link entries, a
        // meetingTopic block with twelve titles, and four information items.
        LinkedList<NewsRelease> newsList = new LinkedList<>();
        NewsRelease bannerRelease = new NewsRelease();
        bannerRelease.setShowType("banner");
        List<NewsContent> list = new ArrayList<>();

        NewsContent content1 = new NewsContent();
        NewsContent content2 = new NewsContent();
        NewsContent content3 = new NewsContent();
        NewsContent content4 = new NewsContent();
        NewsContent content5 = new NewsContent();

        content1.setImageUrl("https://imgsa.baidu.com/news/q%3D100/sign=65df123207f431adbad247397b37ac0f/0823dd54564e92580661714e9782d158ccbf4e3d.jpg");
        content2.setImageUrl("https://imgsa.baidu.com/news/q%3D100/sign=1c8692565ada81cb48e687cd6267d0a4/3812b31bb051f81937f079e8d1b44aed2f73e7bf.jpg");
        content3.setImageUrl("https://imgsa.baidu.com/news/q%3D100/sign=41b82a4da2ec8a13121a53e0c7029157/37d3d539b6003af32c13d2c23e2ac65c1138b6e2.jpg");
        content4.setImageUrl("https://imgsa.baidu.com/news/q%3D100/sign=c7207c82b212c8fcb2f3f2cdcc0292b4/aec379310a55b3195e6f8cd748a98226cefc17f9.jpg");
        content5.setImageUrl("https://imgsa.baidu.com/news/q%3D100/sign=1a285c57acefce1bec2bccca9f50f3e8/7e3e6709c93d70cfb100b5acf3dcd100bba12b9c.jpg");

        content1.setHref("http://news.baidu.com/");
        content2.setHref("http://blog.example/");
        content3.setHref("http://tool.oschina.net/");
        content4.setHref("http://www.apkway.com/");
        content5.setHref("http://www.umeng.com/");

        list.add(content1);
        list.add(content2);
        list.add(content3);
        list.add(content4);
        list.add(content5);

        bannerRelease.setDataList(list);
        newsList.add(bannerRelease);

        NewsRelease dl_showtype = new NewsRelease();
        dl_showtype.setShowType("meetingExhibit");
        List<NewsContent> contentList = new ArrayList<>();

        NewsContent meetingAndExhibit1 = new NewsContent();
        NewsContent meetingAndExhibit2 = new NewsContent();
        NewsContent meetingAndExhibit3 = new NewsContent();
        NewsContent meetingAndExhibit4 = new NewsContent();

        meetingAndExhibit1.setContent("主会场");
        meetingAndExhibit2.setContent("参展商");
        meetingAndExhibit3.setContent("名人馆");
        meetingAndExhibit4.setContent("交流圈");

        meetingAndExhibit1.setHref("http://news.baidu.com/");
        meetingAndExhibit2.setHref("http://blog.example/");
        meetingAndExhibit3.setHref("http://tool.oschina.net/");
        meetingAndExhibit4.setHref("http://www.apkway.com/");

        contentList.add(meetingAndExhibit1);
        contentList.add(meetingAndExhibit2);
        contentList.add(meetingAndExhibit3);
        contentList.add(meetingAndExhibit4);

        dl_showtype.setDataList(contentList);
        newsList.add(dl_showtype);

        NewsRelease dlPublicType2 = new NewsRelease();
        dlPublicType2.setShowType("meetingTopic");
        dlPublicType2.setBigTit("主题活动");
        List<NewsContent> topicList = new ArrayList<>();

        NewsContent topic1 = new NewsContent();
        topic1.setContent("2017国际创新创业博览会开幕式");

        NewsContent topic2 = new NewsContent();
        topic2.setContent("信用中国系列高峰论坛");

        NewsContent topic3 = new NewsContent();
        topic3.setContent("大国工匠——国家创新发展论坛");

        NewsContent topic4 = new NewsContent();
        topic4.setContent("全国主要城市共青团服务创新创业前沿论坛");

        NewsContent topic5 = new NewsContent();
        topic5.setContent("科技成果转化与产业升级高峰论坛");

        NewsContent topic6 = new NewsContent();
        topic6.setContent("国际医养结合创新发展高峰论坛");

        NewsContent topic7 = new NewsContent();
        topic7.setContent("创业学院院长论坛");

        NewsContent topic8 = new NewsContent();
        topic8.setContent("创业大咖讲坛");

        NewsContent topic9 = new NewsContent();
        topic9.setContent("创业项目路演&风投资金对接");

        NewsContent topic10 = new NewsContent();
        topic10.setContent("国际创投沙龙");

        NewsContent topic11 = new NewsContent();
        topic11.setContent("现场及网络互动体验活动");

        NewsContent topic12 = new NewsContent();
        topic12.setContent("大国工匠——国家创新发展论坛");

        topicList.add(topic1);
        topicList.add(topic2);
        topicList.add(topic3);
        topicList.add(topic4);
        topicList.add(topic5);
        topicList.add(topic6);
        topicList.add(topic7);
        topicList.add(topic8);
        topicList.add(topic9);
        topicList.add(topic10);
        topicList.add(topic11);
        topicList.add(topic12);

        dlPublicType2.setDataList(topicList);
        newsList.add(dlPublicType2);


        // Information items keep their images in the data list and their title, source and time on
        // the item itself; the four items carry three, two, one and no images.
        NewsRelease dl_bigtit_info1 = new NewsRelease();
        dl_bigtit_info1.setShowType("information");
        dl_bigtit_info1.setBigTit("创新创业资讯");
        List<NewsContent> nc = new ArrayList<>();
        NewsContent nc1 = new NewsContent();
        NewsContent nc2 = new NewsContent();
        NewsContent nc3 = new NewsContent();
        nc1.setImageUrl("https://imgsa.baidu.com/news/q%3D100/sign=65df123207f431adbad247397b37ac0f/0823dd54564e92580661714e9782d158ccbf4e3d.jpg");
        nc2.setImageUrl("https://imgsa.baidu.com/news/q%3D100/sign=1c8692565ada81cb48e687cd6267d0a4/3812b31bb051f81937f079e8d1b44aed2f73e7bf.jpg");
        nc3.setImageUrl("https://imgsa.baidu.com/news/q%3D100/sign=41b82a4da2ec8a13121a53e0c7029157/37d3d539b6003af32c13d2c23e2ac65c1138b6e2.jpg");
        nc.add(nc1);
        nc.add(nc2);
        nc.add(nc3);
        dl_bigtit_info1.setDataList(nc);

        dl_bigtit_info1.setInfoTitle("创新创业资讯");
        dl_bigtit_info1.setInfoSource("中国青年报");
        dl_bigtit_info1.setInfoTime("1231231231231");

        newsList.add(dl_bigtit_info1);


        NewsRelease dl_bigtit_info2 = new NewsRelease();
        dl_bigtit_info2.setShowType("information");
        dl_bigtit_info2.setBigTit("创新创业资讯");
        List<NewsContent> nc1s = new ArrayList<>();
        NewsContent ncc1 = new NewsContent();
        NewsContent ncc2 = new NewsContent();
        ncc1.setImageUrl("https://imgsa.baidu.com/news/q%3D100/sign=65df123207f431adbad247397b37ac0f/0823dd54564e92580661714e9782d158ccbf4e3d.jpg");
        ncc2.setImageUrl("https://imgsa.baidu.com/news/q%3D100/sign=1c8692565ada81cb48e687cd6267d0a4/3812b31bb051f81937f079e8d1b44aed2f73e7bf.jpg");
        nc1s.add(ncc1);
        nc1s.add(ncc2);
        dl_bigtit_info2.setDataList(nc1s);

        dl_bigtit_info2.setInfoTitle("创新创业资讯");
        dl_bigtit_info2.setInfoSource("中国青年报11");
        dl_bigtit_info2.setInfoTime("1231231231231");

        newsList.add(dl_bigtit_info2);


        NewsRelease dl_bigtit_info3 = new NewsRelease();
        dl_bigtit_info3.setShowType("information");
        dl_bigtit_info3.setBigTit("创新创业资讯");
        List<NewsContent> nc2s = new ArrayList<>();
        NewsContent nccc1 = new NewsContent();
        nccc1.setImageUrl("https://imgsa.baidu.com/news/q%3D100/sign=65df123207f431adbad247397b37ac0f/0823dd54564e92580661714e9782d158ccbf4e3d.jpg");
        nc2s.add(nccc1);
        dl_bigtit_info3.setDataList(nc2s);

        dl_bigtit_info3.setInfoTitle("创新创业资讯222");
        dl_bigtit_info3.setInfoSource("中国青年报11");
        dl_bigtit_info3.setInfoTime("1231231231231");

        newsList.add(dl_bigtit_info3);


        // This item never gets setDataList, so its data list is whatever NewsRelease holds by
        // default.
        NewsRelease dl_bigtit_info4 = new NewsRelease();
        dl_bigtit_info4.setShowType("information");
        dl_bigtit_info4.setBigTit("创新创业资讯");
        dl_bigtit_info4.setInfoTitle("创新创业资讯222");
        dl_bigtit_info4.setInfoSource("中国青年报11");
        dl_bigtit_info4.setInfoTime("1231231231231");

        newsList.add(dl_bigtit_info4);


        return newsList;
    }
}
