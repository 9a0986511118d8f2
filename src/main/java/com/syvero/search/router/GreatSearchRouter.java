package com.syvero.search.router;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;

import com.syvero.db.dao.entity.MyForum;
import com.syvero.feed.model.FeedDBMgr;
import com.syvero.search.bean.GsChatLogBean;
import com.syvero.search.bean.GsGroupChatBean2;
import com.syvero.search.bean.TNPCooperativeCardItem;
import com.syvero.search.bean.TNPCustomerCardItem;
import com.syvero.search.bean.TNPFeedGroupChat;
import com.syvero.search.util.OptionUtils;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.StringsUtils;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.message.chat.bean.FullTextSearchMessageBean;
import com.syvero.toon.message.chat.dao.ChatGroupDBMgr;
import com.syvero.toon.message.chat.dao.ChatMsgDBMgr;
import com.syvero.toon.router.provider.card.TNPCardFeed;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.GroupFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.tangxiaolv.router.AndroidRouter;
import com.tangxiaolv.router.Resolve;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The search's way to the other modules: my cards from the card and feed modules, contacts,
 * groups and feeds from the app's stores, chat records and group chats from the IM store (their searches answer later, on the
 * main thread, as the IM's full-text search does), and the screens of the forum, topic and chat
 * modules, opened through the router.
 */
@SuppressWarnings("unchecked")
public class GreatSearchRouter {
    private static final String SCHEME = "toon";
    private static final int MSG_TYPE_TEXT = 1;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private GreatSearchRouter() {
    }

    /**
     * The feed ids of my cards of a type ("0" personal, "1" staff, "2" organisation; all of them
     * for an empty type), from the card module; never null.
     */
    public static List<String> getMyCardFeedIdsByType(String type) {
        List<String> feedIds = new ArrayList<>();
        for (String oneType : TextUtils.isEmpty(type) ? new String[]{"0", "1", "2"} : new String[]{type}) {
            Map<String, Object> params = new HashMap<>();
            params.put("type", oneType);
            List<TNPFeed> cards = (List<TNPFeed>) AndroidRouter.open(SCHEME, "feedCardProvider", "/getMyCardsByType", params)
                    .getValue();
            for (TNPFeed card : cards == null ? new ArrayList<TNPFeed>() : cards) {
                feedIds.add(card.getFeedId());
            }
        }
        return feedIds;
    }

    /**
     * My card feedId, from the feed module, or null.
     */
    public static TNPCardFeed getMyCardByFeedId(String feedId) {
        Map<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        TNPFeed card = (TNPFeed) AndroidRouter.open(SCHEME, "feedProvider", "/getFeedById", params).getValue();
        if (card == null) {
            return null;
        }
        TNPCardFeed feed = new TNPCardFeed();
        feed.setFeedId(feedId);
        feed.setTitle(card.getTitle());
        return feed;
    }

    /**
     * The friends of my card myFeedId, of all my cards when it is empty.
     */
    public static List<ContactFeed> getContactsByCardFeedId(String myFeedId) {
        List<ContactFeed> contacts = new ArrayList<>();
        for (TNPFeed feed : SearchDBMgr.getInstance().getRelations(SearchDBMgr.RELATION_FRIEND, myFeedId)) {
            contacts.add((ContactFeed) feed);
        }
        return contacts;
    }

    public static List<TNPFeed> getColleaguesByMyFeedId(String myFeedId) {
        return SearchDBMgr.getInstance().getRelations(SearchDBMgr.RELATION_COLLEAGUE, myFeedId);
    }

    public static List<TNPCustomerCardItem> getCustomerDataForSearch() {
        List<TNPCustomerCardItem> customers = new ArrayList<>();
        for (TNPFeed feed : SearchDBMgr.getInstance().getRelations(SearchDBMgr.RELATION_CUSTOMER, "")) {
            customers.add((TNPCustomerCardItem) feed);
        }
        return customers;
    }

