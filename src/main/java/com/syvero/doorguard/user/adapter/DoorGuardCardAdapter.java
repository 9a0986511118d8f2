/*
 * Binds a list of door-card results to list rows and passes taps on each row's two action areas to
 * an ItemCallBack. getView reuses or inflates a row and fills in the name, the type and the two
 * remaining-count labels from the item at that position. It then tags the give-out area 9 and the
 * authorize area 10, and gives each area a listener that holds the row position. A tap sends the
 * position, the tag and the view to the callback, which tells the two areas apart by the tag. The
 * list passed to the constructor is the same list that setData later clears and refills, so the
 * caller's list changes too.
 */
package com.syvero.doorguard.user.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.doorguard.R;
import com.syvero.doorguard.user.bean.TNPDoorGuardCardListResult;
import com.syvero.toon.common.utils.ViewHolder;

import java.util.List;

public class DoorGuardCardAdapter extends BaseAdapter {
    private Activity mContext;
    private List<TNPDoorGuardCardListResult> cardList;
    /**
     * Overwritten on every getView call, so these hold only the views of the last bound row;
     * per-row state lives in each view's tag and listener instead.
     */
    private RelativeLayout rlGiveOut, rlAuthorize;
    private ItemCallBack callBack;

    public DoorGuardCardAdapter(Activity mContext, List<TNPDoorGuardCardListResult> cardList, ItemCallBack callBack) {
        this.mContext = mContext;
        this.cardList = cardList;
        this.callBack = callBack;
    }

    /**
     * Replaces the contents in place rather than swapping the reference; the list view shows the
     * new rows only once the adapter is notified of the change, which this method does not do.
     */
    public void setData(List<TNPDoorGuardCardListResult> list){
        cardList.clear();
        cardList.addAll(list);
    }

    @Override
    public int getCount() {
        return cardList == null ? 0 : cardList.size();
    }

    @Override
    public TNPDoorGuardCardListResult getItem(int position) {
        return cardList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_door_guard_card, null);
        }
        rlGiveOut = ViewHolder.get(convertView, R.id.rl_give_out);
        rlAuthorize = ViewHolder.get(convertView, R.id.rl_authorize);
        TextView tvCardName = ViewHolder.get(convertView, R.id.tv_card_name);
        TextView tvCardType = ViewHolder.get(convertView, R.id.tv_card_type);
        TextView tvOptGiveOut = ViewHolder.get(convertView, R.id.tv_opt_give_out);
        TextView tvOptAuthorize = ViewHolder.get(convertView, R.id.tv_opt_authorize);

        TNPDoorGuardCardListResult cardInfo = getItem(position);

        String cardName = cardInfo.getTacticName();
        String cardTypeName = cardInfo.getCardTypeName();
        int giveOutNum = cardInfo.getCanSend();
        int authorizeNum = cardInfo.getCanGrant();

        // The community is appended only when a tactic name exists. Tactic "A" with community "B"
        // shows "A - B", while an empty tactic name blanks the label even if a community is set.
        if (!TextUtils.isEmpty(cardName)) {
            if(!TextUtils.isEmpty(cardInfo.getCommunityName())){
                cardName = cardName + " - " + cardInfo.getCommunityName();
            }
            tvCardName.setText(cardName);
        } else {
            tvCardName.setText("");
        }
        tvCardType.setText(cardTypeName != null ? cardTypeName : "");
        tvOptGiveOut.setText("分发(剩" + giveOutNum + ")");
        tvOptAuthorize.setText("临时授权(剩" + authorizeNum + ")");
        //tag区分点击
        rlGiveOut.setTag(9);
        rlAuthorize.setTag(10);
        // Each bind creates a new listener that captures this row's position, so a recycled row
        // never reports the position it held before.
        rlGiveOut.setOnClickListener(new ItemClickListener(position));
        rlAuthorize.setOnClickListener(new ItemClickListener(position));
        return convertView;
    }

    @NBSInstrumented
    private class ItemClickListener implements View.OnClickListener {
        private int position = -1;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // The tag is unboxed to int, so it must be the Integer set in getView. Position -1,
            // the field default, suppresses the callback.
            if (position >= 0) callBack.onClick(position, (int) v.getTag(), v);
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    public interface ItemCallBack {
        void onClick(int position, int tag, View view);
    }
}
