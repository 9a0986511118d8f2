/*
 * Shows a group's settings screen and passes each user action on the rows and lists to a
 * GroupSettingContract presenter, which sends data back through the show* and set* callbacks.
 * initDataFromFront builds the presenter from intent extras. initDataForActivity then asks it for
 * recommended apps, group info and app and link data, which come back as name, avatar, rank, join
 * mode, the member visibility checkbox and three lists. The requestType extra picks view mode
 * (value 1, back button) or edit mode (finish button, every key consumed). Long-pressing a
 * deletable list item opens a routed confirm dialog, and the presenter deletes the item only after
 * confirmation.
 */
package com.syvero.toon.business.basicmodule.group.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.group.R;
import com.syvero.toon.business.basicmodule.group.adapter.CPluginAppAddForSettingAdapter;
import com.syvero.toon.business.basicmodule.group.contract.GroupSettingContract;
import com.syvero.toon.business.basicmodule.group.presenter.GroupSettingPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoScrollListView;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.router.FeedModuleRouter;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.tangxiaolv.router.AndroidRouter;
import com.tangxiaolv.router.Resolve;

import java.util.ArrayList;
import java.util.HashMap;

@NBSInstrumented
public class GroupSettingActivity extends BaseTitleActivity implements View.OnClickListener, GroupSettingContract.View, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private ShapeImageView headImage;
    private RelativeLayout rlInvite; //邀请新成员
    private RelativeLayout rlShowInfo, rlJoinType, rlOtherSetting;
    private CheckBox cbPublicOut;
    private TextView tvGroupName, tvGroupIntroduce, tvJoinGroupType, tvGroupRankValue;
    /**
     * Three non-scrolling lists for links, preset apps and group-internal apps; the shared click
     * and long-click handlers tell them apart by parent.getId().
     */
    private NoScrollListView mSlAppListView, mSlLinkListView, mGroupChatSlLinkListView;
    private GroupSettingContract.Presenter mPresenter;

    /**
     * Stays 0, meaning edit mode, when the intent has no extras, because it is only assigned
     * inside the extras check; onCreateHeader and onKeyDown read it to pick the mode.
     */
    private int mRequestType;//1 查看群设置,其他为修改群设置

    @Override
    public View onCreateContentView() {
        return initView();
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // The presenter is only built when the intent carries extras; later handlers call
        // mPresenter without a check, so the screen needs these extras to work.
        if (getIntent() != null && getIntent().getExtras() != null) {
            String visitFeedId = getIntent().getStringExtra("visitFeedId");
            String beVisitedFeedId = getIntent().getStringExtra("beVisitFeedId");
            String schoolCardId = getIntent().getExtras().getString("school");
            String fromWHere = getIntent().getExtras().getString("open_group_setting_for_h5");
            mRequestType = getIntent().getIntExtra("requestType", 1);
            mPresenter = new GroupSettingPresenter(this, visitFeedId, beVisitedFeedId, schoolCardId, fromWHere, mRequestType);
        }
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // The three requests are issued in this order once the presenter exists; their results
        // arrive later through the view callbacks below, not as return values.
        mPresenter.getRecommendApp();
        mPresenter.getGroupSettingInfoData();
        mPresenter.getGroupSettingAppAndLinkData();
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        // View mode gets a back button routed to the presenter; edit mode's header offers only the
        // finish button, handled by onRightButtonClick.
        if (mRequestType == 1) {
            builder.setBackButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tracer enter and exit calls bracket the presenter call so the click is
                    // recorded around the real work; they must stay paired.
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    mPresenter.onBackPressed();
                    NBSEventTraceEngine.onClickEventExit();
                }
            }).setTitle(R.string.setting);
        } else {
            builder.setRightButton(R.string.finish, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    mPresenter.onRightButtonClick();
                    NBSEventTraceEngine.onClickEventExit();
                }
            }).setTitle(R.string.setting);
        }
        return builder.build();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the presenter alone decides whether the activity closes on back.
        mPresenter.onBackPressed();
    }

    private View initView() {
        // Several rows reuse the same arrow-row layout, so tv_arrow_name and v_arrow_divider are
        // looked up inside each row view rather than in the whole layout, otherwise the first
        // match would be returned for every row.
        View mView = View.inflate(this, R.layout.activity_group_settings, null);
        mView.setVerticalScrollBarEnabled(false);
        rlShowInfo = (RelativeLayout) ViewHolder.get(mView, R.id.group_settings_info);
        headImage = (ShapeImageView) ViewHolder.get(mView, R.id.im_head_icon);
        tvGroupName = (TextView) ViewHolder.get(mView, R.id.tv_group_name);
        tvGroupRankValue = (TextView) ViewHolder.get(mView, R.id.group_rank_value);
        tvGroupIntroduce = (TextView) ViewHolder.get(mView, R.id.tv_group_introduction);
        View rlInfo = ViewHolder.get(mView, R.id.group_settings_info_rl);
        Drawable drawableInfo = getResources().getDrawable(R.drawable.line_for_qrcode);
        rlInfo.setBackgroundDrawable(drawableInfo);
        rlJoinType = (RelativeLayout) ViewHolder.get(mView, R.id.group_settings_join_type);
        TextView joinGroup = (TextView) ViewHolder.get(rlJoinType, R.id.tv_arrow_name);
        joinGroup.setText(R.string.add_setting);
        View dividerJoin = ViewHolder.get(rlJoinType, R.id.v_arrow_divider);
        dividerJoin.setVisibility(View.GONE);
        Drawable drawableTags = getResources().getDrawable(R.drawable.line_for_qrcode);
        rlJoinType.setBackgroundDrawable(drawableTags);
        tvJoinGroupType = (TextView) ViewHolder.get(rlJoinType, R.id.tv_arrow_value);
        tvJoinGroupType.setTextColor(getResources().getColor(R.color.c9));
        rlInvite = (RelativeLayout) ViewHolder.get(mView, R.id.group_settings_invite_new_friend);
        TextView inviteName = (TextView) ViewHolder.get(rlInvite, R.id.tv_arrow_name);
        View dividerInvite = ViewHolder.get(rlInvite, R.id.v_arrow_divider);
        dividerInvite.setVisibility(View.GONE);
        inviteName.setText(R.string.invite_new_member);
        Drawable drawableInvite = getResources().getDrawable(R.drawable.line_for_qrcode);
        rlInvite.setBackgroundDrawable(drawableInvite);
        cbPublicOut = (CheckBox) ViewHolder.get(mView, R.id.group_settings_public_out);

        RelativeLayout registerAppRl = (RelativeLayout) ViewHolder.get(mView, R.id.group_settings_app);
        TextView appName = (TextView) ViewHolder.get(registerAppRl, R.id.tv_arrow_name);
        View dividerRegister = ViewHolder.get(registerAppRl, R.id.v_arrow_divider);
        dividerRegister.setVisibility(View.GONE);
        appName.setText(R.string.group_register_app_setting);
        // The registered-app row, its separator line and its item are set to GONE here and never
        // shown again, so their label text has no visible effect.
        registerAppRl.setVisibility(View.GONE);
        View settingLine = ViewHolder.get(mView, R.id.setting_app_line);
        settingLine.setVisibility(View.GONE);
        View settingAppItem = ViewHolder.get(mView, R.id.setting_app_item);
        settingAppItem.setVisibility(View.GONE);

        rlOtherSetting = (RelativeLayout) ViewHolder.get(mView, R.id.group_settings_other_setting);
        TextView otherSetting = (TextView) ViewHolder.get(rlOtherSetting, R.id.tv_arrow_name);
        otherSetting.setText(R.string.other_setting);
        Drawable drawableStyle = getResources().getDrawable(R.drawable.line_for_qrcode);
        rlOtherSetting.setBackgroundDrawable(drawableStyle);

        TextView tvLink = (TextView) mView.findViewById(R.id.group_settings_add_link_tv);
        String text = getContext().getResources().getString(R.string.group_setting_link);
        SpannableString msp = new SpannableString(text);
        // Characters from index 2 to the end get a 14dip size and color c7, and the first two keep
        // the TextView's default style; a 10-character string styles indices 2 to 9. The string
        // must be at least 2 characters long or setSpan throws.
        msp.setSpan(new AbsoluteSizeSpan(14, true), 2, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c7)), 2, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvLink.setText(msp);

        mSlLinkListView = (NoScrollListView) mView.findViewById(R.id.group_settings_add_link_lv);
        mSlAppListView = (NoScrollListView) mView.findViewById(R.id.group_settings_app_lv);
        mGroupChatSlLinkListView = (NoScrollListView) mView.findViewById(R.id.group_settings_group_chat_lv);
        // All three lists turn off the over-scroll effect and use this activity as click and
        // long-click listener.
        mSlLinkListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mSlAppListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mGroupChatSlLinkListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mSlLinkListView.setOnItemClickListener(this);
        mSlAppListView.setOnItemClickListener(this);
        mGroupChatSlLinkListView.setOnItemClickListener(this);
        mSlAppListView.setOnItemLongClickListener(this);
        mSlLinkListView.setOnItemLongClickListener(this);
        mGroupChatSlLinkListView.setOnItemLongClickListener(this);
        return mView;
    }

    @Override
    public void setPresenter(GroupSettingContract.Presenter presenter) {
        // Replaces the presenter built in initDataFromFront with the one passed in.
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        rlShowInfo.setOnClickListener(this);
        rlJoinType.setOnClickListener(this);
        rlInvite.setOnClickListener(this);
        cbPublicOut.setOnClickListener(this);
        rlOtherSetting.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Dispatch is by view id; the tracer exit call after the chain runs for every branch,
        // including the empty info-row branch.
        int id = view.getId();
        if (id == R.id.group_settings_info) { //显示群信息
            // nothing to do
        } else if (id == R.id.group_settings_join_type) { //如何加入
            mPresenter.onJoinTypeClick();
        } else if (id == R.id.group_settings_invite_new_friend) { //邀请新朋友
            mPresenter.onInviteMembersClick();
        } else if (id == R.id.group_settings_public_out) {//是否对外公开群成员
            mPresenter.onPublicOutClick();
        } else if (id == R.id.group_settings_other_setting) {//其他设置
            mPresenter.onOtherSettingClick();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void showAvatar(String avatarUrl) {
        // The first two arguments are fixed values passed through unchanged to the feed router,
        // which loads the avatar URL into headImage.
        new FeedModuleRouter().showAvatar("","5",avatarUrl,headImage);
    }

    @Override
    public void showGroupName(String name) {
        tvGroupName.setText(name);
    }

    @Override
    public void showGroupIntroduction(String introduction) {
        tvGroupIntroduce.setText(introduction);
    }

    @Override
    public void showGroupRank(String rank) {
        // The group_level label is joined directly with the rank, with no separator, so rank "3"
        // shows as that label followed by 3.
        tvGroupRankValue.setText(getString(R.string.group_level) + rank);
    }

    @Override
    public void showToast(String toast) {
        ToastUtil.showTextViewPrompt(getApplicationContext(), toast);
    }

    @Override
    public void setPublicOut(boolean checked) {
        cbPublicOut.setChecked(checked);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In view mode only the back key is intercepted and sent to the presenter, and returning
        // true stops the system from also handling it; other keys go to super.
        if (mRequestType == 1) {//查看模式
            if (keyCode == KeyEvent.KEYCODE_BACK) { //返回键
                if (mPresenter != null)
                    mPresenter.onBackPressed();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            // In edit mode every key event is consumed, so the back key never reaches
            // onBackPressed and leaving depends on the finish button handler.
            return true;
        }
    }

    /**
     * 设置加群方式
     */
    @Override
    public void setJoinModel(String joinModel) {
        tvJoinGroupType.setText(joinModel);
    }

    @Override
    public void isMembersOpen(boolean isOpen) {
        // Has the same effect as setPublicOut; both callbacks write the one checkbox that
        // getPublicChecked reads back.
        cbPublicOut.setChecked(isOpen);
    }

    @Override
    public boolean getPublicChecked() {
        return cbPublicOut.isChecked();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from screens started here go to the presenter with all three values, after the
        // base class has seen them.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each adapter is replaced by a new one on every matching show*Data call rather than updated
     * in place.
     */
    private CPluginAppAddForSettingAdapter appAdapter;
    private CPluginAppAddForSettingAdapter linkAdapter;
    private CPluginAppAddForSettingAdapter groupChatAdapter;

    /**
     * 删除预设应用或者外链入口
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read from the long-pressed list's own adapter, so the position passed on
        // later refers to this same data.
        TNPGetListRegisterAppOutput deleteBean = (TNPGetListRegisterAppOutput) parent
                .getAdapter().getItem(position);
        // Items whose app id prints as "-1" or empty are not offered for deletion; returning false
        // leaves the long press unhandled.
        if (!TextUtils
                .isEmpty(String.valueOf(deleteBean.getAppId()))
                && !TextUtils.equals(
                String.valueOf(deleteBean.getAppId()), "-1")) {

            // The codes 17, 18 and 19 only tell showDeleteDialog which presenter delete to call
            // after confirmation: link, app or group chat.
            int listId = parent.getId();
            if (listId == R.id.group_settings_add_link_lv) { //删除外链
                showDeleteDialog(parent, position, 17, getString(R.string.group_setting_delete_link_title));
            } else if (listId == R.id.group_settings_app_lv) { // 删除应用
                showDeleteDialog(parent, position, 18, getString(R.string.group_setting_delete_app_title));
            } else if (listId == R.id.group_settings_group_chat_lv) {
                showDeleteDialog(parent, position, 19, getString(R.string.group_remove_group_chat));
            } else {
                return false;
            }

        } else {
            return false;
        }
        // True marks the long press as handled once the dialog is requested; the deletion itself
        // waits for the dialog result.
        return true;
    }

    /**
     * parent, position and type are final so the dialog callback, which runs later, deletes the
     * row that was long-pressed.
     */
    private void showDeleteDialog(final AdapterView<?> parent, final int position, final int type, String text) {
        final HashMap<String, Object> map = new HashMap<>();
        map.put("context", this);
        map.put("message", text);//标题
        map.put("btnLeftContent", getContext().getString(R.string.cancel));
        map.put("btnRightContent", getContext().getString(R.string.confirm));
        AndroidRouter.open("toon", "viewProvider", "/dialogUtils", map)
                .call(new Resolve<Integer>() {
                    @Override
                    public void call(Integer result) {
                        // Any other result does nothing, and an unmatched type also does nothing
                        // because the switch has no default.
                        if (result == 1) {//点击确定
                            switch (type) {
                                case 17:
                                    mPresenter.deleteGroupLink(parent, position);
                                    break;
                                case 18:
                                    mPresenter.deleteGroupApp(parent, position);
                                    break;
                                case 19:
                                    mPresenter.deleteGroupChat(parent, position);
                                    break;
                            }

                        }
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A short click on any row, deletable or not, is passed to the presenter with its list and
        // position.
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        int listId = parent.getId();
        if (listId == R.id.group_settings_add_link_lv) { //处理外链显示数据
            mPresenter.dealLinkData(parent, position);
        } else if (listId == R.id.group_settings_app_lv) { // 预设应用
            mPresenter.dealAppData(parent, position);
        } else if (listId == R.id.group_settings_group_chat_lv) { //群内部应用
            mPresenter.onGroupChatClick(parent, position);
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void showAppData(ArrayList<TNPGetListRegisterAppOutput> appBean, boolean isAdd) {
        // A fresh adapter replaces the previous one, so the list shows exactly appBean.
        appAdapter = new CPluginAppAddForSettingAdapter(this, appBean);
        mSlAppListView.setAdapter(appAdapter);
    }

    @Override
    public void showLinkData(ArrayList<TNPGetListRegisterAppOutput> linkBean) {
        linkAdapter = new CPluginAppAddForSettingAdapter(this, linkBean);
        mSlLinkListView.setAdapter(linkAdapter);
    }

    @Override
    public void showGroupChatData(ArrayList<TNPGetListRegisterAppOutput> chatBean) {
        groupChatAdapter = new CPluginAppAddForSettingAdapter(this, chatBean);
        mGroupChatSlLinkListView.setAdapter(groupChatAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the activity's own teardown; unlike the location screen,
        // the field is not cleared.
        mPresenter.onDestroyPresenter();
    }
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle hook reports the class name to the tracing agent before calling super, so
        // the agent's create, resume, start and stop records follow the real lifecycle.
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
