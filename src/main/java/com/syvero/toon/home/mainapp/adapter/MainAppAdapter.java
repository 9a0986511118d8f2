/*
 * Feeds a RecyclerView with NewsRelease items and picks a card layout for each item from its
 * showType string. getItemViewType turns showType into a view-type code, onCreateViewHolder builds
 * the holder for that code, and onBindViewHolder passes each holder its item. An empty list is
 * shown as a single empty-page row. update swaps in new data and refreshes every row.
 */
package com.syvero.toon.home.mainapp.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.toon.R;
import com.syvero.toon.home.mainapp.bean.NewsRelease;
import com.syvero.toon.home.mainapp.holder.BaseMainAppViewHolder;
import com.syvero.toon.home.mainapp.holder.MainAppBannerHolder;
import com.syvero.toon.home.mainapp.holder.MainAppEmptyHolder;
import com.syvero.toon.home.mainapp.holder.MainAppMeetingExhibitHolder;
import com.syvero.toon.home.mainapp.holder.MainAppMeetingTopicHolder;
import com.syvero.toon.home.mainapp.holder.MainAppNormalHolder;
import com.syvero.toon.home.mainapp.listener.OnNewsItemClickListener;

import java.util.LinkedList;

public class MainAppAdapter extends RecyclerView.Adapter<BaseMainAppViewHolder> {

    private Context mContext;//上下文
    private FragmentActivity mActivity;//activity
    private OnNewsItemClickListener mListener;//监听事件
    private LinkedList<NewsRelease> mList;//数据集合
    private RecyclerView mRecyclerView;
    private final String mTitleType;

    public MainAppAdapter(Context context, OnNewsItemClickListener listener, String titleType, FragmentActivity activity) {
        this.mContext = context;
        this.mListener = listener;
        mList = new LinkedList<>();
        mTitleType = titleType;
        mActivity = activity;
    }

    @Override
    public BaseMainAppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseMainAppViewHolder holder = null;
        // The parent passed here is the RecyclerView itself, so it is cast and kept to hand to
        // normal holders.
        mRecyclerView = (RecyclerView) parent;
        // These cases must match the codes from getItemViewType, which only returns 2 to 6.
        switch (viewType) {
            case 2://空页面
                View emptyView = getHolderView(R.layout.main_app_item_showtype_empty, parent);
                holder = new MainAppEmptyHolder(emptyView, parent);
                break;
            case 3://banner
                View norView = getHolderView(R.layout.main_app_item_showtype_banner, parent);
                holder = new MainAppBannerHolder(norView, mActivity);
                break;
            case 4://会展
                holder = new MainAppMeetingExhibitHolder(getHolderView(R.layout.main_app_item_showtype_meeting_exhibit, parent));
                break;
            case 5://会议
                holder = new MainAppMeetingTopicHolder(getHolderView(R.layout.main_app_item_showtype_meeting_topic, parent));
                break;
            case 6://普通
                holder = new MainAppNormalHolder(getHolderView(R.layout.main_app_item_showtype_normal, parent), mListener, mList, mTitleType, mRecyclerView);
                break;

        }
        return holder;
    }

    /**
     * 获取控件
     */
    public View getHolderView(int layout, ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself; passing the
        // parent still lets the layout's root params apply.
        View view = LayoutInflater.from(mContext).inflate(layout, parent, false);
        return view;
    }

    @Override
    public void onBindViewHolder(BaseMainAppViewHolder holder, int position) {
        // With no data the only row is the empty page, which gets a null item; otherwise the
        // holder gets the item at the same position.
        holder.bindHolder(!mList.isEmpty() ? mList.get(position) : null, position);
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // Empty data gives code 2, the empty-page layout, for the single placeholder row that
        // getItemCount reports.
        if (mList == null || mList.isEmpty()) {
            return 2;
        }
        String showType = mList.get(position).getShowType();
        // A null showType is treated as an empty string, so the switch cannot throw and falls to
        // default.
        switch (showType == null ? "" : showType) {
            case "banner"://banner
                type = 0;
                break;
            case "meetingExhibit"://会展
                type = 1;
                break;
            case "meetingTopic"://会议
                type = 2;
                break;
            case "information"://普通
                type = 3;
                break;
            default:
                type = -1;
                break;
        }
        // The first switch gives an index from 0 to 3 and this one shifts it to the codes 3 to 6:
        // "meetingTopic" gives 2, then 5, the meeting-topic layout. Unknown types get 6, the
        // normal layout.
        switch (type) {
            case 0:
                type = 3;
                break;
            case 1:
                type = 4;
                break;
            case 2:
                type = 5;
                break;
            case 3:
                type = 6;
                break;
            default:
                type = 6;
                break;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        return mList.isEmpty() ? 1 : mList.size();
    }

    public void update(LinkedList<NewsRelease> list) {
        // When nothing is shown yet, the given list object itself is adopted, and a null becomes a
        // new empty list.
        if (mList == null || mList.isEmpty()) {//如果是第一次加载
            mList = list == null ? new LinkedList<NewsRelease>() : list;
            notifyDataSetChanged();
        } else {
            // Once data is present, an empty or null list is ignored and the current cards stay.
            // Otherwise the existing list is refilled in place, so normal holders keep seeing the
            // same instance.
            if (list != null && !list.isEmpty()) {
                mList.clear();
                mList.addAll(list);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public LinkedList<NewsRelease> getList() {
        return mList;
    }

}
