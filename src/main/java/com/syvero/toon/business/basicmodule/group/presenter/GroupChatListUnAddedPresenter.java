/*
 * Turns the chat beans handed in into chat entries that back the list, and opens the tapped chat's
 * console URL in the app display. loadData has to run before listItemClick, since taps index into
 * the list it fills.
 */
package com.syvero.toon.business.basicmodule.group.presenter;

import android.app.Activity;
import android.widget.AdapterView;

import com.syvero.toon.business.basicmodule.group.bean.CTNPFeedGroupChat;
import com.syvero.toon.business.basicmodule.group.bean.GroupChatListBean;
import com.syvero.toon.business.basicmodule.group.contract.GroupChatListUnAddedContract;
import com.syvero.toon.router.AppModuleRouter;
import com.syvero.toon.router.provider.app.OpenAppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The group's chats handed over by its settings; a tap opens the chat's console in the app
 * display, as the group's own card.
 */
public class GroupChatListUnAddedPresenter implements GroupChatListUnAddedContract.Presenter {
    private GroupChatListUnAddedContract.View mView;
    private final String cardFeedId;
    private final String groupFeedId;
    private final List<CTNPFeedGroupChat> mChats = new ArrayList<>();

    public GroupChatListUnAddedPresenter(GroupChatListUnAddedContract.View view, String cardFeedId, String groupFeedId) {
        this.mView = view;
        this.cardFeedId = cardFeedId;
        this.groupFeedId = groupFeedId;
    }

    @Override
    public void loadData(List<GroupChatListBean> mHlSubscribeList) {
        // Cleared first, so a second load replaces the rows instead of adding to them; a null
        // argument leaves an empty list, which is still shown.
        mChats.clear();
        if (mHlSubscribeList != null) {
            for (GroupChatListBean bean : mHlSubscribeList) {
                // Only the name, app id and console URL are copied across.
                CTNPFeedGroupChat chat = new CTNPFeedGroupChat();
                chat.setChatName(bean.getChatName());
                chat.setAppId(bean.getAppId());
                chat.setConsoleUrl(bean.getConsoleUrl());
                mChats.add(chat);
            }
        }
        mView.showData(mChats);
    }

    @Override
    public void listItemClick(AdapterView<?> adapterView, int position) {
        CTNPFeedGroupChat chat = mChats.get(position);
        OpenAppInfo info = new OpenAppInfo();
        // The visiting card is the feed that opens the app, and the group is the feed being
        // visited.
        info.feedId = cardFeedId;
        info.beVisitFeedId = groupFeedId;
        info.url = chat.getConsoleUrl();
        info.appId = chat.getAppId();
        new AppModuleRouter().openAppDisplay((Activity) mView.getContext(), info);
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
    }
}
