/*
 * Stand-in for BaseRecyclerViewAdapterHelper 1.x's MultiItemEntity (com.chad.library, not served):
 * an item that carries the view type it is shown with.
 */
package com.chad.library.adapter.base.entity;

public abstract class MultiItemEntity {
    protected int itemType;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
