/*
 * Tests the notice database managers against Robolectric storage. Notices built from JSON by the
 * notice helper are added to ChatNoticeMsgDBMgr and read back by session, card, position and
 * handle status. The tests also mark notices read, expire them and delete them, and check the
 * return values for empty or null input. Separately, notice catalogs and app entries are written
 * to NoticeCatalogDBMgr and read, updated and deleted by app id.
 */
package com.syvero.toon.message.notification.dao;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.toon.message.notification.bean.TNPNoticeTypeVo;
import com.syvero.toon.message.notification.bean.TNPNotificationAppInfo;
import com.toon.im.process.notice.NoticeMessageBean;
import com.toon.im.process.utils.MsgUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChatNoticeMsgDBMgrTest {

    @Test
    public void storesPagesReadsAndExpiresNotices() {
        ChatNoticeMsgDBMgr db = ChatNoticeMsgDBMgr.getInstance();
        // Expiry is in seconds, so n1 gets an expire time 5 seconds in the past. Every other
        // notice uses -1, and only n1 is found expired later.
        long now = System.currentTimeMillis() / 1000;
        for (int i = 1; i <= 17; i++) {
            db.addNoticeMessage(notice("n" + i, i, i == 1 ? now - 5 : -1, 0, "todo"));
        }
        // "查看全部消息" (view all messages) as the status returns notices of every status. The first
        // page holds 15 of the 17, newest first, starting with n17.
        List<NoticeMessageBean> page = db.getNoticeMessagesBySessionId("app1", "me", 0, "查看全部消息");
        assertEquals(15, page.size());
        assertEquals("n17", page.get(0).getMsgId());
        assertEquals("app1", page.get(0).getFrom());
        // Passing 3 instead of 0 returns only n2 and n1, which are exactly the notices seeded with
        // seqId below 3.
        assertEquals(Arrays.asList("n2", "n1"), msgIds(db.getNoticeMessagesBySessionId("app1", "me", 3, null)));
        assertEquals(17, db.getMaxSeqId("app1"));

        // Read state is looked up by bizNo: -1 before the session is marked read, and a positive
        // value after.
        assertEquals(-1, db.isNoticeReadOrHandle("biz-n4"));
        db.updateMsgReadBySessionId("app1", "me");
        assertTrue(db.isNoticeReadOrHandle("biz-n4") > 0);

        // Only n1 is expired. Clearing it by its returned id means looking up n1's id gives -1.
        List<Integer> expired = db.getExpireNoticeMsgsBySessionId("app1");
        assertEquals(1, expired.size());
        db.clearExpireMsgs(expired);
        assertEquals(-1, db.getNoticeIdById("n1"));
    }

    @Test
    public void showsOnlyVisibleUndeletedNoticesOfTheChosenStatus() {
        ChatNoticeMsgDBMgr db = ChatNoticeMsgDBMgr.getInstance();
        // showType 0 and 3 are listed while showType 2 is not, and "deleted" is removed before the
        // listing. That leaves "flagged" (seqId 2) ahead of "shown" (seqId 1).
        db.addNoticeMessage(notice("shown", 1, -1, 0, "todo"));
        db.addNoticeMessage(notice("flagged", 2, -1, 3, "done"));
        db.addNoticeMessage(notice("hidden", 3, -1, 2, "todo"));
        db.addNoticeMessage(notice("deleted", 4, -1, 0, "todo"));
        assertEquals(1, db.deleteChatMessageById("deleted"));

        assertEquals(Arrays.asList("flagged", "shown"), msgIds(db.getNoticeMessagesBySessionId("app1", "me", 0, "查看全部消息")));
        assertEquals(Arrays.asList("shown"), msgIds(db.getNoticeMessagesBySessionId("app1", "me", 0, "todo")));
        assertTrue(db.getNoticeMessagesBySessionId("app1", "other", 0, null).isEmpty());
        // Empty ids and a null notice return -1, a null list or 0 instead of throwing.
        assertEquals(-1, db.deleteChatMessageById(""));
        assertEquals(-1, db.getNoticeIdById(""));
        assertNull(db.getNoticeMessagesBySessionId("", "me", 0, null));
        assertEquals(0, db.getMaxSeqId(""));
        assertEquals(-1, db.addNoticeMessage(null));
    }

    @Test
    public void storesNoticeCatalogsAndApps() {
        NoticeCatalogDBMgr db = NoticeCatalogDBMgr.getInstance();
        // The null entry in the catalog list is skipped, so only catalogs 7 and 3 are stored.
        db.addOrUpdateType(new ArrayList<TNPNoticeTypeVo>(Arrays.asList(null, catalog("7", "2"), catalog("3", "10"))));
        assertEquals(Arrays.asList(7, 3), db.getCatalogIds());

        // The second call rewrites a1, which then reports title "Wallet", button count 3 and chat
        // flag 1. An empty id gives chat flag 0.
        db.addOrUpdateAppInfo(apps("[{appId:'a1',appTitle:'Pay',btnNumber:2,chatFlag:1},{appId:'a2',appTitle:'Mail'}]"));
        db.addOrUpdateAppInfo(apps("[{appId:'a1',appTitle:'Wallet',btnNumber:3,chatFlag:1}]"));
        assertEquals(4, db.getAppCount());
        assertEquals("Wallet", db.getAppInfo("a1").getAppTitle());
        assertEquals(3, db.getBtnNumberBySessionId("a1"));
        assertEquals(1, db.getChatFlagBySessionId("a1"));
        assertEquals(0, db.getChatFlagBySessionId(""));

        // Changing a loaded app's title and passing it to updateAppInfo persists the new title.
        // Deleting a1 leaves 3 entries in the app list.
        TNPNotificationAppInfo mail = db.getAppInfo("a2");
        mail.setAppTitle("Post");
        db.updateAppInfo(null, null, mail);
        assertEquals("Post", db.getAppInfo("a2").getAppTitle());
        db.deleteAppInfo(null, "a1");
        assertEquals(3, db.getAppInfoList().size());
    }

    /**
     * Builds a notice for session "app1" to card "me". bizNo is "biz-" plus the msgId, and kaiTime
     * equals the seqId.
     */
    private static NoticeMessageBean notice(String msgId, long seqId, long expireTime, int showType, String status) {
        return MsgUtils.buildNoticeWithContent(null, "{msgId:'" + msgId + "',bizNo:'biz-" + msgId + "',from:'app1',to:'me'"
                + ",seqId:" + seqId + ",kaiTime:" + seqId + ",expireTime:" + expireTime + ",showType:" + showType
                + ",msgHandleStatus:'" + status + "'}");
    }

    private static TNPNoticeTypeVo catalog(String catalogId, String displayOrder) {
        return new Gson().fromJson("{catalogId:'" + catalogId + "',catalog:'c" + catalogId + "',displayOrder:'"
                + displayOrder + "'}", TNPNoticeTypeVo.class);
    }

    private static List<TNPNotificationAppInfo> apps(String json) {
        return new Gson().fromJson(json, new TypeToken<List<TNPNotificationAppInfo>>() {
        }.getType());
    }

    private static List<String> msgIds(List<NoticeMessageBean> list) {
        List<String> ids = new ArrayList<>();
        for (NoticeMessageBean bean : list) {
            ids.add(bean.getMsgId());
        }
        return ids;
    }
}
