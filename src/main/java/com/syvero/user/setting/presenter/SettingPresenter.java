package com.syvero.user.setting.presenter;

import android.text.TextUtils;

import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.user.common.tnp.TNPUserCommonSettingItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The settings screen's presenter: a version of the app gives the rows (getListData), and
 * addOrDeleteData drops those that need an account while no user is signed in.
 */
public abstract class SettingPresenter implements IBasePresenter {
    /**
     * The account and security row.
     */
    public static final int ID_ACCOUNT = 5;

    protected List<TNPUserCommonSettingItem> items = new ArrayList<>();
    protected IBaseView mView;

    public SettingPresenter(IBaseView view) {
        mView = view;
    }

    public abstract List<TNPUserCommonSettingItem> getListData();

    protected void addOrDeleteData(List<TNPUserCommonSettingItem> items) {
        if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getUserId())) {
            for (Iterator<TNPUserCommonSettingItem> it = items.iterator(); it.hasNext(); ) {
                if (it.next().getId() == ID_ACCOUNT) {
                    it.remove();
                }
            }
        }
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
    }
}
