/*
 * Shows staff with a checkbox each and reports every check change to
 * StaffChooseContract.Presenter. Rows already marked selected get a fixed background and cannot be
 * clicked. Other rows show and update the bean's chosen flag. The row position travels in the
 * checkbox tag from onBind to onCheckedChanged.
 */
package com.syvero.toon.business.company.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.syvero.org.R;
import com.syvero.toon.adapter.internal.BaseAdapter;
import com.syvero.toon.adapter.internal.ItemHolder;
import com.syvero.toon.business.bean.StaffInfoBean;
import com.syvero.toon.business.company.contract.StaffChooseContract;
import com.syvero.toon.business.company.router.ImageRouter;
import com.syvero.toon.common.ui.view.ShapeImageView;

public class StaffChooseAdapter extends BaseAdapter<StaffInfoBean> implements CompoundButton.OnCheckedChangeListener {

    /**
     * Told of every check change, so it must not be null.
     */
    private StaffChooseContract.Presenter listener;
    public StaffChooseAdapter(Context context, int layoutId, StaffChooseContract.Presenter listener) {
        super(context, null, layoutId);
        this.context = context;
        this.listener = listener;
    }
    @Override
    public void onBind(ItemHolder holder, StaffInfoBean staffInfo, int viewType, int position) {
        ShapeImageView ivAvatar = (ShapeImageView) holder.getView(R.id.siv_ivAvatar);
        TextView staffName = (TextView) holder.getView(R.id.tv_staffname);
        TextView job = (TextView) holder.getView(R.id.tv_position);
        final CheckBox choosed = (CheckBox) holder.getView(R.id.cb_keyword_choose);
        ImageRouter.DisplayImageWithLoadCache(ivAvatar,staffInfo.getTnpFeed().getAvatarId(),R.drawable.default_head_employee132,
                R.drawable.default_head_employee132,true);
        String sName = staffInfo.getTnpFeed().getTitle();
        staffName.setText(sName);
        job.setText(staffInfo.getTnpFeed().getSubtitle());
        // The position is stored so that onCheckedChanged can find the bean.
        choosed.setTag(position);
        choosed.setOnCheckedChangeListener(this);
        // For isSelected rows the checked state is left untouched; only the fixed background and
        // clickability change.
        if (staffInfo.isSelected()) {//不能选择
            choosed.setBackgroundResource(R.drawable.company_selected_const);
            choosed.setClickable(false);
        } else {
            //更新选择状态
            choosed.setBackgroundResource(R.drawable.checkbox_blue_style);
            choosed.setClickable(true);
            // The listener is attached before setChecked, so a recycled box whose state differs
            // fires onCheckedChanged here. That writes the same value back to the bean and reports
            // it to the presenter.
            choosed.setChecked(staffInfo.isChoosed());
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int position = (Integer) buttonView.getTag();
        // getItem may return null; the bean update is then skipped, but the presenter is still
        // notified.
        StaffInfoBean bean = getItem(position);
        if (bean != null) {
            bean.setChoosed(isChecked);
        }
        listener.updateSelectedStaff(position, isChecked);
    }

}
