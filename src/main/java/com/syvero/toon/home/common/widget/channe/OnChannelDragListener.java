/*
 * Channel callbacks, plus a notice when dragging a tile starts.
 */
package com.syvero.toon.home.common.widget.channe;

import com.chad.library.adapter.base.BaseViewHolder;

public interface OnChannelDragListener extends OnChannelListener{

    /**
     * 开始推拽
     */
    void onStarDrag(BaseViewHolder viewHolder);

}
