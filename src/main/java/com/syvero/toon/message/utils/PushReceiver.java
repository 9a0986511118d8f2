/*
 * Turns incoming push broadcasts into sound, vibration, badge updates and status-bar
 * notifications. onReceive looks at the intent action and picks one of three paths: chat messages,
 * catalog notices, or generic protocol pushes. For chat messages it first applies mute rules for
 * single chats, mute and mention rules for group chats, then applies the user's "show message
 * detail" preference. The detailed paths build a title, avatar and unread-count text, and
 * startTransitActivity hands them to NotificationUtils inside an intent for ChatTransitActivity.
 * The hidden paths post only the app label and the total unread session count. Whether the app is
 * in the foreground, and which ChatActivity is open, decides whether anything audible or visible
 * happens.
 */
package com.syvero.toon.message.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.message.chat.model.ChatGroupMemberModel;
import com.syvero.toon.message.chat.view.ChatActivity;
import com.syvero.toon.message.chat.view.ChatTransitActivity;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.message.notification.bean.TNPNotificationAppInfo;
import com.syvero.toon.message.notification.model.BusinessNoticeModel;
import com.syvero.toon.message.notification.model.NoticeCatalogModel;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.toon.im.R;
import com.toon.im.process.chat.ChatMessageBean;
import com.toon.im.process.chat.TNPFeedGroupChat;
import com.toon.im.process.notice.NoticeMessageBean;
import com.toon.im.process.utils.MessageDescUtils;
import com.toon.im.process.utils.MsgUtils;
import com.toon.im.toon.Feed;

/**
 * Holds no per-instance state, since every field is a static constant. Everything it decides on
 * comes from preferences, the message models and the foreground check, and each helper builds
 * fresh model objects.
 */
public class PushReceiver extends BroadcastReceiver {
    public static final String TAG = "PushReceiver";
    //消息的广播
    public static final String PUSH_INTENT_TYPE = "pushIntentType";
    /**
     * Codes written under PUSH_INTENT_TYPE so ChatTransitActivity can tell what was tapped. The
     * value -1 is used for entries that carry no bundle and just open the app.
     */
    public static final int PUSH_SINGLE_INTENT = 1000;
    public static final int PUSH_GROUP_INTENT = 1001;
    public static final int PUSH_NOTICE_INTENT = 1002;
    public static final int PUSH_GROUP_NOTIFICATION_INTENT = 1003;
    public static final int PUSH_REBOT_INTENT = 1004;
    public static final int PUSH_COMMON_INTENT = 1005;
    /**
     * Keys for the extras and the nested bundle read on the ChatTransitActivity side. The sender
     * and the receiver must agree on these strings.
     */
    public static final String PUSH_BUNDLE_DATA = "bundleData";
    public static final String PUSH_INTENT_PROTOCOL_PATH = "protocolPath";
    public static final String PUSH_INTENT_PROTOCOL_PARAM = "protocolParam";
    public static final String PUSH_TITLE = "title";
    public static final String PUSH_CONTENT = "content";
    public static final String PUSH_AVATAR_ID = "avatarId";
    public static final String PUSH_CHAT_MSG = "pushChatMsg";
    public static final String PUSH_NOTICE_MSG = "pushNoticeMsg";
    public static final String PUSH_TALKER = "talker";
    public static final String PUSH_MY_FEED_ID = "myFeedId";
    public static final String PUSH_CATALOG_ID = "catalogId";

