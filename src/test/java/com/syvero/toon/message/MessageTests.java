/*
 * Seeds the message database through the app's own managers, stores a file in the file cloud, and
 * drives Robolectric screens, the main looper and dialogs for the message tests. Rows are written
 * directly with SQL or through ChatMsgDBMgr and RelationResourceDBMgr, so screens opened later
 * read them. open, chooseInDialog and answer each end with idle(), so work posted to the main
 * looper has run before a test asserts. next() takes started intents off the activity's queue one
 * at a time.
 */
package com.syvero.toon.message;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonParser;
import com.syvero.db.dao.entity.ChatSingleMessageDao;
import com.syvero.network.tooncloud.FileTransferCallback;
import com.syvero.network.tooncloud.SysCloudManager;
import com.syvero.toon.configs.CommonFilePathConfig;
import com.syvero.toon.message.chat.dao.ChatGroupDBMgr;
import com.syvero.toon.message.chat.dao.ChatMsgDBMgr;
import com.syvero.toon.message.chat.dao.RelationResourceDBMgr;
import com.toon.im.process.chat.ChatMessageBean;
import com.toon.im.process.chat.MessageFileBean;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the message area's tests share: stored group chats and messages, opened screens, and the
 * dialogs they raise.
 */
public class MessageTests {

    /**
     * Stores a group chat and its members. TYPE is always written as 1, and disturb goes into
     * DISTURB_STATUS. Each member gets a member row titled "name " plus its feed id. For example,
     * members "me", "ann" give the titles "name me" and "name ann".
     */
    public static void group(String groupId, String myFeedId, String name, String creator, int disturb, String... members) {
        ChatGroupDBMgr db = ChatGroupDBMgr.getInstance();
        // Bound arguments keep the ids and names out of the SQL text, so names with quotes or
        // other symbols are stored as given.
        db.getDatabase(null).execSQL("INSERT INTO chat_group (GROUP_ID,MY_FEED_ID,GROUP_NAME,CREATOR_FEED_ID,DISTURB_STATUS,TYPE)"
                + " VALUES (?,?,?,?,?,1)", new Object[]{groupId, myFeedId, name, creator, disturb});
        for (String member : members) {
            db.getDatabase(null).execSQL("INSERT INTO chat_group_member (GROUP_ID,FEED_ID,TITLE) VALUES (?,?,?)",
                    new Object[]{groupId, member, "name " + member});
        }
    }

    /**
     * A stored card.
     */
    public static void feed(String feedId, String title) {
        ChatGroupDBMgr.getInstance().getDatabase(null).execSQL("INSERT INTO feed (FEED_ID,TITLE) VALUES (?,?)", new Object[]{feedId, title});
    }

    /**
     * Stores one message in the given table and returns the bean that was stored. The sender feed
     * id is set to the talker, so the message reads as sent by the other side.
     */
    public static ChatMessageBean message(String table, String msgId, String talker, String myFeedId, long seqId, int msgType, String content) {
        ChatMessageBean bean = new ChatMessageBean();
        bean.setMsgId(msgId);
        bean.setTalker(talker);
        bean.setMyFeedId(myFeedId);
        bean.setFeedId(talker);
        bean.setSeqId(seqId);
        bean.setMsgType(msgType);
        bean.setContent(content);
        // Goes through addChatMessageList, so the row is written the same way the app writes it.
        ChatMsgDBMgr.getmInstance().addChatMessageList(Collections.singletonList(bean), table);
        return bean;
    }

    /**
     * A file message from ann to my card, stored with its file.
     */
    public static ChatMessageBean fileMessage(String msgId, long seqId, String title, String mime, String url, long size) {
        MessageFileBean file = new MessageFileBean();
        file.setTitle(title);
        file.setMimeType(mime);
        file.setUrl(url);
        file.setSize(size);
        // Status 0 is the file row's starting state. The preview test later expects status 2 once
        // the download has run.
        file.setStatus(0);
        file.setBelongTo("ann");
        file.setFeedId("me");
        // The id that the insert returns is kept on the bean and also becomes the message's
        // relationSourcesId. Reads of the message join to the file row through this id.
        file.setId(RelationResourceDBMgr.getmInstance().addMessageFileInfo(file));
        ChatMessageBean bean = new ChatMessageBean();
        bean.setMsgId(msgId);
        bean.setTalker("ann");
        bean.setMyFeedId("me");
        bean.setSeqId(seqId);
        // Type 14 is the file-message type. The DAO tests attach file rows to messages of this
        // same type.
        bean.setMsgType(14);
        bean.setRelationSourcesId(file.getId());
        bean.setFileBean(file);
        ChatMsgDBMgr.getmInstance().addChatMessageList(Collections.singletonList(bean), ChatSingleMessageDao.TABLENAME);
        return bean;
    }

    /**
     * A file kept by the file cloud; its address.
     */
    public static String uploaded(String name, String text) throws Exception {
        File local = new File(CommonFilePathConfig.DIR_APP_CACHE_CAMERA, name);
        // Creates the cache directory, because Files.write fails when the parent folder is
        // missing.
        local.getParentFile().mkdirs();
        Files.write(local.toPath(), text.getBytes(StandardCharsets.UTF_8));
        // A one-slot array lets the anonymous callback hand the reply back to this method.
        final String[] reply = new String[1];
        SysCloudManager.getInstance().uploadToonFile(local.getPath(), new FileTransferCallback() {
            public void onStart(int referenceId) {
            }

            public void onProgress(int referenceId, long curLen, long total) {
            }

            public void onFinish(int referenceId, String data) {
                reply[0] = data;
            }

            public void onCancel(int referenceId) {
            }

            public void onFail(int referenceId) {
            }
        });
        // The address is read right after uploadToonFile returns. onFinish must have run by then,
        // or reply[0] is null and parsing fails. The reply is a JSON object, and its pubUrl field
        // is returned.
        return JsonParser.parseString(reply[0]).getAsJsonObject().get("pubUrl").getAsString();
    }

    /**
     * The first view of type under root.
     */
    public static <T extends View> T find(View root, Class<T> type) {
        // Searches depth-first in pre-order and checks root itself first. The first match in child
        // order wins, and null means nothing matched. For example, if the ListView sits inside the
        // second of two child layouts, the whole first layout is searched before it.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() runs the activity through create, start and resume. idle() then runs whatever
        // those steps posted to the main looper.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Taps a row of the latest list dialog (MultiVerticLineDialog).
     */
    public static void chooseInDialog(int position) {
        // Takes the list view by the platform list id from the most recent dialog. It throws if no
        // dialog has been shown.
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
        // No row view is passed. The dialog's item listener must therefore rely only on position
        // and id, which are both the row index here.
        list.performItemClick(null, position, position);
        idle();
    }

    /**
     * Answers the latest two-button dialog: BUTTON_POSITIVE confirms.
     */
    public static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    public static Intent next(Activity activity) {
        // Removes and returns the oldest intent the activity started, or null if none is waiting.
        // Two calls in a row therefore return two different launches.
        return shadowOf(activity).getNextStartedActivity();
    }

    public static final int CONFIRM = AlertDialog.BUTTON_POSITIVE;
}
