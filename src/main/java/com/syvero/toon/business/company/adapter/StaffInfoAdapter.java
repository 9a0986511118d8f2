/*
 * Shows registered apps by title and icon in a layout chosen by the caller, passing the default
 * app image as both drawable arguments to ImageRouter.
 */
package com.syvero.toon.business.company.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.org.R;
import com.syvero.toon.adapter.internal.BaseAdapter;
import com.syvero.toon.adapter.internal.ItemHolder;
import com.syvero.toon.business.company.router.ImageRouter;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;

import java.util.List;

public class StaffInfoAdapter extends BaseAdapter<TNPGetListRegisterAppOutput> {
    /**
     * layoutId must contain name_tv and icon_iv, which onBind looks up.
     */
    public StaffInfoAdapter(Context context, List<TNPGetListRegisterAppOutput> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void onBind(ItemHolder holder, TNPGetListRegisterAppOutput tnpGetListRegisterAppOutput, int viewType, int posiiton) {
        TextView nameTV = (TextView) holder.getView(R.id.name_tv);
        ImageView iconIV = (ImageView) holder.getView(R.id.icon_iv);
        nameTV.setText(tnpGetListRegisterAppOutput.getSfTitle());
        ImageRouter.DisplayImageWithLoadCache(iconIV, tnpGetListRegisterAppOutput.getSfIcon(),
                R.drawable.default_app_iamge,
                R.drawable.default_app_iamge, true);
    }
}
