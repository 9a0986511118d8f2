/*
 * Tests the chat's file screens: the resource grid with its delete mode, choosing local videos to
 * send within the size and count limits, the video player fragment, and the file preview. Videos
 * stands in for the media store's video list through Robolectric. Shared helpers seed file
 * messages, upload real bytes, confirm dialogs and read started intents.
 */
package com.syvero.toon.message.chat.view;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.syvero.db.dao.entity.ChatSingleMessageDao;
import com.syvero.toon.common.base.SingleFragmentActivity;
import com.syvero.toon.configs.CommonFilePathConfig;
import com.syvero.toon.message.chat.dao.ChatMsgDBMgr;
import com.syvero.toon.message.chat.dao.RelationResourceDBMgr;
import com.toon.im.R;
import com.toon.im.process.chat.ChatMessageBean;
import com.toon.im.process.chat.MessageFileBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static com.syvero.toon.message.MessageTests.CONFIRM;
import static com.syvero.toon.message.MessageTests.answer;
import static com.syvero.toon.message.MessageTests.fileMessage;
import static com.syvero.toon.message.MessageTests.idle;
import static com.syvero.toon.message.MessageTests.next;
import static com.syvero.toon.message.MessageTests.open;
import static com.syvero.toon.message.MessageTests.uploaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatFileJobsTest {

    @Test
    public void browsesAChatsFilesOpensThemAndDeletesTheChosen() {
        fileMessage("f1", 1, "报告.pdf", "application/pdf", "u1", 10);
        fileMessage("f2", 2, "旅行.mp4", "video/mp4", "u2", 20);
        // The chat is opened first and its list is kept, so the test can check that deleting from
        // the grid also removes the message from the chat.
        ListView chat = open(ChatActivity.class, new Intent().putExtra(ChatActivity.CHAT_TYPE, 52).putExtra(ChatActivity.TALKER, "ann")
                .putExtra(ChatActivity.MY_FEED_ID, "me")).getChatFragment().mChatListView;
        ChatResourcesActivity activity = open(ChatResourcesActivity.class,
                new Intent().putExtra("talker", "ann").putExtra("myFeedId", "me").putExtra("chatType", 52));
        GridView grid = (GridView) activity.findViewById(R.id.gv_chat_resources);
        assertEquals(2, grid.getAdapter().getCount());

        // The first grid item is the PDF, which opens the file preview with its message. The
        // second is the mp4, which opens the video fragment in SingleFragmentActivity.
        grid.performItemClick(null, 0, 0);
        ChatMessageBean opened = (ChatMessageBean) next(activity).getSerializableExtra(ChatFilePreviewActivity.MESSAGE_BEAN);
        assertEquals("f1", opened.getMsgId());
        grid.performItemClick(null, 1, 1);
        Intent video = next(activity);
        assertEquals(ChatVideoPlayFragment.class, video.getSerializableExtra(SingleFragmentActivity.FRAGMENT_CLASS));
        assertEquals("旅行.mp4", ((MessageFileBean) video.getSerializableExtra(ChatVideoPlayFragment.VIDEO_INFO)).getTitle());

        // The header's right button turns on delete mode and shows the delete bar.
        activity.getHeader().getRightButton().performClick();
        View deleteBar = activity.findViewById(R.id.ll_chat_files_delete);
        assertEquals(View.VISIBLE, deleteBar.getVisibility());
        // Deleting with nothing selected only shows a toast.
        deleteBar.performClick();
        assertEquals("请选择要删除的文件", ShadowToast.getTextOfLatestToast());
        grid.performItemClick(null, 0, 0);
        deleteBar.performClick();
        // After confirming, one file is left in the grid, delete mode ends, the chat list drops to
        // one message, and the f1 row is gone from the database.
        answer(CONFIRM);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(View.GONE, deleteBar.getVisibility());
        assertEquals(1, chat.getAdapter().getCount());
        assertEquals(null, ChatMsgDBMgr.getmInstance().getChatMsgByMsgId("f1", ChatSingleMessageDao.TABLENAME, 52));
    }

    /**
     * The device's videos, as the media store lists them.
     */
    public static class Videos extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Returns the same two rows for every query. MatrixCursor.addRow needs one value per
         * requested column, so the query must ask for five columns in this value order: path,
         * name, size, date added, mime type.
         */
        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[]{"/sdcard/a.mp4", "a.mp4", 1024L, 1500000000L, "video/mp4"});
            // 698351616 bytes is exactly 666 × 1024 × 1024. A file of that size is already refused
            // with the 666M limit toast.
            cursor.addRow(new Object[]{"/sdcard/big.mov", "big.mov", 698351616L, 1500000000L, "video/quicktime"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void picksLocalVideosToSendWithinTheLimitsAndPlaysOne() {
        Robolectric.setupContentProvider(Videos.class, MediaStore.AUTHORITY);
        ChatChooseFileActivity activity = open(ChatChooseFileActivity.class, new Intent());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rcy_video_file);
        assertEquals(2, list.getAdapter().getItemCount());

        // Tapping the choice area of the first video adds it, and the send button shows the chosen
        // count, "发送(1)".
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cd_doc_file_choice_lin).performClick();
        assertEquals(1, activity.getChooseFiles().size());
        assertEquals("发送(1)", activity.getHeader().getRightButton().getText().toString());
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cd_doc_file_choice_lin).performClick();
        assertEquals("单文件传送上限为666M!", ShadowToast.getTextOfLatestToast());
        // Eight blank beans bring the list to 9. Tapping the first video again removes it, leaving
        // 8.
        for (int i = 0; i < 8; i++) {
            activity.getChooseFiles().add(new MessageFileBean());
        }
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cd_doc_file_choice_lin).performClick();
        assertEquals(8, activity.getChooseFiles().size());
        // Two more beans make 10. Choosing the first video now is refused with the 9-file limit
        // toast.
        activity.getChooseFiles().add(new MessageFileBean());
        activity.getChooseFiles().add(new MessageFileBean());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cd_doc_file_choice_lin).performClick();
        assertEquals("最多只能传送9个文件!", ShadowToast.getTextOfLatestToast());

        // Tapping the row body instead of the choice area opens the player with the video's local
        // path.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_chat_doc).performClick();
        Intent play = next(activity);
        assertEquals("/sdcard/a.mp4", ((MessageFileBean) play.getSerializableExtra(ChatVideoPlayFragment.VIDEO_INFO)).getLocalPath());
    }

    @Test
    public void playsAVideoOffersItToOtherAppsAndClosesWhenPaused() {
        MessageFileBean file = new MessageFileBean();
        file.setLocalPath("/sdcard/a.mp4");
        Bundle args = new Bundle();
        args.putSerializable(ChatVideoPlayFragment.VIDEO_INFO, file);
        Intent intent = new Intent().putExtra(SingleFragmentActivity.FRAGMENT_CLASS, ChatVideoPlayFragment.class).putExtras(args);
        org.robolectric.android.controller.ActivityController<SingleFragmentActivity> screen =
                Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup();
        idle();
        SingleFragmentActivity activity = screen.get();
        // The VideoView is found as the first child of the ChatVideoPlayView that holds the more
        // button.
        VideoView video = (VideoView) ((ChatVideoPlayView) activity.findViewById(R.id.chat_video_more).getParent()).getChildAt(0);
        assertEquals("/sdcard/a.mp4", shadowOf(video).getVideoPath());

        activity.findViewById(R.id.chat_video_more).performClick();
        // The more button opens a popup list. Its first item starts an ACTION_VIEW intent with the
        // mp4 type, offering the video to other apps.
        ListView menu = (ListView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        menu.performItemClick(null, 0, 0);
        Intent other = next(activity);
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals("video/mp4", other.getType());

        // Pausing the screen finishes the activity.
        screen.pause();
        assertTrue(activity.isFinishing());

        // When both VIDEO_INFO and VIDEO_PATH are given, the player loads the path from
        // VIDEO_PATH.
        args.putString(ChatVideoPlayFragment.VIDEO_PATH, "/sdcard/b.mp4");
        activity = open(SingleFragmentActivity.class, new Intent(intent).putExtras(args));
        video = (VideoView) ((ChatVideoPlayView) activity.findViewById(R.id.chat_video_more).getParent()).getChildAt(0);
        assertEquals("/sdcard/b.mp4", shadowOf(video).getVideoPath());
    }

    @Test
    public void aVideoGivenOnlyByItsPathOffersItsMenu() {
        Intent intent = new Intent().putExtra(SingleFragmentActivity.FRAGMENT_CLASS, ChatVideoPlayFragment.class)
                .putExtra(ChatVideoPlayFragment.VIDEO_PATH, "/sdcard/c.mp4");
        SingleFragmentActivity activity = open(SingleFragmentActivity.class, intent);
        activity.findViewById(R.id.chat_video_more).performClick();
        ListView menu = (ListView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        // With only a path and no file bean, the menu still has one item, and tapping it must not
        // throw.
        assertEquals(1, menu.getAdapter().getCount());
        menu.performItemClick(null, 0, 0);
    }

    @Test
    public void previewsAFileDownloadingItFirstOrInAWebPage() throws Exception {
        ChatMessageBean bean = fileMessage("f3", 3, "说明.pdf", "application/pdf", uploaded("说明.pdf", "pdf text"), 8);
        ChatFilePreviewActivity activity = open(ChatFilePreviewActivity.class,
                new Intent().putExtra(ChatFilePreviewActivity.MESSAGE_BEAN, bean));
        TextView operate = (TextView) activity.findViewById(R.id.file_operate_tv);
        // An undownloaded file shows the download label. One click downloads it, switches the
        // label to open-with-another-app, writes the uploaded bytes to the local path, and stores
        // status 2 on the file row.
        assertEquals("点击下载", operate.getText().toString());
        operate.performClick();
        assertEquals("用其他应用打开", operate.getText().toString());
        assertEquals("pdf text", new String(Files.readAllBytes(new File(bean.getFileBean().getLocalPath()).toPath()), StandardCharsets.UTF_8));
        assertEquals(2, (int) RelationResourceDBMgr.getmInstance().getFileInfoById(bean.getFileBean().getId()).getStatus());
        operate.performClick();
        // The second click opens the file in another app using the file's mime type.
        assertEquals("application/pdf", next(activity).getType());

        // As text/plain with a local copy, the preview shows the file in a WebView. The loaded url
        // ends with the file name plus ".html".
        bean.getFileBean().setMimeType("text/plain");
        bean.getFileBean().setLocalPath(new File(CommonFilePathConfig.DIR_APP_CACHE_CAMERA, "说明.pdf").getPath());
        activity = open(ChatFilePreviewActivity.class, new Intent().putExtra(ChatFilePreviewActivity.MESSAGE_BEAN, bean));
        WebView page = (WebView) activity.findViewById(R.id.preview_webview);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("说明.pdf.html"));

        // Without a message bean, the preview finishes right away.
        assertTrue(open(ChatFilePreviewActivity.class, new Intent()).isFinishing());
    }
}
