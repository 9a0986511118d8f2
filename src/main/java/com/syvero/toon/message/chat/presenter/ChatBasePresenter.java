/*
 * Base for conversation presenters: setChatInfo stores which conversation it is, setChatBaseView
 * binds the screen and registers this presenter with it, and MessageSender keeps the highest
 * message seqId seen. compressChatBackground reports to the bound view, so it needs
 * setChatBaseView first; onDestroyPresenter drops the view. A long press on a message's head looks
 * the card up and passes it to the subclass.
 */
package com.syvero.toon.message.chat.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.configs.CommonFilePathConfig;
import com.syvero.toon.message.chat.contract.ChatBaseContract;
import com.syvero.toon.message.chat.view.ChatActivity;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.toon.im.utils.log.IMLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * What the conversation presenters share: the conversation (talker, my card, chat type), its
 * screen, where its messages have got to, and its background.
 */
public abstract class ChatBasePresenter implements ChatBaseContract.Presenter {
    /**
     * Named after the concrete subclass, so log lines show which presenter wrote them.
     */
    protected String TAG = getClass().getSimpleName();
    protected ChatActivity mContext;
    protected String mTalker;
    protected String mMyFeedId;
    protected int mChatType;
    protected MessageSender mMessageSender = new MessageSender();
    private ChatBaseContract.View mChatBaseView;

    /**
     * Where the conversation's messages have got to: new messages are sent after lastSeqId.
     */
    protected static class MessageSender {
        private long mLastSeqId;

        public void setLastSeqId(long lastSeqId) {
            // max keeps the value from going back: after 120 then 95 it stays 120.
            mLastSeqId = Math.max(mLastSeqId, lastSeqId);
        }
    }

    protected void setChatBaseView(ChatBaseContract.View view) {
        mChatBaseView = view;
        // The view's context must be a ChatActivity, or this cast throws.
        mContext = (ChatActivity) view.getContext();
        view.setChatPresenter(this);
    }

    @Override
    public void setChatInfo(String myFeedId, String talker, int chatType) {
        mMyFeedId = myFeedId;
        mTalker = talker;
        mChatType = chatType;
    }

    @Override
    public void onMessageHeadLongClick(String feedId) {
        TNPFeed feed = MessageModel.getInstance().getFeedByFeedId(feedId);
        // An unknown card leaves the long press without effect.
        if (feed != null) {
            getFeedByMessageHeadLongClick(feed);
        }
    }

    protected abstract void getFeedByMessageHeadLongClick(TNPFeed tnpFeed);

    /**
     * Shows the background at path scaled down to the screen's width, from a copy kept in the
     * app's image cache.
     */
    protected void compressChatBackground(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds only the size is read, filling outWidth without allocating
        // pixels.
        BitmapFactory.decodeFile(path, options);
        // Example: a 3240-wide image on a 1080-wide screen asks for 3 (the decoder may round down
        // to a power of two); images narrower than the screen keep 1, and a screen width of 0 is
        // taken as 1.
        options.inSampleSize = Math.max(1, options.outWidth / Math.max(1, ScreenUtil.widthPixels));
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // A file that can't be decoded shows no background.
        if (bitmap == null) {
            return;
        }
        // The copy is named after the source file, so choosing a file of the same name again
        // overwrites the earlier copy.
        File thumb = new File(CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG, "chat_bg_" + new File(path).getName());
        thumb.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(thumb)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            // The view gets the path only after the JPEG was written without an exception.
            mChatBaseView.setChatBackground(thumb.getPath());
        } catch (IOException e) {
            IMLog.log_e(TAG, e, "compressChatBackground is failed");
        } finally {
            // Recycled in every case; the view receives a file path, never this bitmap.
            bitmap.recycle();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void setOnPause() {
    }

    @Override
    public void onDestroyPresenter() {
        mChatBaseView = null;
    }
}