    public static List<TNPCooperativeCardItem> getCooperativeDataForSearch() {
        List<TNPCooperativeCardItem> partners = new ArrayList<>();
        for (TNPFeed feed : SearchDBMgr.getInstance().getRelations(SearchDBMgr.RELATION_PARTNER, "")) {
            partners.add((TNPCooperativeCardItem) feed);
        }
        return partners;
    }

    /**
     * My friend feedId as my card myFeedId sees it, or null.
     */
    public static ContactFeed getContactFeedInfoById(String myFeedId, String feedId) {
        return SearchDBMgr.getInstance().getContact(myFeedId, feedId);
    }

    /**
     * My groups: type "1" all of them, "2" those my cards made.
     */
    public static List<GroupFeed> getGroupBySearch(String myFeedId, String type, String key) {
        List<String> myCards = getMyCardFeedIdsByType("");
        List<GroupFeed> groups = new ArrayList<>();
        for (MyForum forum : getMyForum()) {
            if ("2".equals(type) && !myCards.contains(forum.getCardFeedId())) {
                continue;
            }
            GroupFeed group = new GroupFeed();
            group.setFeedId(forum.getFeedId());
            group.setTitle(forum.getGroupName());
            group.setTitlePinYin(StringsUtils.converterToSpell(forum.getGroupName()));
            group.setAvatarId(forum.getGroupLogo());
            groups.add(group);
        }
        return groups;
    }

    /**
     * The groups of my cards, as kept; never null.
     */
    public static List<MyForum> getMyForum() {
        return SearchDBMgr.getInstance().getMyForums();
    }

    /**
     * Drops the kept groups that have no feed.
     */
    public static void removeInvalidGroupErrorData(String feedId) {
        SearchDBMgr.getInstance().deleteInvalidForums();
    }