    /**
     * Both chat and notice actions are resource format strings filled with the package name. Only
     * broadcasts for this package match them, and any other action falls through to the generic
     * protocol-path branch.
     */
    @Override
    public void onReceive(Context context, final Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        // Read once per broadcast. Every branch below uses it to choose between the detailed
        // notification and the hidden, count-only one.
        boolean isShowDetailMsg = SharedPreferencesUtil.getInstance().getAcceptNotifyMessageDetail();
        String action = intent.getAction();
        //为消息的时候
        if (TextUtils.equals(action, String.format(context.getResources().getString(R.string.im_push_msg_action), context.getPackageName()))) {


            //如果是收到了自己发的消息,不做操作
            ChatMessageBean chatBean = (ChatMessageBean) intent.getSerializableExtra(PUSH_CHAT_MSG);
            // Messages sent by the user themselves, or extras missing the chat bean, stop here and
            // produce no sound and no notification.
            if (chatBean == null
                    || chatBean.getIsMySend() == 1) {
                return;
            }

            switch (chatBean.getChatType()) {
                case 52://单聊
                    // Relation status -1 means nothing was found, so the message alerts normally.
                    // Otherwise bit value 2 mutes the chat; for example, status 6 gives 6 & 2 = 2
                    // and the switch breaks silently.
                    int relationStatus = MessageModel.getInstance().getRelationByFeedIdAndType(chatBean.getMyFeedId(), chatBean.getTalker(), 2);
                    //关系状态带有该标志位时 不提示
                    if (relationStatus != -1 && (relationStatus & 2) == 2) {
                        break;
                    }
                    if (isShowDetailMsg) {
                        showMsgNotification(context, chatBean, null, null, false);
                    }else {
                        hideDetailContentMsgNotification(context, null ,chatBean.getTalker(), chatBean.getMyFeedId());
                    }
                    break;
                case 53://群聊
                    // Kept so that the mention check below can look up which of the user's feeds
                    // belongs to this group chat.
                    ChatGroupMemberModel memberModel = new ChatGroupMemberModel();
                    TNPFeedGroupChat chatGroupBean = new ChatGroupMemberModel().
                            getChatGroupDesByIdFromDB(
                                    MsgUtils.rebuildChatId(chatBean.getTalker()));
                    //如果没有群聊的信息 不做消息处理
                    if (chatGroupBean == null) {
                        break;
                    }
                    // There are three outcomes. Mute off or a mention of everyone falls through
                    // and alerts. A partial mention list alerts only if it contains the user's
                    // feed for this chat. Any other muted case breaks silently.
                    if (chatGroupBean.getDisturbStatus() == 0 || chatBean.getAtType() == 1) {
                    //没有开启群免打扰 或者@所有人 显示
                    } else if (chatBean.getAtType() == 2 && chatBean.getAtFeeds() != null && chatBean.getAtFeeds().size() > 0) {
                        //@了部分成员 只有@到自己时显示
                        String myFeedId = memberModel.
                                getMyFeedIdByChatId(
                                        MsgUtils.rebuildChatId(chatBean.getTalker()));
                        // Set only when one of the mentioned feeds equals the feed id the user has
                        // in this group. An empty or missing list never reaches this loop.
                        boolean isMeAt = false;
                        for (Feed atFeed : chatBean.getAtFeeds()) {
                            if (TextUtils.equals(myFeedId, atFeed.getFeedId())) {
                                isMeAt = true;
                                break;
                            }
                        }
                        if (!isMeAt) {
                            break;
                        }
                    } else {
                    //如果群聊免打扰 并且没有@到自己 直接返回
                        break;
                    }

                    // Group name and head image from the local group record become the
                    // notification title and avatar. Single chats instead resolve these from
                    // remarks inside showMsgNotification.
                    if (isShowDetailMsg) {
                        showMsgNotification(context, chatBean, chatGroupBean.getGroupName(), chatGroupBean.getGroupHeadImage(), true);
                    }else {
                        // No feed id is passed, so the hidden notification id becomes just the
                        // talker, with no "_feedId" suffix.
                        hideDetailContentMsgNotification(context, null ,chatBean.getTalker(), null);
                    }
                    break;
                case 50://群公告提醒
                    if (isShowDetailMsg) {
                        showMsgNotification(context, chatBean, null, null, false);
                    }else {
                        hideDetailContentMsgNotification(context, null ,chatBean.getTalker(), null);
                    }
                    break;
                case 51://应用机器人(群聊)
                    if (isShowDetailMsg) {
                        // The sender name and avatar are only fallbacks. showRebotNotification
                        // replaces them with the app title and icon registered for the talker, if
                        // present.
                        showRebotNotification(context, chatBean, chatBean.getSenderName(), chatBean.getAvatarId());
                    }else {
                        hideDetailContentMsgNotification(context, null ,chatBean.getTalker(), null);
                    }
                    break;
                default:
                    break;
            }
        } else if (TextUtils.equals(action, String.format(context.getResources().getString(R.string.im_push_notice_action), context.getPackageName()))) {
            //如果是通知
            NoticeMessageBean noticeBean = (NoticeMessageBean) intent.getSerializableExtra(PUSH_NOTICE_MSG);
            //如果为空 不做处理
            if (noticeBean == null) {
                return;
            }
            // Sound and vibration run before the foreground check. A notice received while the app
            // is open therefore still alerts, even though no notification is posted.
            handleSoundAndShake(context, null, null, false, false);
            //在app不在前端 并且通知状态内容不为空
            if (!MsgServiceManager.getInstance().isAppForeground() && !TextUtils.isEmpty(noticeBean.getPushInfo())) {
                //如果推送显示就不隐藏
                if (isShowDetailMsg) {
                    // Only reached in the background with non-empty push text, so an empty text
                    // never produces a status-bar entry.
                    showNoticeNotification(noticeBean);
                } else {
                    // Passing a catalog id makes hideDetailContentMsgNotification skip its own
                    // sound step. This avoids a second alert after the one above.
                    hideDetailContentMsgNotification(context, String.valueOf(noticeBean.getCatalogId()), null, null);
                }
            }

        } else {
            //通用 的广播通知
            if (!TextUtils.isEmpty(intent.getStringExtra(PUSH_INTENT_PROTOCOL_PATH))) {
                // A generic push is handled only when it names a protocol path. Without one the
                // broadcast is ignored entirely.
                handleSoundAndShake(context, null, null, false, false);
                if (isShowDetailMsg){
                    // The protocol param travels in the myFeedId slot. startTransitActivity then
                    // writes it both as the feed id and as the protocol param in the bundle.
                    showCommonNotification(intent.getStringExtra(PUSH_INTENT_PROTOCOL_PARAM), intent.getStringExtra(
                            PUSH_TITLE), intent.getStringExtra(PUSH_CONTENT), intent.getStringExtra(PUSH_AVATAR_ID), intent.getStringExtra(PUSH_INTENT_PROTOCOL_PATH));
                }else {
                    hideDetailCommonNotification(context, intent.getStringExtra(PUSH_INTENT_PROTOCOL_PARAM), intent.getStringExtra(
                            PUSH_INTENT_PROTOCOL_PATH));
                }
            }
        }
    }

