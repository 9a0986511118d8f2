/*
 * Carries the per-row layout state shared by the search result beans. GsBaseRvViewHolder reads
 * itemType for the header label and the "more" target, and indexInGroup and groupSize to tell
 * whether a row opens a group (index 0) or closes it (index groupSize - 1). It also reads hasMore
 * for the "view more" row and fromLocalSearch for the header and 10dp spacing rules. Extending
 * BaseObservable lets data binding observe these beans, though no setter here sends a change
 * notification.
 */
package com.syvero.search.bean;

import android.databinding.BaseObservable;

public class GsResultCommonBeanImpl extends BaseObservable {
    private int itemType;//item类型
    private int groupSize;//组中元素大小
    private int indexInGroup;//在组中的角标
    private boolean hasMore;//是否有更多;
    private int listSize;//搜索到的当前type的总数;
    private boolean fromLocalSearch;//是否从本地搜索出来的数据;

    public int getListSize() {
        return listSize;
    }

    public void setListSize(int listSize) {
        this.listSize = listSize;
    }

    public boolean isFromLocalSearch() {
        return fromLocalSearch;
    }

    public void setFromLocalSearch(boolean fromLocalSearch) {
        this.fromLocalSearch = fromLocalSearch;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setGroupSize(int groupSize) {
        this.groupSize = groupSize;
    }

    public void setIndexInGroup(int indexInGroup) {
        this.indexInGroup = indexInGroup;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public int getItemType() {
        return itemType;
    }

    public int getGroupSize() {
        return groupSize;
    }

    public int getIndexInGroup() {
        return indexInGroup;
    }

    /**
     * Returns the same value as isHasMore; the view holder calls this form.
     */
    public boolean hasMore() {
        return hasMore;
    }

    @Override
    public String toString() {
        return "GsResultCommomBeanImpl{" +
                "itemType=" + itemType +
                ", groupSize=" + groupSize +
                ", indexInGroup=" + indexInGroup +
                ", hasMore=" + hasMore +
                ", listSize=" + listSize +
                '}';
    }
}
