package com.syvero.toon.message;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.syvero.toon.message.chat.dao.ChatGroupDBMgr;
import com.syvero.toon.message.chat.dao.ChatMsgDBMgr;
import com.toon.im.process.chat.ChatMessageBean;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the message area's tests share: stored group chats and messages, opened screens, and the
 * dialogs they raise.
 */
public class MessageTests {

    public static void group(String groupId, String myFeedId, String name, String creator, int disturb, String... members) {
        ChatGroupDBMgr db = ChatGroupDBMgr.getInstance();
        db.getDatabase(null).execSQL("INSERT INTO chat_group (GROUP_ID,MY_FEED_ID,GROUP_NAME,CREATOR_FEED_ID,DISTURB_STATUS,TYPE)"
                + " VALUES (?,?,?,?,?,1)", new Object[]{groupId, myFeedId, name, creator, disturb});
        for (String member : members) {
            db.getDatabase(null).execSQL("INSERT INTO chat_group_member (GROUP_ID,FEED_ID,TITLE) VALUES (?,?,?)",
                    new Object[]{groupId, member, "name " + member});
        }
    }

    public static ChatMessageBean message(String table, String msgId, String talker, String myFeedId, long seqId, int msgType, String content) {
        ChatMessageBean bean = new ChatMessageBean();
        bean.setMsgId(msgId);
        bean.setTalker(talker);
        bean.setMyFeedId(myFeedId);
        bean.setFeedId(talker);
        bean.setSeqId(seqId);
        bean.setMsgType(msgType);
        bean.setContent(content);
        ChatMsgDBMgr.getmInstance().addChatMessageList(Collections.singletonList(bean), table);
        return bean;
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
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
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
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
        return shadowOf(activity).getNextStartedActivity();
    }

    public static final int CONFIRM = AlertDialog.BUTTON_POSITIVE;
}