    /**
     * 处理声音与震动
     *
     * @param context
     * @return app是否在前台
     */
    private boolean handleSoundAndShake(Context context, String talker, String myFeedId, boolean isGroup, boolean isNotice) {
        // Returns false only when the app is in the background. Callers treat true as "do not post
        // a notification", even when a sound was just played in the foreground.
        boolean handleSuc = true;
        //如果不在前台 直接显示消息提示
        if (!MsgServiceManager.getInstance().isAppForeground()) {
            soundAndShake(context);
            handleSuc = false;
        } else {
            //获取到当前聊天页面 和消息的ID做对比 如果消息ID不一样 就弹出消息
            Activity act = AppContextUtils.getCurrentActivity();
            // In the foreground, any screen other than a chat page always plays the alert.
            if (!(act instanceof ChatActivity)) {
                soundAndShake(context);
            } else {
                ChatActivity chatActivity = (ChatActivity) act;
                // The open chat's type and talker are rebuilt into the same id form as the
                // incoming talker. Messages for the conversation already on screen can then stay
                // silent.
                String chatId = MsgUtils.rebuildId(chatActivity.getChatType(), chatActivity.getTalker());
                //不是同一个的单聊、群聊
                if (!TextUtils.equals(talker, chatId)) {
                    soundAndShake(context);
                } else if (isNotice) {//消息通知
                    // For a single-chat message to the same talker, the alert still plays when the
                    // open page uses a different own feed id. Group messages for the open chat
                    // stay silent.
                    if (!isGroup) {
                        if (!TextUtils.equals(myFeedId, chatActivity.getMyFeedId())) {
                            soundAndShake(context);
                        }
                    }
                }
            }
        }
        return handleSuc;
    }

    /**
     * 声音震动操作
     *
     * @param context
     */
    private void soundAndShake(Context context) {
        // Sound and vibration are gated separately by the user's two notification preferences.
        if (SharedPreferencesUtil.getInstance().isMessageNotice()) {
            SoundManager.getInstance().playPromitReceMsgVoice(context);
        }
        if (SharedPreferencesUtil.getInstance().isMessageNoticeVibrate()) {
            SoundManager.getInstance().vibrate(context);
        }
        //不在新前台 添加角标
        if (!MsgServiceManager.getInstance().isAppForeground()) {
            // The launcher badge is refreshed only while backgrounded, because the in-app lists
            // already show unread counts in the foreground.
            MessageModel.getInstance().updateAppBadgeNum();
        }
    }

