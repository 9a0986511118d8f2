/*
 * Routes a tapped push notification and then closes itself. It maps the push intent type to a chat
 * type: single 52, group 53, group notification 50 and PUSH_REBOT_INTENT 51. It then opens
 * ChatActivity with the talker and feed id from the push bundle. A common push opens its protocol
 * path through MessageModel, and anything else, including a missing bundle, starts the app's
 * launch intent.
 */
package com.syvero.toon.message.chat.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.message.utils.PushReceiver;

/**
 * Where a tapped message notification leads: the conversation it tells of, the path it names,
 * or else the app as it opens.
 */
public class ChatTransitActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getIntent().getBundleExtra(PushReceiver.PUSH_BUNDLE_DATA);
        int type = getIntent().getIntExtra(PushReceiver.PUSH_INTENT_TYPE, -1);
        // Unknown types map to 0, which the next check treats as no chat.
        int chatType = type == PushReceiver.PUSH_SINGLE_INTENT ? 52 : type == PushReceiver.PUSH_GROUP_INTENT ? 53
                : type == PushReceiver.PUSH_GROUP_NOTIFICATION_INTENT ? 50 : type == PushReceiver.PUSH_REBOT_INTENT ? 51 : 0;
        if (data != null && chatType != 0) {
            Intent chat = new Intent(this, ChatActivity.class);
            chat.putExtra(ChatActivity.CHAT_TYPE, chatType);
            chat.putExtra(ChatActivity.TALKER, data.getString(PushReceiver.PUSH_TALKER));
            chat.putExtra(ChatActivity.MY_FEED_ID, data.getString(PushReceiver.PUSH_MY_FEED_ID));
            startActivity(chat);
        } else if (data != null && type == PushReceiver.PUSH_COMMON_INTENT) {
            MessageModel.getInstance().openUri(this, data.getString(PushReceiver.PUSH_INTENT_PROTOCOL_PATH));
        } else {
            // getLaunchIntentForPackage can return null, in which case nothing is started.
            Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (launch != null) {
                startActivity(launch);
            }
        }
        // Finishes in every branch, so this activity does not stay on the back stack.
        finish();
    }
}
