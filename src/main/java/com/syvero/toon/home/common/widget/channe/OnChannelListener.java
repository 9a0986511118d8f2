/*
 * Callbacks through which the channel grid reports a tile being chosen and moves between lists,
 * given as from and to positions.
 */
package com.syvero.toon.home.common.widget.channe;

public interface OnChannelListener {


    /**
     * item点击之后的响应
     */
    void onItemClick(final Channel item);


    /**
     * 移动数据
     */
    void onItemMove(int fromPosition, int toPosition);

    /**
     * 数据到我的频道
     */
    void onMoveToMyChannel(int starPos, int endPos);


    /**
     * 我的列表到其他频道
     */
    void onMoveToOtherChannel(int starPos, int endPos);


}
