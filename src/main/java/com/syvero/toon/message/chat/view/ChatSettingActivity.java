/*
 * Lets the user clear one conversation's messages. Tapping the single row reads the chat type (52
 * when the extra is missing), talker and my feed id from the launching intent. It picks the table
 * through BusinessNoticeModel.chatTable, deletes that talker's messages, then returns RESULT_OK
 * with "isCleanSuc" true and closes.
 */
package com.syvero.toon.message.chat.view;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.message.chat.dao.ChatMsgDBMgr;
import com.syvero.toon.message.notification.model.BusinessNoticeModel;
import com.toon.im.R;

/**
 * The settings of a conversation: clearing its messages, which the result reports with
 * "isCleanSuc".
 */
public class ChatSettingActivity extends BaseTitleActivity {

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container).setTitle(R.string.chat_setting_title)
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).build();
    }

    @Override
    public View onCreateContentView() {
        TextView clear = new TextView(this);
        clear.setId(R.id.chat_setting_clear);
        // Padding is given in pixels, not dp.
        clear.setPadding(48, 48, 48, 48);
        clear.setText(R.string.chat_setting_clear);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = getIntent();
                // Extras are read at click time from the intent that started this activity.
                String table = BusinessNoticeModel.chatTable(intent.getIntExtra(ChatActivity.CHAT_TYPE, 52));
                ChatMsgDBMgr.getmInstance().clearChatMessageByTalker(intent.getStringExtra(ChatActivity.TALKER),
                        intent.getStringExtra(ChatActivity.MY_FEED_ID), table);
                // The result is set after the delete call with nothing checked, so it always
                // reports true.
                setResult(RESULT_OK, new Intent().putExtra("isCleanSuc", true));
                finish();
            }
        });
        return clear;
    }
}
