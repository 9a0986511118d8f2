/*
 * Looks up, once in its constructor, the tip bar, its message text and the pull-to-refresh list of
 * the group-chat detail layout, holding each as a final field.
 */
package com.syvero.search.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.syvero.search.R;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshRecyclerView;

/**
 * The views of layout activity_grou_chat_detail, by id.
 */
public class ActivityGrouChatDetailBinding extends ViewDataBinding {
    public final RelativeLayout tipRl;
    public final TextView tipsMsg;
    public final PullToRefreshRecyclerView pullToRefresh;

    /**
     * A missing id leaves its field null; a view of another type than the cast throws
     * ClassCastException.
     */
    public ActivityGrouChatDetailBinding(View root) {
        super(root);
        tipRl = (RelativeLayout) root.findViewById(R.id.tipRl);
        tipsMsg = (TextView) root.findViewById(R.id.tipsMsg);
        pullToRefresh = (PullToRefreshRecyclerView) root.findViewById(R.id.pullToRefresh);
    }
}
