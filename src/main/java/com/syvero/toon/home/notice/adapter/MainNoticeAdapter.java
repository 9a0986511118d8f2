/*
 * Feeds a RecyclerView with notice rows, or with one placeholder row when the list is empty.
 * getItemViewType returns 1 for a non-empty list and 2 otherwise, and onCreateViewHolder builds
 * the matching holder. The type depends on the whole list, not on the position, so every row has
 * the same type at any moment. Data enters only through update, which then refreshes every row.
 */
package com.syvero.toon.home.notice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.toon.R;
import com.syvero.toon.home.notice.bean.NewsNoticeRelease;
import com.syvero.toon.home.notice.holder.BaseMainNoticeViewHolder;
import com.syvero.toon.home.notice.holder.MainNoticeEmptyHolder;
import com.syvero.toon.home.notice.holder.MainNoticeNormalHolder;
import com.syvero.toon.home.notice.listener.OnNoticeItemClickListener;

import java.util.LinkedList;

public class MainNoticeAdapter extends RecyclerView.Adapter<BaseMainNoticeViewHolder>{
    private Context mContext;
    private OnNoticeItemClickListener mListener;
    private LinkedList<NewsNoticeRelease> mList;
    private final String mTitleType;
    public MainNoticeAdapter(Context context, OnNoticeItemClickListener listener, String titleType){
        mContext= context;
        mListener=listener;
        mList=new LinkedList<>();
        mTitleType=titleType;
    }
    @Override
    public BaseMainNoticeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseMainNoticeViewHolder holder=null;
        switch (viewType){
            // 1: list has items
            case 1 :
                // The holder keeps the list size as it is now and uses it to find the last row.
                holder= new MainNoticeNormalHolder(getHolderView(R.layout.main_app_notice_item_showtype_normal,parent),mListener,mList==null?0:mList.size(),mTitleType);
                break;
            // 2: empty placeholder
            case 2 :
                holder= new MainNoticeEmptyHolder(getHolderView(R.layout.main_app_item_showtype_empty,parent),parent);
                break;
        }
        return holder;
    }

    public View getHolderView(int resId,ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(resId,parent,false);
    }
    @Override
    public void onBindViewHolder(BaseMainNoticeViewHolder holder, int position) {
        // An empty list still reports one row, so position 0 is bound with a null item for the
        // placeholder.
        holder.bindHolder(mList.isEmpty()?null:mList.get(position),position);
    }

    @Override
    public int getItemViewType(int position) {
        return (mList!=null&&!mList.isEmpty())?1:2;
    }

    @Override
    public int getItemCount() {
        // Example: three items give a count of 3, and zero items give 1, the placeholder.
        return mList.isEmpty()?1:mList.size();
    }
    public void update(LinkedList<NewsNoticeRelease> list ) {
        if (mList!=null&&!mList.isEmpty()){
            // Once the list holds items, a null or empty update is ignored and the shown rows
            // stay.
            if (list==null||list.isEmpty()) return;
            if (list!=mList){
                mList.clear();
                mList.addAll(list);
            }
            notifyDataSetChanged();
        }else{
            // While the list is empty, the passed list itself is adopted, so later changes the
            // caller makes to it show up here.
            mList= list==null?new LinkedList<NewsNoticeRelease>():list;
            notifyDataSetChanged();
        }
    }

    public LinkedList<NewsNoticeRelease> getList() {
        return mList;
    }
}
