/*
 * Covers the group announcement list. The Presenter loads announcements, handles taps and
 * long-presses, deletes an item by its content and position, and handles the right button and
 * returned Activity data. The View shows the list or a prompt text, asks for delete confirmation
 * and refreshes. The Model removes content and fetches the list, each as an rx Observable.
 */
package com.syvero.toon.business.basicmodule.group.contract;

import android.content.Intent;
import android.widget.AdapterView;

import com.syvero.toon.business.basicmodule.group.bean.GroupContent;
import com.syvero.toon.business.basicmodule.group.bean.TNPGetGroupAfficheInputForm;
import com.syvero.toon.business.basicmodule.group.bean.TNPGroupAfficheOutput;
import com.syvero.toon.business.basicmodule.group.bean.TNPRemoveGroupContentInput;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

import rx.Observable;

public interface GroupAnnouncementContract {
    interface Presenter extends IBasePresenter {
        void loadData();

        void listItemClick(AdapterView<?> parent, android.view.View view, int position, long id);

        void onItemLongClickListener(AdapterView<?> arg0, android.view.View arg1, int position, long arg3);

        void deleteAnnouncement(GroupContent groupContent, int deletePosition);

        void rightButtonClick();

        void dealBackData(int requestCode, int resultCode, Intent data);
    }

    interface View extends IBaseExtraView {
        void showData(List<GroupContent> groupAnnouncements);

        void showTextViewPrompt(String textViewPrompt);

        /**
         * Gets the same GroupContent and position pair that deleteAnnouncement takes, so a confirm
         * step can pass both straight through.
         */
        void showDeleteDialog(GroupContent groupContent, int deletePosition);

        void refreshView();
    }

    interface Model {
        Observable<Object> removeGroup(TNPRemoveGroupContentInput removeGroupContentInput);

        Observable<TNPGroupAfficheOutput> getListGroupAnnouncement(TNPGetGroupAfficheInputForm inputForm);
    }
}