    /**
     * 显示通知 跳转到某一个界面
     *
     * @param path
     * @param title
     * @param content
     */
    private void showCommonNotification(String myFeedId, final String title, final String content, final String avatarId, final String path) {
        // Nothing is shown while the app is in the foreground or when the path is empty. The
        // intent type is PUSH_COMMON_INTENT, so a tap carries the path in the bundle.
        if (!MsgServiceManager.getInstance().isAppForeground()) {
            //path不为空 显示通知
            if (!TextUtils.isEmpty(path)) {
                startTransitActivity(myFeedId, null, 0, title, content, avatarId, path, PUSH_COMMON_INTENT);
            }
        }
    }

    /**
     * * 显示通知
     *
     * @param noticeBean
     */
    private void showNoticeNotification(final NoticeMessageBean noticeBean) {
        final StringBuilder content = new StringBuilder();
        String title = noticeBean.getCatalog();
        String avatarId = null;
        // The catalog name from the notice is the default title. A registered app title for the
        // sender overrides it, and the app's small icon becomes the avatar.
        TNPNotificationAppInfo noticeTypeVo = new NoticeCatalogModel().getAppInfo(noticeBean.getFrom());
        if (noticeTypeVo != null) {
            if (!TextUtils.isEmpty(noticeTypeVo.getAppTitle())) {
                title = noticeTypeVo.getAppTitle();
            }
            avatarId = noticeTypeVo.getAppLittleIcon();
        }
        // With more than one unread item from this sender, a count prefix is added; for example, a
        // count of 3 and text "hi" give "[3条]hi". A count of 1 shows only the text.
        long count = new BusinessNoticeModel().getUnReadCount(noticeBean.getFrom(), null);
        if (count > 1) { //未读消息大于一条 显示
            content.append("[").append(count).append("条]");
        }
        content.append(noticeBean.getPushInfo());
        // Passing the catalog id with no talker and no path selects the catalog branch in
        // startTransitActivity. The type -1 means no bundle is attached.
        startTransitActivity(null, null, noticeBean.getCatalogId(), title, content.toString(), avatarId, null, -1);

    }

    /**
     * 显示单聊、群聊消息
     *
     * @param chatBean 聊天bean对象
     */
    private void showMsgNotification(Context context, final ChatMessageBean chatBean, String groupName, String groupAvatar, boolean isGroup) {
        if (chatBean != null) {
            String myFeedId = chatBean.getMyFeedId();
            String talker = chatBean.getTalker();
            String title = groupName;
            String avatar = groupAvatar;
            if(!isGroup) {
                //先查本地数据库
                TNPFeed remarkTitle = new BusinessNoticeModel().getFeedForRemark(myFeedId, talker);
                if (remarkTitle != null) {
                    if (!TextUtils.isEmpty(remarkTitle.getTitle())) {
                        title = remarkTitle.getTitle();
                    }
                    if (!TextUtils.isEmpty(remarkTitle.getAvatarId())) {
                        avatar = remarkTitle.getAvatarId();
                    }
                } else {
                    //数据库没有，请求接口
                    MessageModel.getInstance().obtainFeed(talker, new ModelListener<TNPFeed>() {
                        @Override
                        public void onSuccess(TNPFeed result) {

                        }

                        @Override
                        public void onFail(int errorCode, String errorStr) {

                        }
                    });
                }
            }
            //显示声音震动图标
            boolean isInCurrentActivity = handleSoundAndShake(context, talker, myFeedId, isGroup, true);
            // A notification is posted only when handleSoundAndShake reports the app in the
            // background. Group chats drop the feed id, so their notification id is just the
            // talker.
            if (!isInCurrentActivity) {
                if (isGroup) {
                    showChatNotification(null, title, avatar, chatBean, true);
                } else {
                    showChatNotification(myFeedId, title, avatar, chatBean, false);
                }
            }
        }
    }

    /**
     * 显示机器人消息
     *
     * @param context
     * @param chatBean
     * @param title
     * @param avatar
     */
    private void showRebotNotification(Context context, ChatMessageBean chatBean, String title, String avatar) {
        if (chatBean != null) {
            String talker = chatBean.getTalker();
            String rebotTitle = title;
            String rebotAvatar = avatar;
            // The talker doubles as the app key for the robot. Non-empty registered title and icon
            // override the sender's own values.
            TNPNotificationAppInfo noticeTypeVo = new NoticeCatalogModel().getAppInfo(talker);
            if (noticeTypeVo != null) {
                if (!TextUtils.isEmpty(noticeTypeVo.getAppTitle())) {
                    rebotTitle = noticeTypeVo.getAppTitle();
                }
                if (!TextUtils.isEmpty(noticeTypeVo.getAppLittleIcon())) {
                    rebotAvatar = noticeTypeVo.getAppLittleIcon();
                }
            }
            // isGroup is true and isNotice is false here, so in the foreground only an open
            // ChatActivity for another conversation plays a sound.
            boolean isInCurrentActivity = handleSoundAndShake(context, talker, null, true, false);
            if (!isInCurrentActivity) {
                showChatNotification(null, rebotTitle, rebotAvatar, chatBean, false);
            }
        }
    }

