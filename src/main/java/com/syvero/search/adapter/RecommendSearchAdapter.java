/*
 * Binds each recommended search type's name into a row and forwards taps to a presenter that is
 * supplied after construction. CommonAdapter inflates the layout and calls convert for each
 * position.
 */
package com.syvero.search.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syvero.search.R;
import com.syvero.search.adapter.databinding.rv.ViewHolder;
import com.syvero.search.adapter.rv.CommonAdapter;
import com.syvero.search.bean.RecommandSearchType30;
import com.syvero.search.presenter.GreatSearchPresenter;

import java.util.List;

/**
 * The categories recommended on the search page; a tap chooses the category.
 */
public class RecommendSearchAdapter extends CommonAdapter<RecommandSearchType30.RecommendSearchTypeBean> {
    /**
     * Not set by the constructor, so setItemPresenter must be called before any row is tapped.
     */
    private GreatSearchPresenter.RecommendSearchItemClickPresenter itemPresenter;

    public RecommendSearchAdapter(Context context, List<RecommandSearchType30.RecommendSearchTypeBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    public void setItemPresenter(GreatSearchPresenter.RecommendSearchItemClickPresenter itemPresenter) {
        this.itemPresenter = itemPresenter;
    }

    @Override
    public void convert(ViewHolder holder, final RecommandSearchType30.RecommendSearchTypeBean bean) {
        ((TextView) holder.itemView.findViewById(R.id.recommendName)).setText(bean.getName());
        // Rebound on every bind so a recycled row passes the bean it shows. The presenter is read
        // at click time, so a later setItemPresenter still takes effect for existing rows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemPresenter.onRecommendSearchItemClick(bean);
            }
        });
    }
}
