package com.syvero.toon.message.chat.presenter;

import android.view.View;

import com.syvero.toon.message.chat.contract.ChatVideoPlayContract;
import com.syvero.toon.message.notification.view.BottomMenuPopWindow;
import com.toon.im.R;
import com.toon.im.process.chat.MessageFileBean;

import java.util.Collections;

/**
 * The video screen's menu: the video can be opened with another app.
 */
public class ChatVideoPlayPresenter implements ChatVideoPlayContract.Presenter {
    private ChatVideoPlayContract.View mView;

    public ChatVideoPlayPresenter(ChatVideoPlayContract.View view) {
        mView = view;
    }

    /**
     * Shows the menu over anchor for the video fileBean of type mimeType (opened from a
     * collection when from is ChatFilePreviewActivity.FROM_COLLECTION).
     */
    @Override
    public void onMorePress(View anchor, final MessageFileBean fileBean, final String mimeType, String collectionId, int from) {
        final android.content.Context context = anchor.getContext();
        BottomMenuPopWindow menu = new BottomMenuPopWindow(context, new BottomMenuPopWindow.IHandleClickListener() {
            @Override
            public void handleClick(String data) {
                ChatFilePreviewPresenter.openWithOtherApp(context, fileBean == null ? null : fileBean.getLocalPath(), mimeType);
            }
        });
        menu.setDataList(Collections.singletonList(context.getString(R.string.chat_video_more_open)));
        menu.show(anchor);
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
    }
}
