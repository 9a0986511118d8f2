/*
 * Shows a staff card's custom fields as a list, one row per field, with each field's name and
 * value bound into the two text views of the item layout.
 */
package com.syvero.toon.business.company.adapter;

import android.content.Context;
import android.widget.TextView;

import com.syvero.org.R;
import com.syvero.toon.adapter.internal.BaseAdapter;
import com.syvero.toon.adapter.internal.ItemHolder;
import com.syvero.toon.router.provider.company.StaffCustomField;

import java.util.List;

/**
 * The custom fields of a staff card, a name and its value a row.
 */
public class CustomFieldInfoAdapter extends BaseAdapter<StaffCustomField> {

    public CustomFieldInfoAdapter(Context context, List<StaffCustomField> fields) {
        // Every row uses this one layout, so it must hold both text views that onBind looks up.
        super(context, fields, R.layout.item_company_custom_field);
    }

    @Override
    public void onBind(ItemHolder holder, StaffCustomField field, int viewType, int position) {
        ((TextView) holder.getView(R.id.tv_custom_field_name)).setText(field.getFieldName());
        ((TextView) holder.getView(R.id.tv_custom_field_value)).setText(field.getFieldValue());
    }
}
