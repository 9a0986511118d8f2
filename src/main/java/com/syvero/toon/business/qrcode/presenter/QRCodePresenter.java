/*
 * Shows a QR code, title, avatar and number for one feed, and builds the share panel for that
 * feed. getData looks up the feed's card type and starts one of four RxJava loaders. Each loader
 * gets cipher text for a ShareEntryptBean from generateAnonCypherText, builds a long share URL
 * with makeQRCodeUrl, has getShortLinkStr turn it into a short link, and then calls a set*Data
 * method that pushes the feed fields and QR image to the view on the UI thread. The steps pass
 * results only through fields: tnpFeed, encryptCodeStr, shortLinkUrl, qrcodeUrlAndShareUrl, title,
 * comId and currentNO. dealShare and makeShareData read title, tnpFeed and qrcodeUrlAndShareUrl,
 * so they depend on a finished load, and onDestroyPresenter cancels pending chains and drops the
 * view.
 */
package com.syvero.toon.business.qrcode.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.scan.R;
import com.syvero.toon.bean.ShareEntryGroupBean;
import com.syvero.toon.bean.ShareEntryptBean;
import com.syvero.toon.business.qrcode.bean.ShareBean;
import com.syvero.toon.business.qrcode.bean.ShareContentBean;
import com.syvero.toon.business.qrcode.contract.QRCodeContract;
import com.syvero.toon.business.qrcode.provider.ScanProvider;
import com.syvero.toon.business.qrcode.router.FeedModuleRouter;
import com.syvero.toon.business.qrcode.router.ScanRouter;
import com.syvero.toon.business.qrcode.utils.QRCodeShowUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.ToonMetaData;
import com.syvero.toon.common.utils.UriBuilder;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.toon.configs.CommonFilePathConfig;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.group.TNPGetGroupInput;
import com.syvero.toon.router.provider.group.TNPGetListGroupInputForm;
import com.syvero.toon.router.provider.group.TNPGroupOutput;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * One instance serves one view and keeps the state of the latest load in the fields below. A
 * second getData call writes into the same fields that an earlier chain may still be filling.
 */
@NBSInstrumented
public class QRCodePresenter implements QRCodeContract.Presenter {
    /**
     * Set in the constructor and nulled in onDestroyPresenter; error and completion callbacks and
     * the set*Data methods check it for null before using it.
     */
    protected QRCodeContract.View mView;
    /**
     * Feed whose code is shown. getData stores it before any loader starts, and every loader,
     * cipher bean and share option reads it from here.
     */
    protected String feedId;
    /**
     * Second id passed to getData. getTitle compares it with feedId and passes both to the friend
     * and contact lookups, and setGroupData passes it to generateGroupQRCode.
     */
    protected String mCardFeedId;
    /**
     * Raw feed title written by the set*Data methods, never the remark name. dealShare opens
     * nothing while it is empty, and every share option uses it as its title.
     */
    protected String title;
    /**
     * Comes from the getFeedById cache or from obtainFeed; on the org path it is built locally
     * from an OrgCardEntity. The set*Data methods show the no-data view while it is null.
     */
    protected TNPFeed tnpFeed;
    /**
     * Cipher text from generateAnonCypherText. It must be assigned before getShortLinkStr runs,
     * because makeQRCodeUrl appends it as the code parameter of the long URL.
     */
    protected String encryptCodeStr;
    /**
     * Short link for qrcodeUrlAndShareUrl. Callers treat an empty value as a failed load; a
     * non-empty value is what the QR image encodes.
     */
    protected String shortLinkUrl;
    /**
     * Raised once a short link exists. onError in the card and group chains then only dismisses
     * the dialog, so content already shown is not replaced by the no-data view.
     */
    protected boolean isHasShortLinkUrl;
    /**
     * Collects every loader subscription so onDestroyPresenter can cancel them all with one
     * unsubscribe.
     */
    protected CompositeSubscription mSubscription;
    /**
     * Long URL from makeQRCodeUrl. getShareUrl reuses it as the share link for enter types 1, 4
     * and 5.
     */
    protected String qrcodeUrlAndShareUrl;
    /**
     * Company id of the staff or org card, as a string. It is sent to getListOrgByComId and put
     * into the cipher bean.
     */
    protected String comId;
    /**
     * Card number taken from the staff or org card entity; setStaffData and setOrgData show it.
     */
    protected String currentNO;
    /**
     * Passed unchanged to showScan on each getData call.
     */
    protected int mSource = 0;

    /**
     * Registers itself with the view before keeping the reference, the source value and a new
     * CompositeSubscription. No loading starts until getData is called.
     */
    public QRCodePresenter(QRCodeContract.View view, int source) {
        view.setPresenter(this);
        mView = view;
        mSource = source;
        mSubscription = new CompositeSubscription();
    }

    /**
     * Entry point of a load. An empty feedId returns before any field or view changes. Otherwise
     * both ids are stored first because every loader reads them from fields, and the card type
     * string from FeedModuleRouter picks the loader: "1" getCardData, "5" getGroupData, "2"
     * getOrgData, "3" getStaffData. Any other value, null included, starts nothing after showScan.
     */
    @Override
    public void getData(String feedId, String mCardFeedId) {
        if (TextUtils.isEmpty(feedId)) {
            return;
        }
        this.mCardFeedId = mCardFeedId;
        this.feedId = feedId;
        mView.showScan(mSource);
        String cardType = new FeedModuleRouter().getCardType(feedId, null);
        if (TextUtils.equals(cardType, "1")) {
            getCardData();
        } else if (TextUtils.equals(cardType, "5")) {
            getGroupData();
        } else if (TextUtils.equals(cardType, "2")) {
            getOrgData();
        } else if (TextUtils.equals(cardType, "3")) {
            getStaffData();
        }
    }

