/*
 * Lays out the screen for pending join applications. The Presenter loads applicants and handles
 * taps, long-presses, back, agree and refuse actions; the View shows the list, shows it again
 * after a change and asks for confirmation before an entry is removed. The Model fetches the group
 * card list and accepts a join request, each as an rx Observable or through a ToonModelListener
 * callback.
 */
package com.syvero.toon.business.basicmodule.group.contract;

import android.widget.AdapterView;

import com.syvero.toon.business.basicmodule.group.bean.TNPApplicationGroupMember;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.router.provider.group.TNPAcceptJoinGroupInputForm;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberInputForm;
import com.syvero.toon.router.provider.group.TNPGroupCardListOutput;

import java.util.List;

import rx.Observable;

public interface GroupApplicationMembersContract {
    interface Presenter extends IBasePresenter{
        void getGroupApplicationMembers();
        void onItemClickListener(AdapterView<?> arg0, android.view.View arg1, int position, long arg3);
        void onItemLongClickListener(AdapterView<?> arg0, android.view.View arg1, int position, long arg3);
        void onBackPressed();
        void onAgreeClick(AdapterView<?> arg0, int position);
        /**
         * Takes the applicant and its list position, the same pair that showDeleteDialog receives.
         */
        void noJoinClick(TNPApplicationGroupMember applicationGroupMember, int deletePosition);
    }
    interface View extends IBaseExtraView<Presenter>{
        void showListData(List<TNPApplicationGroupMember> groupApplicationMembers);
        void showNotifyData(List<TNPApplicationGroupMember> groupApplicationMembers);
        void showDeleteDialog(TNPApplicationGroupMember groupApplicationMember, int deletePosition);
    }
    interface Model {
        Observable<TNPGroupCardListOutput> getListGroupCard(TNPGetGroupMemberInputForm inputForm);
        /**
         * Callback form of the card list call, taking the same input form as the Observable
         * version.
         */
        void getListGroupCard(TNPGetGroupMemberInputForm inputForm, ToonModelListener<TNPGroupCardListOutput> toonModelListener);
        Observable<Object> acceptJoinGroupRequest(TNPAcceptJoinGroupInputForm inputForm);
        /**
         * Callback form of accepting a request; the listener gets an Object result, as the
         * Observable version emits.
         */
        void acceptJoinGroupRequest(TNPAcceptJoinGroupInputForm inputForm, ToonModelListener<Object> toonModelListener);
    }
}
