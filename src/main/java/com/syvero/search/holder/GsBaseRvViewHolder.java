/*
 * Base view holder for search result rows. On demand it adds a type header above the first row of
 * each group and a footer below the last row, and it sets the divider under each row.
 * bindViewHolder reads the bean's grouping fields to show or hide these views; subclasses call it
 * first and then fill in their own content. In single-type mode (isOneType) the header shows only
 * at list position 0, and the last row of a group gets a full-width divider. In grouped mode the
 * footer carries a "view more" row that starts GsSingleSearchActivity for that item type.
 */
package com.syvero.search.holder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.search.R;
import com.syvero.search.adapter.GsCommonAdapter;
import com.syvero.search.bean.GsResultCommonBeanImpl;
import com.syvero.search.model.GreatSearchModel;
import com.syvero.search.view.activities.GsSingleSearchActivity;
import com.toon.logger.log.ToonLog;

public class GsBaseRvViewHolder extends RecyclerView.ViewHolder {
    public ViewGroup convertView;
    public View typeTop;
    public View moreBottom;
    //分组的时候分割线全显示,不分组的时候只有最后一个条目后面显示分割线;
    boolean isOneType = false;
    public RelativeLayout itemMoreRl;
    public TextView moreTv;
    public View divider;
    /**
     * Holds the divider's original margins as left, top, right, bottom, captured the first time
     * setDividerLine zeroes them so later rows can get them back.
     */
    private int[] dividerMargins;
    private String moreBottomTxt = "查看更多%s";
    String tag = "baseRV";
    public String searchKey;//搜索的关键字
    public View dividerRl;
    public String scene;
    public GsCommonAdapter.OnSearchItemClickListener listener;
    /**
     * Taken from the item view and cast to Activity when a "more" row is clicked, so the row must
     * be inflated with an Activity context.
     */
    private Context context;
    private String searchType;

    public GsBaseRvViewHolder(View itemView, boolean isOneType, String searchKey, String scene, String searchType, GsCommonAdapter.OnSearchItemClickListener listener) {
        super(itemView);
        this.convertView = (ViewGroup) itemView;
        this.isOneType = isOneType;
        this.searchKey = searchKey;
        this.scene = scene;
        this.listener = listener;
        divider = itemView.findViewById(R.id.lineBottom);
        context = itemView.getContext();
        this.searchType = searchType;
    }

