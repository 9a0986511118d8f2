/*
 * Adapter for one grid that holds the my-channel title, the my-channel tiles, the other-channel
 * title and the other-channel tiles, all in one data list ordered by section. convert binds each
 * row by its view type. In edit mode, tapping a my tile moves it to the other section, and tapping
 * an other tile in either mode moves it into my channels. Each move changes the item's type,
 * reports the from and to positions to the drag listener, and animates a bitmap copy of the tile
 * toward its target; the adapter itself never reorders mData. The edit flag is shared: convert
 * applies it to rows bound later, and startEditMode applies it to the rows already on screen.
 */
package com.syvero.toon.home.common.widget.channe;

import android.graphics.Bitmap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;

import java.util.List;

public class ChannelAdapter extends BaseMultiItemQuickAdapter<Channel> {

    /**
     * Tag values put on each my-channel text view so startEditMode can restyle it without the
     * Channel item: plain gray, fixed, selected, and selected and fixed.
     */
    public final int TAG_NORMAL = 0;//默认
    public final int TAG_ENABLE_EDIT = 1;//不能操作
    public final int TAG_RED = 2;//选中
    public final int TAG_RED_ENABLE = 3;//选中且不能操作
    /**
     * Taken from the parent in onCreateViewHolder. The click handlers and startEditMode use it for
     * positions and child views, so they need at least one holder to have been created, with a
     * GridLayoutManager set on the grid.
     */
    private RecyclerView mRecyclerView;
    private int ANIM_TIME = 360;//动画时间
    private boolean mIsEdit = false;
    /**
     * Holder of the my-channel title row, kept so a long press on any tile can switch that row's
     * button label to the done text.
     */
    private BaseViewHolder mEditViewHolder;
    private OnChannelDragListener onChannelDragListener;

    /**
     * Despite its name, this sets the close callback fired by the collapse icon and by a tile tap
     * outside edit mode.
     */
    public void setOnClickListener(CloseListener closeListener) {
        this.mCloseListener = closeListener;
    }

    private CloseListener mCloseListener;
    public interface CloseListener{
        void onCloseClick();;
    }

    /**
     * Registers a layout for each of the four item types; an item of any other type has no layout.
     */
    public ChannelAdapter(List<Channel> data) {
        super(data);
        addItemType(Channel.TYPE_MY, R.layout.item_channel_title);
        addItemType(Channel.TYPE_MY_CHANNEL, R.layout.item_channel);
        addItemType(Channel.TYPE_OTHER, R.layout.item_channel_other_title);
        addItemType(Channel.TYPE_OTHER_CHANNEL, R.layout.item_channel_other);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every parent is cast to RecyclerView, so a parent of another type throws
        // ClassCastException here.
        mRecyclerView = (RecyclerView) parent;
        return super.onCreateViewHolder(parent, viewType);
    }

    public void setOnChannelDragListener(OnChannelDragListener onChannelDragListener) {
        this.onChannelDragListener = onChannelDragListener;
    }

