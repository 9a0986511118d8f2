/*
 * Binds each OrgAdminEntity in the list to an item_login_company row through the BaseAdapter base
 * class.
 */
package com.syvero.toon.business.companymanage.adapter;

import android.content.Context;
import android.widget.TextView;

import com.syvero.org.R;
import com.syvero.toon.adapter.internal.BaseAdapter;
import com.syvero.toon.adapter.internal.ItemHolder;
import com.syvero.toon.router.provider.app.OrgAdminEntity;

import java.util.List;

/**
 * The remembered admin logins, one account a row.
 */
public class LoginCompanyAdapter extends BaseAdapter<OrgAdminEntity> {

    public LoginCompanyAdapter(Context context, List<OrgAdminEntity> list) {
        super(context, list, R.layout.item_login_company);
    }

    /**
     * Each row shows only getAdminAccount(); no other field of the entity is displayed.
     */
    @Override
    public void onBind(ItemHolder holder, OrgAdminEntity entity, int viewType, int position) {
        ((TextView) holder.getView(R.id.tv_login_company_account)).setText(entity.getAdminAccount());
    }
}
