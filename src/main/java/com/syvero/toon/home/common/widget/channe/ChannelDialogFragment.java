/*
 * Builds one flat row list for a channel grid: my title row, the selected channels, the other
 * title row, then the unselected channels, each row typed so the grid can tell titles from
 * channels. The adapter reports clicks and cross-section moves through OnChannelDragListener, and
 * an ItemTouchHelper runs drags that the adapter starts inside my channels. Every reorder goes
 * through move(), which edits mDatas and notifies the adapter. The listeners are optional, since
 * each callback checks them for null before forwarding.
 */
package com.syvero.toon.home.common.widget.channe;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.syvero.toon.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Channel manager shown over the home tab: a grid of my channels and the other channels, each
 * under its title row. Moves made in the grid are passed on to the listener with indexes into the
 * two lists it was opened with.
 */
public class ChannelDialogFragment extends DialogFragment implements OnChannelDragListener {
    /**
     * Argument keys for the two channel lists read back in onCreateView.
     */
    private static final String ARG_SELECTED = "selected";
    private static final String ARG_UNSELECTED = "unselected";
    /**
     * Columns per grid row; title rows take all of them.
     */
    private static final int SPAN_COUNT = 4;

    /**
     * Rows in grid order, indexed by adapter position: title, my channels, title, other channels.
     */
    private final List<Channel> mDatas = new ArrayList<>();
    private ChannelAdapter mAdapter;
    private ItemTouchHelper mHelper;
    private OnChannelListener mOnChannelListener;
    private DialogInterface.OnDismissListener mOnDismissListener;

    public static ChannelDialogFragment newInstance(List<Channel> selected, List<Channel> unSelected) {
        Bundle args = new Bundle();
        // ArrayList copies are Serializable whatever list type the caller passed.
        args.putSerializable(ARG_SELECTED, new ArrayList<>(selected));
        args.putSerializable(ARG_UNSELECTED, new ArrayList<>(unSelected));
        ChannelDialogFragment fragment = new ChannelDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnChannelListener(OnChannelListener onChannelListener) {
        mOnChannelListener = onChannelListener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cleared because onCreateView runs again when the view is recreated, and without this
        // every row would be added twice.
        mDatas.clear();
        mDatas.add(new Channel(Channel.TYPE_MY, getString(R.string.channel_my_title), ""));
        for (Channel channel : (List<Channel>) getArguments().getSerializable(ARG_SELECTED)) {
            // The type is set on each channel so that the span lookup and isMovable can read its
            // section from the row itself.
            channel.setItemType(Channel.TYPE_MY_CHANNEL);
            mDatas.add(channel);
        }
        mDatas.add(new Channel(Channel.TYPE_OTHER, getString(R.string.channel_other_title), ""));
        for (Channel channel : (List<Channel>) getArguments().getSerializable(ARG_UNSELECTED)) {
            channel.setItemType(Channel.TYPE_OTHER_CHANNEL);
            mDatas.add(channel);
        }

        // The adapter's move animation adds its mirror views to the list's FrameLayout parent.
        FrameLayout root = new FrameLayout(getActivity());
        root.setBackgroundColor(Color.WHITE);
        RecyclerView recyclerView = new RecyclerView(getActivity());
        root.addView(recyclerView);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), SPAN_COUNT);
        // Title rows span all four columns, so each section starts on a fresh row; every channel
        // takes one cell.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = mDatas.get(position).getItemType();
                return type == Channel.TYPE_MY || type == Channel.TYPE_OTHER ? SPAN_COUNT : 1;
            }
        });
        recyclerView.setLayoutManager(manager);
        mAdapter = new ChannelAdapter(mDatas);
        mAdapter.setOnChannelDragListener(this);
        mAdapter.setOnClickListener(new ChannelAdapter.CloseListener() {
            @Override
            public void onCloseClick() {
                dismiss();
            }
        });
        recyclerView.setAdapter(mAdapter);
        // Moves are allowed in all four directions because a grid cell has neighbours to its sides
        // as well as above and below; the swipe flags are 0, so swiping is off.
        mHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                return makeMovementFlags(isMovable(viewHolder) ? ItemTouchHelper.UP | ItemTouchHelper.DOWN
                        | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Refusing any target that is not a movable channel of mine keeps a drag from
                // crossing a title row or displacing a given channel.
                if (!isMovable(target)) {
                    return false;
                }
                // Returning true tells the helper the move was made; onItemMove has already
                // updated mDatas and notified the adapter.
                onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }
        });
        mHelper.attachToRecyclerView(recyclerView);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stretches the dialog window to fill the screen; this is done in onStart because the
        // dialog's window exists by then.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Only my channels that are not given can be dragged, and only onto such channels.
     */
    private boolean isMovable(RecyclerView.ViewHolder holder) {
        Channel channel = mDatas.get(holder.getAdapterPosition());
        return channel.getItemType() == Channel.TYPE_MY_CHANNEL && !channel.isGiven;
    }

    private void move(int starPos, int endPos) {
        // Removing and then inserting at endPos shifts the rows in between: move(2, 4) on [T, a,
        // b, c, d] gives [T, a, c, d, b], and the adapter animates that one row.
        mDatas.add(endPos, mDatas.remove(starPos));
        mAdapter.notifyItemMoved(starPos, endPos);
    }

    @Override
    public void onStarDrag(BaseViewHolder viewHolder) {
        // Hands the drag to the ItemTouchHelper, so getMovementFlags and onMove govern it from
        // here on.
        mHelper.startDrag(viewHolder);
    }

    @Override
    public void onItemClick(Channel item) {
        if (mOnChannelListener != null) {
            mOnChannelListener.onItemClick(item);
        }
    }

    /**
     * Grid positions count the title row of my channels, hence the shift by one.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Example: dragging from grid position 1 to position 3 reports 0 to 2, the indexes in my
        // channel list.
        move(fromPosition, toPosition);
        if (mOnChannelListener != null) {
            mOnChannelListener.onItemMove(fromPosition - 1, toPosition - 1);
        }
    }

    /**
     * The other channels start after my title, my channels and the other title.
     */
    @Override
    public void onMoveToMyChannel(int starPos, int endPos) {
        move(starPos, endPos);
        if (mOnChannelListener != null) {
            // endPos - 1 drops my title row, which gives the channel's new index in my list.
            mOnChannelListener.onMoveToMyChannel(starPos - mAdapter.getMyChannelSize() - 1, endPos - 1);
        }
    }

    @Override
    public void onMoveToOtherChannel(int starPos, int endPos) {
        move(starPos, endPos);
        if (mOnChannelListener != null) {
            // starPos - 1 is the index in my list; the end index also subtracts my title row, my
            // channels and the other title row.
            mOnChannelListener.onMoveToOtherChannel(starPos - 1, endPos - mAdapter.getMyChannelSize() - 2);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Calls super first, so the dialog fragment finishes its own dismissal before the listener
        // hears of it.
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }
}
