/*
 * Backs a list view with the custom fields of one card. Each row shows a field's name and value,
 * and its arrow appears only when the adapter was built with isEdit set. refreshData swaps in
 * another list and clear drops it. Both then notify the list view so that it calls getCount and
 * getView again.
 */
package com.syvero.toon.business.basicmodule.card.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.card.R;
import com.syvero.toon.router.provider.card.CustomFieldBean;

import java.util.List;

/**
 * Rows of a card's custom fields: name and value, with an arrow to edit when isEdit.
 */
public class CardCustomFieldAdapter extends BaseAdapter {
    private final Context mContext;
    private final boolean mIsEdit;
    /**
     * Not final, so that refreshData and clear can replace it. Null means the adapter has no rows.
     */
    private List<CustomFieldBean> mFields;

    public CardCustomFieldAdapter(Context context, List<CustomFieldBean> fields, boolean isEdit) {
        mContext = context;
        mFields = fields;
        mIsEdit = isEdit;
    }

    public void refreshData(List<CustomFieldBean> fields) {
        mFields = fields;
        notifyDataSetChanged();
    }

    public void clear() {
        mFields = null;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list, as left by clear, counts as zero rows, so the list view asks for no row and
        // getItem is not reached.
        return mFields == null ? 0 : mFields.size();
    }

    @Override
    public CustomFieldBean getItem(int position) {
        return mFields.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list view offers one and inflates the layout only for new
        // rows. Every view in the row is set again below, so nothing from the row's earlier field
        // is left over.
        View view = convertView != null ? convertView : View.inflate(mContext, R.layout.item_card_custom_field, null);
        CustomFieldBean field = getItem(position);
        ((TextView) view.findViewById(R.id.tv_custom_field_name)).setText(field.getFieldName());
        ((TextView) view.findViewById(R.id.tv_custom_field_value)).setText(field.getFieldValue());
        // GONE rather than INVISIBLE, so the arrow takes no room in read-only rows.
        view.findViewById(R.id.iv_custom_field_arrow).setVisibility(mIsEdit ? View.VISIBLE : View.GONE);
        return view;
    }
}
