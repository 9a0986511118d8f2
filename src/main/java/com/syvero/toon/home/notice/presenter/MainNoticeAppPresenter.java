/*
 * Drives the notice list of one tab. It loads the first page for its tab type, refreshes on
 * pull-down, appends further pages on pull-up, and opens a tapped notice's detail page. List
 * requests go through NewsNoticeModel on the IO scheduler and report back on the main thread, and
 * all of them are held in one CompositeSubscription that onDestroyPresenter releases. One request
 * object serves every load, so a paging cursor set by pull-up stays until initData resets it.
 * Opening a notice runs generateText, getGenerateCypherText, handleOpenApp and then openAppShow,
 * adding the generated cypher text as a code parameter when that call succeeds.
 */
package com.syvero.toon.home.notice.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.syvero.toon.R;
import com.syvero.toon.business.qrcode.utils.QRCodeShowUtils;
import com.syvero.toon.common.code.config.CodeConfig;
import com.syvero.toon.common.code.model.GetToonCodeModel;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.ToonMetaData;
import com.syvero.toon.home.common.MainNoticeAppConst;
import com.syvero.toon.home.notice.bean.NewsNoticeRelease;
import com.syvero.toon.home.notice.bean.NewsNoticeReleaseReq;
import com.syvero.toon.home.notice.contract.MainNoticeAppContract;
import com.syvero.toon.home.notice.listener.OnNoticeItemClickListener;
import com.syvero.toon.home.notice.model.NewsNoticeModel;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.app.TNPSecretKeyInput;
import com.toon.logger.log.ToonLog;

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
import syvero.com.app.presenter.AppProvider;
import syvero.com.app.router.AppModuleRouter;
import syvero.com.app.util.AppUtils;

public class MainNoticeAppPresenter implements MainNoticeAppContract.Presenter{
    /**
     * Page size sent with every list request, set once in the constructor.
     */
    private static final String sPageSize = "20";

    private MainNoticeAppContract.View mView;
    private MainNoticeAppContract.Model mModel;
    private CompositeSubscription mSubscription;
    /**
     * Single request reused by every load. The constructor fixes noticeType and pageSize, while
     * buttomNum is rewritten by initData and getPullUpList.
     */
    private NewsNoticeReleaseReq mReqInput;
    private String mTabType;
    /**
     * Separators used when building query strings onto info.url in getGenerateCypherText and
     * handleOpenApp.
     */
    private static final String URL_CONNECTION_FLAG = "&";
    private static final String URL_EQUALSIGN_FLAG = "=";
    private static final String URL_QUESTIONMARK_FLAG = "?";

    public MainNoticeAppPresenter(MainNoticeAppContract.View v,String type) {
        mView = v;
        mModel = new NewsNoticeModel();
        mSubscription = new CompositeSubscription();
        mReqInput = new NewsNoticeReleaseReq();
        mTabType=type;
        mReqInput.setPageSize(sPageSize);
        mReqInput.setNoticeType(mTabType);
    }

