/*
 * Drives the options screen for a visited card or group feed. The constructor reads the visited
 * feed id, the viewer's feed id, the relation aspect, the enter type and any avatar bytes.
 * loadData then works out the feed type, builds the option lists for the view, and queries the
 * remark name, collection state and blacklist state. List taps are matched against their displayed
 * strings and routed through module routers to collect, recommend, share, QR code, remark,
 * grouping and save-phone actions. Async calls run as RxJava chains on the io scheduler and
 * deliver on the main thread; most are added to one CompositeSubscription that onDestroyPresenter
 * cancels.
 */
package com.syvero.toon.business.frame.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.frame.R;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.bean.AddressBookBean;
import com.syvero.toon.bean.ShareEntryptBean;
import com.syvero.toon.bean.TNPFeedRelation;
import com.syvero.toon.business.frame.bean.ShareBean;
import com.syvero.toon.business.frame.bean.ShareContentBean;
import com.syvero.toon.business.frame.bean.TNPUserFindCollectionOutput;
import com.syvero.toon.business.frame.contract.FrameOperateContract;
import com.syvero.toon.business.frame.interfaces.FrameOperatePopupWindowListener;
import com.syvero.toon.business.frame.mutual.OpenFrameAssist;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.ui.view.SelectTwoPopupWindow;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.BitmapUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.ToonMetaData;
import com.syvero.toon.common.utils.UriBuilder;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.toon.configs.CommonFilePathConfig;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.router.AddressBookModuleRouterFrame;
import com.syvero.toon.router.BlackListModuleRouterFrame;
import com.syvero.toon.router.CollectionModuleRouterFrame;
import com.syvero.toon.router.CompanyModuleRouterFrame;
import com.syvero.toon.router.ContactModuleRouterFrame;
import com.syvero.toon.router.FeedModuleRouterFrame;
import com.syvero.toon.router.RecommendModuleRouterFrame;
import com.syvero.toon.router.RelationModuleRouterFrame;
import com.syvero.toon.router.ScannerModuleRouterFrame;
import com.syvero.toon.router.ShareModuleRouterFrame;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.contact.TNPContactFriendInput;
import com.syvero.toon.router.provider.contact.TNPFriendTagInputForm;
import com.syvero.toon.router.provider.contact.TNPSetSwitchInput;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.frame.FrameOperateBean;
import com.toon.logger.log.ToonLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

@NBSInstrumented
public class FrameOperatePresenter implements FrameOperateContract.Presenter {
    protected static final int BACK_AND_NO_DISTURB_TYPE = 3;
    /**
     * Used both as the relation type when reading the blacklist state and as the biz type of the
     * switch-on and switch-off inputs, so the read and the writes refer to the same kind of
     * relation.
     */
    protected static final int BLACK_LIST_STATUS = 1;
    /**
     * Static, so every presenter instance shares it; a successful friend deletion sets it to 0
     * just before deleteStatus reads it.
     */
    protected static int resultCode;
    /**
     * Set only by the staff-card lookup in getComIDAndOrgIdByStaffId. When it or comId is empty,
     * getShareUrl returns a shorter payload for staff cards.
     */
    protected String orgFeedId;
    /**
     * Filled by one of the two company lookups that run before sharing staff or group cards;
     * getShareUrl adds it to the code payload only when it is non-empty.
     */
    protected String comId;
    // 0: default; 1. colleague
    protected int enterType;
    /**
     * Set to null by onDestroyPresenter; most async callbacks check it before touching the view.
     */
    protected FrameOperateContract.View mOperateView;
    //推荐的Index
    protected int INDEX_RECOMMENED_CARD = 0;
    /**
     * Evaluates to 1. Group recommendations pass it as the position, while card recommendations
     * pass INDEX_RECOMMENED_CARD (0).
     */
    protected int INDEX_RECOMMENED_GROUP = INDEX_RECOMMENED_CARD + 1;
    //点上次点击分享和现在分享的时间小于1秒，不让再点
    protected long lastClickShareTime = 0;
    //举报类型（1：名片；2：群组）
    protected String reportType;
    //备注名
    protected String mRemarkName = "";
    /**
     * Only ever set to true, either by the collection query or by a successful add. Once it is
     * true, later collect taps show only the already-collected prompt and send no request.
     */
    protected boolean mCollectionStatus = false;
    /**
     * The feed being viewed. When it is empty, loadData shows the no-data view and none of the
     * queries run.
     */
    protected String beVisitFeedId;
    /**
     * The viewer's own feed, taken from the bean's from-feed id. It is the acting side in the
     * contact, relation, blacklist and collection calls.
     */
    protected String visitFeedId;
    //framework，1为陌生人，2为好友
    protected int aspect;
    //2为群圈，1为个人圈
    protected int toonType;
    //接口的集合
    protected CompositeSubscription mSubscription;
    /**
     * Defaults to "1" and is replaced in the constructor from the feed router when a feed id is
     * present. "2" and "3" trigger a company lookup before sharing. Types "1", "2" and "3" get the
     * extra in-app share channels and the coded share URL.
     */
    protected String cardType = "1";
    /**
     * Comes from the bean or is downloaded later on a pool thread by getRemarkName. Both
     * save-phone paths pass whatever it holds at that moment, which may be null.
     */
    protected byte[] avatarByte;
    /**
     * Collection type codes sent to the collection module. getCollection maps toonType 1, 4 and 5
     * to "1", toonType 2 to "2", and any other type to "5".
     */
    private String TYPE_MY_COLLECTION_CARD = "1";
    protected String TYPE_MY_COLLECTION_GROUP = "2";
    protected String TYPE_MY_COLLECTION_OTHER = "5";
    /**
     * Report types that initData stores in reportType and that openReport passes to the report
     * screen.
     */
    static final String CARD = "1";
    static final String GROUP = "2";

    /**
     * Copies the launch bean into fields. The enter type string is parsed with Integer.valueOf, so
     * a non-numeric value throws NumberFormatException here. A null bean leaves the defaults:
     * aspect 0, enterType 0, cardType "1".
     */
    public FrameOperatePresenter(FrameOperateContract.View operateView, FrameOperateBean mBean) {
        this.mOperateView = operateView;

        if (mBean != null) {
            aspect = mBean.getAspect();
            if (!TextUtils.isEmpty(mBean.getFeedId())) {
                beVisitFeedId = mBean.getFeedId();
                cardType = new FeedModuleRouterFrame().getCardType(beVisitFeedId, null);
            }
            if (!TextUtils.isEmpty(mBean.getFromFeedId())) {
                visitFeedId = mBean.getFromFeedId();
            }
            if (!TextUtils.isEmpty(mBean.getEnterType())) {
                enterType = Integer.valueOf(mBean.getEnterType());
            }
            if (mBean.getAvatarByte() != null) {
                avatarByte = mBean.getAvatarByte();
            }
        }

        // Sets enterType to 1 (colleague, per the field comment) only when no enter type was
        // supplied, both ids are present, both feeds report enter type 5, and the contact router
        // confirms a colleague link. The cheap empty checks come first, so the router calls are
        // skipped when they fail.
        if (enterType == 0 && !TextUtils.isEmpty(visitFeedId) && !TextUtils.isEmpty(beVisitFeedId) &&
                new FeedModuleRouterFrame().getEnterType(visitFeedId) == 5 &&
                new FeedModuleRouterFrame().getEnterType(beVisitFeedId) == 5 &&
                new ContactModuleRouterFrame().isColleague(visitFeedId, beVisitFeedId)) {
            enterType = 1;
        }
        // Created here so that later requests can register their chains; onDestroyPresenter
        // unsubscribes it and sets it to null.
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void registerSubscription() {
        // Listens on the app-wide RxBus for Intents. The remark-refresh action re-reads the remark
        // name, so a remark edited elsewhere appears on this screen. The chain is added to
        // mSubscription, so destroy stops it.
        Subscription mRemarkSubscription = RxBus.getInstance().toObservable(Intent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        if (intent != null) {
                            String broadcastData = intent.getAction();
                            if (broadcastData.equals("broadcast_fiend_remark_refresh")) {
                                getRemarkName();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable != null) {
                            ToonLog.log_e("error", throwable.toString());
                        }
                    }
                });
        mSubscription.add(mRemarkSubscription);
    }

