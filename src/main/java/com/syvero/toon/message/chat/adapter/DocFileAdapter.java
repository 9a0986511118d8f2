/*
 * Binds a chat's documents into RecyclerView rows: an icon from the mime type, the title, a
 * readable size and a chat-style time, plus a tick area shown only in select mode.
 * changeSelectState sets the mode and replaces the list; refreshAdapter swaps the tick array and
 * redraws. A tap on the tick area goes to the check listener. A tap on the row goes to the check
 * listener in select mode and to the item click listener otherwise.
 */
package com.syvero.toon.message.chat.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseRecyclerAdapter;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.utils.DateUtils;
import com.syvero.toon.message.chat.utils.ChatUtils;
import com.toon.im.R;
import com.toon.im.process.chat.MessageFileBean;

import java.util.List;

/**
 * The rows of a chat's documents: icon, name, size and time; in select mode a tick box (1 in
 * the index array is ticked) whose taps go to the check listener.
 */
public class DocFileAdapter extends BaseRecyclerAdapter<MessageFileBean> {

    /**
     * Takes a tap on a row's tick box.
     */
    public interface OnViewCheckListener {
        /**
         * position is the adapter position the row had when it was bound.
         */
        void onCheck(MessageFileBean fileBean, int position);
    }

    private AdapterView.OnItemClickListener mItemClickListener;
    private OnViewCheckListener mCheckListener;
    private boolean mSelecting;
    /**
     * Starts empty, so rows bound before the first refreshAdapter show every box unticked.
     */
    private int[] mIndexArray = new int[0];

    public DocFileAdapter(Context context) {
        super(context, null);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setCheckListener(OnViewCheckListener listener) {
        mCheckListener = listener;
    }

    public void changeSelectState(boolean selecting, List<MessageFileBean> files) {
        mSelecting = selecting;
        replaceList(files);
    }

    public void refreshAdapter(int[] indexArray) {
        mIndexArray = indexArray;
        notifyDataSetChanged();
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.chat_doc_file_child_item;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        final MessageFileBean file = getItem(position);
        ImageView icon = holder.get(R.id.iv_doc_icon);
        TextView title = holder.get(R.id.tv_doc_title);
        TextView size = holder.get(R.id.tv_doc_size);
        TextView time = holder.get(R.id.tv_doc_create_time);
        CheckBox choice = holder.get(R.id.cb_doc_file_choice);
        View choiceArea = holder.get(R.id.cd_doc_file_choice_lin);
        // Only the last row shows the long divider; every other row shows the short one.
        boolean last = position == getItemCount() - 1;
        holder.get(R.id.choose_file_group_short_diver).setVisibility(last ? View.GONE : View.VISIBLE);
        holder.get(R.id.choose_file_group_long_diver).setVisibility(last ? View.VISIBLE : View.GONE);
        icon.setImageResource(ChatUtils.getInstance().getIconResFromMime(file.getMimeType()));
        title.setText(file.getTitle());
        // A null size shows nothing; otherwise Formatter turns the byte count into a short text
        // with a unit.
        size.setText(file.getSize() == null ? "" : Formatter.formatFileSize(mContext, file.getSize()));
        // The time is scaled by 1000 as a long and passed as a string; e.g. 1500000000 becomes
        // "1500000000000". A null time shows nothing.
        time.setText(file.getCreateTime() == null ? "" : DateUtils.getChatTime(file.getCreateTime() * 1000L + ""));
        choiceArea.setVisibility(mSelecting ? View.VISIBLE : View.GONE);
        // Unticked unless the array reaches this position and holds 1 there.
        choice.setChecked(position < mIndexArray.length && mIndexArray[position] == 1);
        // Listeners are set again on every bind so that the captured file and position match the
        // row's current data.
        choiceArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCheckListener != null) {
                    mCheckListener.onCheck(file, position);
                }
            }
        });
        holder.get(R.id.ll_chat_doc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In select mode a row tap acts like a tap on the tick box. Otherwise the item
                // listener gets a null parent, and the position serves as both position and id.
                if (mSelecting && mCheckListener != null) {
                    mCheckListener.onCheck(file, position);
                } else if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(null, v, position, position);
                }
            }
        });
    }
}