    private void dealChannelStyle(Channel item, TextView tvTitle) {

    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final Channel item) {
        switch (baseViewHolder.getItemViewType()) {
            case Channel.TYPE_MY:
                mEditViewHolder = baseViewHolder;
                baseViewHolder.setText(R.id.tvTitle, item.name)
                        .setOnClickListener(R.id.tvEdit, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                // The edit button toggles the mode: startEditMode first restyles
                                // the visible rows, then the label flips between the done and edit
                                // texts.
                                if (!mIsEdit) {
                                    startEditMode(true);
                                    baseViewHolder.setText(R.id.tvEdit, "完成");
                                } else {
                                    startEditMode(false);
                                    baseViewHolder.setText(R.id.tvEdit, "编辑");
                                }
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });
                baseViewHolder.setOnClickListener(R.id.icon_collapse,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                mCloseListener.onCloseClick();
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });
                break;
            case Channel.TYPE_MY_CHANNEL:
                TextView tvTitle = baseViewHolder.getView(R.id.tvChannel);
                // An unselected tile is gray, with dark text if it can be edited and light text if
                // it is fixed. A selected tile is red with white text outside edit mode, but drops
                // to the matching gray style while editing.
                if (!item.isSelected) {
                    if (!item.isGiven) {
                        tvTitle.setTextColor(mContext.getResources().getColor(R.color.channel_text_gray_606060));
                        tvTitle.setBackground(mContext.getResources().getDrawable(R.drawable.shape_full_stroke_gray));
                        tvTitle.setTag(TAG_NORMAL);
                    } else {
                        tvTitle.setBackground(mContext.getResources().getDrawable(R.drawable.shape_full_stroke_gray));
                        tvTitle.setTextColor(mContext.getResources().getColor(R.color.channel_text_enable_95989F));
                        tvTitle.setTag(TAG_ENABLE_EDIT);
                    }
                } else {//被选中
                    if (!mIsEdit) {
                        tvTitle.setBackground(mContext.getResources().getDrawable(R.drawable.shape_full_stroke_red));
                        tvTitle.setTextColor(mContext.getResources().getColor(R.color.tnt_color_ffffff));
                    } else {
                        if (!item.isGiven) {
                            tvTitle.setBackground(mContext.getResources().getDrawable(R.drawable.shape_full_stroke_gray));
                            tvTitle.setTextColor(mContext.getResources().getColor(R.color.channel_text_gray_606060));
                        } else {
                            tvTitle.setBackground(mContext.getResources().getDrawable(R.drawable.shape_full_stroke_gray));
                            tvTitle.setTextColor(mContext.getResources().getColor(R.color.channel_text_enable_95989F));
                        }
                    }
                    // Selected tiles get TAG_RED, which is replaced by TAG_RED_ENABLE when the
                    // channel is fixed.
                    tvTitle.setTag(TAG_RED);
                    if (item.isGiven) {
                        tvTitle.setTag(TAG_RED_ENABLE);
                    }
                }