    @Override
    public void onDestroyPresenter() {
        // The remark is cleared and the view detached so that callbacks which check mOperateView
        // do nothing after the screen is gone.
        mRemarkName = "";
        mOperateView = null;
        if (mSubscription != null) {
            // Cancels every chain added so far, including the bus listener and any pending share
            // or collection lookups.
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    /**
     * 处理返回按钮事件
     */
    @Override
    public void dealBackButton() {
        // Casts the view's context to Activity, so the view has to be hosted directly by an
        // Activity.
        if (mOperateView != null) {
            ((Activity) mOperateView.getContext()).finish();
        }
    }

    /**
     * 加载数据的方法
     */
    @Override
    public void loadData() {
        if (!TextUtils.isEmpty(beVisitFeedId)) {
            // toonType is resolved here rather than in the constructor. initData, getRemarkName's
            // condition, getCollection and the click handlers all branch on it, so it has to be
            // set before they run.
            toonType = new FeedModuleRouterFrame().getEnterType(beVisitFeedId);
            //初始化列表数据
            initData();
            //当用户为好友圈点进来的时候，获取备注名并显示
            if (aspect == 2 &&
                    (toonType == 1 ||
                            toonType == 4 ||
                            toonType == 5)) {
                // A remark exists only for friends (aspect 2) of feed types 1, 4 and 5; other
                // combinations skip the contact lookup.
                getRemarkName();
            }
            getCollection();
            // The blacklist toggle is read from the local relation store, with no request.
            getBlackListStatus();
        } else {
            // Empty state when there is no feed id: an icon, a string key and two fixed numbers,
            // all passed straight to the view.
            mOperateView.showNoDataView(R.drawable.icon_empty_non_net, "common_0000_0001", 210, 174);
        }
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // Labels come from string resources, and the click handlers match taps against the same
        // resources. A label added here therefore needs a matching branch in firstListViewListener
        // or secondListViewListener.
        List<String> dataList = new ArrayList<>();
        // Four cases, chosen by aspect (1 stranger, 2 friend, per the field comment) and toonType.
        // Any other pair, such as toonType 3 or aspect 0, shows no list and leaves reportType
        // null.
        if (aspect == 2 &&
                (toonType == 1 ||
                        toonType == 4 ||
                        toonType == 5)) {
            //FEED类型为个人圈，媒体圈，企业圈且为好友
            if (enterType == 0) {
                // 同事关系中不显示备注
                dataList.add(mOperateView.getContext().getResources().getString(R.string.remark_name));
            }
            // Friends of card feeds get save-phone and grouping entries. Strangers and groups get
            // neither, so those taps can arise only in this branch.
            dataList.add(mOperateView.getContext().getResources().getString(R.string.save_phone));
            dataList.add(mOperateView.getContext().getResources().getString(R.string.contact_group_label));

            // Only friend cards get this second list; its taps go to secondListViewListener.
            List<String> secondeDataList = new ArrayList<>();
            secondeDataList.add(mOperateView.getContext().getResources().getString(R.string.share));
            secondeDataList.add(mOperateView.getContext().getResources().getString(R.string.scanner_card_title));
            secondeDataList.add(mOperateView.getContext().getResources().getString(R.string.collect));
            reportType = CARD;
            // mRemarkName is still empty on the first load, because loadData calls getRemarkName
            // after initData. The view receives the real remark later through setRemarkName.
            mOperateView.showCardFriendView(dataList, secondeDataList, mRemarkName, enterType);
        } else if ((aspect == 1 &&
                (toonType == 1 ||
                        toonType == 4 ||
                        toonType == 5))) {
            //FEED类型为个人圈，媒体圈，企业圈且为陌生人

            dataList.add(mOperateView.getContext().getResources().getString(R.string.collect));
            dataList.add(mOperateView.getContext().getResources().getString(R.string.share));

            reportType = CARD;
            // Strangers get only collect and share, with no remark, phone or QR entries.
            mOperateView.showCardStrangerView(dataList);
        } else if (aspect == 2 && toonType == 2) {
            //FEED类型为群圈且为成员
            dataList.add(mOperateView.getContext().getResources().getString(R.string.collect));
            dataList.add(mOperateView.getContext().getResources().getString(R.string.share));
            dataList.add(mOperateView.getContext().getResources().getString(R.string.scanner_card_title));

            reportType = GROUP;
            // Group members also get a QR-code entry, which group strangers do not.
            mOperateView.showGroupFriendView(dataList);
        } else if (aspect == 1 && toonType == 2) {
            //FEED类型为群圈且为陌生人
            dataList.add(mOperateView.getContext().getResources().getString(R.string.collect));
            dataList.add(mOperateView.getContext().getResources().getString(R.string.share));

            reportType = GROUP;
            mOperateView.showGroupStrangerView(dataList);
        }
    }

    /**
     * 获取备注名并显示
     */
    private void getRemarkName() {
        //按好友的feedId查询好友信息
        ContactFeed mContactFeed = new ContactModuleRouterFrame().getContactFeed(visitFeedId, beVisitFeedId);
        // Does nothing when there is no contact record or the view is detached. An empty remark
        // clears the label but keeps the previous value of mRemarkName.
        if (mContactFeed != null && mOperateView != null) {
            if (!TextUtils.isEmpty(mContactFeed.getRemarkName())) {
                mRemarkName = mContactFeed.getRemarkName();
                mOperateView.setRemarkName(mRemarkName);
            } else {
                mOperateView.setRemarkName("");
            }

            final String avatarUrl = mContactFeed.getAvatarId();
            // The avatar is downloaded at most once per empty slot: the download is skipped when
            // the bean or an earlier download already filled avatarByte. The work runs on
            // ThreadPool, and avatarByte is written from that thread when string2byte returns; it
            // may be null on failure.
            if (avatarByte == null && !TextUtils.isEmpty(avatarUrl)) {
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        avatarByte = string2byte(avatarUrl);
                    }
                });
            }
        }
    }

    /**
     * 获取收藏状态
     */
    private void getCollection() {
        String collectionType;
        // Picks the collection type from toonType. For example, toonType 4 sends "1" and toonType
        // 2 sends "2"; anything outside 1, 2, 4 and 5 sends "5".
        if (toonType == 1
                || toonType == 4
                || toonType == 5) {
            collectionType = TYPE_MY_COLLECTION_CARD;
        } else if (toonType == 2) {
            collectionType = TYPE_MY_COLLECTION_GROUP;
        } else {
            collectionType = TYPE_MY_COLLECTION_OTHER;
        }
        getCollectionStatus(collectionType);
    }

    /**
     * 查询收藏状态
     *
     * @param doType 收藏类型
     */
    private void getCollectionStatus(String doType) {
        // Queries by the visited feed, the collection type and the stored user id. The result
        // arrives on the main thread, so the view can be updated directly.
        Subscription findCollectSubscription = new CollectionModuleRouterFrame().
                findCollection(beVisitFeedId, doType, SharedPreferencesUtil.getInstance().getUserId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only RxError failures reach the user, as a message looked up by error
                        // code. Other throwables are dropped silently.
                        if (e instanceof RxError) {
                            RxError error = (RxError) e;
                            if (mOperateView != null) {
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(String data) {
                        if (mOperateView != null && !TextUtils.isEmpty(data)) {
                            Gson gson = new Gson();
                            TNPUserFindCollectionOutput bean = NBSGsonInstrumentation.fromJson(gson,data,TNPUserFindCollectionOutput.class);
                            // Only status "1" marks the feed as collected. Empty data or any other
                            // status leaves the flag false and the label unchanged.
                            if (bean != null && TextUtils.equals(bean.getStatus(), "1")) {
                                mCollectionStatus = true;
                                mOperateView.showCollectStatus(mOperateView.getContext()
                                        .getString(R.string.frame_already_collect));
                            }
                        }
                    }
                });
        mSubscription.add(findCollectSubscription);
    }

    /**
     * 查询黑名单状态
     */
    private void getBlackListStatus() {
        int relation = new RelationModuleRouterFrame().getRelationByFeedIdAndType(visitFeedId, beVisitFeedId, BLACK_LIST_STATUS);
        // Relation 0 shows the toggle off, and 1 or 3 show it on. Any other value leaves the
        // toggle as it was.
        if (relation == 0) {
            mOperateView.showBlackListStatus(false);
        } else if (relation == 1 || relation == 3) {
            mOperateView.showBlackListStatus(true);
        }
    }

    /**
     * 第一列表点击事件
     *
     * @param parent
     * @param view
     * @param position
     */
    @Override
    public void firstListViewListener(AdapterView<?> parent, View view, int position) {
        String content;
        // The tapped label is read back from the adapter. The action depends on the exact
        // displayed text matching a resource string.
        content = (String) parent.getAdapter().getItem(position);
        if (!TextUtils.isEmpty(beVisitFeedId) && !TextUtils.isEmpty(content)) {
            // Card feeds (types 1, 4 and 5) run two separate if-chains. Because every label is
            // distinct, a tap matches at most one branch across both chains.
            if (toonType == 1
                    || toonType == 4
                    || toonType == 5) {
                // 备注、分组、设置
                if (mOperateView.getContext().getResources().getString(R.string.contact_group_label).equals(content)) {
                    // Records the statistics event before opening the friend-grouping screen with
                    // both feed ids.
                    TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), visitFeedId, "1", "TXL0009", null, null, "4");
                    new ContactModuleRouterFrame().openFriendGroup((Activity) mOperateView.getContext(), visitFeedId, beVisitFeedId, 0);
                } else if (mOperateView.getContext().getResources().getString(R.string.remark_name).equals(content)) {
                    // Request code 1001 comes back through dealBackData, which re-reads the remark
                    // when the edit screen returns RESULT_OK.
                    new ContactModuleRouterFrame().openFriendMark(((Activity) mOperateView.getContext()), visitFeedId, beVisitFeedId, mRemarkName, 1001);
                } else if (mOperateView.getContext().getResources().getString(R.string.save_phone).equals(content)) {
                    TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), visitFeedId, "1", "MP0012", null, null, "4");
                    // The tapped row view goes through savePhone to the address-book module's
                    // saveAddressBook.
                    savePhone(view);
                }

                // 收藏、推荐、
                if (mOperateView.getContext().getResources().getString(R.string.collect).equals(content)) {
                    operatorOfCollection("MP0020", TYPE_MY_COLLECTION_CARD);
                } else if (mOperateView.getContext().getResources().getString(R.string.frame_operater_recommend).equals(content)) {
                    operatorOfRecommend("MP0019", INDEX_RECOMMENED_CARD);
                } else if (mOperateView.getContext().getResources().getString(R.string.share).equals(content)) {
                    operatorOfShare("MP0016");
                }
            } else if (toonType == 2) {
                // Group feeds use their own statistics ids and collection type. Feed types other
                // than 1, 2, 4 and 5 ignore the tap.
                if (mOperateView.getContext().getResources().getString(R.string.frame_operater_recommend).equals(content)) {
                    operatorOfRecommend("QZ0012", INDEX_RECOMMENED_GROUP);
                } else if (mOperateView.getContext().getResources().getString(R.string.share).equals(content)) {
                    operatorOfShare("QZ0010");
                } else if (mOperateView.getContext().getResources().getString(R.string.scanner_card_title).equals(content)) {
                    operatorOfQRCode("QZ0007");
                } else if (mOperateView.getContext().getResources().getString(R.string.collect).equals(content)) {
                    operatorOfCollection("QZ0011", TYPE_MY_COLLECTION_GROUP);
                }
            }
        }
    }

    /**
     * 第二列表点击事件
     *
     * @param parent
     * @param position
     */
    @Override
    public void secondListViewListener(AdapterView<?> parent, int position) {
        String content;
        content = (String) parent.getAdapter().getItem(position);
        // Only friend-card views show this list, so the card statistics ids and card collection
        // type are used whatever toonType holds.
        if (!TextUtils.isEmpty(beVisitFeedId) && !TextUtils.isEmpty(content)) {

            if (mOperateView.getContext().getResources().getString(R.string.frame_operater_recommend).equals(content)) {

                operatorOfRecommend("MP0019", INDEX_RECOMMENED_CARD);
            } else if (mOperateView.getContext().getResources().getString(R.string.share).equals(content)) {
                operatorOfShare("MP0016");
            } else if (mOperateView.getContext().getResources().getString(R.string.scanner_card_title).equals(content)) {
                operatorOfQRCode("MP0006");
            } else if (mOperateView.getContext().getResources().getString(R.string.collect).equals(content)) {
                operatorOfCollection("MP0020", TYPE_MY_COLLECTION_CARD);
            }
        }
    }

    /**
     * Returns true when fewer than 1000 ms have passed since the last share. For example, a last
     * click at 10,000 and now 10,600 gives 600 < 1000, so the share is skipped. While
     * lastClickShareTime is still 0, the difference is the whole clock value, so the first tap
     * always passes.
     */
    private boolean judgeTime(long lastClickTime) {
        long time = System.currentTimeMillis();
        return time - lastClickTime < 1000;
    }

    /**
     * 打开名片二维码
     *
     * @param functionId
     */
    private void operatorOfQRCode(String functionId) {
        //记录行为统计
        TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, "1", functionId, null, null, "4");
        // Opens the QR-code screen for the visited feed, passing the viewer's feed as the second
        // id.
        new ScannerModuleRouterFrame().openQRCodeActivity(mOperateView.getContext(), beVisitFeedId,visitFeedId);
    }

    /**
     * 推荐
     *
     * @param position
     */
    private void operatorOfRecommend(String functionId, int position) {
        //记录行为统计
        TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, "1", functionId, null, null, "4");
        if (mOperateView != null) {
            // position is INDEX_RECOMMENED_CARD or INDEX_RECOMMENED_GROUP, as chosen by the
            // caller.
            new RecommendModuleRouterFrame().openRecommendAudit((Activity) mOperateView.getContext(), visitFeedId, beVisitFeedId, position, true);
        }
    }

    /**
     * Debounces share taps, then loads the company context for staff and group cards before
     * dealShare builds the panel. Other card types go to dealShare right away.
     */
    public void operatorOfShare(String functionId) {
        if (mOperateView == null || judgeTime(lastClickShareTime)) {
            return;
        }
        // The timestamp is stored before any lookup starts, so a second tap within one second is
        // ignored even while a lookup is still pending.
        lastClickShareTime = System.currentTimeMillis();
        TNLLogger.OptInfoSubmit(mOperateView.getContext(), visitFeedId, "1", functionId, null, null, "4");
        if (TextUtils.equals(cardType, "3")) {
            //当是员工名片的时候获取所属的企业信息
            getComIDAndOrgIdByStaffId();
        } else if (TextUtils.equals(cardType, "2")) {
            //当是群名片的时候获取所属的企业信息
            getComIdByOrgId();
        } else {
            dealShare();
        }
    }

    /**
     * 通过员工卡ID获取所在企业ID（com_id）
     */
    private void getComIDAndOrgIdByStaffId() {
        // Chains two company lookups: the staff card gives its company id, that id gives the
        // company's org list, and the first org's feed id becomes orgFeedId. Both ids must be set
        // before getShareUrl can build the full staff payload.
        Subscription pathSubscription = new CompanyModuleRouterFrame().getListStaffCard(beVisitFeedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<StaffCardEntity, Boolean>() {
                    @Override
                    public Boolean call(StaffCardEntity staffCardEntity) {
                        return staffCardEntity != null;
                    }
                })
                .concatMap(new Func1<StaffCardEntity, Observable<List<OrgCardEntity>>>() {
                    @Override
                    public Observable<List<OrgCardEntity>> call(StaffCardEntity staffCardEntity) {
                        if (staffCardEntity != null)
                            comId = String.valueOf(staffCardEntity.getComId());
                        return new CompanyModuleRouterFrame().getListOrgByComId(comId);
                    }
                }).subscribe(new Observer<List<OrgCardEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors are ignored, so a failed lookup never opens the share panel and shows
                    // no prompt.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<OrgCardEntity> orgCardEntities) {
                        // An empty org list, or a null first entry, also ends without a share
                        // panel.
                        if (orgCardEntities != null && !orgCardEntities.isEmpty()) {
                            OrgCardEntity  orgCardEntity = orgCardEntities.get(0);
                            if (orgCardEntity != null) {
                                orgFeedId = orgCardEntity.getFeedId();

                                ((Activity) mOperateView.getContext()).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // observeOn has already moved delivery to the main thread,
                                        // so runOnUiThread runs dealShare immediately.
                                        dealShare();
                                    }
                                });
                            }
                        }
                    }
                });
        mSubscription.add(pathSubscription);
    }

    /**
     * 通过org群名片获取所在企业ID（com_id）
     */
    private void getComIdByOrgId() {
        // A single lookup: the group card's company id goes into comId and sharing continues.
        // Group cards do not need orgFeedId.
        Subscription orgSub = new CompanyModuleRouterFrame().getListOrgCard(beVisitFeedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OrgCardEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Errors are ignored here too, so no panel opens when the lookup fails.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(OrgCardEntity o) {
                        if (o != null) {
                            comId = String.valueOf(o.getComId());
                            ((Activity) mOperateView.getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dealShare();
                                }
                            });
                        }
                    }
                });
        mSubscription.add(orgSub);
    }

    /**
     * Builds the ordered list of per-channel maps for the share panel. Each map carries a channel
     * key, title, description, image URL and target URL. Some maps also carry handling flags
     * (shareUrlDealType, shareContentDealType, isShareUrlEncrypt) that the share module reads.
     */
    private void dealShare() {
        //获取分享的内容
        String title = null;
        String content = null;
        String imageUrl = null;
        // Title, subtitle and avatar come from the locally stored feed. When there is no stored
        // feed they stay null.
        TNPFeed feed = new FeedModuleRouterFrame().getFeedById(beVisitFeedId);
        if (feed != null) {
            title = feed.getTitle();
        }

        HashMap<String, Object> urlMap = new HashMap<>();
        int shareSource;
        // Card type "5" shares fixed invitation text and a cached screenshot path, puts the
        // viewer's feed id into the link, and uses share source 3. Other types use the feed
        // subtitle and avatar with source 1.
        if (TextUtils.equals(cardType, "5")) {
            urlMap.put("cardFeedId", visitFeedId);
            urlMap.put("feedId", beVisitFeedId);
            shareSource = 3;
            content = "跟我一起玩toon吧，这是一个“服务、社交、工作”样样通的平台，快来加入这个群组吧！";
            imageUrl = CommonFilePathConfig.DIR_APP_CACHE_IMAGE_SCREEN_SHOT +"/screenshotf.png";
        } else {
            urlMap.put("feedId", beVisitFeedId);
            shareSource = 1;
            if (feed != null) {
                content = feed.getSubtitle();
                imageUrl = feed.getAvatarId();
            }
        }
        // The base link is the code-generation URL followed by a "frame" URI built from urlMap.
        // External channels pass it through getShareUrl; the in-app entries use it as is.
        String url = CommonConfig.GENERATE_CODE_URL + new
                UriBuilder().build("frame", "", urlMap);
        List<Map<String, Object>> shareList = new ArrayList<>();
        // Card types "1", "2" and "3" also get the in-app chat and forum entries, added to the
        // list ahead of the external channels.
        if (TextUtils.equals(cardType, "1") || TextUtils.equals(cardType, "3") || TextUtils.equals(cardType, "2")) {
            Map<String, Object> shareMapF = new HashMap<>();
            shareMapF.put("shareChannel", "shareToon");
            shareMapF.put("shareContentTitle", "名片");
            // The chat entry's description joins the title and content with CRLF.
            shareMapF.put("shareContentDescribe", title + "\r\n" + content);
            shareMapF.put("shareContentImageUrl", imageUrl);
            shareMapF.put("shareContentUrl", url);
            //分享到Toon的联系人和动态
            Map<String, Object> params = new HashMap<>();
            params.put("activity", mOperateView.getContext());
            ShareContentBean bean = new ShareContentBean();
            bean.setFeedId(beVisitFeedId);
            bean.setShareTitle(title);
            bean.setShareContent(content);
            bean.setShareImageUrl(imageUrl);
            bean.setShareUrl(url);
            bean.setShareType("1");
            params.put("shareContent", bean);
            // The operator URL and params map tell the share module which in-app screen to open,
            // and with which activity and bean.
            shareMapF.put("shareOperatorUrl", "toon://messageProvider/openChatShareChooseActivity");
            shareMapF.put("shareOperatorParams", params);
            shareList.add(shareMapF);

            //分享到Toon的论坛
            Map<String, Object> shareMapD = new HashMap<>();
            shareMapD.put("shareChannel", "shareToonForum");
            shareMapD.put("shareContentTitle", title);
            shareMapD.put("shareContentDescribe", content);
            shareMapD.put("shareContentImageUrl", imageUrl);
            shareMapD.put("shareContentUrl", url);
            ShareContentBean forumBean = new ShareContentBean();
            forumBean.setChannel("1");
            forumBean.setShareImageUrl(imageUrl);
            forumBean.setShareTitle(title);
            forumBean.setShareUrl(url);
            forumBean.setFeedId(beVisitFeedId);
            forumBean.setShareContent(content);
            Map<String, Object> forumParams = new HashMap<>();
            forumParams.put("activity", mOperateView.getContext());
            forumParams.put("bean", forumBean);
            shareMapD.put("shareOperatorUrl", "toon://forumProvider/JumpToSelectForumActivity");
            shareMapD.put("shareOperatorParams", forumParams);
            shareList.add(shareMapD);
        }
        Map<String, Object> shareMapWX = new HashMap<>();
        //分享到微信
        shareMapWX.put("shareChannel", "shareWeChat");
        shareMapWX.put("shareContentTitle", title);
        // enterType 2 keeps the raw description. Any other value appends a "view home page" line
        // and sets shareUrlDealType to 1.
        if (enterType == 2) {
            shareMapWX.put("shareContentDescribe", content);
        } else {
            shareMapWX.put("shareContentDescribe", new StringBuilder().append(content).append("\r\n点击查看主页").toString());
            shareMapWX.put("shareUrlDealType", 1);
        }
        shareMapWX.put("shareContentImageUrl", imageUrl);
        // Each external channel gets its own enter tag through getShareUrl: "wc", "wcc", "wb",
        // "qq" and "qqs".
        shareMapWX.put("shareContentUrl", getShareUrl(url, "wc"));
        shareList.add(shareMapWX);

        Map<String, Object> shareMapWXC = new HashMap<>();
        //分享到微信朋友圈
        shareMapWXC.put("shareChannel", "shareWeChatCircle");
        if (enterType == 2) {
            shareMapWXC.put("shareContentTitle", title);
        } else {
            // This channel changes the title rather than the description when enterType is not 2.
            shareMapWXC.put("shareContentTitle", new StringBuilder().append(title).append("，更多名片详情").toString());
            shareMapWXC.put("shareUrlDealType", 1);
        }
        shareMapWXC.put("shareContentDescribe", content);
        shareMapWXC.put("shareContentImageUrl", imageUrl);
        shareMapWXC.put("shareContentUrl", getShareUrl(url, "wcc"));
        shareList.add(shareMapWXC);

        Map<String, Object> shareMapWB = new HashMap<>();
        //分享到微博
        shareMapWB.put("shareChannel", "shareWeiBo");
        shareMapWB.put("shareContentTitle", title);
        if (enterType == 2) {
            shareMapWB.put("shareContentDescribe", content);
        } else {
            // Outside enterType 2 the content is dropped, and the description becomes a
            // recommendation sentence built from the title. Content deal type 2 is set as well.
            shareMapWB.put("shareContentDescribe", "推荐" + title + "的主页\r\n名片详情：");
            shareMapWB.put("shareUrlDealType", 1);
            shareMapWB.put("shareContentDealType", 2);
        }
        shareMapWB.put("shareContentImageUrl", imageUrl);
        shareMapWB.put("shareContentUrl", getShareUrl(url, "wb"));
        shareList.add(shareMapWB);

        Map<String, Object> shareMapQQ = new HashMap<>();
        //分享到QQ
        shareMapQQ.put("shareChannel", "shareQQ");
        shareMapQQ.put("shareContentTitle", title);
        if (enterType == 2) {
            shareMapQQ.put("shareContentDescribe", content);
        } else {
            shareMapQQ.put("shareContentDescribe", new StringBuilder().append(content).append("\r\n点击查看主页").toString());
            shareMapQQ.put("shareUrlDealType", 1);
        }
        shareMapQQ.put("shareContentImageUrl", imageUrl);
        shareMapQQ.put("shareContentUrl", getShareUrl(url, "qq"));
        shareList.add(shareMapQQ);

        Map<String, Object> shareMapQZ = new HashMap<>();
        //分享到QQ空间
        shareMapQZ.put("shareChannel", "shareQQSpace");
        if (enterType == 2) {
            shareMapQZ.put("shareContentTitle", title);
            shareMapQZ.put("shareContentDescribe", content);
        } else {
            shareMapQZ.put("shareContentTitle", new StringBuilder().append(title).append("，更多名片详情").toString());
            shareMapQZ.put("shareUrlDealType", 1);
            // The space channel sets content deal type 1, where the "shareWeiBo" and message
            // entries set 2.
            shareMapQZ.put("shareContentDealType", 1);
        }
        shareMapQZ.put("shareContentImageUrl", imageUrl);
        shareMapQZ.put("shareContentUrl", getShareUrl(url, "qqs"));
        shareList.add(shareMapQZ);

        // The SMS-style message entry is added only for card types "1", "2" and "3". Its empty
        // enter tag means getShareUrl adds no &enter parameter.
        if (TextUtils.equals(cardType, "1") || TextUtils.equals(cardType, "3") || TextUtils.equals(cardType, "2")) {
            Map<String, Object> shareMapMessage = new HashMap<>();
            shareMapMessage.put("shareChannel", "shareMessage");
            shareMapMessage.put("isShareUrlEncrypt", true);
            shareMapMessage.put("shareContentTitle", title);
            // The greeting embeds the configured app name and the title, and is followed by the
            // share URL.
            shareMapMessage.put("shareContentDescribe", "【" + CommonConfig.NAME + "】你好呀，我分享了" + title + "的名片，快来与ta交换名片吧。名片详情：");
            shareMapMessage.put("shareContentImageUrl", imageUrl);
            shareMapMessage.put("shareUrlDealType", 1);
            shareMapMessage.put("shareContentDealType", 2);
            shareMapMessage.put("shareContentUrl", getShareUrl(url, ""));
            shareList.add(shareMapMessage);
        }

        // The share source and the visited feed id go to the panel together with the list.
        ShareBean sB = new ShareBean();
        sB.setList(shareList);
        sB.setShareSource(shareSource);
        sB.setShareId(beVisitFeedId);
        new ShareModuleRouterFrame().openSharePanel((Activity) mOperateView.getContext(), sB);
    }

    /**
     * For card types "1", "2" and "3", returns a share-page link whose code parameter is the Gson
     * JSON of a bean naming the visited feed. Any other type gets url back unchanged.
     */
    private String getShareUrl(String url, String enter) {
        if (TextUtils.equals(cardType, "1") || TextUtils.equals(cardType, "3") || TextUtils.equals(cardType, "2")) {

        String prefix;
        if (!TextUtils.isEmpty(ToonMetaData.TOON_DOMAIN) && ToonMetaData.TOON_DOMAIN.endsWith(".")) {
           prefix = "http://" + ToonMetaData.TOON_DOMAIN.substring(0, ToonMetaData.TOON_DOMAIN.length() - 1);
        } else {
            prefix = "https://";
        }
        String appType;
        // App type 100 adds nothing. Any other value, for example 7, appends 7 both to the app
        // path segment and to the scheme parameter.
        if (ToonMetaData.TOON_APP_TYPE == 100) {
            appType = "";
        } else {
            appType = "" + ToonMetaData.TOON_APP_TYPE;
        }
        // For example, "wc" becomes "&enter=wc". An empty tag stays empty, so no enter parameter
        // appears.
        if (!TextUtils.isEmpty(enter)) {
            enter = "&enter=" + enter;
        }

        String shareUrl = prefix + "share.cardapp.example/app" + appType + "/card.html?module=frame&path=default&cardtype=" + cardType
                + "&scheme=toon" + appType + enter + "&code=";

        ShareEntryptBean entryptBean = new ShareEntryptBean();
        entryptBean.setFeedId(beVisitFeedId);
        // Personal cards put their own feed id into a one-element feed id list.
        if (TextUtils.equals(cardType, "1")) {
            List<String> feedIdList = new ArrayList<>();
            feedIdList.add(beVisitFeedId);
            entryptBean.setFeedIdList(feedIdList);
        } else if (TextUtils.equals(cardType, "2")) {
            entryptBean.setOrgFeedIdStr(beVisitFeedId);
            if (TextUtils.isEmpty(comId)) {
                Gson gson = new Gson();
                return shareUrl + NBSGsonInstrumentation.toJson(gson,entryptBean);
            } else {
                entryptBean.setComId(comId);
            }
        } else {
            // Staff cards, and any other type that reaches this point, carry the staff feed id.
            // Only when both comId and orgFeedId are known are the org feed id and comId added.
            entryptBean.setStaffFeedIdStr(beVisitFeedId);
            if (TextUtils.isEmpty(comId) || TextUtils.isEmpty(orgFeedId)) {
                Gson gson = new Gson();
                return shareUrl + NBSGsonInstrumentation.toJson(gson,entryptBean);
            }
            entryptBean.setOrgFeedIdStr(orgFeedId);
            entryptBean.setComId(comId);
        }
        Gson gson = new Gson();
        return shareUrl + NBSGsonInstrumentation.toJson(gson,entryptBean);
        }
        // Card types outside "1", "2" and "3", such as "5", share the plain base link.
        return url;
    }

    /**
     * 点击收藏
     *
     * @param functionId 行为统计ID
     * @param doType     收藏类型
     */
    private void operatorOfCollection(String functionId, String doType) {
        if (mOperateView == null) {
            return;
        }
        // When the feed is already collected, only a prompt is shown; no request is sent and no
        // statistics event is recorded.
        if (mCollectionStatus) {
            ToastUtil.showImageViewPromptShort(AppContextUtils.getAppContext(), mOperateView.getContext().getResources()
                    .getString(R.string.frame_already_collect));
        } else {
            //记录行为统计
            TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, "1", functionId, null, null, "4");
            addCollection(mOperateView.getContext(), doType, beVisitFeedId,visitFeedId);
        }
    }

    /**
     * 添加收藏
     *
     * @param doType
     * @param objectId
     * @param fromFeedId
     */
    private void addCollection(final Context context, final String doType, final String objectId, final String fromFeedId) {
        TNPFeed feed = new FeedModuleRouterFrame().getFeedById(objectId);
        // The stored feed title is sent as the search content. Without a stored feed or title, an
        // error prompt appears and no request is made.
        if (feed == null || TextUtils.isEmpty(feed.getTitle())) {
            ToastUtil.showTextViewPrompt(R.string.contact_error);
        } else {
            String searchContent = feed.getTitle();
            HashMap<String, Object> urlMap = new HashMap<>();
            urlMap.put("feedId", objectId);
            urlMap.put("myFeedId", fromFeedId);
            // The target is a "frame" URI carrying the visited feed id and the viewer's feed id.
            String target = new UriBuilder().build("frame", "", urlMap);
            String source = SharedPreferencesUtil.getInstance().getUserId();
            // Built by string concatenation; for example, an id abc gives {"feedId": "abc"}.
            String sourceJson = "{\"feedId\": " + "\"" + objectId + "\"" + "}";
            Subscription collectionSubscription = new CollectionModuleRouterFrame().
                    addMyCollection(source, objectId, doType,
                            sourceJson, searchContent, target, fromFeedId)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // The error prompt uses the context captured when the collection was
                            // started, not mOperateView.
                            if (e instanceof RxError) {
                                RxError error = (RxError) e;
                                ToastUtil.showTextViewPrompt(context
                                        , ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                            }
                        }

                        @Override
                        public void onNext(String data) {
                            if (mOperateView != null) {
                                ToastUtil.showImageViewPromptShort(AppContextUtils.getAppContext(), mOperateView.getContext().getResources()
                                        .getString(R.string.frame_success_collect));
                                // The flag and the label change together, so later taps are
                                // short-circuited in operatorOfCollection.
                                mCollectionStatus = true;
                                mOperateView.showCollectStatus(mOperateView.getContext().getResources()
                                        .getString(R.string.frame_already_collect));
                            }
                        }
                    });
            mSubscription.add(collectionSubscription);
        }
    }

    /**
     * 退出群组
     */
    @Override
    public void quitJoinGroup() {
        if (mOperateView != null) {
            // The loading dialog is shown first. When the feed or its user id is missing, an error
            // prompt is shown and the dialog is dismissed.
            mOperateView.showLoadingDialog(true);

            TNPFeed feed = new FeedModuleRouterFrame().getFeedById(beVisitFeedId);
            if (feed == null) {
                ToastUtil.showErrorToast(mOperateView.getContext().
                        getString(R.string.frame_operator_quit_group_fail));
                mOperateView.dismissLoadingDialog();
            } else {
                String quitFeedId = feed.getUserId();
                if (TextUtils.isEmpty(quitFeedId)) {
                    ToastUtil.showErrorToast(mOperateView.getContext().
                            getString(R.string.frame_operator_quit_group_fail));
                    mOperateView.dismissLoadingDialog();
                }
            }

        }
    }

    /**
     * 删除好友
     */
    @Override
    public void deleteFriend() {
        TNPFeed mTNPFeed = new FeedModuleRouterFrame().getFeedById(beVisitFeedId);
        if (mOperateView != null) {
            // The friend's user id must parse as an int, because the delete input takes one. A
            // missing or non-numeric id shows the delete-failed prompt and sends no request.
            if (mTNPFeed != null && !TextUtils.isEmpty(mTNPFeed.getUserId())) {
                int friendUserId;
                try {
                    friendUserId = Integer.parseInt(mTNPFeed.getUserId());
                } catch (Exception e) {
                    ToastUtil.showTextViewPrompt(mOperateView.getContext().getString(R.string.frame_operator_delete_fail));
                    return;
                }
                if (mOperateView != null) {
                    deleteMyFriend(beVisitFeedId, visitFeedId, friendUserId);
                }
            } else {
                ToastUtil.showTextViewPrompt(mOperateView.getContext().getString(R.string.frame_operator_delete_fail));
            }
        }
    }

    /**
     * 删除我的好友
     *
     * @param feedId       被删除好友的feedId
     * @param friendUserId 被删除好友的userId
     */
    private void deleteMyFriend(final String feedId, final String myFeedId, int friendUserId) {
        // The input is built from the viewer's side: myFeedId is the owner and feedId is the
        // friend being removed.
        TNPContactFriendInput input = new TNPContactFriendInput();
        input.setFeedId(myFeedId);
        input.setFriendFeedId(feedId);
        input.setFriendUserId(friendUserId);
        Subscription deleteSubscription = new ContactModuleRouterFrame().deleteFriend(input)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error code goes through deleteStatus, where any non-zero code shows
                        // the failure prompt.
                        if (e != null && e instanceof RxError) {
                            deleteStatus(((RxError) e).errorCode);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        //当删除好友成功，删除协调数据，并通知界面
                        resultCode = 0;
                        // On success the friend's tag relations are removed first, as a separate
                        // async call, and then deleteStatus(0) announces the deletion and closes
                        // the screen.
                        deleteRelation(feedId, myFeedId);
                        deleteStatus(resultCode);
                    }

                });
        mSubscription.add(deleteSubscription);
    }

    /**
     * 删除好友处理方式
     */
    private void deleteStatus(int statusCode) {
        if (mOperateView != null) {
            // On success a broadcast_refresh Intent carrying both feed ids is posted on RxBus so
            // that listeners can refresh, and then this activity finishes.
            if (statusCode == 0) {
                //当删除好友成功，显示好友删除成功
                ToastUtil.showTextViewPromptShort(mOperateView.getContext(), mOperateView.getContext().getResources().getString(R.string.contact_delete_friend_suc));
                RxBus.getInstance().send(new Intent().setAction("broadcast_refresh").putExtra("visitFeedId", visitFeedId).putExtra("beVisitFeedId", beVisitFeedId));
                ((Activity) mOperateView.getContext()).finish();
            } else {
                ToastUtil.showTextViewPromptShort(mOperateView.getContext(), mOperateView.getContext().getResources().getString(R.string.contact_delete_friend_fail));
            }
        }
    }

    /**
     * 删除好友关系
     *
     * @param beVisitFeedId
     * @param visitFeedId
     */
    private void deleteRelation(String beVisitFeedId, String visitFeedId) {
        // The parameters are named after the fields but are passed in as (friend feed, viewer
        // feed) by deleteMyFriend, so here beVisitFeedId is the friend and visitFeedId is the
        // viewer.
        List<String> tagIds = new ContactModuleRouterFrame().getTagRelation(visitFeedId, beVisitFeedId);
        // With no tag ids there is nothing to remove, and no request is sent.
        if (tagIds == null || tagIds.size() <= 0) {

        } else {
            TNPFriendTagInputForm tagIn = new TNPFriendTagInputForm();
            List<TNPFriendTagInputForm> listTag = new ArrayList<>();
            // One form per tag. An empty tag id leaves that form's tag id unset; a non-numeric one
            // throws NumberFormatException from parseInt.
            for (String tagId : tagIds) {
                TNPFriendTagInputForm tag = new TNPFriendTagInputForm();
                if (!TextUtils.isEmpty(tagId) && tagId != null) {
                    tag.setFriendTagId(Integer.parseInt(tagId));
                }
                tag.setFeedId(visitFeedId);
                tag.setFriendFeedId(beVisitFeedId);
                listTag.add(tag);
            }
            tagIn.setFriendTagRelationList(listTag);

            Subscription subscription = new ContactModuleRouterFrame().removeFriendFromGroup(tagIn)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (e instanceof RxError) {
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError) e).errorCode).userMessage);
                            }
                        }

                        @Override
                        public void onNext(Object o) {

                        }
                    });

            mSubscription.add(subscription);
        }
    }

    /**
     * 处理回调的数据
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void dealBackData(int requestCode, int resultCode, final Intent data) {
        // 1001 is the remark edit started in firstListViewListener; 10006 is the system
        // address-book save. Other codes skip the switch.
        switch (requestCode) {
            //修改备注 返回
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    if (mOperateView != null) {
                        ContactFeed mContactFeed = new ContactModuleRouterFrame().getContactFeed(visitFeedId, beVisitFeedId);
                        if (mContactFeed != null) {
                            // Unlike getRemarkName, this stores the remark even when it is empty,
                            // so clearing the remark also clears mRemarkName.
                            mRemarkName = mContactFeed.getRemarkName();
                            mOperateView.setRemarkName(mRemarkName);
                        }
                    }
                }
                break;
            //保存系统通讯录界面
            case 10006:
                if (resultCode == Activity.RESULT_OK) {
                    if (mOperateView != null) {
                        // Loads the address-book data again with the current avatar bytes, then
                        // opens the system contact screen with the returned Intent.
                        Subscription savaPhontoSubscription = new ContactModuleRouterFrame().getDataForSavePhone(avatarByte,  beVisitFeedId)
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<AddressBookBean>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        if (e instanceof RxError) {
                                            RxError rxError = (RxError) e;
                                            ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                        }
                                    }

                                    @Override
                                    public void onNext(AddressBookBean addressBookBean) {
                                        new AddressBookModuleRouterFrame().openSystemContact((Activity) mOperateView.getContext(), data, addressBookBean);
                                    }
                                });
                        mSubscription.add(savaPhontoSubscription);
                    }
                }
                break;
            default:
                break;
        }
        // Every result, whatever its request code, is also passed to the share module so that it
        // can handle its own callbacks.
        if(mOperateView!=null){
            new ShareModuleRouterFrame().shareResult(mOperateView.getContext(), requestCode, resultCode, data);
        }
    }

    /**
     * 保存电话号码
     */
    @Override
    public void savePhone(final View parentView) {
        if (mOperateView != null) {
            // Loads the address-book data for the visited feed with avatarByte, which is null if
            // the background download has not finished, and passes it to the address-book module
            // with the tapped view.
            Subscription savaPhontoSubscription = new ContactModuleRouterFrame().getDataForSavePhone(avatarByte,  beVisitFeedId)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<AddressBookBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                        }

                        @Override
                        public void onNext(AddressBookBean data) {
                            new AddressBookModuleRouterFrame().saveAddressBook(mOperateView.getContext(), parentView, data);
                        }
                    });
            mSubscription.add(savaPhontoSubscription);
        }
    }

    /**
     * 把图片URL转换为二进制的ByteArray
     *
     * @param avatarId
     * @return
     */
    private byte[] string2byte(String avatarId) {
        // Fetches the image twice. The first pass decodes only the bounds; the second decodes a
        // downsampled bitmap sized for 159x159, which is then re-encoded as JPEG at quality 100.
        byte[] byteArray = null;
        try {
            URL url = new URL(avatarId);
            HttpURLConnection conn;
            conn = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(5 * 1000);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels
            // are allocated, so bm carries no image after this pass.
            options.inJustDecodeBounds = true;
            Bitmap bm;
            InputStream in = null;
            try {
                in = conn.getInputStream();
                bm = NBSBitmapFactoryInstrumentation.decodeStream(in,null, options);
            } finally {
                conn.disconnect();
                if (in != null) in.close();
            }

            // A new connection is opened because the first stream has already been read and
            // closed.
            HttpURLConnection conn1;
            conn1 = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
            // The sample factor comes from the measured bounds and the 159x159 target;
            // inJustDecodeBounds is then cleared so that the next decode returns pixels.
            options.inSampleSize = BitmapUtils.calculateInSampleSize(options, 159, 159);//动态获取要缩放的inSampleSize
            options.inJustDecodeBounds = false;
            InputStream in1 = null;
            try {
                in1 = conn1.getInputStream();
                bm = NBSBitmapFactoryInstrumentation.decodeStream(in1,null, options);
            } finally {
                conn1.disconnect();
                if (in1 != null) in1.close();
            }
            // When decoding fails, null is returned and avatarByte stays null.
            if (bm == null) {
                return null;
            } else {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                baos.close();
                byteArray = baos.toByteArray();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return byteArray;
    }

    @Override
    public void openReport() {
        // reportType was set by initData and stays null for feed-type combinations that initData
        // does not handle.
        new OpenFrameAssist().openReportActivity((Activity) mOperateView.getContext(), visitFeedId, beVisitFeedId, reportType, null);
    }

    @Override
    public void deleteOrQuit() {
        // Card feeds (types 1, 4 and 5) get a delete-friend confirmation. Every other type records
        // a statistics event and gets an OK/Cancel popup that calls quitJoinGroup on OK.
        if (toonType == 1
                || toonType == 4
                || toonType == 5) {
            if (mOperateView != null) {
                // The second button calls deleteFriend; the first does nothing.
                mOperateView.showTwoButtonPopupWindow(R.string.contact_delete_friend,
                        R.color.c9, R.string.delete, R.color.c14, new FrameOperatePopupWindowListener() {
                            @Override
                            public void dealFirst() {

                            }

                            @Override
                            public void dealSecond() {
                                deleteFriend();
                            }
                        });
            }
        } else {
            TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, "1", "QZ0013", null, null, "4");
            if (mOperateView != null) {
                mOperateView.showTwoButtonPopupWindow(mOperateView.getContext().getString(R.string.ok),
                        mOperateView.getContext().getResources().getColor(R.color.c13),
                        mOperateView.getContext().getResources().getString(R.string.cancel),
                        mOperateView.getContext().getResources().getColor(R.color.c1),
                        new SelectTwoPopupWindow.OnSelectTwoListener() {
                            @Override
                            public void onSelect(String star) {
                                // The chosen label is compared with the OK resource string;
                                // choosing Cancel does nothing.
                                if (mOperateView.getContext().getResources().
                                        getString(R.string.ok).equals(star)) {
                                    quitJoinGroup();
                                } else if (mOperateView.getContext().getResources().
                                        getString(R.string.cancel).equals(star)) {
                                }
                            }
                        });
            }
        }
    }

    @Override
    public void dealBlackList(boolean toggleState) {
        // Turning the blacklist on first resets the toggle to off. It turns on only after the user
        // confirms and openBlackList(true) receives a success response.
        if (toggleState) {
            mOperateView.showBlackListStatus(false);
            mOperateView.showTwoButtonPopupWindow(R.string.frame_operator_join_black_list_tip,
                    R.color.c9, R.string.ok, R.color.guide_blue, new FrameOperatePopupWindowListener() {
                        @Override
                        public void dealFirst() {

                        }

                        @Override
                        public void dealSecond() {
                            openBlackList(true);
                        }
                    });
        } else {
            // Turning it off sends the request at once, with no confirmation. The subscription is
            // not added to mSubscription, which is why the callbacks check mOperateView.
            TNPFeed mTNPFeed = new FeedModuleRouterFrame().getFeedById(beVisitFeedId);
            if (mTNPFeed != null && !TextUtils.isEmpty(mTNPFeed.getUserId())) {
                TNPSetSwitchInput input = new TNPSetSwitchInput();
                input.setBizType(BLACK_LIST_STATUS);
                input.setFeedId(visitFeedId);
                input.setPassiveFeedId(beVisitFeedId);
                // The user id is parsed with parseInt, so a non-numeric id throws
                // NumberFormatException here.
                input.setPassiveUserId(Integer.parseInt(mTNPFeed.getUserId()));
                new BlackListModuleRouterFrame().switchOff(input).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Object>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (e instanceof RxError && mOperateView != null) {
                                    RxError rxError = (RxError) e;
                                    switch (rxError.errorCode) {
                                        // Code 107006 is handled like success: the local relation
                                        // is rewritten with status 0 and the toggle is shown off.
                                        case 107006:
                                            TNPFeedRelation mTNPRelation = new TNPFeedRelation();
                                            mTNPRelation.setActiveFeedId(visitFeedId);
                                            mTNPRelation.setPassiveFeedId(beVisitFeedId);
                                            //移除黑名单时只需要将其改为非黑名单的显示样式
                                            mTNPRelation.setRelationStatus(1);
                                            mTNPRelation.setStatus(0);
                                            mTNPRelation.setRelationType(BLACK_LIST_STATUS);
                                            new RelationModuleRouterFrame().addOrUpdateFeedRelation(mTNPRelation);
                                            mOperateView.showBlackListStatus(false);
                                            break;
                                        default:
                                            // Any other error shows its message and puts the
                                            // toggle back on, since the blacklist is still in
                                            // place.
                                            ToastUtil.showImageViewPromptShort(mOperateView.getContext(), ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                            //关闭黑名单失败时恢复为黑名单的样式
                                            mOperateView.showBlackListStatus(true);
                                            break;
                                    }
                                }
                            }

                            @Override
                            public void onNext(Object o) {
                                if (mOperateView != null) {
                                    //返回内容为空，也是成功，这里不处理，只更新按钮样式
                                    mOperateView.showBlackListStatus(false);
                                }
                            }
                        });
            }

        }
    }

    /**
     * Sends the switch-on request together with the current remark name. isCheck is the state that
     * was requested, and its inverse is shown if the request fails.
     */
    private void openBlackList(final boolean isCheck) {
        TNPFeed mTNPFeed = new FeedModuleRouterFrame().getFeedById(beVisitFeedId);
        if (mTNPFeed != null && !TextUtils.isEmpty(mTNPFeed.getUserId())) {
            TNPSetSwitchInput input = new TNPSetSwitchInput();
            input.setBizType(BLACK_LIST_STATUS);
            input.setFeedId(visitFeedId);
            input.setPassiveFeedId(beVisitFeedId);
            input.setPassiveUserId(Integer.parseInt(mTNPFeed.getUserId()));
            // mRemarkName is whatever was last loaded, and stays "" when no remark was read.
            input.setFriendRemarkName(mRemarkName);
            new BlackListModuleRouterFrame().switchOn(input).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mOperateView != null) {
                                ToastUtil.showTextViewPrompt(mOperateView.getContext().getString(R.string.frame_operator_black_list_open_fail));
                                //开启黑名单失败时恢复按钮样式
                                mOperateView.showBlackListStatus(!isCheck);
                            }
                        }

                        @Override
                        public void onNext(Object o) {
                            if (mOperateView != null) {
                                //返回内容为空，也是成功，这里不处理，只更新按钮样式
                                mOperateView.showBlackListStatus(true);
                            }
                        }
                    });
        }
    }
}
