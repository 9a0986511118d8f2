/*
 * Overrides the about-screen list so it holds exactly two entries, ids 2 and 4. Their labels are
 * read through ContextUtil's global context.
 */
package com.syvero.user.setting.presenter;

import com.syvero.toon.R;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.user.common.tnp.TNPUserCommonSettingItem;
import com.umeng.socialize.utils.ContextUtil;

import java.util.List;

public class ZQBAboutToonPresenter extends AboutToonPresenter {

    public ZQBAboutToonPresenter(IBaseView view) {
        super(view);
    }

    @Override
    public List<TNPUserCommonSettingItem> getListData() {
        // Clearing first makes each call return only these two entries instead of appending to
        // earlier ones.
        items.clear();

        TNPUserCommonSettingItem item2 = new TNPUserCommonSettingItem();
        item2.setId(2);
        item2.setName(ContextUtil.getContext().getString(R.string.user_agreement));
        item2.setShow(true);
        items.add(item2);

        TNPUserCommonSettingItem item4 = new TNPUserCommonSettingItem();
        item4.setId(4);
        // The label is the user_title_1 format string filled with a fixed name. Unlike item2,
        // setShow is never called for this entry.
        String name = String.format(ContextUtil.getContext().getResources().getString(R.string.user_title_1), "中青通");
        item4.setName(name);
        items.add(item4);
        return items;
    }

}