                // Text shrinks as the name gets longer: 2 or 3 characters use dimen_14, 4 use
                // dimen_12, 5 use dimen_11 and longer names use dimen_10. A 0- or 1-character name
                // keeps whatever size the recycled view last had.
                if (item.name != null) {
                    if(item.name.length() == 2 || item.name.length() ==3){
                        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                mContext.getResources().getDimension(R.dimen.dimen_14));
                    }
                    if(item.name.length()==4){
                        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                mContext.getResources().getDimension(R.dimen.dimen_12));
                    }
                    if(item.name.length()==5){
                        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                mContext.getResources().getDimension(R.dimen.dimen_11));
                    }
                    if(item.name.length()>5){
                        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                mContext.getResources().getDimension(R.dimen.dimen_10));
                    }
                }
                // The delete icon shows only in edit mode and only for non-fixed tiles. Its tag
                // records whether the icon may ever show, which startEditMode reads when the mode
                // changes without a rebind.
                baseViewHolder.setVisible(R.id.ivDelete, mIsEdit && !item.isGiven)
                        .setOnLongClickListener(R.id.rlItemView, new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                // A long press enters edit mode only once; later long presses
                                // change nothing, and returning true consumes the event. This
                                // needs the title row to have been bound already so that
                                // mEditViewHolder is set.
                                if (!mIsEdit) {
                                    startEditMode(true);
                                    mEditViewHolder.setText(R.id.tvEdit, "完成");
                                }
                                return true;
                            }
                        }).getView(R.id.ivDelete).setTag(!item.isGiven);

                baseViewHolder.setText(R.id.tvChannel, item.name)
                        .setOnClickListener(R.id.rlItemView, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                // Outside edit mode a tap reports the channel as chosen and closes
                                // the manager. In edit mode it moves a non-fixed tile into the
                                // other section.
                                if (!mIsEdit) {
                                    if (onChannelDragListener != null) {
                                        onChannelDragListener.onItemClick(item);
                                    }
                                    //关闭管理
                                    if (mCloseListener != null) {
                                        mCloseListener.onCloseClick();
                                    }
                                } else {
                                    if (item.isGiven) {
                                        NBSEventTraceEngine.onClickEventExit();
                                        return;
                                    }
                                    Channel channelBean = item;
                                    // startIndex is the position of the first other tile, or -1 if
                                    // there is none; endIndex is the position of the tapped tile.
                                    int startIndex = getOtherFirstPosition();
                                    int endIndex = getViewHolderPosition(baseViewHolder);
                                    View startView = mRecyclerView.getLayoutManager().findViewByPosition(startIndex);
                                    View endView = mRecyclerView.getLayoutManager().findViewByPosition(endIndex);
                                    // The animation runs only when the first other tile is
                                    // currently laid out; otherwise the move is reported without
                                    // animation.
                                    if (mRecyclerView.indexOfChild(startView) >= 0 && startIndex != -1) {
                                        RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
                                        int spanCount = ((GridLayoutManager) manager).getSpanCount();
                                        // The target is the first other tile's current top-left
                                        // corner, because the moved tile takes its place.
                                        int toX = startView.getLeft();
                                        int toY = startView.getTop();
                                        //判断是不是最后一行的第一个，需要换行的情况
                                        int mychannelcount = getMyChannelSize();
                                        // A remainder of 1 means the last my row holds a single
                                        // tile. Removing a tile makes that row vanish and shifts
                                        // the other section up one row, so the target Y rises by
                                        // one tile height. For example, with 4 columns and 9 my
                                        // tiles, 9 % 4 == 1.
                                        if (mychannelcount % spanCount == 1) {
                                            toY -= startView.getHeight();
                                        }

                                        // The type is changed before the listener runs, so from
                                        // then on the position helpers and getMyChannelSize count
                                        // this item as an other tile.
                                        channelBean.setItemType(Channel.TYPE_OTHER_CHANNEL);
                                        if (onChannelDragListener != null) {
                                            // Reports startIndex - 1 as the target: once the tile
                                            // has left the section above, that slot is the first
                                            // other position. For example, with the title at 0, my
                                            // tiles at 1–6, the other title at 7 and the first
                                            // other tile at 8, tapping 2 reports (2, 7); after the
                                            // removal the other title sits at 6 and 7 is the first
                                            // other slot.
                                            onChannelDragListener.onMoveToOtherChannel(endIndex, startIndex - 1);
                                        }
                                        startAnimation(endView, toX, toY);
                                    } else {
                                        channelBean.setItemType(Channel.TYPE_OTHER_CHANNEL);
                                        if (startIndex == -1) {
                                            // With no other tiles, startIndex becomes the list
                                            // size, so the reported target is the last index, just
                                            // after the other title once the tile is gone.
                                            startIndex = mData.size();
                                        }
                                        if (onChannelDragListener != null) {
                                            onChannelDragListener.onMoveToOtherChannel(endIndex, startIndex - 1);
                                        }
                                    }
                                    // A selected tile that moves hands its selection to a
                                    // neighbour. Once the list has been reordered, endIndex holds
                                    // the tile that slid into the freed spot. If the tapped tile
                                    // was the last my tile, endIndex equals the other title's
                                    // position (first other minus one), so the tile before it is
                                    // chosen instead.
                                    if (channelBean.isSelected) {
                                        int newPos = endIndex;
                                        if (endIndex == getOtherFirstPosition() - 1) {
                                            newPos = getOtherFirstPosition() - 2;
                                        }
                                        channelBean.isSelected = false;
                                        Channel changeChannelBean = mData.get(newPos);
                                        changeChannelBean.isSelected = true;
                                        notifyItemChanged(newPos);
                                    }
                                }
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });
                break;
            case Channel.TYPE_OTHER:
                baseViewHolder.setText(R.id.tvTitle, item.name);
                break;
            case Channel.TYPE_OTHER_CHANNEL:
                // Other tiles use a finer size scale: 2 characters use dimen_14, 3 use dimen_13, 4
                // use dimen_11, 5 use dimen_9 and longer names use dimen_8.
                TextView textChannel = baseViewHolder.getView(R.id.tvChannel);
                if (item.name != null) {
                    if(item.name.length() == 2){
                        textChannel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                mContext.getResources().getDimension(R.dimen.dimen_14));
                    }
                    if(item.name.length()==3){
                        textChannel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                mContext.getResources().getDimension(R.dimen.dimen_13));
                    }
                    if(item.name.length()==4){
                        textChannel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                mContext.getResources().getDimension(R.dimen.dimen_11));
                    }
                    if(item.name.length()==5){
                        textChannel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                mContext.getResources().getDimension(R.dimen.dimen_9));
                    }
                    if(item.name.length()>5){
                        textChannel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                mContext.getResources().getDimension(R.dimen.dimen_8));
                    }
                }
                baseViewHolder.setText(R.id.tvChannel, item.name)
                        .setOnClickListener(R.id.tvChannel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                Channel channelBean = item;
                                // startIndex is the position of the last my tile, or -1 if there
                                // is none; endIndex is the position of the tapped tile.
                                int startIndex = getMyLastPosition();
                                int endIndex = getViewHolderPosition(baseViewHolder);
                                View startView = mRecyclerView.getLayoutManager().findViewByPosition(startIndex);
                                View endView = mRecyclerView.getLayoutManager().findViewByPosition(endIndex);
                                if (mRecyclerView.indexOfChild(startView) >= 0 && startIndex != -1) {
                                    RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
                                    int spanCount = ((GridLayoutManager) manager).getSpanCount();
                                    // The default target is just right of the last my tile, in the
                                    // same row.
                                    int toX = startView.getLeft() + startView.getWidth();
                                    int toY = startView.getTop();

                                    int mychannelcount = getMyChannelSize();
                                    // When my tiles fill their last row exactly, the new tile
                                    // wraps to a new row. The target becomes one tile height below
                                    // the view at getMyLastPosition() - 3, which is the first
                                    // column only when the grid has 4 columns. For example, with 8
                                    // tiles at 1–8, 8 % 4 == 0, and the view at 5 starts the last
                                    // row.
                                    if (mychannelcount % spanCount == 0) {
                                        //添加到我的频道的位置可能不在同一行
                                        View toView = mRecyclerView.getLayoutManager()
                                                .findViewByPosition(getMyLastPosition() - 3);
                                        toX = toView.getLeft();
                                        toY = toView.getTop() + toView.getHeight();
                                    }
                                    // As in the other direction, the type changes before the
                                    // listener call.
                                    channelBean.setItemType(Channel.TYPE_MY_CHANNEL);
                                    if (onChannelDragListener != null) {
                                        // startIndex + 1 is the slot right after the last my tile.
                                        // For example, if the last my tile is at 8, the reported
                                        // target is 9, where the other title currently sits.
                                        onChannelDragListener.onMoveToMyChannel(endIndex, startIndex + 1);
                                    }
                                    startAnimation(endView, toX, toY);
                                } else {
                                    channelBean.setItemType(Channel.TYPE_MY_CHANNEL);
                                    if (startIndex == -1) {
                                        // With no my tiles, the target becomes 1, the slot after
                                        // position 0 where the my title sits.
                                        startIndex = 0;
                                    }
                                    if (onChannelDragListener != null) {
                                        onChannelDragListener.onMoveToMyChannel(endIndex, startIndex + 1);
                                    }
                                }
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });
                break;
        }
    }

    /**
     * 获取我的频道数目
     */
    public int getMyChannelSize() {
        // Counts my-channel tiles over the whole list, whatever their order, in one linear pass.
        int mychanncount = 0;
        for (int i = 0; i < mData.size(); i++) {
            Channel item = mData.get(i);
            if (item.getItemType() == Channel.TYPE_MY_CHANNEL) {
                mychanncount++;
            }
        }
        return mychanncount;
    }

    /**
     * 平移动画
     */
    private void startAnimation(final View mImageView, int toX, int toY) {
        // Hides the real tile and animates a bitmap copy added to the grid's parent, so relayout
        // of the grid does not disturb the animation. The offset is the target minus the tile's
        // own left and top, both in grid coordinates; for example, a tile at left 300 moving to
        // left 0 gives -300.
        final ViewGroup parent = (ViewGroup) mRecyclerView.getParent();
        final ImageView mirrorView = addMirrorView(parent, mImageView);
        final Animation translateAnimation = getTranslateAnimator(
                toX - mImageView.getLeft(), toY - mImageView.getTop());
        mImageView.setVisibility(View.INVISIBLE);
        mirrorView.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When the animation ends, the copy is removed and the real tile is shown again,
                // but only if it is still INVISIBLE, so a visibility set in the meantime is kept.
                parent.removeView(mirrorView);
                if (mImageView.getVisibility() == View.INVISIBLE) {
                    mImageView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 添加镜像
     */
    private ImageView addMirrorView(ViewGroup parent, View view) {
        // The old cache is dropped so the snapshot is fresh. The bitmap is copied with
        // createBitmap because disabling the cache right after releases the cached one.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        ImageView mirrorView = new ImageView(view.getContext());
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        mirrorView.setImageBitmap(bitmap);
        view.setDrawingCacheEnabled(false);
        int[] locations = new int[2];
        view.getLocationOnScreen(locations);
        int[] parenLocations = new int[2];
        mRecyclerView.getLocationOnScreen(parenLocations);
        FrameLayout.LayoutParams layoutParams = new FrameLayout
                .LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        // The copy is placed over the tile using its screen X as is and its Y relative to the
        // grid's top. This assumes the parent starts at the screen's left edge and at the grid's
        // top, and that it accepts FrameLayout parameters.
        layoutParams.setMargins(locations[0], locations[1] - parenLocations[1], 0, 0);
        parent.addView(mirrorView, layoutParams);
        return mirrorView;
    }

    /**
     * 获取位移动画
     */
    private TranslateAnimation getTranslateAnimator(float toX, float toY) {
        // Starts at the copy's own position and ends offset by the given absolute pixels after
        // ANIM_TIME ms; fillAfter holds the end position until the copy is removed.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.ABSOLUTE, toX, Animation.RELATIVE_TO_SELF, 0,
                Animation.ABSOLUTE, toY);
        translateAnimation.setDuration(ANIM_TIME);
        translateAnimation.setFillAfter(true);
        return translateAnimation;
    }

    /**
     * Returns the index of the first other tile, or -1 when the list has none.
     */
    private int getOtherFirstPosition() {
        for (int i = 0; i < mData.size(); i++) {
            Channel item = mData.get(i);
            if (Channel.TYPE_OTHER_CHANNEL == item.getItemType()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Scans backward and returns the index of the last my tile, or -1 when the list has none.
     */
    private int getMyLastPosition() {
        for (int i = mData.size() - 1; i > -1; i--) {
            Channel item = mData.get(i);
            if (Channel.TYPE_MY_CHANNEL == item.getItemType()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 开启编辑模式
     */
    private void startEditMode(boolean mIsEdit) {
        // Stores the mode for later binds and restyles only the children currently attached; rows
        // off screen are styled by convert when they are bound again.
        this.mIsEdit = mIsEdit;
        int firstVisibleItem = 0;
        int lastVisibleItem = mRecyclerView.getChildCount();
        for (int i = firstVisibleItem; i < lastVisibleItem; i++) {
            View view = mRecyclerView.getChildAt(i);
            ImageView iv = (ImageView) view.findViewById(R.id.ivDelete);
            TextView textView = (TextView) view.findViewById(R.id.tvChannel);
            if (textView != null) {
                if (textView.getTag() == null) {
                    return;
                }
                int tag = (int) textView.getTag();
                if (mIsEdit) {
                    // Entering edit mode, editable tiles turn gray with dark text and fixed tiles
                    // gray with light text, so red selection is hidden while editing. Leaving it,
                    // only selected tiles are set back to red, since unselected tiles already have
                    // their gray style.
                    if (tag != TAG_ENABLE_EDIT && tag != TAG_RED_ENABLE) {
                        textView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_full_stroke_gray));
                        textView.setTextColor(mContext.getResources().getColor(R.color.channel_text_gray_606060));
                    } else {
                        textView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_full_stroke_gray));
                        textView.setTextColor(mContext.getResources().getColor(R.color.channel_text_enable_95989F));
                    }
                } else {
                    if (tag == TAG_RED || tag == TAG_RED_ENABLE) {
                        textView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_full_stroke_red));
                        textView.setTextColor(mContext.getResources().getColor(R.color.tnt_color_ffffff));
                    }
                }
            }
            if (iv != null) {

                // The delete icon shows only when its tag marks the tile as removable and edit
                // mode is on; INVISIBLE keeps the icon's space in the layout.
                boolean vis = iv.getTag() != null && (boolean) iv.getTag();
                iv.setVisibility(vis && mIsEdit ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }
}
