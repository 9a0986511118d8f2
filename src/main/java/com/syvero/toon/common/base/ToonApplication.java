/*
 * Bootstraps each process of the app. In the main process, whose name equals the package name, it
 * resets the resource configuration and records the singleton. It then sets up configs,
 * SQLCipher's native libraries, the global and IM contexts, push registration, the device id,
 * system tables, crash reporting, image loading, analytics and sharing, and clears notifications.
 * Last, on a worker thread, it seeds default router JSON into shared preferences when needed and
 * asks RouterManager for the basic router IPs. Every other process of the app only sets up the two
 * context helpers and analytics, so the static instance stays null there.
 */
package com.syvero.toon.common.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.syvero.customization.ToonConfigs;
import com.syvero.network.common.RouterManager;
import com.syvero.network.utils.AppInfoUtil;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.common.utils.ToonMetaData;
import com.syvero.toon.configs.CommonFilePathConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonUnlimitedDiskCache;
import com.syvero.toon.core.utils.toonimageloader.ToonUsingFreqLimitedMemoryCache;
import com.syvero.toon.keepush.TNPushManager;
import com.syvero.toon.message.utils.NotificationUtils;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.syvero.toon.user.login.view.DBInitUtil;
import com.tangxiaolv.router.AndroidRouter;
import com.tencent.bugly.crashreport.CrashReport;
import com.toon.im.utils.IMContextUtils;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.io.File;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Single Application subclass. Its work is split by process inside onCreate, and the helper init
 * methods are called only from the main-process branch.
 */
public class ToonApplication extends Application {
    /**
     * Assigned only in the main-process branch of onCreate, so it is null before that runs and
     * stays null in any secondary process.
     */
    private static ToonApplication mInstance;

    /**
     * 1024 * 1024 * 10 = 10,485,760 bytes; initImageLoader passes the same literal product to the
     * frequency-limited memory cache.
     */
    private static final int MEMORY_CACHE_SIZE_MAX = 1024 * 1024 * 10;
    /**
     * Together with the height below, this caps the size at which decoded images are kept in the
     * memory cache (240 x 240), which trims the memory cost of large bitmaps.
     */
    private static final int MAX_IMG_W_FOR_MEMORY_CACHE = 240;
    private static final int MAX_IMG_H_FOR_MEMORY_CACHE = 240;
    /**
     * Number of worker threads the image loader uses for loading tasks.
     */
    private static final int THREAD_POOL_MAX = 5;
    public static int shakeStatus;

    public static boolean isLoadOnMain = true;

    public ToonApplication(){}

