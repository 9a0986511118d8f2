package com.syvero.search.adapter.rv;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.syvero.search.adapter.databinding.rv.ViewHolder;

import java.util.List;

/**
 * A list of one kind of row, each made from the same layout and filled by convert. The adapter
 * shows the list it was given; setDatas refills that list.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected final Context mContext;
    protected final List<T> mDatas;
    private final int mLayoutId;

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        mContext = context;
        mDatas = datas;
        mLayoutId = layoutId;
    }

    public abstract void convert(ViewHolder holder, T bean);

    public void setDatas(List<T> datas) {
        if (datas != mDatas) {
            mDatas.clear();
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
