/*
 * Builds the settings list with five entries in a fixed order, ids 5, 6, 7, 8 and 9. The labels
 * come from the view's context. The list then goes through the base class's addOrDeleteData before
 * it is returned. The shared items list is cleared at the start, so repeated calls rebuild it
 * instead of growing it.
 */
package com.syvero.user.setting.presenter;

import com.syvero.toon.R;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.user.common.tnp.TNPUserCommonSettingItem;

import java.util.List;

public class ZQBSettingPresenter extends SettingPresenter {
    public ZQBSettingPresenter(IBaseView view) {
        super(view);
    }

    @Override
    public List<TNPUserCommonSettingItem> getListData() {
        // Without this clear, each call would append five more entries to the shared list.
        items.clear();
        TNPUserCommonSettingItem item5 = new TNPUserCommonSettingItem();
        item5.setId(5);
        item5.setName(mView.getContext().getString(R.string.account_setting));
        item5.setShow(true);
        items.add(item5);

        TNPUserCommonSettingItem item6 = new TNPUserCommonSettingItem();
        item6.setId(6);
        item6.setName(mView.getContext().getString(R.string.message_notify_setting));
        item6.setShow(true);
        items.add(item6);

        TNPUserCommonSettingItem item7 = new TNPUserCommonSettingItem();
        item7.setId(7);
        item7.setName(mView.getContext().getString(com.syvero.card.R.string.common_setting));
        // This is the only entry here with no setShow call, so its show flag keeps whatever
        // default the item class gives it.
        items.add(item7);

        TNPUserCommonSettingItem item12 = new TNPUserCommonSettingItem();
        // The variable name does not match the id. The id given here, 8, is what identifies the
        // entry.
        item12.setId(8);
        item12.setName(mView.getContext().getString(R.string.help_feedback));
        item12.setShow(true);
        items.add(item12);

        //关于中青通
        TNPUserCommonSettingItem item13 = new TNPUserCommonSettingItem();
        item13.setId(9);
        String name = String.format(mView.getContext().getResources().getString(R.string.user_title_2), "中青通");
        item13.setName(name);
        item13.setShow(true);
        items.add(item13);

        // Runs after all five entries are added, so the base-class adjustment sees the full list.
        addOrDeleteData(items);
        return items;
    }
}