    /**
     * Callers in a secondary process, or any caller that runs before the main process's onCreate,
     * get null here and must handle it.
     */
    public static ToonApplication getInstance(){
        return mInstance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can be
        // loaded by the time onCreate executes.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 将资源配置重置为默认值
        Resources res = super.getResources();
        // A fresh Configuration filled by setToDefaults (fontScale 1, no locale and so on)
        // replaces whatever the system supplied. Resources loaded afterwards therefore ignore
        // user-level settings such as a larger font scale.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics());
        // 只有主进程执行完整的初始化
        String pkgName = AppContextUtils.getPackageName(this);
        String processName = AppContextUtils.getCurProcessName(this);
        // TextUtils.equals treats null safely: if the process name can't be resolved, the result
        // is false and the lighter secondary-process branch runs instead of the full setup.
        if(TextUtils.equals(processName, pkgName)){
            // Set before any other initialisation so that code reached from ToonConfigs.init and
            // the later helpers can already call getInstance.
            mInstance = this;
            ToonConfigs toonConfigs = ToonConfigs.getInstance();
            toonConfigs.init(this);

            // SQLCipher's native libraries must be loaded before any encrypted database is opened,
            // so this comes ahead of DBInitUtil and anything else that touches the database.
            SQLiteDatabase.loadLibs(this);
            initGlobalContext();//初始化全局上下文及IM工具包

            TNPushManager.getManager(this).register(getApplicationContext());//注册KEEPUSH服务
            // TextUtils.isEmpty covers both null and "", so the id is computed and saved only on a
            // launch where none was stored. Later launches keep the first value.
            if(TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getDeviceId())){//没有deviceId时获取并保存
                SharedPreferencesUtil.getInstance().putDeviceId(SysUtils.getDeviceId(getApplicationContext()));
            }
            // Table setup happens in the constructor itself, so the instance isn't needed
            // afterwards.
            DBInitUtil dbInitUtil = new DBInitUtil();//初始化系统表
            // Runs after initGlobalContext, so the crash reporter, image loader, analytics and
            // share setup all see the application context helpers already in place.
            initExtraAppConfigs();
            NotificationUtils.getInstance().cancelAll();//开启时清除和自己相关的通知

            // Preference writes and the router lookup run on the shared thread pool, so onCreate
            // returns without waiting for them.
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // 未登录过或没有路由信息时，写入默认路由配置
                    if (!SharedPreferencesUtil.getInstance().contains("is_login_success") ||
                            TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getRouterInfo())
                            || TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getRouterServer())){

                        // The defaults depend on AppInfoUtil.getDomain(): "p100." selects the
                        // first set and "" selects one of two sets, chosen by ToonMetaData.HTTPS.
                        // Any other domain writes nothing, leaving the preferences as they were.
                        // Each set is JSON: the server string maps a host to a URL list under
                        // "basicRouter", and the info string maps hosts to URL lists under
                        // "domain" with "version" 0.
                        if(TextUtils.equals(AppInfoUtil.getDomain(),"p100.")){
                            SharedPreferencesUtil.getInstance().putRouterServer("{\"basicRouter\":[{\"app.systoon.com\":[\"http:\\/\\/p100.api.router.alpha.example\"]}]}");
                            SharedPreferencesUtil.getInstance().putRouterInfo("{\"domain\":[{\"vs.toon.mobi\":[\"http:\\/\\/p100.vs.beta.example\"]},{\"v3.api.socialaround.systoon.com\":[\"http:\\/\\/203.0.113.1:8117\"]},{\"api.user.systoon.com\":[\"http:\\/\\/203.0.113.1:8107\\/user\"]},{\"api.unreadtip.systoon.com\":[\"http:\\/\\/172.28.28.155:8081\\/unReadTip\"]},{\"ugc1.toon.mobi\":[\"http:\\/\\/t200.ugc1.beta.example\"]},{\"ugc.toon.mobi\":[\"http:\\/\\/t200.ugc.beta.example\"]},{\"api.tooncommon.systoon.com\":[\"http:\\/\\/203.0.113.1:8097\\/common\"]},{\"api.theme.systoon.com\":[\"http:\\/\\/203.0.113.1:8116\"]},{\"thedatetime.syswin.com\":[\"http:\\/\\/203.0.113.2:8003\"]},{\"thedatereg.syswin.com\":[\"http:\\/\\/203.0.113.2:8002\"]},{\"thedategame.syswin.com\":[\"http:\\/\\/203.0.113.2:8001\"]},{\"synmobile.systoon.com\":[\"http:\\/\\/p100.syncmobile.alpha.example\"]},{\"api.signon.systoon.com\":[\"http:\\/\\/t200.api.signon.alpha.example\"]},{\"signon.systoon.com\":[\"http:\\/\\/t200.signon.alpha.example\"]},{\"agency.dev.systoon.com\":[\"http:\\/\\/172.28.28.122:8081\"]},{\"searchrank.systoon.com\":[\"http:\\/\\/p100.searchrank.alpha.example\"]},{\"score.systoon.com\":[\"http:\\/\\/203.0.113.1:8094\\/score\"]},{\"toon.scloud.systoon.com\":[\"http:\\/\\/scloud.beta.example\"]},{\"scenicspot.systoon.com\":[\"http:\\/\\/t200.scenicspot.alpha.example\"]},{\"api.report.systoon.com\":[\"http:\\/\\/p100.api.report.alpha.example\"]},{\"api.recruit.systoon.com\":[\"http:\\/\\/203.0.113.2:18052\"]},{\"qrcode.systoon.com\":[\"http:\\/\\/p100.qrcode.alpha.example\"]},{\"api.punctualitytryst.systoon.com\":[\"http:\\/\\/203.0.113.2:18024\"]},{\"api.prompting.systoon.com\":[\"http:\\/\\/p100.api.prompting.alpha.example\"]},{\"pluginshared.dev.systoon.com\":[\"http:\\/\\/203.0.113.2:18043\\/PluginShared\"]},{\"api.plugin.systoon.com\":[\"http:\\/\\/203.0.113.1:8082\\/plugin\"]},{\"toonApps.pickLook.dev.systoon.com\":[\"http:\\/\\/172.28.6.150:9444\\/pickLook\"]},{\"api.pay.systoon.com\":[\"http:\\/\\/p100.api.pay.alpha.example\\/pay\"]},{\"api.pay.systoon.com\":[\"http:\\/\\/p100.api.pay.alpha.example\\/pay\"]},{\"park.toon.systoon.com\":[\"http:\\/\\/203.0.113.2:9090\"]},{\"api.ownercommittee.systoon.com\":[\"http:\\/\\/203.0.113.1:8113\"]},{\"api.org.systoon.com\":[\"http:\\/\\/203.0.113.1:8083\\/org\"]},{\"api.orderIndex.systoon.com\":[\"http:\\/\\/203.0.113.1:8109\"]},{\"operatingplatform.systoon.com\":[\"http:\\/\\/p100.operatingplatform.alpha.example\"]},{\"opensearch.systoon.com\":[\"http:\\/\\/p100.opensearch.alpha.example\"]},{\"open.systoon.com\":[\"http:\\/\\/p100.open.alpha.example\"]},{\"officialblog.dev.systoon.com\":[\"http:\\/\\/172.28.28.138:8081\\/OfficialBlog\"]},{\"api.oauth.systoon.com\":[\"http:\\/\\/p100.api.oauth.alpha.example\"]},{\"new.user.systoon.com\":[\"http:\\/\\/p100.api.new.user.alpha.example\"]},{\"api.socialaround.systoon.com\":[\"http:\\/\\/t200.v2.api.socialaround.alpha.example\"]},{\"new.org.systoon.com\":[\"http:\\/\\/p100.new.org.alpha.example\"]},{\"new.group.systoon.com\":[\"http:\\/\\/p100.api.new.group.alpha.example\"]},{\"new.contact.systoon.com\":[\"http:\\/\\/203.0.113.1:8115\"]},{\"new.card.systoon.com\":[\"http:\\/\\/p100.api.new.card.alpha.example\"]},{\"api.resource.systoon.com\":[\"http:\\/\\/203.0.113.1:8102\\/multi\"]},{\"api.msgbusiness.systoon.com\":[\"http:\\/\\/203.0.113.1:8089\"]},{\"api.mix.systoon.com\":[\"http:\\/\\/p100.api.mix.alpha.example\"]},{\"messageboard.dev.systoon.com\":[\"http:\\/\\/172.28.28.139:8081\\/MessageBoard\"]},{\"meeting.toon.systoon.com\":[\"http:\\/\\/203.0.113.2:9080\"]},{\"api.lot.systoon.com\":[\"http:\\/\\/203.0.113.1:8092\\/lot\"]},{\"lightblog.dev.systoon.com\":[\"http:\\/\\/203.0.113.2:18040\\/LightBlog\"]},{\"lifecafe.systoon.com\":[\"http:\\/\\/t200.lifecafe.alpha.example\"]},{\"invitationprize.systoon.com\":[\"http:\\/\\/203.0.113.1:8091\"]},{\"api.initialapp.systoon.com\":[\"http:\\/\\/p100.api.initialapp.alpha.example\"]},{\"api.im.systoon.com\":[\"http:\\/\\/203.0.113.1:20001\"]},{\"ibig.dev.systoon.com\":[\"http:\\/\\/172.28.6.150:9423\\/ibig\"]},{\"ibeacon.toon.mobi\":[\"http:\\/\\/p100.ibeacon.beta.example\"]},{\"api.gt.systoon.com\":[\"http:\\/\\/203.0.113.1:8098\\/groupchat\"]},{\"api.new.groupchat.systoon.com\":[\"http:\\/\\/p100.api.new.groupchat.alpha.example\"]},{\"groupchat.systoon.com\":[\"http:\\/\\/p100.api.groupchat.alpha.example\\/groupchat\"]},{\"groupblogpro.dev.systoon.com\":[\"http:\\/\\/203.0.113.2:18038\"]},{\"groupblog.dev.systoon.com\":[\"http:\\/\\/203.0.113.1:8105\\/GroupBlog\"]},{\"groupalbum.dev.systoon.com\":[\"http:\\/\\/203.0.113.2:18044\\/GroupAlbum\"]},{\"api.group.systoon.com\":[\"http:\\/\\/203.0.113.1:8105\\/group\"]},{\"getinfoscpot.systoon.com\":[\"http:\\/\\/t200.getinfoscpot.alpha.example\"]},{\"api.found.systoon.com\":[\"http:\\/\\/203.0.113.1:8085\\/found\"]},{\"api.feed.systoon.com\":[\"http:\\/\\/p100.api.feed.alpha.example\"]},{\"api.facebag.systoon.com\":[\"http:\\/\\/p100.api.facebag.alpha.example\\/faceBag\"]},{\"api.appdown.systoon.com\":[\"http:\\/\\/203.0.113.1:8086\\/download\"]},{\"diarys.dev.systoon.com\":[\"http:\\/\\/203.0.113.2:18039\\/Diarys\"]},{\"dcdyapp.xiaotoon.com\":[\"http:\\/\\/t200dcdyapp.delta.example\"]},{\"da.syswin.com\":[\"http:\\/\\/203.0.113.7\"]},{\"api.css.systoon.com\":[\"http:\\/\\/p100.api.css.alpha.example\"]},{\"creditscore.systoon.com\":[\"http:\\/\\/203.0.113.1:8101\\/score\"]},{\"coupon.systoon.com\":[\"http:\\/\\/172.28.20.21:8094\"]},{\"api.content.systoon.com\":[\"http:\\/\\/p100.api.content.alpha.example\\/content\"]},{\"api.contact.systoon.com\":[\"http:\\/\\/203.0.113.1:8106\\/contact\"]},{\"api.community.systoon.com\":[\"http:\\/\\/203.0.113.1:8113\"]},{\"cardsearch.systoon.com\":[\"http:\\/\\/p100.cardsearch.alpha.example\"]},{\"api.card.systoon.com\":[\"http:\\/\\/203.0.113.1:8110\\/card\"]},{\"api.orderIndex.systoon.com\":[\"http:\\/\\/p100.bo.agency.alpha.example\"]},{\"beacon.toon.mobi\":[\"http:\\/\\/p100.beacon.beta.example\"]},{\"authentication.dev.systoon.com\":[\"http:\\/\\/203.0.113.1:8111\\/authen\\/\"]},{\"audit.systoon.com\":[\"http:\\/\\/p100.audit.alpha.example\"]},{\"api.app.systoon.com\":[\"http:\\/\\/203.0.113.1:8112\"]},{\"api.authen.systoon.com\":[\"http:\\/\\/203.0.113.1:8111\\/authen\\/\"]},{\"album.dev.systoon.com\":[\"http:\\/\\/203.0.113.2:18042\\/Album\"]},{\"api.agency.systoon.com\":[\"http:\\/\\/203.0.113.1:8096\"]},{\"advertisment.systoon.com\":[\"http:\\/\\/p100.advertisment.alpha.example\"]}],\"version\":0}");

                        }else if(TextUtils.equals(AppInfoUtil.getDomain(),"")){
                            // With the HTTPS flag on, both the router server and the per-host
                            // router info are written from the HTTPS-flavoured default strings.
                            if(ToonMetaData.HTTPS){
                                SharedPreferencesUtil.getInstance().putRouterServer("{\"basicRouter\":[{\"app.systoon.com\":[\"https:\\/\\/apirouter.alpha.example\"]}]}");
                                SharedPreferencesUtil.getInstance().putRouterInfo("{\"domain\":[{\"api.tooncommon.systoon.com\":[\"https:\\/\\/203.0.113.3:28072\\/common\"]},{\"api.theme.systoon.com\":[\"https:\\/\\/203.0.113.3:28078\"]},{\"v3.api.socialaround.systoon.com\":[\"https:\\/\\/203.0.113.3:27001\"]},{\"api.signon.systoon.com\":[\"https:\\/\\/203.0.113.3:28017\"]},{\"searchrank.systoon.com\":[\"https:\\/\\/searchrank.alpha.example\"]},{\"api.report.systoon.com\":[\"https:\\/\\/203.0.113.3:28066\"]},{\"redpacket.systoon.com\":[\"https:\\/\\/203.0.113.3:27011\"]},{\"api.prompting.systoon.com\":[\"https:\\/\\/203.0.113.3:27008\"]},{\"paygate.systoon.com\":[\"https:\\/\\/paygate.alpha.example\"]},{\"api.pay.systoon.com\":[\"https:\\/\\/apipay.alpha.example\\/pay\"]},{\"operatingplatform.systoon.com\":[\"https:\\/\\/operatingplatform.alpha.example\"]},{\"opensearch.systoon.com\":[\"https:\\/\\/opensearch.alpha.example\"]},{\"api.oauth.systoon.com\":[\"https:\\/\\/useroauth.alpha.example\"]},{\"new.user.systoon.com\":[\"https:\\/\\/203.0.113.3:27002\"]},{\"new.org.systoon.com\":[\"https:\\/\\/203.0.113.3:27003\"]},{\"api.new.groupchat.systoon.com\":[\"https:\\/\\/203.0.113.3:28062\"]},{\"new.group.systoon.com\":[\"https:\\/\\/203.0.113.3:27006\"]},{\"new.contact.systoon.com\":[\"https:\\/\\/203.0.113.3:27004\"]},{\"new.card.systoon.com\":[\"https:\\/\\/203.0.113.3:27007\"]},{\"api.resource.systoon.com\":[\"https:\\/\\/203.0.113.3:28064\\/multi\"]},{\"api.mix.systoon.com\":[\"https:\\/\\/203.0.113.3:27009\"]},{\"api.mctoon.systoon.com\":[\"https:\\/\\/203.0.113.3:28092\"]},{\"update.ios.systoon.com\":[\"https:\\/\\/203.0.113.3:28069\"]},{\"api.initialapp.systoon.com\":[\"https:\\/\\/203.0.113.3:27005\"]},{\"api.im.token.systoon.com\":[\"https:\\/\\/203.0.113.3:28062\"]},{\"api.im.systoon.com\":[\"http:\\/\\/203.0.113.4:20001\"]},{\"ibeacon.toon.mobi\":[\"https:\\/\\/ibeacon.beta.example\"]},{\"api.feed.systoon.com\":[\"https:\\/\\/apifeed.alpha.example\"]},{\"api.facebag.systoon.com\":[\"https:\\/\\/203.0.113.3:28084\"]},{\"api.appdown.systoon.com\":[\"https:\\/\\/203.0.113.3:28088\\/download\"]},{\"dcdyapp.xiaotoon.com\":[\"t200dcdyapp.delta.example\"]},{\"da.syswin.com\":[\"https:\\/\\/203.0.113.3:27443\"]},{\"api.css.systoon.com\":[\"https:\\/\\/203.0.113.3:28067\"]},{\"api.ownercommittee.systoon.com\":[\"https:\\/\\/203.0.113.3:28073\"]},{\"api.community.systoon.com\":[\"https:\\/\\/203.0.113.3:28073\"]},{\"api.collect.systoon.com\":[\"https:\\/\\/203.0.113.3:27010\"]},{\"cardsearch.systoon.com\":[\"https:\\/\\/cardsearch.alpha.example\"]},{\"api.bjtoonauthcard.systoon.com\":[\"https:\\/\\/bjauthcard.alpha.example\"]},{\"api.bjtoon.systoon.com\":[\"https:\\/\\/203.0.113.3:28092\"]},{\"beacon.toon.mobi\":[\"https:\\/\\/beacon.beta.example\"]},{\"authentication.dev.systoon.com\":[\"https:\\/\\/203.0.113.3:28077\\/authen\"]},{\"api.app.systoon.com\":[\"https:\\/\\/203.0.113.3:28092\"]},{\"api.credit.systoon.com\":[\"https:\\/\\/bjcredit.alpha.example\"]},{\"apatch.systoon.com\":[\"https:\\/\\/203.0.113.3:28069\"]}],\"version\":0}");
                            }else{
                                // With the HTTPS flag off, the other default pair is written
                                // instead. Both strings are always written together, so the server
                                // and info entries stay from the same set.
                                SharedPreferencesUtil.getInstance().putRouterServer("{\"basicRouter\":[{\"app.systoon.com\":[\"api.router.alpha.example\"]}]}");
                                SharedPreferencesUtil.getInstance().putRouterInfo("{\"domain\":[{\"api.tooncommon.systoon.com\":[\"203.0.113.3:18072\\/common\"]},{\"api.theme.systoon.com\":[\"203.0.113.3:18078\"]},{\"v3.api.socialaround.systoon.com\":[\"203.0.113.3:17001\"]},{\"api.signon.systoon.com\":[\"203.0.113.3:18017\"]},{\"searchrank.systoon.com\":[\"https:\\/\\/searchrank.alpha.example\"]},{\"api.report.systoon.com\":[\"203.0.113.3:18066\"]},{\"api.prompting.systoon.com\":[\"203.0.113.3:17008\"]},{\"paygate.systoon.com\":[\"paygate.alpha.example\"]},{\"api.pay.systoon.com\":[\"203.0.113.3:18091\\/pay\"]},{\"operatingplatform.systoon.com\":[\"operatingplatform.alpha.example\"]},{\"opensearch.systoon.com\":[\"opensearch.alpha.example\"]},{\"api.oauth.systoon.com\":[\"api.oauth.alpha.example\"]},{\"new.user.systoon.com\":[\"203.0.113.3:17002\"]},{\"new.org.systoon.com\":[\"203.0.113.3:17003\"]},{\"api.new.groupchat.systoon.com\":[\"203.0.113.3:18062\"]},{\"new.group.systoon.com\":[\"203.0.113.3:17006\"]},{\"new.contact.systoon.com\":[\"203.0.113.3:17004\"]},{\"new.card.systoon.com\":[\"203.0.113.3:17007\"]},{\"api.resource.systoon.com\":[\"203.0.113.3:18064\\/multi\"]},{\"api.mix.systoon.com\":[\"203.0.113.3:17009\"]},{\"update.ios.systoon.com\":[\"203.0.113.3:18069\"]},{\"api.initialapp.systoon.com\":[\"203.0.113.3:17005\"]},{\"api.im.systoon.com\":[\"http:\\/\\/203.0.113.4:20001\"]},{\"ibeacon.toon.mobi\":[\"ibeacon.beta.example\"]},{\"api.gt.systoon.com\":[\"203.0.113.3:18075\\/groupchat\"]},{\"api.group.systoon.com\":[\"203.0.113.3:18082\\/group\"]},{\"api.feed.systoon.com\":[\"api.feed.alpha.example\"]},{\"api.facebag.systoon.com\":[\"203.0.113.3:18084\"]},{\"api.appdown.systoon.com\":[\"203.0.113.3:18088\\/download\"]},{\"dcdyapp.xiaotoon.com\":[\"t200dcdyapp.delta.example\"]},{\"da.syswin.com\":[\"203.0.113.5\"]},{\"api.css.systoon.com\":[\"203.0.113.3:18067\"]},{\"api.ownercommittee.systoon.com\":[\"203.0.113.3:18073\"]},{\"api.community.systoon.com\":[\"203.0.113.3:18073\"]},{\"cardsearch.systoon.com\":[\"cardsearch.alpha.example\"]},{\"api.bjtoon.systoon.com\":[\"https:\\/\\/203.0.113.3:28092\"]},{\"beacon.toon.mobi\":[\"203.0.113.6\"]},{\"authentication.dev.systoon.com\":[\"203.0.113.3:18077\\/authen\"]},{\"api.authen.systoon.com\":[\"203.0.113.3:18077\\/authen\"]},{\"api.app.systoon.com\":[\"203.0.113.3:18092\"]},{\"apatch.systoon.com\":[\"203.0.113.3:18069\"]}],\"version\":0}");
                            }

                        }

                    }
                    // Runs on every launch, whether or not defaults were written just above. On a
                    // first launch, or after the router entries were cleared, the lookup therefore
                    // has seeded preference values to work from.
                    RouterManager.getBasicRouterIps();
                }
            });
        } else {
            // Secondary processes get only the context helpers and analytics. Push registration,
            // the database, the image loader, notifications and router seeding stay limited to the
            // main process.
            AppContextUtils.initApp(this);
            IMContextUtils.initApp(this);
            SensorsDataUtils.initSensorsData();
            // In the main process the same two analytics calls run inside initExtraAppConfigs, so
            // each process performs them once.
            SensorsDataUtils.trackInstallation();
        }
    }

    /**
     * Registers app credentials for three share platforms with PlatformConfig. initExtraAppConfigs
     * calls this before UMShareAPI.get, keeping platform setup ahead of the share API instance.
     */
    private void initShareApp() {
        // The first argument is the platform app id and the second its secret or key. The Sina
        // Weibo call below takes a third argument, the callback address.
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID","YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID","YOUR_QQ_APP_KEY");
        //新浪微博(第三个参数为回调地址)
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY","YOUR_SINA_APP_SECRET","http://sns.whalecloud.com/sina2/callback");
    }

    /**
     * 初始化崩溃上报、图片加载、神策统计及分享
     */
    private void initExtraAppConfigs() {
        /** 初始化bugly */
        initCrashReport();

        // Image loading is configured after crash reporting, so a failure while building the
        // loader can be captured by the crash reporter.
        initImageLoader();

        /** 神策初始化*/
        SensorsDataUtils.initSensorsData();
        SensorsDataUtils.trackInstallation();

        /** 初始化分享 */
        initShareApp();
        // Obtains the share API for this context after the platform credentials have been set.
        UMShareAPI.get(this);
    }

    /**
     * Both context helpers are initialised before the routed call, so the provider behind
     * "toon"/"messageProvider"/"/startBoxService" runs with them already set up. In secondary
     * processes only the two helper inits are repeated; this router call is not made.
     */
    public void initGlobalContext() {
        AppContextUtils.initApp(this);
        IMContextUtils.initApp(this);
        // Builds a router request from scheme, provider name and path, and invokes it right away
        // with call().
        AndroidRouter.open("toon",
                "messageProvider",
                "/startBoxService")
                .call();
    }

    /**
     * 初始化bugly
     */
    public void initCrashReport() {
        /* Bugly SDK初始化
        * 参数1：上下文对象
        * 参数2：APPID，平台注册时得到
        * 参数3：是否开启调试模式，调试模式下会输出'CrashReport'tag的日志
        */
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);

        // 获取当前包信息
        PackageInfo packageInfo = AppContextUtils.getPackageInfo(this);
        // When package info can't be read, channel, version and package name are left unset and
        // the reporter uses its own defaults.
        if(null != packageInfo) {
            // 设置渠道
            strategy.setAppChannel(AppInfoUtil.getChannel());
            // 设置版本名称
            strategy.setAppVersion("" + packageInfo.versionName);
            // 设置包名
            strategy.setAppPackageName(packageInfo.packageName);
        }
        // 初始化Bugly
        String bugKey = "YOUR_BUGLY_APP_ID";
        // Uses the application context and the strategy built above, so the channel and version
        // details apply to every crash reported from this process.
        CrashReport.initCrashReport(getApplicationContext(), bugKey, false, strategy);
    }

    /**
     * Builds one configuration and installs it on the ToonImageLoader singleton; the loader has to
     * be initialised this way before it is used for loading. Called only from initExtraAppConfigs
     * in the main process.
     */
    public void initImageLoader(){
        // The disk cache lives in the shared app cache directory. Its unlimited cache type sets no
        // size cap here.
        File file = new File(CommonFilePathConfig.DIR_APP_CACHE);

        // Worked values: 5 loader threads, priority Thread.NORM_PRIORITY - 4 = 5 - 4 = 1 (the same
        // as Thread.MIN_PRIORITY), so image work yields to UI and other threads. The memory cache
        // is 10,485,760 bytes with eviction by usage frequency, images are kept in memory at up to
        // 240 x 240, and queued tasks run in arrival order (FIFO).
        ToonImageConfig imageLoaderConfig = new ToonImageConfig.Builder(getApplicationContext())
                .threadPoolSize(THREAD_POOL_MAX)
                .threadPriority(Thread.NORM_PRIORITY-4)

                .memoryCache(new ToonUsingFreqLimitedMemoryCache(1024 * 1024 * 10))
                .memoryCacheExtraOptions(MAX_IMG_W_FOR_MEMORY_CACHE, MAX_IMG_H_FOR_MEMORY_CACHE)
                .tasksProcessingOrder(ToonImageConfig.TQueueProcessingType.FIFO)
                .diskCache(new ToonUnlimitedDiskCache(file))

                .build();
        // Installs the configuration on the shared loader instance, so every later image request
        // in this process uses these pool, cache and ordering settings.
        ToonImageLoader.getInstance().init(imageLoaderConfig);
    }
}