    /**
     * 显示手机通知消息
     *
     * @param chatBean
     * @param isGroup  群聊
     */
    private void showChatNotification(String myFeedId, final String title, final String avatarId, final ChatMessageBean chatBean, boolean isGroup) {

        final StringBuilder content = new StringBuilder();
        // Unread count is taken per talker and feed id, so a group chat (null feed id) counts for
        // the talker alone. For example, 5 unread gives the prefix "[5条]".
        long count = new BusinessNoticeModel().getUnReadMessageCount(chatBean.getTalker(), myFeedId);
        if (count > 1) { //未读消息大于一条 显示
            content.append("[").append(count).append("条]");
        }
        String desc = MessageDescUtils.getMessageDes(chatBean);
        if (isGroup) {
            //非系统通知发送人的昵称
            String sendNickName = null;
            // The sender's display name is resolved in order: local remark, then the sender name
            // in the message. If both are empty, the line has no "name: " prefix.
            if (!TextUtils.isEmpty(chatBean.getMyFeedId()) && !TextUtils.isEmpty(chatBean.getFeedId())) {
                //先查本地数据库
                TNPFeed remark = new BusinessNoticeModel().getFeedForRemark(chatBean.getMyFeedId(), chatBean.getFeedId());
                if (remark != null) {
                    sendNickName = remark.getTitle();
                }
            }
            if (TextUtils.isEmpty(sendNickName)) {
                sendNickName = chatBean.getSenderName();
            }
            if (!TextUtils.isEmpty(sendNickName)) {
                // For example, sender nickname "Alice" and description "hello" produce "Alice:
                // hello", placed after any count prefix.
                desc = sendNickName + ": " + desc;
            }
        }
        content.append(desc);
        // Stays -1 for unknown chat types. startTransitActivity then attaches no bundle, and
        // tapping only opens the app.
        int intentType = -1;
        switch (chatBean.getChatType()) {
            case 52:
                intentType = PUSH_SINGLE_INTENT;
                break;
            case 53:
                intentType = PUSH_GROUP_INTENT;
                break;
            case 50:
                intentType = PUSH_GROUP_NOTIFICATION_INTENT;
                break;
            case 51:
                intentType = PUSH_REBOT_INTENT;
                break;
            default:
                break;
        }
        // No path is passed and catalogId is 0, so the notification is posted under the talker
        // branch. An empty talker would post nothing.
        startTransitActivity(myFeedId, chatBean.getTalker(), 0, title, content.toString(), avatarId, null, intentType);
    }


    /**
     * 隐藏消息详情 只显示app的标题与消息条数
     *
     * @param context
     * @param feedId  我的Id
     * @param talker
     */
    private void hideDetailContentMsgNotification(Context context, String catalogId, String talker, String feedId) {
        // A fixed default title, replaced by the installed app label whenever the package manager
        // and application info are available.
        String title = "toon";
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            ApplicationInfo ai = context.getApplicationInfo();
            if (ai != null) {
                title = pm.getApplicationLabel(ai).toString();
            }
        }
        // Builds text such as "您收到了7条消息" from the total unread session count, not the count for
        // one chat.
        StringBuilder content = new StringBuilder("您收到了");
        long count = new BusinessNoticeModel().getSessionUnReadCount();
        content.append(count);
        content.append("条消息");
        if (TextUtils.isEmpty(catalogId)) {
            // Chat messages take this path. In the foreground the method returns after the alert
            // without posting, and in the background the id becomes talker or "talker_feedId".
            boolean handlerSuccess = handleSoundAndShake(context, talker, null, true, false);
            if (handlerSuccess) {
                return;
            } else {
                NotificationUtils.getInstance().setNotifyId(talker + (TextUtils.isEmpty(feedId) ? "" : "_" +feedId));
            }
        } else {
            // Catalog notices skip the sound step here, because onReceive already played it before
            // calling.
            NotificationUtils.getInstance().setNotifyId(catalogId);
        }

