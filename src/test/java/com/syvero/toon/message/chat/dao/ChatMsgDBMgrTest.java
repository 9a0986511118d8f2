/*
 * Tests the chat message store and the attachment store against the real database under
 * Robolectric. Messages are written with addChatMessageList or addChatMessage and then read back
 * by paging, by id, by search, and by their last or highest sequence. Voice, image and file rows
 * are written first through RelationResourceDBMgr. Their returned ids then become each message's
 * relationSourcesId, which links a message to its attachment when it is read.
 */
package com.syvero.toon.message.chat.dao;

import com.syvero.toon.message.chat.bean.FullTextSearchMessageBean;
import com.toon.im.process.chat.ChatMessageBean;
import com.toon.im.process.chat.MessageFileBean;
import com.toon.im.process.chat.MessageImageBean;
import com.toon.im.process.chat.MessageVoiceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ChatMsgDBMgrTest {
    private static final String TABLE = "chat_single_message";

    @Test
    public void storesPagesReadsDeletesAndClearsChatMessages() {
        ChatMsgDBMgr db = ChatMsgDBMgr.getmInstance();
        List<ChatMessageBean> list = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            list.add(message("m" + i, i, 1, "hello " + i, 0));
        }
        // The returned count equals the number of beans stored, 5 here.
        assertEquals(5, db.addChatMessageList(list, TABLE));

        // Asking for 2 messages below sequence 5 returns m3 and m4, oldest first.
        assertEquals(Arrays.asList("m3", "m4"), ids(db.getChatMsgList("bob", "me", 5L, TABLE, 2, 52)));
        // Paging by sequence from 4 with count 0 returns m4 and m5, the messages from sequence 4
        // upward.
        assertEquals(Arrays.asList("m4", "m5"), ids(db.getChatMsgListBySeqId("bob", "me", 4L, TABLE, 0, 52)));
        // The ids are passed as one quoted, comma-separated string that goes into the query as
        // written.
        assertEquals(Arrays.asList("m1", "m2"), ids(db.getChatMsgByIds("'m1','m2'", TABLE, 52)));
        assertEquals("me", db.getChatMsgByMsgId("m1", TABLE, 52).getFeedId());

        // Marks the whole bob/me conversation as read, so any message in it, such as m3, reads
        // back with isRead 1.
        db.updateMsgRead("bob", "me", TABLE);
        assertEquals(1, db.getChatMsgByMsgId("m3", TABLE, 52).getIsRead());

        db.deleteChatMessageById("m5", TABLE);
        // After m5 is deleted, the last message is m4.
        assertEquals("m4", db.getLastMsg("bob", "me", TABLE, 52).getMsgId());
        // Only the 4 remaining messages of type 1 are found, with their content as the body and
        // the type as text.
        List<FullTextSearchMessageBean> found = db.getFullTextSearchMessage(TABLE, 1);
        assertEquals(4, found.size());
        assertEquals("hello 1", found.get(0).getBody());
        assertEquals("1", found.get(0).getType());

        // Clearing removes the 4 remaining rows and returns that count.
        assertEquals(4, db.clearChatMessageByTalker("bob", "me", TABLE));
        assertNull(db.getLastMsg("bob", "me", TABLE, 52));
        // The highest sequence is still 5 after m5 was deleted and the chat was cleared.
        assertEquals(5, db.getMaxSeqId("bob", "me", TABLE));
    }

    @Test
    public void storesAttachmentsAndListsFilesByMimeType() {
        RelationResourceDBMgr res = RelationResourceDBMgr.getmInstance();
        MessageVoiceBean voice = new MessageVoiceBean();
        voice.setVoiceLen(7);
        voice.setBelongTo("bob");
        long voiceId = res.addVoiceMessage(voice);
        MessageImageBean image = new MessageImageBean();
        image.setImageWidth(640);
        image.setBelongTo("bob");
        image.setFeedId("me");
        long imgId = res.addImgMessage(image);
        long pdfId = res.addMessageFileInfo(file("a.pdf", "application/pdf"));
        long docId = res.addMessageFileInfo(file("b.doc", "application/msword"));
        long gifId = res.addMessageFileInfo(file("c.gif", "image/gif"));
        ChatMsgDBMgr db = ChatMsgDBMgr.getmInstance();
        // The message types are 2 for voice, 3 for image and 14 for files. Each message carries
        // the id of its attachment row, so reading the chat fills the matching voice, image or
        // file bean.
        db.addChatMessageList(Arrays.asList(attached("v", 1, 2, voiceId), attached("i", 2, 3, imgId),
                attached("f", 3, 14, pdfId), attached("d", 4, 14, docId)), TABLE);

        // A null sequence with count 15 reads the whole chat from the start, so indexes 0 to 2 are
        // v, i and f in sequence order.
        List<ChatMessageBean> chat = db.getChatMsgList("bob", "me", null, TABLE, 15, 52);
        assertEquals(7, (int) chat.get(0).getVoiceBean().getVoiceLen());
        assertEquals(640, (int) chat.get(1).getImageBean().getImageWidth());
        assertEquals("a.pdf", chat.get(2).getFileBean().getTitle());
        assertEquals(1, res.getImgInfoByBelongTo("bob", "me").size());

        // Files are listed by mime type. c.gif has no message attached, and neither mime given
        // matches it.
        List<MessageFileBean> docs = res.getFileInfosByMimeType("bob", "me", "application/pdf", "application/msword");
        assertEquals(Arrays.asList("a.pdf", "b.doc"), Arrays.asList(docs.get(0).getTitle(), docs.get(1).getTitle()));
        // Setting operate status 1 on message d removes b.doc from the file listing, leaving only
        // a.pdf.
        db.updateMessageOperateStatus(TABLE, "d", 1);
        assertEquals(1, res.getFileInfosByMimeType("bob", "me", "application/pdf", "application/msword").size());
        // Ids are removed as a comma-separated list. With a.pdf and c.gif removed and d's message
        // marked, no file is listed for bob and me.
        res.removeFileInfosById(pdfId + "," + gifId);
        assertEquals(0, res.getFileInfos("bob", "me").size());
    }

    @Test
    public void rejectsEmptyIdsAndNullBeans() {
        ChatMsgDBMgr db = ChatMsgDBMgr.getmInstance();
        RelationResourceDBMgr res = RelationResourceDBMgr.getmInstance();
        // Each of these calls rejects its empty id, negative id or null bean. The update returns
        // -1, the lookups return null, the message add returns 0, the resource adds return -1, and
        // the empty removal returns without throwing.
        assertEquals(-1, db.updateMessageOperateStatus(TABLE, "", 2));
        assertNull(db.getMessageBeanByResId(1, "", "me", TABLE, 52));
        assertNull(db.getMessageBeanByResId(-1, "bob", "me", TABLE, 52));
        assertEquals(0, db.addChatMessage(null, null, TABLE, null));
        assertEquals(-1, res.addVoiceMessage(null));
        assertEquals(-1, res.addMessageFileInfo(null));
        assertEquals(-1, res.addImgMessage(null));
        res.removeFileInfosById("");

        // Resource id 99 has no file row. The file bean is then built from the message's JSON
        // content, so the title "sent.pdf" still reads back.
        ChatMessageBean noRow = attached("x", 1, 14, 99);
        noRow.setContent("{\"title\":\"sent.pdf\"}");
        db.addChatMessage(null, null, TABLE, noRow);
        assertEquals("sent.pdf", db.getChatMsgByMsgId("x", TABLE, 52).getFileBean().getTitle());
    }

    /**
     * Every helper message belongs to the one-to-one chat (type 52) between bob and me. A
     * resourceId of 0 means no attachment.
     */
    private static ChatMessageBean message(String msgId, long seqId, int msgType, String content, long resourceId) {
        ChatMessageBean msg = new ChatMessageBean();
        msg.setMsgId(msgId);
        msg.setSeqId(seqId);
        msg.setMsgType(msgType);
        msg.setContent(content);
        msg.setRelationSourcesId(resourceId);
        msg.setTalker("bob");
        msg.setMyFeedId("me");
        msg.setChatType(52);
        return msg;
    }

    private static ChatMessageBean attached(String msgId, long seqId, int msgType, long resourceId) {
        return message(msgId, seqId, msgType, null, resourceId);
    }

    private static MessageFileBean file(String title, String mimeType) {
        MessageFileBean file = new MessageFileBean();
        file.setTitle(title);
        file.setMimeType(mimeType);
        file.setBelongTo("bob");
        file.setFeedId("me");
        return file;
    }

    private static List<String> ids(List<ChatMessageBean> list) {
        List<String> ids = new ArrayList<>();
        for (ChatMessageBean msg : list) {
            ids.add(msg.getMsgId());
        }
        return ids;
    }
}
