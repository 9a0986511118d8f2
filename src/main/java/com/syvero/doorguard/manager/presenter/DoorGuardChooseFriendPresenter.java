/*
 * Builds a merged contact list for a friend picker and filters it by keyword, pushing each result
 * to the view given at construction. The constructor registers itself with that view.
 * obtainStaffFeedByUserId loads feeds synchronously through DGCommonProvider, and
 * getContactsByKeyWords searches a list that the caller passes back in. mView is set to null on
 * destroy, so neither method may run after onDestroyPresenter.
 */
package com.syvero.doorguard.manager.presenter;

import android.text.TextUtils;

import com.syvero.doorguard.common.DGCommonProvider;
import com.syvero.doorguard.common.MyLog;
import com.syvero.doorguard.manager.contract.DoorGuardSendToFriendListActivityContract;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;

public class DoorGuardChooseFriendPresenter implements DoorGuardSendToFriendListActivityContract.Presenter {

    private DoorGuardSendToFriendListActivityContract.View mView;
    /**
     * When true, the user's own feed is put first in the merged list; when false, it is left out.
     */
    private boolean chooseToSend;

    public DoorGuardChooseFriendPresenter(DoorGuardSendToFriendListActivityContract.View mView, boolean chooseToSend){
        this.mView = mView;
        this.chooseToSend = chooseToSend;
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
        List<TNPFeed> friendFeeds = DGCommonProvider.getFriendByMyFeedId(mFeedId);
        List<TNPFeed> colleagueFeeds = DGCommonProvider.getColleaguesByMyFeedId(mFeedId);
        TNPFeed tnpFeed = DGCommonProvider.getFeedById(mFeedId);

        // The order is own feed, then colleagues, then friends. Lookups that return null or an
        // empty list add nothing. There is no de-duplication, so a feed returned by both lookups
        // appears twice.
        List<TNPFeed> data = new ArrayList<>();
        if (tnpFeed != null && chooseToSend){
            data.add(tnpFeed);
        }
        if (colleagueFeeds != null && colleagueFeeds.size() > 0){
            data.addAll(colleagueFeeds);
        }
        if (friendFeeds != null && friendFeeds.size() > 0){
            data.addAll(friendFeeds);
        }
        mView.upDataUI(data);
    }


    /**
     * 获取搜索的联系人
     */
    @Override
    public void getContactsByKeyWords(String keywords, List<TNPFeed> mContacts) {
        // Matching is a case-sensitive substring test on the title, so an empty keyword keeps
        // every entry with a non-null title. For example, "an" matches "Dan" but not "AN".
        List<TNPFeed> sDatas = new ArrayList<>();
        if (keywords == null || mContacts == null) {//避免数据未准备空指针的出现
            mView.setListViewData(sDatas);
            return;
        }
        for (TNPFeed bean : mContacts) {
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
        // order, and all others follow, also in input order.
        List<TNPFeed> letterList = new ArrayList<>();
        List<TNPFeed> noLetterList = new ArrayList<>();

        if (beans == null || beans.size() <= 0)
            return letterList;

        // 筛选出以字母开头的联系人
        for (int i = 0; i < beans.size(); i++) {
            TNPFeed contactsBean = beans.get(i);
            // This check also keeps substring(0, 1) below from failing on an empty string.
            if (TextUtils.isEmpty(contactsBean.getTitlePinYin())) {
                noLetterList.add(contactsBean);
                continue;
            }
            // Only the first character is tested. For example, "zhang" yields "z" and goes to
            // letterList, while "3d" goes to noLetterList.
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
