/*
 * Lists the stored messages of one conversation as raw text rows for inspection.
 * onCreateContentView reads "talker", "myFeedId" and "chatType" (50 when the extra is missing)
 * from the intent. It queries ChatMsgDBMgr against ChatGroupMessageDao's table with 0 as the
 * fourth argument, and shows each row in a plain ListView.
 */
package com.syvero.toon.message.chat.view;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.db.dao.entity.ChatGroupMessageDao;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.message.chat.dao.ChatMsgDBMgr;
import com.toon.im.R;
import com.toon.im.process.chat.ChatMessageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored rows of a conversation as they are (seqId, msgId, type, content), to look into
 * its data.
 */
public class ChatDBDataActivity extends BaseTitleActivity {

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container).setTitle(R.string.chat_db_data_title)
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).build();
    }

    @Override
    public View onCreateContentView() {
        Intent intent = getIntent();
        // The table is the group-message table whatever chatType is passed.
        List<ChatMessageBean> rows = ChatMsgDBMgr.getmInstance().getChatNoticeMsgList(intent.getStringExtra("talker"),
                intent.getStringExtra("myFeedId"), ChatGroupMessageDao.TABLENAME, 0, intent.getIntExtra("chatType", 50));
        List<String> lines = new ArrayList<>();
        // A null result leaves the list empty instead of failing.
        if (rows != null) {
            for (ChatMessageBean row : rows) {
                // Fields are joined by single spaces, so seqId 12, msgId a1, type 1 and content hi
                // give "12 a1 1 hi"; a null field prints as "null".
                lines.add(row.getSeqId() + " " + row.getMsgId() + " " + row.getMsgType() + " " + row.getContent());
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines));
        return list;
    }
}