        Intent transit = new Intent();
        transit.setClass(AppContextUtils.getAppContext(), ChatTransitActivity.class);
        transit.putExtra(PUSH_INTENT_TYPE, -1);
        transit.putExtra(PUSH_TITLE, title);
        transit.putExtra(PUSH_CONTENT, content.toString());
        // Type -1 and no bundle, so tapping this hidden notification cannot reveal which
        // conversation it came from.
        NotificationUtils.getInstance().setNotify(transit, 4);

    }

    /**
     * 隐藏消息详情 只显示app的标题与消息条数
     *
     * @param myFeedId 我的Id
     * @param path     intent判断依据
     */
    private void hideDetailCommonNotification(Context context, String myFeedId, String path) {

        // Unlike the message variant, this one also checks that the label is non-empty before
        // using it.
        String appName = "toon";
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            ApplicationInfo ai = context.getApplicationInfo();
            if (ai != null) {
                CharSequence s = pm.getApplicationLabel(ai);
                if (!TextUtils.isEmpty(s)) {
                    appName = s.toString();
                }
            }
        }

        long count = new BusinessNoticeModel().getSessionUnReadCount();
        // The count is formatted into a string resource instead of being concatenated by hand as
        // in hideDetailContentMsgNotification.
        String content = context.getResources()
                .getString(R.string.push_receiver_rec_msg_count, String.valueOf(count));
        // The id follows the same "path" or "path_param" form as startTransitActivity. A later
        // push for the same path and param maps to the same id.
        NotificationUtils.getInstance().setNotifyId(path + (TextUtils.isEmpty(myFeedId) ? "" : "_" +myFeedId));
        Intent transit = new Intent();
        transit.setClass(AppContextUtils.getAppContext(), ChatTransitActivity.class);
        transit.putExtra(PUSH_INTENT_TYPE, -1);
        transit.putExtra(PUSH_TITLE, appName);
        transit.putExtra(PUSH_CONTENT, content);
        transit.putExtra(PUSH_INTENT_PROTOCOL_PATH, path);
        NotificationUtils.getInstance().setNotify(transit, 4);
    }

    /**
     * 启动ChatActivity进行转接
     *
     * @param talker
     * @param catalogId
     */
    private void startTransitActivity(String myFeedId, String talker, int catalogId, String title, String content, String avatarId, String path, int intentType) {

        // The intent is built against the application context, because the receiver's context is
        // not used outside onReceive.
        Intent transit = new Intent();
        transit.setClass(AppContextUtils.getAppContext(), ChatTransitActivity.class);
        transit.putExtra(PUSH_INTENT_TYPE, intentType);

        //点击通知栏 启动应用跳转到消息列表，不应该传Bundle
        if(intentType != -1) {
            // The bundle is attached only for a known intent type, and always holds every routing
            // field, even null ones. The receiving activity reads what its type needs.
            Bundle bundle = new Bundle();
            bundle.putString(PUSH_TALKER, talker);
            bundle.putString(PUSH_MY_FEED_ID, myFeedId);
            bundle.putInt(PUSH_CATALOG_ID, catalogId);
            bundle.putString(PUSH_INTENT_PROTOCOL_PATH, path);
            bundle.putString(PUSH_INTENT_PROTOCOL_PARAM, myFeedId);
            bundle.putInt(PUSH_INTENT_TYPE, intentType);
            transit.putExtra(PUSH_BUNDLE_DATA, bundle);
        }

        transit.putExtra(PUSH_TITLE, title);
        transit.putExtra(PUSH_CONTENT, content);
        transit.putExtra(PUSH_AVATAR_ID, avatarId);

        // A protocol path takes priority. The id is the path, plus "_myFeedId" when present; for
        // example, path "p" and feed "f" give "p_f".
        if (!TextUtils.isEmpty(path)) {
            NotificationUtils.getInstance().setNotifyId(path + (TextUtils.isEmpty(myFeedId)?"" : "_" + myFeedId));
            NotificationUtils.getInstance().setNotify(transit, 3);
        } else if (!TextUtils.isEmpty(talker) && catalogId == 0) {
            NotificationUtils.getInstance().setNotifyId(talker + (TextUtils.isEmpty(myFeedId)?"" : "_" + myFeedId));
            NotificationUtils.getInstance().setNotify(transit, 2);
        } else if (catalogId != 0 && TextUtils.isEmpty(talker)) {
            NotificationUtils.getInstance().setNotifyId(String.valueOf(catalogId));
            NotificationUtils.getInstance().setNotify(transit, 1);
        }
    }
}
