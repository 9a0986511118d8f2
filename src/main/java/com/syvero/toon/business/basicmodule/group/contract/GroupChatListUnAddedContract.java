/*
 * Connects a list of group chats that have not been joined. The Presenter takes a
 * GroupChatListBean list in loadData and handles item taps by adapter and position. The View's
 * showData takes CTNPFeedGroupChat items, a different type from what loadData receives, and the
 * Model declares nothing.
 */
package com.syvero.toon.business.basicmodule.group.contract;

import android.widget.AdapterView;

import com.syvero.toon.business.basicmodule.group.bean.CTNPFeedGroupChat;
import com.syvero.toon.business.basicmodule.group.bean.GroupChatListBean;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

public interface GroupChatListUnAddedContract {
    interface Presenter extends IBasePresenter<View> {
        void listItemClick(AdapterView<?> adapterView, int position);
        void loadData(List<GroupChatListBean> mHlSubscribeList);
    }

    interface View extends IBaseExtraView<Presenter> {
        void showData(List<CTNPFeedGroupChat> list);
    }

    interface Model {

    }
}
