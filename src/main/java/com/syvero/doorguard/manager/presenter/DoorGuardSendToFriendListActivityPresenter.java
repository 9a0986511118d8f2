/*
 * Builds the list of contacts something can be sent to and filters it by keyword, pushing each
 * result to the view given at construction. obtainStaffFeedByUserId synchronously loads the user's
 * own feed, colleagues and friends through DGCommonProvider. It logs each list and hands the
 * merged result to upDataUI. getContactsByKeyWords searches a list that the caller passes back in.
 * mView is set to null on destroy, so neither method may run afterwards.
 */
package com.syvero.doorguard.manager.presenter;

import android.text.TextUtils;

import com.syvero.doorguard.common.DGCommonProvider;
import com.syvero.doorguard.common.MyLog;
import com.syvero.doorguard.manager.contract.DoorGuardSendToFriendListActivityContract;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;

public class DoorGuardSendToFriendListActivityPresenter implements DoorGuardSendToFriendListActivityContract.Presenter {

    private DoorGuardSendToFriendListActivityContract.View mView;

    public DoorGuardSendToFriendListActivityPresenter(DoorGuardSendToFriendListActivityContract.View mView){
        this.mView = mView;
        mView.setPresenter(this);
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
    }

    @Override
    public void obtainStaffFeedByUserId(String mFeedId) {
        mView.showLoadingDialog(true);
        MyLog.e("------------开始请求好友列表数据--------------");
        MyLog.e("myFeedId=" + mFeedId);
        List<TNPFeed> friendFeeds = DGCommonProvider.getFriendByMyFeedId(mFeedId);
        MyLog.e("我的好友");
        MyLog.e(friendFeeds);
        List<TNPFeed> colleagueFeeds = DGCommonProvider.getColleaguesByMyFeedId(mFeedId);
        MyLog.e("我的同事");
        MyLog.e(colleagueFeeds);
        TNPFeed tnpFeed = DGCommonProvider.getFeedById(mFeedId);
        MyLog.e("我的名片");
        MyLog.e(tnpFeed);

        List<TNPFeed> data = new ArrayList<>();
        // The own feed always comes first when found, followed by colleagues and then friends.
        // Null or empty lookups add nothing, and there is no de-duplication.
        if (tnpFeed != null){
            data.add(tnpFeed);
        }
        if (colleagueFeeds != null && colleagueFeeds.size() > 0){
            data.addAll(colleagueFeeds);
        }
        if (friendFeeds != null && friendFeeds.size() > 0){
            data.addAll(friendFeeds);
        }
        MyLog.e("查询到所有名片");
        MyLog.e(data);
        mView.upDataUI(data);
    }

    /**
     * 获取搜索的联系人
     */
    @Override
    public void getContactsByKeyWords(String keywords, List<TNPFeed> mContacts) {
        // Matching is a case-sensitive substring test on the title, so an empty keyword keeps
        // every entry with a non-null title. For example, "li" matches "Oliver" but not "LI".
        List<TNPFeed> sDatas = new ArrayList<>();
        if (keywords == null || mContacts == null) {//避免数据未准备空指针的出现
            mView.setListViewData(sDatas);
            return;
        }
        for (TNPFeed bean : mContacts) {
            // Null entries and null titles are skipped rather than failing the search.
            if (bean == null)
                continue;
            String name = bean.getTitle();
            if (name == null)
                continue;
            if (name.contains(keywords)) {
                sDatas.add(bean);
            }
        }
        mView.setListViewData(sDatas);
    }

    /**
     * 添加字母索引，并对数据进行分组
     */
    private List<? extends TNPFeed> formatDataList(List<? extends TNPFeed> beans) {
        // Stable partition: entries whose pinyin starts with an ASCII letter come first, in input
        // order, followed by all others in input order.
        List<TNPFeed> letterList = new ArrayList<>();
        List<TNPFeed> noLetterList = new ArrayList<>();

        if (beans == null || beans.size() <= 0)
            return letterList;

        // 筛选出以字母开头的联系人
        for (int i = 0; i < beans.size(); i++) {
            TNPFeed contactsBean = beans.get(i);
            // This check also keeps substring(0, 1) from failing on an empty string.
            if (TextUtils.isEmpty(contactsBean.getTitlePinYin())) {
                noLetterList.add(contactsBean);
                continue;
            }
            // For example, "wang" yields "w" and goes to letterList, while "9x" goes to
            // noLetterList.
            String first = contactsBean.getTitlePinYin().substring(0, 1);
            if (first.matches("^[a-zA-Z]*")) {
                // 是字母开头的
                letterList.add(contactsBean);
                // Stores the letter, case unchanged, in the caller's feed object.
                contactsBean.setReserved(first);
            } else {
                noLetterList.add(contactsBean);
            }
        }

        letterList.addAll(noLetterList);

        return letterList;
    }

}
