/*
 * Fills each row of the hot-groups list from a HotGroupdataBean and forwards taps to a callback.
 * CommonAdapter inflates the layout and calls convert for each position. convert loads the avatar
 * through GreatSearchRouter by feed and avatar id, then sets the title and a formatted
 * member-count line. It then binds a click listener that hands the bean to
 * OnHotBbsItemClickCallBack.
 */
package com.syvero.search.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syvero.search.R;
import com.syvero.search.adapter.databinding.rv.ViewHolder;
import com.syvero.search.adapter.rv.CommonAdapter;
import com.syvero.search.bean.HotBbsBean;
import com.syvero.search.router.GreatSearchRouter;
import com.syvero.toon.common.ui.view.ShapeImageView;

import java.util.List;

/**
 * The hot groups: logo, name and member count; a tap opens the group.
 */
public class HotBbsRecommenAdapter extends CommonAdapter<HotBbsBean.HotGroupdataBean> {
    private final OnHotBbsItemClickCallBack callBack;

    public HotBbsRecommenAdapter(Context context, List<HotBbsBean.HotGroupdataBean> datas, int layoutId,
                                 OnHotBbsItemClickCallBack callBack) {
        super(context, datas, layoutId);
        this.callBack = callBack;
    }

    @Override
    public void convert(ViewHolder holder, final HotBbsBean.HotGroupdataBean bean) {
        View itemView = holder.itemView;
        // The cast requires the layout's shapeIv view to be a ShapeImageView, or binding throws
        // ClassCastException.
        GreatSearchRouter.setHeadImg(bean.getFeedId(), bean.getAvatarId(), (ShapeImageView) itemView.findViewById(R.id.shapeIv));
        ((TextView) itemView.findViewById(R.id.name)).setText(bean.getTitle());
        ((TextView) itemView.findViewById(R.id.subTitle)).setText(
                mContext.getString(R.string.search_hot_bbs_members, bean.getMemberCount()));
        // The listener is replaced on every bind, so a recycled row always reports the bean it
        // currently shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onHotBbsItemclick(bean);
            }
        });
    }

    /**
     * Receives the bean of the tapped row, exactly as it was bound.
     */
    public interface OnHotBbsItemClickCallBack {
        void onHotBbsItemclick(HotBbsBean.HotGroupdataBean bbsDataBean);
    }
}
