/*
 * Shows each hot word as the text of a row and reports the tapped word through
 * OnHotWordClickCallBack. CommonAdapter inflates the layout and calls convert for each position.
 */
package com.syvero.search.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syvero.search.R;
import com.syvero.search.adapter.databinding.rv.ViewHolder;
import com.syvero.search.adapter.rv.CommonAdapter;

import java.util.List;

/**
 * The hot words of a search type; a tap searches the word.
 */
public class HotWordRecommendAdapter extends CommonAdapter<String> {
    private final OnHotWordClickCallBack callBack;

    public HotWordRecommendAdapter(Context context, List<String> datas, int layoutId, OnHotWordClickCallBack callBack) {
        super(context, datas, layoutId);
        this.callBack = callBack;
    }

    @Override
    public void convert(ViewHolder holder, final String hotWord) {
        ((TextView) holder.itemView.findViewById(R.id.hotWordTv)).setText(hotWord);
        // Set anew on every bind, so a recycled row passes on its current word, not one it showed
        // earlier.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onHotWordClick(hotWord);
            }
        });
    }

    /**
     * Gets the word exactly as it is shown in the row.
     */
    public interface OnHotWordClickCallBack {
        void onHotWordClick(String hotKeyWord);
    }
}