    /**
     * The feed feedId, told later on the main thread as a fetched feed is; unknown ones fail.
     */
    public static void obtainFeed(final String feedId, final ModelListener<TNPFeed> listener) {
        final TNPFeed feed = FeedDBMgr.getInstance().getFeed(feedId);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (feed == null) {
                    listener.onFail(-1, "no feed " + feedId);
                } else {
                    listener.onSuccess(feed);
                }
            }
        });
    }

    /**
     * The feeds in the order of feedIds, told later on the main thread; an unknown one is there
     * with its id only.
     */
    public static void obtainFeedList(List<String> feedIds, final ModelListener<List<TNPFeed>> listener) {
        final List<TNPFeed> feeds = new ArrayList<>();
        for (String feedId : feedIds) {
            TNPFeed feed = FeedDBMgr.getInstance().getFeed(feedId);
            if (feed == null) {
                feed = new TNPFeed();
                feed.setFeedId(feedId);
            }
            feeds.add(feed);
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(feeds);
            }
        });
    }

    /**
     * Readies the IM's full-text search; the chat store is open once the app has started.
     */
    public static void initFullTextSearch(Resolve resolve) {
        answerLater(resolve, null);
    }

    /**
     * The group chats whose name, member or member's nickname holds key (type "0": all three).
     */
    public static void getGroupChatList(String key, String type, Resolve<List<GsGroupChatBean2>> resolve) {
        answerLater(resolve, SearchDBMgr.getInstance().searchGroupChats(key));
    }

    /**
     * The group chat groupId (null when I am not in it), at once.
     */
    public static void getGroupInfoByGroupId(String groupId, Resolve<TNPFeedGroupChat> resolve) {
        com.toon.im.process.chat.TNPFeedGroupChat group = ChatGroupDBMgr.getInstance().getChatGroup(groupId);
        resolve.call(group == null ? null
                : new TNPFeedGroupChat(group.getGroupName(), group.getGroupHeadImage(), group.getMyFeedId()));
    }

    /**
     * The conversations whose text messages hold key: one row each, with the first hit and the
     * number of hits.
     */
    public static void getChatLog(String key, Resolve<List<GsChatLogBean>> resolve) {
        Map<String, GsChatLogBean> conversations = new LinkedHashMap<>();
        for (GsChatLogBean hit : chatHits(key, null, null)) {
            String conversation = hit.getType() + "/" + hit.getTalkerFeedId() + "/" + hit.getMyFeedId();
            GsChatLogBean row = conversations.get(conversation);
            if (row == null) {
                conversations.put(conversation, hit);
            } else {
                row.setCount(row.getCount() + 1);
            }
        }
        answerLater(resolve, new ArrayList<>(conversations.values()));
    }

    /**
     * The text messages that hold key in my card myFeedId's conversation with talkerId, one row
     * each.
     */
    public static void getChatLog2(String key, String talkerId, String myFeedId, Resolve<List<GsChatLogBean>> resolve) {
        answerLater(resolve, chatHits(key, talkerId, myFeedId));
    }

    private static List<GsChatLogBean> chatHits(String key, String talkerId, String myFeedId) {
        List<GsChatLogBean> hits = new ArrayList<>();
        String lowerKey = key.toLowerCase();
        if (lowerKey.isEmpty()) {
            return hits;
        }
        for (String table : new String[]{"chat_single_message", "chat_group_message"}) {
            for (FullTextSearchMessageBean message : ChatMsgDBMgr.getmInstance().getFullTextSearchMessage(table, MSG_TYPE_TEXT)) {
                if (message.getBody() == null || !message.getBody().toLowerCase().contains(lowerKey)
                        || (talkerId != null && !(TextUtils.equals(talkerId, message.getTalkerFeedId())
                        && TextUtils.equals(myFeedId, message.getMyFeedId())))) {
                    continue;
                }
                GsChatLogBean hit = new GsChatLogBean();
                hit.setMsgId(message.getMsgId());
                hit.setSeqId(message.getSeqId());
                hit.setType(message.getType());
                hit.setTalkerFeedId(message.getTalkerFeedId());
                hit.setMyFeedId(message.getMyFeedId());
                hit.setBody(message.getBody());
                hit.setCount(1);
                hits.add(hit);
            }
        }
        return hits;
    }

    private static <T> void answerLater(final Resolve<T> resolve, final T value) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                resolve.call(value);
            }
        });
    }

    /**
     * The text with its expression codes (pattern) as they are: the app has no expression images.
     */
    public static SpannableString getExpressionStringByStringSync(String content, String pattern, Object context,
                                                                  Object textView, int size) {
        return new SpannableString(content);
    }

    /**
     * Shows avatar avatarId of the card or group id.
     */
    public static void setHeadImg(String id, String avatarId, ShapeImageView view) {
        ToonImageLoader.getInstance().displayImage(avatarId, view, OptionUtils.options);
    }

    public static void openBbsMainActivity(Activity activity, String myFeedId, String feedId) {
        open("bbsProvider", "/openBbsMainActivity", activity, "myFeedId", myFeedId, "feedId", feedId);
    }

    public static void openTopicArticleListActivity(Activity activity, String topicId, String feedId) {
        open("topicProvider", "/openTopicArticleListActivity", activity, "topicId", topicId, "feedId", feedId);
    }

    /**
     * Opens group chat groupId; chatType "53" is a group chat.
     */
    public static void openGroupChatWindow(Activity activity, String chatType, String feedId, String groupId, int from) {
        open("chatProvider", "/openGroupChatWindow", activity, "chatType", chatType, "feedId", feedId,
                "groupId", groupId, "from", from);
    }

    /**
     * Opens my card myFeedId's chat with talker at message seqId; chatType "52" single, "53" group.
     */
    public static void openGroupChatActivityBySeqId(Activity activity, String chatType, String myFeedId, String talker,
                                                    int from, long seqId) {
        open("chatProvider", "/openChatActivityBySeqId", activity, "chatType", chatType, "myFeedId", myFeedId,
                "talker", talker, "from", from, "seqId", seqId);
    }

    private static void open(String host, String path, Activity activity, Object... pairs) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        for (int i = 0; i < pairs.length; i += 2) {
            params.put((String) pairs[i], pairs[i + 1]);
        }
        AndroidRouter.open(SCHEME, host, path, params).call();
    }
}
