/*
 * Binds external contacts to rows with avatar, name and description, all read from each
 * StaffInfoBean's feed.
 */
package com.syvero.toon.business.company.adapter;

import android.content.Context;
import android.widget.TextView;

import com.syvero.org.R;
import com.syvero.toon.adapter.internal.BaseAdapter;
import com.syvero.toon.adapter.internal.ItemHolder;
import com.syvero.toon.business.bean.StaffInfoBean;
import com.syvero.toon.business.company.router.ImageRouter;
import com.syvero.toon.common.ui.view.ShapeImageView;

import java.util.List;

public class StaffExternalContactsAdapter extends BaseAdapter<StaffInfoBean> {

    public StaffExternalContactsAdapter(Context mContext, List<StaffInfoBean> arrayList) {
        super(mContext, arrayList, R.layout.item_external_contact);
    }

    @Override
    public void onBind(ItemHolder holder, StaffInfoBean staffInfoBean, int viewType, int posiiton) {
        ShapeImageView ivAvatar = (ShapeImageView) holder.getView(R.id.ivAvatar);
        TextView tv_name = (TextView) holder.getView(R.id.friendName); //姓名
        TextView tv_describe = (TextView) holder.getView(R.id.tv_describe);  //描述
        // A null item leaves the row's views as they were; a non-null item must have a non-null
        // feed.
        if(staffInfoBean != null){
            String sName;
            String sDescribe;
            // A null title or subtitle is shown as empty text, so recycled rows do not keep older
            // values.
            if (staffInfoBean.getTnpFeed().getTitle() == null) {
                sName = "";
            } else {
                sName = staffInfoBean.getTnpFeed().getTitle();
            }
            if (staffInfoBean.getTnpFeed().getSubtitle() == null) {
                sDescribe = "";
            } else {
                sDescribe = staffInfoBean.getTnpFeed().getSubtitle();
            }
            tv_name.setText(sName);
            tv_describe.setText(sDescribe);
            ImageRouter.DisplayImageWithLoadCache(ivAvatar, staffInfoBean.getTnpFeed().getAvatarId(),
                    R.drawable.default_head_employee132, R.drawable.default_head_employee132, true);

        }
    }

}