    public void bindViewHolder(GsResultCommonBeanImpl gsResultBean, int positon, int listSize) {
        final int itemType = gsResultBean.getItemType();
        String itemTypeName = GreatSearchModel.getTypeName(itemType);
        //分组角标
        final int indexInGroup = gsResultBean.getIndexInGroup();
        //组的大小
        final int groupSize = gsResultBean.getGroupSize();
        //是否是从本地搜索出来的数据;
        final boolean isFromLocalSearch = gsResultBean.isFromLocalSearch();
        ToonLog.log_d(tag, "indexInGroup:" + indexInGroup + ",groupSize:" + groupSize + ",fromLocalSearch:" + isFromLocalSearch);
        // Header and footer are created lazily and kept on the holder, so on each rebind the
        // branches below must set their visibility again rather than rely on earlier state.
        if (indexInGroup == 0) {
            // Inserted at child index 0 so it sits above the row content; its label is set only
            // here, when the view is first inflated.
            if (typeTop == null) {
                typeTop = LayoutInflater.from(convertView.getContext()).inflate(R.layout.item_search_type_top, convertView, false);
                TextView searchTypeTv = (TextView) typeTop.findViewById(R.id.searchType);
                searchTypeTv.setText(itemTypeName);
                convertView.addView(typeTop, 0);
            }
            // Type 11 in a "content" search from the server in single-type mode never shows a
            // header, even at index 0.
            if (itemType == 11 && "content".equals(searchType) && !isFromLocalSearch && isOneType) {
                typeTop.setVisibility(View.GONE);
                ToonLog.log_d(tag, GreatSearchModel.numEnMap.get(itemType) + "隐藏头部：indexInGroup:" + indexInGroup + ",groupSize:" + groupSize + ",fromLocalSearch:" + isFromLocalSearch);
            } else {
                // In single-type mode one header at list position 0 serves the whole list; a group
                // start at any later position hides it.
                if (isOneType) {
                    if (positon == 0) {
                        typeTop.setVisibility(View.VISIBLE);
                    } else {
                        typeTop.setVisibility(View.GONE);
                    }
                } else {
                    typeTop.setVisibility(View.VISIBLE);
                }
                ToonLog.log_d(tag, GreatSearchModel.numEnMap.get(itemType) + "显示头部：indexInGroup:" + indexInGroup + ",groupSize:" + groupSize + ",fromLocalSearch:" + isFromLocalSearch);
            }
        } else {
            if (typeTop != null) {
                typeTop.setVisibility(View.GONE);
            }
        }
        // A row is last in its group when indexInGroup equals groupSize - 1; with groupSize 3, for
        // example, only index 2 gets the full-width divider or the footer.
        if (isOneType) {
            if (indexInGroup == groupSize - 1) {
                setDividerLine();
                set10dpDivider(gsResultBean, positon, listSize);
            } else if (dividerMargins != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) divider.getLayoutParams();
                layoutParams.setMargins(dividerMargins[0], dividerMargins[1], dividerMargins[2], dividerMargins[3]);
                divider.setLayoutParams(layoutParams);
            }
        } else {
            if (indexInGroup == groupSize - 1) {
                // Appended as the last child so it sits below the row content.
                if (moreBottom == null) {
                    moreBottom = LayoutInflater.from(convertView.getContext()).inflate(R.layout.item_search_type_more, convertView, false);
                    itemMoreRl = (RelativeLayout) moreBottom.findViewById(R.id.itemMoreRl);
                    moreTv = (TextView) moreBottom.findViewById(R.id.itemMoreTv);
                    dividerRl = moreBottom.findViewById(R.id.dividerRl);
                    convertView.addView(moreBottom);
                }
                moreBottom.setVisibility(View.VISIBLE);
                if (gsResultBean.hasMore()) {
                    itemMoreRl.setVisibility(View.VISIBLE);
                    moreTv.setText("查看更多" + itemTypeName);
                    // itemType is final, so the listener opens the list for the type bound now;
                    // each bind replaces the earlier listener.
                    itemMoreRl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSEventTraceEngine.onClickEventEnter(view, this);
                            setMoreClickListner(itemType);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                } else {
                    itemMoreRl.setVisibility(View.GONE);
                }
                // In grouped mode the footer takes the place of the line divider under the last
                // row of a group.
                divider.setVisibility(View.GONE);
                set10dpDivider(gsResultBean, positon, listSize);
            } else if (moreBottom != null) {
                moreBottom.setVisibility(View.GONE);
                divider.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置10dp的分隔条;
     *
     * @param gsResultBean
     * @param positon
     * @param listSize
     */
    private void set10dpDivider(GsResultCommonBeanImpl gsResultBean, int positon, int listSize) {
        // Local results always keep the 10dp spacer, while server results drop it only under the
        // very last row, for example position 4 of listSize 5. Nothing happens while dividerRl is
        // null, which holds until a footer has been inflated.
        if (gsResultBean.isFromLocalSearch()) {
            if (dividerRl != null) {
                dividerRl.setVisibility(View.VISIBLE);
            }
        } else {
            if (positon == listSize - 1) {
                if (dividerRl != null) {
                    dividerRl.setVisibility(View.GONE);
                }
            } else if (dividerRl != null) {
                dividerRl.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 按类型显示或隐藏10dp的分隔条;
     *
     * @param positon
     * @param listSize
     * @param itemType
     */
    private void hideDivider(int positon, int listSize, int itemType) {
        // Types 1, 2 and 3 always show the spacer; other types hide it at the last list position
        // and otherwise leave its visibility as it was.
        if (itemType == 3 || itemType == 2 || itemType == 1) {
            if (dividerRl != null) {
                dividerRl.setVisibility(View.VISIBLE);
            }
        } else {
            if (positon == listSize - 1) {
                if (dividerRl != null) {
                    dividerRl.setVisibility(View.GONE);
                }
            }
        }
    }

    private void setDividerLine() {
        divider.setVisibility(View.VISIBLE);
        // The cast requires the divider's parent in the row layout to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) divider.getLayoutParams();
        if (dividerMargins == null) {
            dividerMargins = new int[]{layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin,
                    layoutParams.bottomMargin};
        }
        // Zero margins make the divider span the full row under the last item of a group.
        layoutParams.setMargins(0, 0, 0, 0);
        divider.setLayoutParams(layoutParams);
    }

    private void setMoreClickListner(final int type) {
        // Each case starts GsSingleSearchActivity with the key that numEnMap gives for the type.
        // Types 0 to 3 pass true and types 4 to 11 pass false as the second argument, 12 and 13
        // pass fixed two-part keys, and any other type does nothing.
        switch (type) {
            case 0://群聊
                ToonLog.log_d("baseRv", "点击群聊更多");
                GsSingleSearchActivity.startToGsSingleActivity((Activity) context, true, GreatSearchModel.numEnMap.get(type), searchKey, scene);
                break;
            case 1://小组
                ToonLog.log_d("baseRv", "点击小组更多");
                GsSingleSearchActivity.startToGsSingleActivity((Activity) context, true, GreatSearchModel.numEnMap.get(type), searchKey, scene);
                break;
            case 2://名片
                ToonLog.log_d("baseRv", "点击名片更多");
                GsSingleSearchActivity.startToGsSingleActivity((Activity) context, true, GreatSearchModel.numEnMap.get(type), searchKey, scene);
                break;
            case 3://聊天记录
                ToonLog.log_d("baseRv", "点击聊天记录更多");
                GsSingleSearchActivity.startToGsSingleActivity((Activity) context, true, GreatSearchModel.numEnMap.get(type), searchKey, scene);
                break;
            case 4://活动
                ToonLog.log_d("baseRv", "点击活动更多");
                GsSingleSearchActivity.startToGsSingleActivity((Activity) context, false, GreatSearchModel.numEnMap.get(type), searchKey, scene);
                break;
            case 5://收藏
                ToonLog.log_d("baseRv", "点击收藏更多");
                GsSingleSearchActivity.startToGsSingleActivity((Activity) context, false, GreatSearchModel.numEnMap.get(type), searchKey, scene);
                break;
            case 6://应用
                ToonLog.log_d("baseRv", "点击应用更多");
                GsSingleSearchActivity.startToGsSingleActivity((Activity) context, false, GreatSearchModel.numEnMap.get(type), searchKey, scene);
                break;
            case 7://动态
                ToonLog.log_d("baseRv", "点击动态更多");
                GsSingleSearchActivity.startToGsSingleActivity((Activity) context, false, GreatSearchModel.numEnMap.get(type), searchKey, scene);
                break;
            case 8://地点
                ToonLog.log_d("baseRv", "点击地点更多");
                GsSingleSearchActivity.startToGsSingleActivity((Activity) context, false, GreatSearchModel.numEnMap.get(type), searchKey, scene);
                break;
            case 9://小组网络
                ToonLog.log_d("baseRv", "点击小组网络更多");
                GsSingleSearchActivity.startToGsSingleActivity((Activity) context, false, GreatSearchModel.numEnMap.get(type), searchKey, scene);
                break;
            case 10://帖子
                ToonLog.log_d("baseRv", "点击帖子更多");
                GsSingleSearchActivity.startToGsSingleActivity((Activity) context, false, GreatSearchModel.numEnMap.get(type), searchKey, scene);
                break;
            case 11:
                GsSingleSearchActivity.startToGsSingleActivity((Activity) context, false, GreatSearchModel.numEnMap.get(type), searchKey, scene);
                break;
            case 12:
                GsSingleSearchActivity.startToGsSingleActivity((Activity) context, false, "information,infomationHt", searchKey, scene);
                break;
            case 13:
                GsSingleSearchActivity.startToGsSingleActivity((Activity) context, false, "information,infomationTz", searchKey, scene);
                break;
            default:
                break;
        }
    }
}