    /**
     * Shows the loading dialog. A feed already cached by getFeedById goes straight to getCardNo;
     * only a cache miss fetches it with obtainFeed first. This fetch chain has no subscribeOn or
     * observeOn, so each step runs on whatever thread the router observables emit on, which is why
     * every view call below is posted with runOnUiThread.
     */
    private void getCardData() {
        mView.showLoadingDialog(false);
        tnpFeed = new ScanRouter().getFeedById(feedId);
        if (tnpFeed == null) {
            Subscription cardSub;
            cardSub = new ScanRouter().obtainFeed(feedId)
                    .filter(new Func1<TNPFeed, Boolean>() {
                        @Override
                        public Boolean call(TNPFeed tnpFeed) {
                            // A null feed ends the chain here with nothing downstream running, and
                            // onCompleted is empty.
                            return tnpFeed != null;
                        }
                    })
                    .concatMap(new Func1<TNPFeed, Observable<String>>() {
                        @Override
                        public Observable<String> call(TNPFeed data) {
                            // Storing the fetched feed now is what lets setPersonData, reached
                            // later in this same chain, pass its null check.
                            tnpFeed = data;
                            // The cipher input carries feedId twice, as feedId and as a
                            // one-element feedIdList, and is serialized with Gson through the
                            // NetworkBench wrapper.
                            ShareEntryptBean shareEntryptBean = new ShareEntryptBean();
                            shareEntryptBean.setFeedId(feedId);
                            List<String> list = new ArrayList<>();
                            list.add(feedId);
                            shareEntryptBean.setFeedIdList(list);
                            return new ScanRouter().generateAnonCypherText(
                                    NBSGsonInstrumentation.toJson(new Gson(), shareEntryptBean));
                        }
                    })
                    .filter(new Func1<String, Boolean>() {
                        @Override
                        public Boolean call(String s) {
                            // Empty cipher text stops the chain before encryptCodeStr is touched.
                            return !TextUtils.isEmpty(s);
                        }
                    })
                    .concatMap(new Func1<String, Observable<TNPGetListCardResult>>() {
                        @Override
                        public Observable<TNPGetListCardResult> call(String s) {
                            // Set before getShortLinkStr because makeQRCodeUrl reads it; card type
                            // "1" keeps the card.html page in the long URL.
                            encryptCodeStr = s;
                            shortLinkUrl = getShortLinkStr("1");
                            Observable<TNPGetListCardResult> listCardObservable = null;
                            // An empty short link leaves the returned observable null and only
                            // posts the no-data view; isHasShortLinkUrl stays false.
                            if (TextUtils.isEmpty(shortLinkUrl)) {
                                ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mView.dismissLoadingDialog();
                                        mView.showNoDataView(R.drawable.icon_empty_non_net,
                                                "common_000_023", 192, 165);
                                    }
                                });
                            } else {
                                // The flag goes up before setPersonData and before the card-number
                                // request, so a later failure of getListCard only dismisses the
                                // dialog in onError and keeps the QR code already posted.
                                isHasShortLinkUrl = true;
                                setPersonData();
                                listCardObservable = new ScanRouter().getListCard(feedId);
                            }
                            return listCardObservable;
                        }
                    })
                    .subscribe(new Observer<TNPGetListCardResult>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // After onDestroyPresenter mView is null, so a late error returns
                            // without touching the view.
                            if (mView == null) {
                                return;
                            }
                            mView.dismissLoadingDialog();
                            if (!isHasShortLinkUrl) {
                                ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mView.showNoDataView(R.drawable.icon_empty_non_net,
                                                "common_000_023", 192, 165);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onNext(final TNPGetListCardResult tnpCardListGetOutput) {
                            // A missing result or an empty card number leaves the number on screen
                            // untouched; otherwise it is posted to the UI thread because this
                            // chain has no observeOn.
                            if (null == tnpCardListGetOutput || TextUtils.isEmpty(tnpCardListGetOutput.getCardNumber())) {
                                return;
                            }
                            ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mView.setGroupNoOrCardNo(tnpCardListGetOutput.getCardNumber());
                                }
                            });
                        }
                    });
            mSubscription.add(cardSub);
        } else {
            getCardNo();
        }
    }

    /**
     * Cache-hit path of getCardData: tnpFeed is already set, so it starts at the cipher step with
     * the same bean layout. Unlike the fetch path, this chain is subscribed on Schedulers.io() and
     * observed on the main thread.
     */
    private void getCardNo() {
        ShareEntryptBean shareEntryptBean = new ShareEntryptBean();
        shareEntryptBean.setFeedId(feedId);
        List<String> list = new ArrayList<>();
        list.add(feedId);
        shareEntryptBean.setFeedIdList(list);
        Subscription cardNoSub = new ScanRouter().generateAnonCypherText(
                        NBSGsonInstrumentation.toJson(new Gson(), shareEntryptBean))
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return !TextUtils.isEmpty(s);
                    }
                })
                .concatMap(new Func1<String, Observable<TNPGetListCardResult>>() {
                    @Override
                    public Observable<TNPGetListCardResult> call(String s) {
                        encryptCodeStr = s;
                        shortLinkUrl = getShortLinkStr("1");
                        Observable<TNPGetListCardResult> listCardObservable = null;
                        if (TextUtils.isEmpty(shortLinkUrl) && mView != null) {
                            ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mView.dismissLoadingDialog();
                                    mView.showNoDataView(R.drawable.icon_empty_non_net,
                                            "common_000_023", 192, 165);
                                }
                            });
                        } else {
                            isHasShortLinkUrl = true;
                            setPersonData();
                            mView.dismissLoadingDialog();
                            listCardObservable = new ScanRouter().getListCard(feedId);
                        }
                        return listCardObservable;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGetListCardResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null == mView) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        if (!isHasShortLinkUrl) {
                            ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mView.showNoDataView(R.drawable.icon_empty_non_net,
                                            "common_000_023", 192, 165);
                                }
                            });
                        }
                    }

                    @Override
                    public void onNext(final TNPGetListCardResult tnpCardListGetOutput) {
                        // Delivered on the main thread by observeOn; the runOnUiThread post below
                        // only queues the update behind the current message.
                        if (null == tnpCardListGetOutput || TextUtils.isEmpty(tnpCardListGetOutput.getCardNumber())) {
                            return;
                        }
                        ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mView.setGroupNoOrCardNo(tnpCardListGetOutput.getCardNumber());
                            }
                        });
                    }
                });
        mSubscription.add(cardNoSub);
    }

    private String getShortLinkStr(String cardType) {
        qrcodeUrlAndShareUrl = makeQRCodeUrl(cardType);
        String appType = ToonMetaData.TOON_DOMAIN;
        if (TextUtils.equals(appType, "p100.")) {
            appType = "p100";
        }
        String url = "http://" + appType + "t.shortlink.example/";
        url += "short/create";
        return new ScanRouter().getShortLinkStr(url, qrcodeUrlAndShareUrl);
    }

    /**
     * Posts all card fields to the UI thread. The guard checks tnpFeed and encryptCodeStr again
     * when the Runnable actually runs and shows the no-data view if either is missing. The screen
     * title goes through getTitle and may become the contact's remark name, but the title field
     * keeps the raw feed title that sharing uses. The QR image encodes shortLinkUrl for
     * tnpFeed.getFeedId().
     */
    private void setPersonData() {
        if (mView == null)
            return;
        final Activity activity = (Activity) mView.getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (tnpFeed == null || TextUtils.isEmpty(encryptCodeStr)) {
                    mView.showNoDataView(R.drawable.icon_empty_non_net,
                            "common_000_023", 192, 165);
                    mView.dismissLoadingDialog();
                    return;
                }
                if (tnpFeed != null) {
                    mView.isShowChangeCard(false);
                    mView.setAvatarId(feedId,
                            new FeedModuleRouter().getCardType(feedId,null),
                            tnpFeed.getAvatarId());
                    // The service level appears only when the feed tag contains the text "服务"; a
                    // null or empty tag skips it.
                    if (!TextUtils.isEmpty(tnpFeed.getTag()) && tnpFeed.getTag().contains("服务")) {
                        mView.setGroupRankOrCardSocial(tnpFeed.getServiceLevel());
                    }
                    mView.setTitle(getTitle(tnpFeed.getTitle()));
                    title = tnpFeed.getTitle();
                    mView.setSubTitle(tnpFeed.getSubtitle());
                    mView.setQRCodeImage(new QRCodeShowUtils().generateCardQRCode(
                            tnpFeed.getFeedId(), shortLinkUrl, false));
                    mView.dismissLoadingDialog();
                }
            }
        });
    }

    /**
     * A contact's remark name replaces the feed title only when looking at someone else's card
     * (mCardFeedId differs from feedId) and the contact is a friend with a non-empty remark.
     * Otherwise the given title comes back unchanged.
     */
    private String getTitle(String title) {
        if (!TextUtils.equals(mCardFeedId, feedId)) {
            // isFriend is a boxed Boolean, so a null answer counts as not a friend instead of
            // failing on unboxing.
            Boolean isFriend = new ScanRouter().isFriend(mCardFeedId, feedId);
            if (isFriend != null && isFriend) {
                ContactFeed contactFeed = new ScanRouter().getContactFeed(mCardFeedId, feedId);
                if (contactFeed != null && !TextUtils.isEmpty(contactFeed.getRemarkName())) {
                    title = contactFeed.getRemarkName();
                }
            }
        }
        return title;
    }

    /**
     * Group version of getCardData: a cached feed goes to getGroupNo, and a miss fetches the feed
     * first. The cipher input puts feedId into feedId, into a one-element list of
     * ShareEntryGroupBean, into forumId and into groupFeedId. The long URL uses card type "4",
     * which makeQRCodeUrl maps to groupinfo.html.
     */
    private void getGroupData() {
        tnpFeed = new ScanRouter().getFeedById(feedId);
        if (tnpFeed == null) {
            Subscription groupSub;
            groupSub = new ScanRouter().obtainFeed(feedId)
                    .filter(new Func1<TNPFeed, Boolean>() {
                        @Override
                        public Boolean call(TNPFeed tnpFeed) {
                            return tnpFeed != null;
                        }
                    })
                    .concatMap(new Func1<TNPFeed, Observable<String>>() {
                        @Override
                        public Observable<String> call(TNPFeed data) {
                            tnpFeed = data;
                            ShareEntryptBean shareEntryptBean = new ShareEntryptBean();
                            shareEntryptBean.setFeedId(feedId);
                            ShareEntryGroupBean shareEntryGroupBean = new ShareEntryGroupBean();
                            shareEntryGroupBean.setFeedId(feedId);
                            List<ShareEntryGroupBean> shareEntryGroupBeanList = new ArrayList<>();
                            shareEntryGroupBeanList.add(shareEntryGroupBean);
                            shareEntryptBean.setList(shareEntryGroupBeanList);
                            shareEntryptBean.setForumId(feedId);
                            shareEntryptBean.setGroupFeedId(feedId);
                            return new ScanRouter().generateAnonCypherText(
                                    NBSGsonInstrumentation.toJson(new Gson(), shareEntryptBean));
                        }
                    })
                    .filter(new Func1<String, Boolean>() {
                        @Override
                        public Boolean call(String s) {
                            return !TextUtils.isEmpty(s);
                        }
                    })
                    .concatMap(new Func1<String, Observable<TNPGroupOutput>>() {
                        @Override
                        public Observable<TNPGroupOutput> call(String s) {
                            encryptCodeStr = s;
                            shortLinkUrl = getShortLinkStr("4");
                            Observable<TNPGroupOutput> listCardObservable = null;
                            if (TextUtils.isEmpty(shortLinkUrl)) {
                                ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mView.dismissLoadingDialog();
                                        mView.showNoDataView(R.drawable.icon_empty_non_net,
                                                "common_000_023", 192, 165);
                                    }
                                });
                            } else {
                                // The flag goes up before setGroupData, so an error from the group
                                // list request built below only dismisses the dialog.
                                isHasShortLinkUrl = true;
                                setGroupData();
                                // The request wraps feedId as the single entry of the form's feed
                                // list.
                                TNPGetListGroupInputForm inputForm = new TNPGetListGroupInputForm();
                                List<TNPGetGroupInput> myList = new ArrayList<>();
                                TNPGetGroupInput tnpGetGroupInput = new TNPGetGroupInput();
                                tnpGetGroupInput.setFeedId(feedId);
                                myList.add(tnpGetGroupInput);
                                inputForm.setFeedList(myList);
                                listCardObservable = new ScanRouter().getListGroup(inputForm);
                            }
                            return listCardObservable;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TNPGroupOutput>() {

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView == null) {
                                return;
                            }
                            mView.dismissLoadingDialog();
                            if (!isHasShortLinkUrl) {
                                ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mView.showNoDataView(R.drawable.icon_empty_non_net,
                                                "common_000_023", 192, 165);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onNext(TNPGroupOutput tnpGroupOutput) {
                        }
                    });
            mSubscription.add(groupSub);
        } else {
            getGroupNo();
        }

    }

    /**
     * Cache-hit path of getGroupData with the same bean, card type and request. It adds no
     * scheduler operators, so the runOnUiThread posts are what move view updates onto the UI
     * thread.
     */
    private void getGroupNo() {
        ShareEntryptBean shareEntryptBean = new ShareEntryptBean();
        shareEntryptBean.setFeedId(feedId);
        ShareEntryGroupBean shareEntryGroupBean = new ShareEntryGroupBean();
        shareEntryGroupBean.setFeedId(feedId);
        List<ShareEntryGroupBean> shareEntryGroupBeanList = new ArrayList<>();
        shareEntryGroupBeanList.add(shareEntryGroupBean);
        shareEntryptBean.setList(shareEntryGroupBeanList);
        shareEntryptBean.setForumId(feedId);
        shareEntryptBean.setGroupFeedId(feedId);
        Subscription groupSub = new ScanRouter().generateAnonCypherText(
                        NBSGsonInstrumentation.toJson(new Gson(), shareEntryptBean))
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return !TextUtils.isEmpty(s);
                    }
                })
                .concatMap(new Func1<String, Observable<TNPGroupOutput>>() {
                    @Override
                    public Observable<TNPGroupOutput> call(String s) {
                        encryptCodeStr = s;
                        shortLinkUrl = getShortLinkStr("4");
                        Observable<TNPGroupOutput> listCardObservable = null;
                        if (TextUtils.isEmpty(shortLinkUrl)) {
                            ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mView.dismissLoadingDialog();
                                    mView.showNoDataView(R.drawable.icon_empty_non_net,
                                            "common_000_023", 192, 165);
                                }
                            });
                        } else {
                            isHasShortLinkUrl = true;
                            setGroupData();
                            TNPGetListGroupInputForm inputForm = new TNPGetListGroupInputForm();
                            List<TNPGetGroupInput> myList = new ArrayList<>();
                            TNPGetGroupInput tnpGetGroupInput = new TNPGetGroupInput();
                            tnpGetGroupInput.setFeedId(feedId);
                            myList.add(tnpGetGroupInput);
                            inputForm.setFeedList(myList);
                            listCardObservable = new ScanRouter().getListGroup(inputForm);
                        }
                        return listCardObservable;
                    }
                })
                .subscribe(new Subscriber<TNPGroupOutput>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        if (!isHasShortLinkUrl) {
                            ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mView.showNoDataView(R.drawable.icon_empty_non_net,
                                            "common_000_023", 192, 165);
                                }
                            });
                        }
                    }

                    @Override
                    public void onNext(TNPGroupOutput tnpGroupOutput) {

                    }
                });
        mSubscription.add(groupSub);
    }

    /**
     * Same guard as setPersonData, then shows the raw feed title with no remark lookup, the member
     * count from tnpFeed, and a group QR image built by generateGroupQRCode from mCardFeedId,
     * feedId and shortLinkUrl.
     */
    private void setGroupData() {
        if (mView == null)
            return;
        final Activity activity = (Activity) mView.getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (tnpFeed == null || TextUtils.isEmpty(encryptCodeStr)) {
                    mView.showNoDataView(R.drawable.icon_empty_non_net,
                            "common_000_023", 192, 165);
                    mView.dismissLoadingDialog();
                    return;
                }
                mView.setAvatarId(feedId,
                        new FeedModuleRouter().getCardType(feedId,null),
                        tnpFeed.getAvatarId());
                mView.setTitle(tnpFeed.getTitle());
                title = tnpFeed.getTitle();
                mView.setSubTitle(tnpFeed.getSubtitle());
                mView.setCount(tnpFeed.getCount());
                mView.setQRCodeImage(new QRCodeShowUtils().generateGroupQRCode(mCardFeedId,
                        feedId, shortLinkUrl, false));
                mView.dismissLoadingDialog();
            }
        });
    }


    /**
     * Staff path. Three lookups come before the cipher text: the feed, the staff card (for company
     * id and card number), and the organisation list for that company, whose first entry supplies
     * the org feed id. observeOn sits before the first filter, so it moves the feed emission to
     * the main thread, while later stages run wherever each inner observable from concatMap emits.
     */
    private void getStaffData() {
        mView.showLoadingDialog(false);
        tnpFeed = new ScanRouter().getFeedById(feedId);

        if (tnpFeed == null) {
            Subscription staffSub;
            staffSub = new ScanRouter().obtainFeed(feedId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(new Func1<TNPFeed, Boolean>() {
                        @Override
                        public Boolean call(TNPFeed tnpFeed) {
                            return tnpFeed != null;
                        }
                    })
                    .concatMap(new Func1<TNPFeed, Observable<StaffCardEntity>>() {
                        @Override
                        public Observable<StaffCardEntity> call(TNPFeed data) {
                            tnpFeed = data;
                            // The feed is stored before the staff request so that setStaffData,
                            // reached only at the end of the chain, can see it.
                            return new ScanRouter().getListStaffCard(feedId);
                        }
                    })
                    .filter(new Func1<StaffCardEntity, Boolean>() {
                        @Override
                        public Boolean call(StaffCardEntity staffCardEntity) {
                            return staffCardEntity != null;
                        }
                    })
                    .concatMap(new Func1<StaffCardEntity, Observable<List<OrgCardEntity>>>() {
                        @Override
                        public Observable<List<OrgCardEntity>> call(StaffCardEntity data) {
                            // Both values are stored as side effects: the next step needs comId,
                            // and setStaffData shows currentNO.
                            comId = String.valueOf(data.getComId());
                            currentNO = data.getCardNo();
                            return new ScanRouter().getListOrgByComId(comId);
                        }
                    })
                    .filter(new Func1<List<OrgCardEntity>, Boolean>() {
                        @Override
                        public Boolean call(List<OrgCardEntity> orgCardEntities) {
                            // A null or empty list stops the chain, so list.get(0) in the next
                            // step always has an element.
                            return orgCardEntities != null && !orgCardEntities.isEmpty();
                        }
                    })
                    .concatMap(new Func1<List<OrgCardEntity>, Observable<String>>() {
                        @Override
                        public Observable<String> call(List<OrgCardEntity> list) {
                            OrgCardEntity org = list.get(0);
                            ShareEntryptBean shareEntryptBean = new ShareEntryptBean();
                            shareEntryptBean.setFeedId(feedId);
                            shareEntryptBean.setStaffFeedIdStr(feedId);
                            shareEntryptBean.setComId(comId);
                            // The org feed id is added only when the first organisation has one;
                            // the staff feed id and comId are always sent.
                            if (org != null && !TextUtils.isEmpty(org.getFeedId())) {
                                shareEntryptBean.setOrgFeedIdStr(org.getFeedId());
                            }
                            return new ScanRouter().generateAnonCypherText(
                                    NBSGsonInstrumentation.toJson(new Gson(), shareEntryptBean));
                        }
                    })
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onCompleted() {
                            // Each filter above can drop the item and end the chain without any
                            // onNext, so completion is where an empty outcome is caught. If no
                            // cipher text is stored by then, the no-data view is shown.
                            if (mView == null || !TextUtils.isEmpty(encryptCodeStr)) {
                                return;
                            }
                            ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mView.dismissLoadingDialog();
                                    mView.showNoDataView(R.drawable.icon_empty_non_net,
                                            "common_000_023", 192, 165);
                                }
                            });
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView == null) {
                                return;
                            }
                            ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mView.dismissLoadingDialog();
                                    mView.showNoDataView(R.drawable.icon_empty_non_net,
                                            "common_000_023", 192, 165);
                                }
                            });
                        }

                        @Override
                        public void onNext(String s) {
                            // This chain never filters the cipher text for emptiness, so the check
                            // happens here.
                            if (TextUtils.isEmpty(s)) {
                                ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mView.dismissLoadingDialog();
                                        mView.showNoDataView(R.drawable.icon_empty_non_net,
                                                "common_000_023", 192, 165);
                                    }
                                });
                                return;
                            }
                            encryptCodeStr = s;
                            // Card type "3" goes into the long URL; encryptCodeStr was assigned
                            // just before because makeQRCodeUrl reads it.
                            shortLinkUrl = getShortLinkStr("3");
                            if (TextUtils.isEmpty(shortLinkUrl)) {
                                ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mView.dismissLoadingDialog();
                                        mView.showNoDataView(R.drawable.icon_empty_non_net,
                                                "common_000_023", 192, 165);
                                    }
                                });
                                return;

                            }
                            // setStaffData posts to the UI thread itself, so it does not matter
                            // which thread this onNext runs on.
                            setStaffData();
                        }
                    });
            mSubscription.add(staffSub);
        } else {
            getStaffNo();
        }
    }

    /**
     * Cache-hit path of getStaffData. It starts at the staff card lookup because tnpFeed is
     * already present, and otherwise follows the same steps and callbacks.
     */
    private void getStaffNo() {
        Subscription staffNoSub = new ScanRouter().getListStaffCard(feedId)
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
                        // comId and currentNO change only when the staff card has a positive
                        // company id. Otherwise the previous comId field value, null if none was
                        // ever set, is passed to getListOrgByComId.
                        if (staffCardEntity != null && staffCardEntity.getComId() > 0) {
                            comId = String.valueOf(staffCardEntity.getComId());
                            currentNO = staffCardEntity.getCardNo();
                        }
                        return new ScanRouter().getListOrgByComId(comId);
                    }
                })
                .filter(new Func1<List<OrgCardEntity>, Boolean>() {
                    @Override
                    public Boolean call(List<OrgCardEntity> orgCardEntities) {
                        return orgCardEntities != null && !orgCardEntities.isEmpty();
                    }
                })
                .concatMap(new Func1<List<OrgCardEntity>, Observable<String>>() {
                    @Override
                    public Observable<String> call(List<OrgCardEntity> list) {
                        // The filter above guarantees a non-empty list; only the first
                        // organisation is used.
                        OrgCardEntity org = list.get(0);
                        ShareEntryptBean shareEntryptBean = new ShareEntryptBean();
                        shareEntryptBean.setFeedId(feedId);
                        shareEntryptBean.setStaffFeedIdStr(feedId);
                        shareEntryptBean.setComId(comId);
                        if (org != null && !TextUtils.isEmpty(org.getFeedId())) {
                            shareEntryptBean.setOrgFeedIdStr(org.getFeedId());
                        }
                        return new ScanRouter().generateAnonCypherText(
                                NBSGsonInstrumentation.toJson(new Gson(), shareEntryptBean));
                    }
                })

                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        // Same completion check as in getStaffData: no stored cipher text at the
                        // end means no-data.
                        if (mView == null || !TextUtils.isEmpty(encryptCodeStr)) {
                            return;
                        }
                        ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mView.dismissLoadingDialog();
                                mView.showNoDataView(R.drawable.icon_empty_non_net,
                                        "common_000_023", 192, 165);
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mView.dismissLoadingDialog();
                                mView.showNoDataView(R.drawable.icon_empty_non_net,
                                        "common_000_023", 192, 165);
                            }
                        });
                    }

                    @Override
                    public void onNext(String s) {
                        if (TextUtils.isEmpty(s)) {
                            mView.dismissLoadingDialog();
                            mView.showNoDataView(R.drawable.icon_empty_non_net,
                                    "common_000_023", 192, 165);
                            return;
                        }
                        encryptCodeStr = s;
                        shortLinkUrl = getShortLinkStr("3");
                        if (TextUtils.isEmpty(shortLinkUrl)) {
                            ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mView.dismissLoadingDialog();
                                    mView.showNoDataView(R.drawable.icon_empty_non_net,
                                            "common_000_023", 192, 165);
                                }
                            });
                            return;

                        }
                        setStaffData();
                    }
                });
        mSubscription.add(staffNoSub);
    }

    /**
     * Same guard and layout as setPersonData, with three differences. The QR image is built from
     * feedId rather than tnpFeed.getFeedId(). There is no service-level check. The card number is
     * the currentNO left by the staff lookup rather than the result of a separate request.
     */
    private void setStaffData() {
        if (mView == null)
            return;
        final Activity activity = (Activity) mView.getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (tnpFeed == null || TextUtils.isEmpty(encryptCodeStr)) {
                    mView.showNoDataView(R.drawable.icon_empty_non_net,
                            "common_000_023", 192, 165);
                    mView.dismissLoadingDialog();
                    return;
                }
                mView.isShowChangeCard(false);
                mView.setAvatarId(feedId,
                        new FeedModuleRouter().getCardType(feedId,null),
                        tnpFeed.getAvatarId());
                mView.setTitle(getTitle(tnpFeed.getTitle()));
                title = tnpFeed.getTitle();
                mView.setSubTitle(tnpFeed.getSubtitle());
                mView.setQRCodeImage(new QRCodeShowUtils().generateCardQRCode(
                        feedId, shortLinkUrl, false));
                mView.setGroupNoOrCardNo(currentNO);
                mView.dismissLoadingDialog();
            }
        });

    }


    /**
     * Org path. It never reads the feed cache: getListOrgCard supplies display name, introduction
     * and logo, and these are copied into a new TNPFeed so setOrgData can use the same tnpFeed
     * checks and getters as the other paths. The cipher input carries feedId as both feed id and
     * org feed id, plus the company id, and card type "2" is used for the long URL.
     */
    private void getOrgData() {
        mView.showLoadingDialog(false);
        Subscription orgSub = new ScanRouter().getListOrgCard(feedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<OrgCardEntity, Boolean>() {
                    @Override
                    public Boolean call(OrgCardEntity tnpFeed) {
                        return tnpFeed != null;
                    }
                })
                .concatMap(new Func1<OrgCardEntity, Observable<String>>() {
                    @Override
                    public Observable<String> call(OrgCardEntity data) {
                        // Only title, subtitle and avatar id are copied, and those are the only
                        // TNPFeed getters setOrgData calls.
                        tnpFeed = new TNPFeed();
                        tnpFeed.setTitle(data.getDisplayName());
                        tnpFeed.setSubtitle(data.getIntroduction());
                        tnpFeed.setAvatarId(data.getLogo());
                        currentNO = data.getCardNo();
                        ShareEntryptBean shareEntryptBean = new ShareEntryptBean();
                        shareEntryptBean.setFeedId(feedId);
                        shareEntryptBean.setOrgFeedIdStr(feedId);
                        shareEntryptBean.setComId(String.valueOf(data.getComId()));
                        return new ScanRouter().generateAnonCypherText(
                                NBSGsonInstrumentation.toJson(new Gson(), shareEntryptBean));
                    }
                })

                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        mView.showNoDataView(R.drawable.icon_empty_non_net,
                                "common_000_023", 192, 165);
                    }

                    @Override
                    public void onNext(String s) {
                        // No emptiness filter exists on this chain, so an empty cipher text is
                        // stored as is. Either getShortLinkStr yields nothing, or setOrgData's
                        // guard trips, and in both cases the no-data view results.
                        encryptCodeStr = s;
                        shortLinkUrl = getShortLinkStr("2");
                        if (TextUtils.isEmpty(shortLinkUrl)) {
                            ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mView.dismissLoadingDialog();
                                    mView.showNoDataView(R.drawable.icon_empty_non_net,
                                            "common_000_023", 192, 165);
                                }
                            });

                        } else {
                            setOrgData();
                        }
                    }
                });
        mSubscription.add(orgSub);
    }

    /**
     * Assigns title before calling getTitle, so the stored share title stays the display name even
     * when a remark replaces it on screen. The number shown is the org card number kept in
     * currentNO.
     */
    private void setOrgData() {
        if (mView == null)
            return;
        ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (tnpFeed == null || TextUtils.isEmpty(encryptCodeStr)) {
                    mView.showNoDataView(R.drawable.icon_empty_non_net,
                            "common_000_023", 192, 165);
                    mView.dismissLoadingDialog();
                    return;
                }
                mView.isShowChangeCard(false);
                title=tnpFeed.getTitle();
                mView.setTitle(getTitle(title));
                mView.setSubTitle(tnpFeed.getSubtitle());
                mView.setGroupNoOrCardNo(currentNO);
                mView.setQRCodeImage(new QRCodeShowUtils().generateCardQRCode(
                        feedId, shortLinkUrl, false));
                mView.setAvatarId(feedId,
                        new FeedModuleRouter().getCardType(feedId,null),
                        tnpFeed.getAvatarId());
                mView.dismissLoadingDialog();
            }
        });
    }

    private String makeQRCodeUrl(String cardType) {

        String toonAppType;
        if (ToonMetaData.TOON_APP_TYPE == 100) {
            toonAppType = "toon";
        } else {
            toonAppType = "toon" + ToonMetaData.TOON_APP_TYPE;
        }
        String baseQRCodeUrl;
        // A domain prefix such as "p100." selects the matching environment over plain http
        if (!TextUtils.isEmpty(ToonMetaData.TOON_DOMAIN) && ToonMetaData.TOON_DOMAIN.endsWith(".")) {
            baseQRCodeUrl = "http://" +
                    ToonMetaData.TOON_DOMAIN.substring(0, ToonMetaData.TOON_DOMAIN.length() - 1);
        } else {
            baseQRCodeUrl = "https://";
        }
        baseQRCodeUrl += "share.cardshare.example/";
        baseQRCodeUrl += toonAppType + "/";
        String path = "card.html";
        if (TextUtils.equals("4", cardType)) {
            path = "groupinfo.html";
        }

        baseQRCodeUrl += path + "?module=frame&path=default&cardtype=" + cardType
                + "&scheme=" + toonAppType + "&code=" + encryptCodeStr;
        return baseQRCodeUrl;
    }

    /**
     * Collects the share data and opens the panel. A card type of "5" with a non-empty toFeedId
     * shares a qrcode/show route carrying cardFeedId and feedId, prefixed with GENERATE_CODE_URL,
     * with source 4. Every other case needs tnpFeed and shares a frame route for feedId, with the
     * subtitle as text, source 2 and the avatar id as image. The log call runs either way, but the
     * panel opens only once title is set, that is, after a set*Data method has run.
     */
    @Override
    public void dealShare(View view, String feedId, String toFeedId) {
        if (TextUtils.isEmpty(feedId) || mView == null)
            return;
        String shareImageUrl;
        FeedModuleRouter feedModuleRouter = new FeedModuleRouter();
        String cardType = feedModuleRouter.getCardType(feedId,null);
        String shareUrl;
        String shareContent;
        int source;
        String functionId = "MP0016";
        // Default image for the group branch is the screenshot file in the app cache directory;
        // the other branch overwrites it with the avatar id.
        shareImageUrl = CommonFilePathConfig.DIR_APP_CACHE_IMAGE_SCREEN_SHOT + "/screenshotq.png";
        if (TextUtils.equals(cardType, "5")
                && !TextUtils.isEmpty(toFeedId)) {
            functionId = "QZ0010";
            source = 4;
            UriBuilder uriBuilder = new UriBuilder();
            HashMap<String, Object> params = new HashMap<>();
            params.put("cardFeedId", toFeedId);
            params.put("feedId", feedId);
            String cardShareUrl = uriBuilder.build("qrcode", "/show", params);
            shareUrl = CommonConfig.GENERATE_CODE_URL + cardShareUrl;
            // The group share text is the qrcode_share_content_of_group string resource formatted
            // with ScanProvider.appName.
            shareContent = String.format(mView.getContext().getString(R.string.qrcode_share_content_of_group), ScanProvider.appName);
        } else {
            if (tnpFeed == null) {
                return;
            }
            shareContent = tnpFeed.getSubtitle();
            UriBuilder uriBuilder = new UriBuilder();
            HashMap<String, Object> params = new HashMap<>();
            params.put("feedId", feedId);
            shareUrl = uriBuilder.build("frame", "", params);
            source = 2;
            shareImageUrl = tnpFeed.getAvatarId();
        }
        //埋点
        TNLLogger.OptInfoSubmit(mView.getContext(), feedId, "1", functionId, null, null,"4");

        // A non-empty ScanProvider.downUrl replaces the URL chosen above. For enter types 1, 4 and
        // 5, getShareUrl later replaces it again with qrcodeUrlAndShareUrl.
        if (!TextUtils.isEmpty(title)) {
            if (!TextUtils.isEmpty(ScanProvider.downUrl)) {
                shareUrl = ScanProvider.downUrl;
            }
            if (mView != null) {
                makeShareData(shareUrl, shareContent, source, shareImageUrl);
            }
        }
    }

    /**
     * Builds one map per share channel and hands the list to openSharaPanel. Enter types 1, 4 and
     * 5 get the in-app chat and forum options first and a text-message option last, eight options
     * in all. Any other enter type gets only the five external channels. Enter type 2 sends plain
     * title and content on the external channels; other types add fixed suffixes and set the
     * deal-type keys.
     */
    private void makeShareData(String shareUrl, String shareContent, int source, String shareImageUrl) {
        List<Map<String, Object>> optionList = new ArrayList<>();
        // The enter type comes from the current feedId field, not from the feedId argument passed
        // to dealShare.
        int enterType = new FeedModuleRouter().getEnterType(feedId);
        if (enterType == 1 || enterType == 4 || enterType == 5) {
            // 转发TOON好友
            Map<String, Object> shareChoose = new HashMap<>();
            // The in-app options carry no channel text fields. Each holds a route string and a
            // parameter map with the activity and a ShareContentBean.
            shareChoose.put("shareChannel", "shareToon");
            HashMap<String, Object> params = new HashMap<>();
            params.put("activity", mView.getContext());
            ShareContentBean shareContentBean = new ShareContentBean();
            shareContentBean.setFeedId(feedId);
            shareContentBean.setShareTitle(title);
            shareContentBean.setShareContent(shareContent);
            shareContentBean.setShareImageUrl(shareImageUrl);
            shareContentBean.setShareUrl(shareUrl);
            shareContentBean.setShareType("1");
            params.put("shareContent",
                    shareContentBean);
            shareChoose.put("shareOperatorUrl",
                    "toon://messageProvider/openChatShareChooseActivity");
            shareChoose.put("shareOperatorParams",
                    params);

            optionList.add(shareChoose);

            // 转发话题
            Map<String, Object> shareDynamic = new HashMap<>();
            shareDynamic.put("shareChannel", "shareToonForum");
            ShareContentBean bean = new ShareContentBean();
            bean.setShareImageUrl(shareImageUrl);
            bean.setShareTitle(title);
            bean.setShareUrl(shareUrl);
            bean.setFeedId(feedId);
            bean.setShareContent(shareContent);
            bean.setChannel("1");
            Map<String, Object> shareDynamicParams = new HashMap<>();
            shareDynamicParams.put("activity", mView.getContext());
            shareDynamicParams.put("bean", bean);
            shareDynamic.put("shareOperatorUrl",
                    "toon://forumProvider/JumpToSelectForumActivity");
            shareDynamic.put("shareOperatorParams",
                    shareDynamicParams);

            optionList.add(shareDynamic);
        }
        // 转发微信聊天
        Map<String, Object> shareWX = new HashMap<>();
        shareWX.put("shareChannel", "shareWeChat");
        shareWX.put("shareContentTitle", title);
        // Enter type 2 sends the raw content; every other type appends a fixed line and sets
        // shareUrlDealType to 2.
        if (enterType == 2) {
            shareWX.put("shareContentDescribe", shareContent);
        } else {
            shareWX.put("shareContentDescribe", shareContent + "\r\n点击查看主页");
            shareWX.put("shareUrlDealType", 2);
        }
        // getShareImageUrl swaps an empty image url for a default drawable id. The text-message
        // option below passes shareImageUrl unchanged.
        shareWX.put("shareContentImageUrl",
                getShareImageUrl(shareImageUrl));
        // The last argument tags the channel in the link: for enter type 1, for example, this
        // option gets qrcodeUrlAndShareUrl followed by &enter=wc.
        shareWX.put("shareContentUrl", getShareUrl(enterType, shareUrl, "wc"));
        optionList.add(shareWX);
        // 转发微信朋友圈
        Map<String, Object> shareWXC = new HashMap<>();
        shareWXC.put("shareChannel", "shareWeChatCircle");
        if (enterType == 2) {
            shareWXC.put("shareContentTitle", title);
            shareWXC.put("shareContentDescribe", shareContent);
        } else {
            shareWXC.put("shareContentTitle", title + "，更多名片详情");
            shareWXC.put("shareUrlDealType", 2);
        }
        shareWXC.put("shareContentImageUrl",
                getShareImageUrl(shareImageUrl));
        shareWXC.put("shareContentUrl", getShareUrl(enterType, shareUrl, "wcc"));

        optionList.add(shareWXC);
        // 转发到微博
        Map<String, Object> shareWB = new HashMap<>();
        shareWB.put("shareChannel", "shareWeiBo");
        shareWB.put("shareContentTitle", title);
        if (enterType == 2) {
            shareWB.put("shareContentDescribe", shareContent);
        } else {
            // For the shareWeiBo option, enter types other than 2 replace the description entirely
            // with a fixed sentence built around title and set both deal types to 2.
            shareWB.put("shareContentDescribe", "推荐" + title + "的主页\r\n名片详情：");
            shareWB.put("shareContentDealType", 2);
            shareWB.put("shareUrlDealType", 2);
        }
        shareWB.put("shareContentImageUrl",
                getShareImageUrl(shareImageUrl));
        shareWB.put("shareContentUrl", getShareUrl(enterType, shareUrl, "wb"));
        optionList.add(shareWB);

        // 转发QQ聊天
        Map<String, Object> shareQQ = new HashMap<>();
        shareQQ.put("shareChannel", "shareQQ");
        shareQQ.put("shareContentTitle", title);
        if (enterType == 2) {
            shareQQ.put("shareContentDescribe", shareContent);
        } else {
            shareQQ.put("shareContentDescribe", shareContent + "\r\n点击查看主页");
            shareQQ.put("shareUrlDealType", 2);
        }
        shareQQ.put("shareContentImageUrl",
                getShareImageUrl(shareImageUrl));
        shareQQ.put("shareContentUrl", getShareUrl(enterType, shareUrl, "qq"));

        optionList.add(shareQQ);
        // 转发QQ空间
        Map<String, Object> shareQQZone = new HashMap<>();
        shareQQZone.put("shareChannel", "shareQQSpace");
        if (enterType == 2) {
            shareQQZone.put("shareContentTitle", title);
            shareQQZone.put("shareContentDescribe", shareContent);
        } else {
            shareQQZone.put("shareContentTitle", title + "，更多名片详情");
            shareQQZone.put("shareContentDealType", 1);
            shareQQZone.put("shareUrlDealType", 2);
        }
        shareQQZone.put("shareContentImageUrl",
                getShareImageUrl(shareImageUrl));
        shareQQZone.put("shareContentUrl", getShareUrl(enterType, shareUrl, "qqs"));

        optionList.add(shareQQZone);

        // 转发短信
        if (enterType == 1 || enterType == 4 || enterType == 5) {
            // The text-message description is a fixed sentence that embeds ScanProvider.appName
            // and title, with both deal types set to 2.
            Map<String, Object> shareMessage = new HashMap<>();
            shareMessage.put("shareChannel", "shareMessage");
            shareMessage.put("shareContentTitle", title);
            shareMessage.put("shareContentDescribe",
                    "【" + ScanProvider.appName + "】你好呀，我分享了" + title + "的名片，" +
                            "快来与ta交换名片吧。名片详情:");
            shareMessage.put("shareContentDealType", 2);
            shareMessage.put("shareUrlDealType", 2);
            shareMessage.put("shareContentImageUrl",
                    shareImageUrl);
            // An empty tag adds no enter parameter, so this option shares qrcodeUrlAndShareUrl as
            // is.
            shareMessage.put("shareContentUrl", getShareUrl(enterType, shareUrl, ""));

            optionList.add(shareMessage);
        }
        // shareSource carries the 2 or 4 chosen in dealShare, and shareId is the current feedId
        // field.
        ShareBean shareBean = new ShareBean();
        shareBean.setList(optionList);
        shareBean.setShareSource(source);
        shareBean.setShareId(feedId);
        new ScanRouter().openSharaPanel((Activity) mView.getContext(), shareBean);
    }

    /**
     * For enter types 1, 4 and 5, the incoming shareUrl is discarded and the long URL from
     * makeQRCodeUrl is returned with an optional enter parameter; type "qq", for instance, gives
     * …&code=c&enter=qq. Every other enter type gets shareUrl back unchanged.
     */
    private String getShareUrl(int enterType, String shareUrl, String type) {
        if (enterType == 1 || enterType == 4 || enterType == 5) {
            String param = "";
            if (!TextUtils.isEmpty(type)) {
                param = "&enter=" + type;
            }
            shareUrl = qrcodeUrlAndShareUrl + param;
        }
        return shareUrl;
    }

    /**
     * Returns Object because the two outcomes differ in type: an int drawable id for an empty url,
     * and the url string otherwise. Consumers of the option maps must accept both.
     */
    private Object getShareImageUrl(String shareImageUrl) {
        return TextUtils.isEmpty(shareImageUrl) ? R.drawable.default_head_person132 : shareImageUrl;
    }

    /**
     * Forwards the activity result unchanged to ScanRouter.shareResult with the view's context, so
     * it needs mView, which exists only until onDestroyPresenter.
     */
    @Override
    public void dealBackData(int requestCode, int resultCode, Intent data) {
        new ScanRouter().shareResult(mView.getContext(), requestCode, resultCode, data);
    }


    /**
     * Uses the given feed id, not the presenter's feedId field, and the view's context.
     */
    @Override
    public void openChangeCard(String feedId) {
        new ScanRouter().openChangeCard(mView.getContext(),
                feedId);
    }


    /**
     * Screenshots the view from mView.getView(); a null bitmap shows the save-failure toast.
     * Otherwise the bitmap is saved to the gallery and recycled right after, so saveImageToGallery
     * has to be done with the pixels by the time it returns.
     */
    @Override
    public void openSaveView() {
        Bitmap bitmap = QRCodeShowUtils.takeScreenShot(mView.getView());
        if (bitmap == null) {
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.qrcode_save_picture_fail));
        } else {
            QRCodeShowUtils.saveImageToGallery(mView.getContext(), bitmap);
            bitmap.recycle();
        }
    }

    /**
     * Unsubscribing the CompositeSubscription cancels every loader chain still running. Nulling
     * mView makes the null checks in the callbacks and set*Data methods return early for work
     * already queued.
     */
    @Override
    public void onDestroyPresenter() {
        tnpFeed = null;
        mView = null;
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
