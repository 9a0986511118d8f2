/*
 * Tests the file row in the chat list: its labels, the preview it opens, and how it reacts to
 * download callbacks. The row's tag is the MessageFileItem holder. Its callback is called directly
 * to act out progress, finish and failure, and RefreshFileEvent posts on RxBus are collected at
 * the same time. The second test downloads from the preview screen and expects the open chat's row
 * to change.
 */
package com.syvero.toon.message.chat.itemholder.itemPanel;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.message.chat.bean.RefreshFileEvent;
import com.syvero.toon.message.chat.view.ChatActivity;
import com.syvero.toon.message.chat.view.ChatFilePreviewActivity;
import com.toon.im.R;
import com.toon.im.process.chat.ChatMessageBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import static com.syvero.toon.message.MessageTests.fileMessage;
import static com.syvero.toon.message.MessageTests.find;
import static com.syvero.toon.message.MessageTests.idle;
import static com.syvero.toon.message.MessageTests.next;
import static com.syvero.toon.message.MessageTests.open;
import static com.syvero.toon.message.MessageTests.uploaded;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MessageFileItemTest {

    @Test
    public void aFileMessageShowsItsStateOpensItsPreviewAndFollowsItsDownload() {
        ChatMessageBean stored = fileMessage("f1", 1, "合同.pdf", "application/pdf", "u1", 2048);
        ChatActivity activity = open(ChatActivity.class, new Intent().putExtra(ChatActivity.CHAT_TYPE, 52)
                .putExtra(ChatActivity.TALKER, "ann").putExtra(ChatActivity.MY_FEED_ID, "me"));
        ListView list = find(activity.findViewById(R.id.chat_fragment_container), ListView.class);
        // The adapter builds the first row directly. Its tag holds the item, so the test can reach
        // the item's callback and bean.
        View row = list.getAdapter().getView(0, null, list);
        MessageFileItem item = (MessageFileItem) row.getTag();
        assertEquals("合同.pdf", ((TextView) row.findViewById(R.id.txt_file_title_left)).getText().toString());
        TextView status = (TextView) row.findViewById(R.id.tv_file_download_status_left);
        // A file message stored with status 0 shows the not-downloaded label.
        assertEquals("未下载", status.getText().toString());

        row.findViewById(R.id.layout_file_left).performClick();
        Intent preview = next(activity);
        assertEquals(ChatFilePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(stored.getMsgId(), ((ChatMessageBean) preview.getSerializableExtra(ChatFilePreviewActivity.MESSAGE_BEAN)).getMsgId());

        final List<Integer> events = new ArrayList<>();
        // Collects the type of every RefreshFileEvent posted while the callbacks run below.
        RxBus.getInstance().toObservable(RefreshFileEvent.class).subscribe(new Action1<RefreshFileEvent>() {
            @Override
            public void call(RefreshFileEvent event) {
                events.add(event.getRefreshType());
            }
        });
        // Progress hides the status label and shows the formatted progress and size in the size
        // label. The assertion fixes the text for 512 of 2048 bytes.
        item.callback.onProgress(1, 512, 2048);
        assertEquals(View.GONE, status.getVisibility());
        assertEquals("500 B/2.05 kB", ((TextView) row.findViewById(R.id.tv_file_size_left)).getText().toString());
        // Finishing shows the downloaded label and saves the reported path on the item's message
        // bean.
        item.callback.onFinish(1, "/sdcard/合同.pdf");
        assertEquals("已下载", status.getText().toString());
        assertEquals("/sdcard/合同.pdf", item.mChatMessageBean.getFileBean().getLocalPath());
        item.callback.onFail(1);
        assertEquals("下载失败", status.getText().toString());
        // Across progress, finish and failure, exactly one refresh event is posted, of type 3.
        assertEquals(java.util.Collections.singletonList(3), events);
    }

    @Test
    public void aFileDownloadedFromItsPreviewShowsDownloadedInTheOpenChat() throws Exception {
        // The file is really uploaded first, so that the preview's download has content to fetch.
        fileMessage("f2", 2, "说明.pdf", "application/pdf", uploaded("说明.pdf", "pdf text"), 8);
        ChatActivity activity = open(ChatActivity.class, new Intent().putExtra(ChatActivity.CHAT_TYPE, 52)
                .putExtra(ChatActivity.TALKER, "ann").putExtra(ChatActivity.MY_FEED_ID, "me"));
        ListView list = find(activity.findViewById(R.id.chat_fragment_container), ListView.class);
        // The row is clicked through the list's real child, not a new adapter view, so the later
        // check sees the same row on screen.
        list.getChildAt(0).findViewById(R.id.layout_file_left).performClick();
        open(ChatFilePreviewActivity.class, next(activity)).findViewById(R.id.file_operate_tv).performClick();
        // Runs work posted by the download before the row is read again.
        idle();
        TextView status = (TextView) list.getChildAt(0).findViewById(R.id.tv_file_download_status_left);
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals("已下载", status.getText().toString());
    }
}
