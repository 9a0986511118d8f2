package com.syvero.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.search.R;
import com.syvero.search.bean.GsResultCommonBeanImpl;
import com.syvero.search.holder.GsBaseRvViewHolder;
import com.syvero.search.holder.GsChatLogHolder;
import com.syvero.search.holder.GsCommonHolder;
import com.syvero.search.holder.GsGroupChatHolder;
import com.syvero.search.holder.GsInfomationHolder;
import com.syvero.search.model.GreatSearchModel;

import java.util.List;

/**
 * The search results of every type in one list: each row made by the holder of its item type,
 * grouped by type unless the list holds one type only. The list shown is the one given, changed
 * in place.
 */
public class GsCommonAdapter extends RecyclerView.Adapter<GsBaseRvViewHolder> {
    /** Added to the view type of rows of a one-type list, whose holders are laid out otherwise. */
    private static final int ONE_TYPE = 1000;
    private final Context context;
    private final List<GsResultCommonBeanImpl> list;
    private final String scene;
    private final OnSearchItemClickListener listener;
    private String searchKey;
    private String searchType;
    private boolean isOneType;

    public GsCommonAdapter(Context context, List<GsResultCommonBeanImpl> list, String searchKey, String scene,
                           String searchType, OnSearchItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.searchKey = searchKey;
        this.scene = scene;
        this.searchType = searchType;
        this.listener = listener;
    }

    public void setIsOneType(boolean isOneType, String searchKey, String searchType) {
        this.isOneType = isOneType;
        this.searchKey = searchKey;
        this.searchType = searchType;
        notifyDataSetChanged();
    }

    /**
     * Shows resultList instead of the rows shown.
     */
    public void resetList(List<GsResultCommonBeanImpl> resultList) {
        if (resultList != list) {
            list.clear();
            list.addAll(resultList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).getItemType() + (isOneType ? ONE_TYPE : 0);
    }

    @Override
    public GsBaseRvViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int itemType = viewType % ONE_TYPE;
        LayoutInflater inflater = LayoutInflater.from(context);
        if (itemType == GreatSearchModel.INFORMATION) {
            View view = inflater.inflate(R.layout.item_information, parent, false);
            return new GsInfomationHolder(view, isOneType, searchKey, scene, searchType, listener);
        }
        View view = inflater.inflate(R.layout.item_card, parent, false);
        if (itemType == GreatSearchModel.GROUP_CHAT_LOCAL) {
            return new GsGroupChatHolder(view, isOneType, searchKey, scene, searchType, listener);
        } else if (itemType == GreatSearchModel.CHAT_LOG_LOCAL) {
            return new GsChatLogHolder(view, isOneType, searchKey, scene, searchType, listener);
        }
        return new GsCommonHolder(view, isOneType, searchKey, scene, searchType, listener);
    }

    @Override
    public void onBindViewHolder(GsBaseRvViewHolder holder, int position) {
        holder.searchKey = searchKey;
        holder.bindViewHolder(list.get(position), position, list.size());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Told of a tap on a result row that no module screen opens for.
     */
    public interface OnSearchItemClickListener {
        void onSearchItemClick(GsResultCommonBeanImpl bean);
    }
}
