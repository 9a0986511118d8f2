/*
 * Splits the chat file screen into a View and a Presenter. The View shows files, opens previews,
 * shows the delete pop-up and toasts. The Presenter loads one chat's files, toggles select mode,
 * handles taps and deletes. Selection travels as an int array indexed like the file list.
 */
package com.syvero.toon.message.chat.contract;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.toon.im.process.chat.ChatMessageBean;
import com.toon.im.process.chat.MessageFileBean;

import java.util.List;

/**
 * The files of a chat: browsing, opening one, and selecting some to delete.
 */
public interface ChatResourcesContract {
    interface View extends IBaseView<Presenter> {

        void openFilePreview(ChatMessageBean chatMessageBean);

        void openVideoPreview(ChatMessageBean chatMessageBean);

        void refreshView(boolean isSelected, int[] selectedIndexArray, List<MessageFileBean> files);

        void showDeletePop();

        void changePageSelectedStatus(boolean select, int[] selectedIndexArray, List<MessageFileBean> files);

        void updateSelectedIndex(int[] selectedArray);

        void showToast(int tipId);
    }

    interface Presenter extends IBasePresenter<View> {

        /**
         * The order is talker, then myFeedId, which is the reverse of
         * ChatBaseContract.Presenter.setChatInfo.
         */
        void setChatInfo(String talker, String myFeedId, int chatType);

        void loadData();

        void changeSelectedStatus();

        boolean isCanDelete();

        void handleOnItemClick(int position);

        void deleteFiles();
    }
}
