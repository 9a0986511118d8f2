/*
 * Binds staff feed entries into rows that show avatar, name and position. The shared layout's
 * selection checkbox is kept invisible, and the bottom divider is hidden on the last row.
 */
package com.syvero.toon.business.company.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvero.org.R;
import com.syvero.toon.adapter.internal.BaseAdapter;
import com.syvero.toon.adapter.internal.ItemHolder;
import com.syvero.toon.business.company.router.ImageRouter;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.router.provider.feed.TNPFeed;

public class ComAuthorizedStaffAdapter extends BaseAdapter<TNPFeed> {

    public ComAuthorizedStaffAdapter(Context context) {
        super(context, null, R.layout.item_company_staff);
    }

    public void setOrgName(String name) {
        if (TextUtils.isEmpty(name)) {
        }

    }

    @Override
    public void onBind(ItemHolder holder, TNPFeed staffInfo, int viewType, int posiiton) {
        ShapeImageView ivAvatar = (ShapeImageView) holder.getView(R.id.siv_ivAvatar);
        TextView tv_name = (TextView) holder.getView(R.id.tv_staffname); //姓名
        TextView tv_position = (TextView) holder.getView(R.id.tv_position);  //职位
        View bottom_line = holder.getView(R.id.bottom_line);
        // INVISIBLE hides the checkbox but keeps its space in the row layout.
        holder.getView(R.id.cb_keyword_choose).setVisibility(View.INVISIBLE);
        String sName;
        String sPosition;
        // A null title or subtitle becomes empty text, so a recycled row never keeps a previous
        // person's name or position.
        if (staffInfo.getTitle() == null) {
            sName = "";
        } else {
            sName = staffInfo.getTitle();
        }
        if (staffInfo.getSubtitle() == null) {
            sPosition = "";
        } else {
            sPosition = staffInfo.getSubtitle();
        }
        tv_name.setText(sName);
        tv_position.setText(sPosition);

        ImageRouter.DisplayImageWithLoadCache(ivAvatar, staffInfo.getAvatarId(), com.syvero.common.R.drawable.default_head_person132,
                com.syvero.common.R.drawable.default_head_person132, true);

        // Compared with mDatas.size() - 1; for example, with five staff only position 4 loses its
        // divider.
        if (posiiton == mDatas.size() - 1) {
            bottom_line.setVisibility(View.GONE);
        } else {
            bottom_line.setVisibility(View.VISIBLE);
        }
    }

}