    /**
     * Loads the newest page. isPull marks a pull-down call, so the refresh indicator is closed on
     * every exit path: offline, error and success.
     */
    @Override
    public void initData(final boolean isPull) {
        // Offline means no request is made. An empty screen still gets updateList(null) so the
        // view can show its empty state.
        if(!NetWorkUtils.isNetworkAvailable(mView.getContext())){
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.net_error));
            if(mView.getListData() == null || mView.getListData().isEmpty()){
                mView.updateList(null);
            }
            if(isPull){
                onPullDownCompleted();
            }
            return;
        }
        // Sending "0" asks for the newest page and discards any cursor left by earlier pull-ups.
        mReqInput.setButtomNum("0");
        Subscription sub = mModel.getList(mReqInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LinkedList<NewsNoticeRelease>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure, rows already shown are kept; only an empty screen is told
                        // about the missing data.
                        if (mView.getListData() == null || mView.getListData().isEmpty()) {
                            mView.updateList(null);
                        }
                        if (isPull) {
                            onPullDownCompleted();
                        }
                    }

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onNext(LinkedList<NewsNoticeRelease> newsNoticeReleases) {
                        if (isPull) {//	下拉刷新请求时需要做列表替换操作
                            //原有数据为空，或是下拉得到的新数据不为空
                            if (mView.getListData() == null || mView.getListData().isEmpty()) {
                                mView.updateList(newsNoticeReleases);
                            }else if ( newsNoticeReleases != null && !newsNoticeReleases.isEmpty()) {
                                mView.updateList(newsNoticeReleases);
                            }
                            onPullDownCompleted();
                        } else {//初始化数据时直接更新列表
                            // The initial load replaces the list unconditionally, even with null
                            // or an empty list.
                            mView.updateList(newsNoticeReleases);
                        }
                    }
                });
        // Tracked so onDestroyPresenter can cancel it.
        mSubscription.add(sub);
    }

    @Override
    public OnNoticeItemClickListener getListener() {
        return null;
    }

    /**
     * 下拉获取最新消息列表
     */
    @Override
    public void pullDownList() {
        initData(true);
    }

    /**
     * Loads the page after the last shown row and appends it. The pull-up indicator is closed on
     * the offline, error and success paths.
     */
    @Override
    public void getPullUpList() {
        if(!NetWorkUtils.isNetworkAvailable(mView.getContext())){
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.net_error));
            onPullUpCompleted();
            return;
        }
        // Paging cursor: the anId of the last shown row is sent as buttomNum. With an empty list,
        // the previous value in mReqInput is kept.
        if (!mView.getListData().isEmpty()) {
            mReqInput.setButtomNum(mView.getListData().getLast().getAnId());
        }
        Subscription sub = mModel.getList(mReqInput).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<NewsNoticeRelease>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        onPullUpCompleted();
                    }

                    @Override
                    public void onNext(List<NewsNoticeRelease> newsNoticeReleases) {
                        // New rows are appended to the view's own list in place, then the adapter
                        // is notified. A null page adds nothing.
                        if (newsNoticeReleases != null) {
                            mView.getListData().addAll(newsNoticeReleases);
                            mView.notifyDataSetChanged();
                        }
                        onPullUpCompleted();
                    }
                });
        mSubscription.add(sub);
    }

    /**
     * Ends the pull-down indicator 500 ms later. new Handler() binds to the calling thread's
     * Looper, so the caller must run on a thread that has one, as the main-thread observer does.
     */
    private void onPullDownCompleted(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mView.onPullDownCompleted();
            }
        },500);
    }

    /**
     * Same 500 ms delayed hand-off, this time for the pull-up indicator.
     */
    private void onPullUpCompleted(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mView.onPullUpCompleted();
            }
        },500);
    }

    @Override
    public void onItemClick(View v, int p, NewsNoticeRelease item) {
        //跳转到通知详情页面
        if(!TextUtils.isEmpty(item.getAnId())){
            OpenAppInfo info = new OpenAppInfo();
            // For example, anId "42" gives URL_TO_DETAIL + "?noticeId=42". Because this URL
            // contains "?", getGenerateCypherText later takes its "&" branch.
            info.url = MainNoticeAppConst.URL_TO_DETAIL + "?noticeId=" + item.getAnId();
            info.visitType = 1;
            info.appId = CodeConfig.AUTH_LIST_APP_ID;
            // The default card becomes visitor.feed_id in the JSON that generateText builds.
            info.feedId = GetToonCodeModel.getInstance().getDefaultCard();
            AppProvider provider = new AppProvider();
            // Opening continues asynchronously after the cypher text request answers.
            getGenerateCypherText(mView.getCurrentActivity(), info);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onDestroyPresenter() {
        // Cancels every pending list request so no callback reaches a destroyed view. With RxJava
        // 1, subscriptions added to it afterwards are cancelled at once.
        if (mSubscription != null)
            mSubscription.unsubscribe();
    }

    /**
     * Asks AppModel for cypher text of generateText's JSON for the app id. Either callback then
     * opens the page, but only success adds the code.
     */
    private void getGenerateCypherText(final Activity activity, final OpenAppInfo info) {
        TNPSecretKeyInput input = new TNPSecretKeyInput();
        input.setAppId(info.appId);
        input.setPlainText(generateText(info));
        ToonModelListener<String> modelListener = new ToonModelListener<String>() {
            @Override
            public void onSuccess(MetaBean meta, String data) {
                // Worked example: "...?noticeId=42" contains "?", so the URL becomes
                // "...?noticeId=42&code=" followed by data and then "#/detail".
                if (info.url.contains(MainNoticeAppPresenter.URL_QUESTIONMARK_FLAG)) {
                    info.url += MainNoticeAppPresenter.URL_CONNECTION_FLAG + "code" + MainNoticeAppPresenter.URL_EQUALSIGN_FLAG;
                } else {
                    info.url += MainNoticeAppPresenter.URL_QUESTIONMARK_FLAG + "code" + MainNoticeAppPresenter.URL_EQUALSIGN_FLAG;
                }
                info.url += data;
                info.url += "#/detail";
                handleOpenApp(activity, info);
            }

            @Override
            public void onFail(int code) {
                // Failure still opens the detail page, with neither a code parameter nor the
                // "#/detail" suffix.
                handleOpenApp(activity, info);
            }
        };
        // The AppModel instance comes from SpecialStartActivitiesUtil for the current version, not
        // from a constructor here.
        AppModel appModel = (AppModel) (SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(AppModel.class));
        appModel.generateCypherText(input, modelListener);
    }

    private void handleOpenApp(Activity activity, OpenAppInfo info) {
        // Extra key=value pairs are appended only when hasExtraParams is set and entity is a
        // HashMap.
        if (info.hasExtraParams && info.entity != null && info.entity instanceof HashMap) {
            try {
                HashMap<String, String> map = (HashMap<String, String>) info.entity;
                Set<Map.Entry<String, String>> entrys = map.entrySet();
                boolean isFirstConnent = true;
                for (Map.Entry<String, String> entry : entrys) {
                    // The first pair opens the query with "?" only if the URL has none; every
                    // later pair uses "&". For example, "x" with a=1 and b=2 becomes "x?a=1&b=2",
                    // in the map's iteration order.
                    if (isFirstConnent && !info.url.contains(MainNoticeAppPresenter.URL_QUESTIONMARK_FLAG)) {
                        info.url += MainNoticeAppPresenter.URL_QUESTIONMARK_FLAG + entry.getKey() +
                                MainNoticeAppPresenter.URL_EQUALSIGN_FLAG + entry.getValue();
                    } else {
                        info.url += MainNoticeAppPresenter.URL_CONNECTION_FLAG + entry.getKey() +
                                MainNoticeAppPresenter.URL_EQUALSIGN_FLAG + entry.getValue();
                    }
                    isFirstConnent = false;
                }
            } catch (Exception e) {
                ToonLog.log_e(QRCodeShowUtils.TAG, activity.getString(R.string.app_special_params_fail));
            }
        }
        openAppShow(activity, info);
    }

    private void openAppShow(Activity activity, OpenAppInfo info) {
        // When useCommonLog is set, an operation log record is submitted before opening.
        if (info.useCommonLog) {
            TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, "3", info.nameSpace, null, null, "4");
        }
        // The Toongine route needs a non-empty URL and AppUtils.isToongine to agree; otherwise the
        // ordinary app display is used.
        if (!TextUtils.isEmpty(info.url) && AppUtils.isToongine(info)) {//toongine应用跳转
            AppModuleRouter.openAppDisplayForAppAtToongine(activity, info);
        } else {//普通应用跳转
            AppModuleRouter.openAppDisplayForApp(activity, info);
        }
    }

    /**
     * Builds the plain text for generateCypherText as JSON. It holds visitor (default card and
     * user id), owner (visited feed and company, "" when null), frame and toon_type.
     */
    private String generateText(OpenAppInfo info) {
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, String> visitor = new HashMap<>();
        visitor.put("feed_id", info.feedId == null ? "" : info.feedId);
        visitor.put("user_id", SharedPreferencesUtil.getInstance().getUserId());
        map.put("visitor", visitor);
        HashMap<String, String> owner = new HashMap<>();
        owner.put("feed_id", info.beVisitFeedId == null ? "" : info.beVisitFeedId);
        owner.put("company_id", info.companyId == null ? "" : info.companyId);
        map.put("owner", owner);
        // aspect "3" maps to "sf", "2" maps to "ff", and any other value, null included, maps to
        // "af".
        map.put("frame", TextUtils.equals(info.aspect, "3") ?
                "sf" : TextUtils.equals(info.aspect, "2") ? "ff" : "af");
        map.put("toon_type", "" + ToonMetaData.TOON_APP_TYPE);

        Gson gson = new Gson();
        String text = gson.toJson(map);
        return text;
    }
}
