/*
 * Screen where the user fills in a new group's details before creation finishes, built as the view
 * half of a presenter pair. initDataFromFront reads the invited members and group fields from the
 * intent extras and builds the presenter with them. The presenter then drives the screen through
 * the setter and show methods, and it receives the taps forwarded by the header buttons, the click
 * handler and the photo menu. onTouch adds a pull-down zoom on the background image and a custom
 * header that fades in as the large avatar scrolls up under it. The presenter must exist before
 * initDataForActivity calls getMemberFeed, and the views must be inflated before getScreenInit
 * reads their layout params.
 */
package com.syvero.toon.business.basicmodule.group.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.group.R;
import com.syvero.toon.business.basicmodule.group.adapter.GroupMemberAdapter;
import com.syvero.toon.business.basicmodule.group.contract.CreateGroupPrefectContract;
import com.syvero.toon.business.basicmodule.group.presenter.CreateGroupPrefectPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.BottomPopMenu;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.dialog.view.DialogViewsTypeAsk;
import com.syvero.toon.router.FeedModuleRouter;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.group.TNPInviteGroupMemberInput;
import com.toon.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class CreateGroupPrefectActivity extends BaseTitleActivity implements CreateGroupPrefectContract.View, View.OnClickListener, View.OnTouchListener,TraceFieldInterface {

    /**
     * Root of the inflated layout; it receives touches, and its scroll offset tells whether the
     * page is at the top.
     */
    private View mView;
    private CreateGroupPrefectContract.Presenter mPresenter;
    private ScrollView svRoot;
    private RelativeLayout rlJoinType;
    private RelativeLayout rlMemberList;
    private View v_link;
    private ImageView ivMore;
    private ImageView ivBack;
    private View vBack;
    private View vEdit;
    private View vHead;
    private ImageView ivBackground;
    private ShapeImageView sivCardImage;
    private ShapeImageView sivHeadSmallAvatar;
    private TextView tvEdit;
    /**
     * Screen metrics filled by getScreenInit; replyImage and onTouch size the background from
     * widthPixels, so both need it set first.
     */
    private DisplayMetrics metric;
    /**
     * Size of the large avatar as laid out, recorded by getScreenInit.
     */
    private int originalWith;
    private int originalHight;
    /**
     * True while a downward pull is enlarging the background; while set, onTouch keeps the pull's
     * start point, and ACTION_UP clears it.
     */
    private boolean mScaling = false;
    private RelativeLayout locationRl;
    /**
     * 完善信息界面
     */
    private ShapeImageView headImage;
    private ImageView backGroundImage;
    private TextView tvGroupName;
    private TextView tvGroupRankValue;
    private TextView tvGroupIntroduction;
    private View groupMembers;
    private GridView groupNumList;
    private TextView tvJoinGroupType;
    private TextView tvLocationType;
    private TextView groupNumNum;
    private GroupMemberAdapter mAdapter;
    private BottomPopMenu bpmPicPopupWindow;
    private TextView headTitle1;
    /**
     * Y of the last ACTION_DOWN, compared with later move positions to tell a downward drag from
     * an upward one.
     */
    private float downY;
    /**
     * Y where the current pull began; move distances are measured from here.
     */
    private float mFirstPosition;
    /**
     * Background URL taken from the extras; initDataView shows it, so it only appears if the
     * extras were read before the views were built.
     */
    private String backgroundUrlUrl;
    /**
     * Shared loading options for the background: the default background shows for an empty URL, a
     * failure and while loading, results are cached in memory and on disk, and RGB_565 decoding
     * uses less memory per pixel than ARGB_8888.
     */
    private ToonDisplayImageConfig mCardOptions = new ToonDisplayImageConfig.Builder()
            .showImageForEmptyUri(R.drawable.bg_basic_info_default_background)
            .showImageOnFail(R.drawable.bg_basic_info_default_background)
            .showImageOnLoading(R.drawable.bg_basic_info_default_background)
            .cacheInMemory(true).cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565).build();

    /**
     * Reads every group field from the extras and hands them to a new presenter. When the intent
     * or its extras are absent, no presenter is created here, and the later presenter calls depend
     * on one coming from setPresenter instead.
     */
    @Override
    public void initDataFromFront() {
        super.initDataFromFront();

        if (getIntent() != null && getIntent().getExtras() != null){
            List<TNPInviteGroupMemberInput> groupMemberList = (List<TNPInviteGroupMemberInput>) getIntent().getExtras().getSerializable("groupInviteMembers");

            String schoolCardId = getIntent().getExtras().getString("school");
            String cardFeedId = getIntent().getExtras().getString("createFeedId");
            String avatarUrl = getIntent().getExtras().getString("groupAvatar");
            backgroundUrlUrl = getIntent().getExtras().getString("groupBackgroundUrl");
            String groupName = getIntent().getExtras().getString("groupName");
            String groupDesc = getIntent().getExtras().getString("groupDesc");
            String sort = getIntent().getExtras().getString("broadcastCategory");
            String enrollType = getIntent().getExtras().getString("enrollType");
            String isSpecifyLocation = getIntent().getExtras().getString("isSpecifyLocation");
            String address = getIntent().getExtras().getString("address");
            String lat = getIntent().getExtras().getString("lat");
            String lng = getIntent().getExtras().getString("lng");
            String fromWhere = getIntent().getExtras().getString("create_group_from_where");

            mPresenter = new CreateGroupPrefectPresenter(this,groupMemberList,schoolCardId,cardFeedId,avatarUrl,groupName,groupDesc,sort,enrollType,isSpecifyLocation,address,lat,lng,fromWhere);
        }
    }

    /**
     * Builds the standard title header with back and finish actions; initDataForActivity hides it
     * again, and the custom in-layout header takes its place.
     */
    @Override
    public Header onCreateHeader(RelativeLayout rootView) {

        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle("完善群组信息");
        builder.setBackButton(new View.OnClickListener() {
            /** 返回 **/
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Back goes to the presenter first so it decides how to leave, then the soft
                // keyboard is closed.
                mPresenter.onBackPressed();
                SysUtils.dismissKeyBoard(getContext());
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        builder.setRightButton(R.string.finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mPresenter.onRightButtonClick();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return builder.build();
    }


    /**
     * Sizes the background, hides the standard header, adjusts for a translucent status bar, and
     * then asks the presenter to load the members' feeds for the grid.
     */
    @Override
    public void initDataForActivity() {
        super.initDataForActivity();

        getScreenInit();
        mHeader.getView().setVisibility(View.GONE);

        // From API 19 the status bar is made translucent, so the content draws under it, and the
        // custom header's views must be pushed down by its height.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            invalidateHeadLayout();
        }

        mPresenter.getMemberFeed();
    }

    @Override
    public View onCreateContentView() {
        return initDataView();
    }

    /**
     * Inflates the layout and wires each section: group info card, member grid, join-type row,
     * location row and the overlaid header. Several rows reuse shared item layouts, so their
     * labels and dividers are set here.
     */
    private View initDataView() {
        mView = View.inflate(getContext(), R.layout.activity_create_new_group_prefect,null);
        svRoot = (ScrollView) ViewHolder.get(mView,R.id.sv_root);

        RelativeLayout groupSetings = (RelativeLayout) ViewHolder.get(mView,R.id.group_settings_info);
        headImage = (ShapeImageView) ViewHolder.get(groupSetings, R.id.siv_head);
        backGroundImage = (ImageView) ViewHolder.get(groupSetings, R.id.iv_background);
        // Shows the default background when no URL came in the extras.
        showBackgroundImage(TextUtils.isEmpty(backgroundUrlUrl) ? "" : backgroundUrlUrl);
        tvGroupName = (TextView) ViewHolder.get(groupSetings, R.id.tv_title);
        tvGroupRankValue = (TextView) ViewHolder.get(groupSetings, R.id.tv_level);
        tvGroupRankValue.setTextColor(getResources().getColor(R.color.c23));
        tvGroupRankValue.setBackgroundResource(R.drawable.shape_contact_bg_blue);

        tvGroupIntroduction = (TextView) ViewHolder.get(groupSetings, R.id.tv_subtitle);

        groupMembers = ViewHolder.get(mView,R.id.group_members);
        rlMemberList = (RelativeLayout) ViewHolder.get(groupMembers, R.id.rl_fragment_group_frame_group_member_list);
        groupNumNum = (TextView) ViewHolder.get(groupMembers, R.id.tv_fragment_group_frame_group_member_list_member_num);
        groupNumList = (GridView) ViewHolder.get(groupMembers, R.id.gv_fragment_group_frame_group_member_list_member);
        // Any tap on a member cell, not only an add cell, goes to the presenter's add-member flow.
        groupNumList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                mPresenter.onAddMemberClick();
                NBSEventTraceEngine.onItemClickExit();
            }
        });

        rlJoinType = (RelativeLayout) ViewHolder.get(mView, R.id.group_join_type);
        TextView joinGroup = (TextView) ViewHolder.get(rlJoinType, R.id.tv_arrow_name);
        joinGroup.setText(R.string.add_setting);
        View dividerJoin = ViewHolder.get(rlJoinType, R.id.v_arrow_divider);
        dividerJoin.setVisibility(View.GONE);
        // Join type defaults to the application text until the presenter calls setJoinModel.
        rlJoinType.setBackgroundDrawable(getResources().getDrawable(R.drawable.line_for_qrcode));
        tvJoinGroupType = (TextView) ViewHolder.get(rlJoinType,R.id.tv_arrow_value);
        tvJoinGroupType.setText(getString(R.string.exchange_mode_application));

        locationRl = (RelativeLayout) ViewHolder.get(mView,R.id.group_settings_location_info);
        tvLocationType = (TextView) ViewHolder.get(mView, R.id.tv_location_value);

        // Small header avatar stays hidden until the large avatar scrolls near the top.
        sivHeadSmallAvatar = (ShapeImageView) ViewHolder.get(mView, R.id.siv_head_small);
        sivHeadSmallAvatar.setVisibility(View.GONE);

        ivBack = (ImageView) ViewHolder.get(mView, R.id.iv_back);
        vBack = ViewHolder.get(mView, R.id.v_back);
        vEdit = ViewHolder.get(mView, R.id.v_more);
        vHead = ViewHolder.get(mView, R.id.rl_head);
        v_link = ViewHolder.get(mView,R.id.v_link);
        v_link.setVisibility(View.GONE);
        tvEdit = (TextView) ViewHolder.get(mView, R.id.tv_edit);
        tvEdit.setText(getString(R.string.finish));
        tvEdit.setVisibility(View.VISIBLE);

        //默认透明
        vHead.setAlpha(0);
        headTitle1 = (TextView) ViewHolder.get(mView, R.id.tv_head_title);
        headTitle1.setText("完善群组信息");
        headTitle1.setVisibility(View.VISIBLE);
        // Looked up by the same ids as headImage and backGroundImage, but from the root view; the
        // zoom and fade logic use these references.
        sivCardImage = (ShapeImageView) ViewHolder.get(mView, R.id.siv_head);
        ivBackground = (ImageView) ViewHolder.get(mView, R.id.iv_background);

        ivMore = (ImageView) ViewHolder.get(mView, R.id.iv_more);
        ivMore.setVisibility(View.GONE);
        ivBack.setImageDrawable(getContext().getResources().getDrawable(R.drawable.common_back_white));
        return mView;
    }

    /**
     * Makes the background full screen width with an 11:16 height-to-width ratio, e.g. 1080 px
     * wide gives 1080 * 11 / 16 = 742 px high after integer division.
     */
    private void getScreenInit() {
        metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);

        //动态设置背景的宽高
        ViewGroup.LayoutParams lp = ivBackground.getLayoutParams();
        lp.width = metric.widthPixels; // 宽度为屏幕宽度
        lp.height = metric.widthPixels * 11 / 16;
        ivBackground.setLayoutParams(lp);
        ViewGroup.LayoutParams title = sivCardImage.getLayoutParams();
        originalWith = title.width;
        originalHight = title.height;
    }

    /**
     * 设置头部
     */
    private void invalidateHeadLayout() {
        //动态设置status高度，header设置
        int statusHeight = ScreenUtil.getStatusBarHeight();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivBack.getLayoutParams();
        lp.setMargins(ScreenUtil.dp2px(10), ScreenUtil.dp2px(15) + statusHeight, 0, 0);
        ivBack.setLayoutParams(lp);
        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) vBack.getLayoutParams();
        lp2.setMargins(ScreenUtil.dp2px(5), ScreenUtil.dp2px(10) + statusHeight, 0, 0);
        vBack.setLayoutParams(lp2);
        RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) vEdit.getLayoutParams();
        lp3.setMargins(0, ScreenUtil.dp2px(10) + statusHeight, ScreenUtil.dp2px(5), 0);
        vEdit.setLayoutParams(lp3);
        RelativeLayout.LayoutParams lp4 = (RelativeLayout.LayoutParams) vHead.getLayoutParams();
        RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lp4.height + statusHeight);
        vHead.setLayoutParams(lp5);
        RelativeLayout.LayoutParams lp7 = (RelativeLayout.LayoutParams) sivHeadSmallAvatar.getLayoutParams();
        lp7.setMargins(0, ScreenUtil.dp2px(10) + statusHeight, 0, 0);
        sivHeadSmallAvatar.setLayoutParams(lp7);
        //header title and edit text
        RelativeLayout.LayoutParams lp9 = (RelativeLayout.LayoutParams) headTitle1.getLayoutParams();
        lp9.setMargins(0, ScreenUtil.dp2px(17) + statusHeight, ScreenUtil.dp2px(8), 0);
        headTitle1.setLayoutParams(lp9);
        RelativeLayout.LayoutParams lp10 = (RelativeLayout.LayoutParams) tvEdit.getLayoutParams();
        lp10.setMargins(0, ScreenUtil.dp2px(17) + statusHeight, ScreenUtil.dp2px(8), 0);
        tvEdit.setLayoutParams(lp10);
    }

    /**
     * Touch listeners go on both the root and the ScrollView so onTouch sees the drags; the clicks
     * all route into onClick.
     */
    @Override
    public void setViewListener() {
        super.setViewListener();
        mView.setOnTouchListener(this);
        svRoot.setOnTouchListener(this);
        rlJoinType.setOnClickListener(this);
        locationRl.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
        vBack.setOnClickListener(this);
        rlMemberList.setOnClickListener(this);
        backGroundImage.setOnClickListener(this);
        headImage.setOnClickListener(this);
    }

    @Override
    public void setJoinModel(String joinModel){
        tvJoinGroupType.setText(joinModel);
    }
    @Override
    public void showBackgroundImage(String backgroundUrl){
        if(TextUtils.isEmpty(backgroundUrl)){
            backGroundImage.setBackgroundResource(R.drawable.bg_basic_info_default_background);
        }else {
            ToonImageLoader.getInstance()
                    .displayImage(backgroundUrl,backGroundImage, mCardOptions);
        }
    }

    @Override
    public void setGroupAvatar(String avatarUrl){
        // Avatar display is handed to the feed module router, which loads avatarUrl into
        // headImage.
        new FeedModuleRouter().showAvatar("","5",avatarUrl,headImage);
    }

    @Override
    public void setGroupName(String name){
        tvGroupName.setText(name);
    }

    @Override
    public void setGroupDesc(String desc){
        tvGroupIntroduction.setText(desc);
    }

    /**
     * The rank label only becomes visible when a non-empty sort is given; otherwise it keeps its
     * layout state.
     */
    @Override
    public void setGroupSort(String sort){
        if(!TextUtils.isEmpty(sort)){
            tvGroupRankValue.setVisibility(View.VISIBLE);
            tvGroupRankValue.setText(sort);
        }
    }

    @Override
    public void setLocationType(String locationType) {
        // An empty location type leaves the current text unchanged.
        if(!TextUtils.isEmpty(locationType)){
            tvLocationType.setText(locationType);
        }
    }

    /**
     * Creates the adapter on the first call and reuses it afterwards, so later member updates
     * refresh the same grid.
     */
    @Override
    public void showGroupMembers(List<TNPFeed> mTNPFeeds){
        if (mAdapter == null) {
            mAdapter = new GroupMemberAdapter(getContext(), mTNPFeeds);
            groupNumList.setAdapter(mAdapter);
        } else {
            mAdapter.refreshData(mTNPFeeds);
        }
    }

    @Override
    public void showGroupNumber(String memberNum) {
        groupNumNum.setText(memberNum);
    }

    @Override
    public void showToast(String toast) {
        // Uses the application context so the toast does not depend on this activity.
        ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), toast);
    }

    @Override
    public void setPresenter(CreateGroupPrefectContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Non-cancelable dialog with only an OK button; both callbacks are empty, so it only informs
     * and triggers nothing in the presenter.
     */
    @Override
    public void showPromptWindow(String toast) {
        DialogViewsTypeAsk mDialog = new DialogViewsTypeAsk(getContext(), false, new DialogViewsTypeAsk.DialogViews_ask() {

            public void doCancel() {
            }

            public void doOk() {
            }
        });
        mDialog.setTitleText(toast);
        mDialog.setCancelable(false);
        mDialog.setConfirm(getContext().getString(R.string.ok));
        mDialog.show();
    }

    /**
     * Routes taps by view id: background and avatar open the photo menu with type "1" and "0", and
     * the rest call matching presenter actions. The finish text and back view mirror the standard
     * header's buttons.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.group_join_type) {
            mPresenter.onJoinTypeClick();
        } else if (id == R.id.group_settings_location_info) {
            mPresenter.onLocationTypeClick();
        } else if (id == R.id.iv_background) {
            showDialogChangeHeadImage("1");
        } else if (id == R.id.siv_head) {
            showDialogChangeHeadImage("0");
        } else if (id == R.id.tv_edit) {
            mPresenter.onRightButtonClick();
        } else if (id == R.id.v_back) {
            mPresenter.onBackPressed();
        } else if (id == R.id.rl_fragment_group_frame_group_member_list) {
            mPresenter.onAddMemberClick();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Animates the background from its current size back to screen width and the 11:16 height over
     * 200 ms. Each frame interpolates linearly, e.g. from 1180 to 1080 px wide, a value of 0.5
     * gives 1180 - 100 * 0.5 = 1130.
     */
    public void replyImage() {
        //记录从哪里开始
        final ViewGroup.LayoutParams lp = ivBackground.getLayoutParams();
        float w = ivBackground.getLayoutParams().width;
        float h = ivBackground.getLayoutParams().height;
        //记录要到哪里去
        final float newW = metric.widthPixels;
        final float newH = metric.widthPixels * 11 / 16;
        //ValueAnimator从0跑到1
        ValueAnimator anim = ObjectAnimator.ofFloat(0.0F, 1.0F).setDuration(200);
        //每个时刻根据百分比恢复背景尺寸
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float cVal = (Float) animation.getAnimatedValue();
                lp.width = (int) (w - (w - newW) * cVal);
                lp.height = (int) (h - (h - newH) * cVal);
                ivBackground.setLayoutParams(lp);
            }
        });
        anim.start();
    }

    /**
     * Handles drags on the root and the scroll view. Down records the start, up springs the
     * background back, and move either fades the header in or enlarges the background. It returns
     * false so the ScrollView still gets the event and scrolls normally.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ViewGroup.LayoutParams lp = ivBackground.getLayoutParams();
        sivCardImage.getLayoutParams();
        int[] mLocation = new int[2];

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;

            case MotionEvent.ACTION_UP:
                // Ending the gesture clears the pull state so the next drag measures from a new
                // start.
                mScaling = false;
                replyImage();
                break;

            case MotionEvent.ACTION_MOVE:
                //兼容积极下滑
                if (!mScaling && (mView.getScrollY() == 0)) {
                    sivHeadSmallAvatar.setVisibility(View.GONE);
                    sivCardImage.setVisibility(View.VISIBLE);
                    ivMore.setImageResource(R.drawable.icon_dot_more_white_vertical);
                    ivBack.setImageDrawable(getResources().getDrawable(R.drawable.common_back_white));
                    mFirstPosition = event.getY();
                }
                //移动的值的系数，可调整
                int distance = (int) ((event.getY() - mFirstPosition) * 0.6);
                //向上拖动时根据头像位置调整标题栏透明度，否则放大背景
                if (distance < 0) {
                    //判断积极下滑
                    if (event.getY() - downY > 0) {
                        ToonLog.log_d("onTouch", "向下");
                        vHead.setAlpha(0);
                        sivHeadSmallAvatar.setVisibility(View.GONE);
                        sivCardImage.setVisibility(View.VISIBLE);
                        ivMore.setImageResource(R.drawable.icon_dot_more_white_vertical);
                        ivBack.setImageDrawable(getResources().getDrawable(R.drawable.common_back_white));
                    } else {//往上滑动
                        ToonLog.log_d("onTouch", "向上");
                        // The avatar's window y selects one of three header states.
                        sivCardImage.getLocationInWindow(mLocation);
                        float top = mLocation[1];
                        ToonLog.log_d("onTouch", "big pic top=" + top);
                        // Avatar top at or above 79 px: the header is fully opaque, the small
                        // avatar and divider show, and dark icons replace the white ones.
                        if (top <= 79) {
                            sivHeadSmallAvatar.setVisibility(View.VISIBLE);
                            sivHeadSmallAvatar.setAlpha(1F);
                            ivMore.setImageResource(R.drawable.contact_right_icon);
                            ivBack.setImageDrawable(getResources().getDrawable(R.drawable.bg_again_create_card_back));
                            vHead.setAlpha(1F);
                            v_link.setVisibility(View.VISIBLE);
                        } else if (200 >= top && top >= 80) {
                            // Between 80 and 200 px the alpha changes linearly, e.g. top 140 gives
                            // (140 - 80) / 120 = 0.5, then 1 - 0.5 = 0.5 alpha.
                            float f = (top - 80) / (200 - 80); //120-0
                            f = 1 - f;
                            vHead.setAlpha(f);
                            sivHeadSmallAvatar.setAlpha(f);
                        } else if (200 < top) {
                            vHead.setAlpha(0);
                            sivHeadSmallAvatar.setAlpha(0F);
                            ivMore.setImageResource(R.drawable.icon_dot_more_white_vertical);
                            ivBack.setImageDrawable(getResources().getDrawable(R.drawable.common_back_white));
                        }
                    }
                } else {
                    // Pulling down: the header is reset to transparent, and mScaling is set so the
                    // pull start stays fixed while the background grows.
                    ivMore.setImageResource(R.drawable.icon_dot_more_white_vertical);
                    ivBack.setImageDrawable(getResources().getDrawable(R.drawable.common_back_white));
                    sivHeadSmallAvatar.setVisibility(View.GONE);
                    sivCardImage.setVisibility(View.VISIBLE);
                    mScaling = true;
                    vHead.setAlpha(0);
                    v_link.setVisibility(View.GONE);
                    //根据原图的比例来缩放
                    lp.width = metric.widthPixels + distance;
                    lp.height = (metric.widthPixels + distance) * 11 / 16;
                    ivBackground.setLayoutParams(lp);
                }
                break;
        }
        return false;
    }

    /**
     * Shows a two-item bottom menu, take photo or pick from the album. The type chooses the
     * target: "0" is the group avatar, and any other value is the background.
     */
    private void showDialogChangeHeadImage(String type) {
        List<String> result = new ArrayList<>();
        result.add(getResources().getString(R.string.photograph));
        result.add(getResources().getString(R.string.group_selete_photo_from_the_album));
        bpmPicPopupWindow = new BottomPopMenu(this, result, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // The menu is dismissed before the presenter call so it does not stay open over
                // the camera or album screen.
                bpmPicPopupWindow.dismiss();
                switch (position) {
                    case 0:
                        if(TextUtils.equals(type,"0")){
                            mPresenter.onTakePhotoForHeadClick();
                        }else{
                            mPresenter.onTakePhotoForBackGroundClick();
                        }
                        break;
                    case 1:
                        if(TextUtils.equals(type,"0")){
                            mPresenter.onChoosePhotoForHeadClick();
                        }else{
                            mPresenter.onChoosePhotoForBackGroundClick();
                        }
                        break;
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        },false);
        bpmPicPopupWindow.show();
    }

    /**
     * Photo and other results go to the presenter, which owns the request codes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * References to the adapter and menu are cleared before the presenter is told to release its
     * own resources.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAdapter = null;
        bpmPicPopupWindow = null;
        mPresenter.onDestroyPresenter();
    }

    /**
     * The lifecycle overrides report each event to the tracing engine before calling the base
     * method.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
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
