package com.syvero.toon.message.chat.presenter;

import android.support.v4.app.Fragment;

import com.syvero.toon.message.chat.contract.ChatVideoFileContact;
import com.toon.im.process.chat.MessageFileBean;

import java.util.List;

/**
 * The videos handed to a chat's video list (its fragment's arguments, under ""); a tick marks a
 * video status 1, an untick 0.
 */
public class ChatResourceVideoFilePresenter implements ChatVideoFileContact.Presenter {
    private ChatVideoFileContact.View mView;

    public ChatResourceVideoFilePresenter(ChatVideoFileContact.View view) {
        mView = view;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void getVideoFiles() {
        mView.showVideoFiles((List<MessageFileBean>) ((Fragment) mView).getArguments().getSerializable(""));
    }

    @Override
    public void chooseVideo(MessageFileBean bean, int position) {
        bean.setStatus(bean.getStatus() == null || bean.getStatus() == 0 ? 1 : 0);
        mView.refreshItem(bean, position);
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
    }
}
