/*
 * Looks up, once in its constructor, every view of the main search layout that the screen reaches
 * by id, and holds each as a final field. The fields fall into blocks: the search bar, the
 * recommended-types block, the hot-search block, the result list with pull-to-refresh, the error
 * block and the loading overlay. Each cast assumes the layout gives that id the declared view
 * type.
 */
package com.syvero.search.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.syvero.search.R;
import com.syvero.search.view.views.LoadingProgressView;
import com.syvero.search.view.views.SearchEditText;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshRecyclerView;

/**
 * The views of layout activity_great_search, by id.
 */
public class ActivityGreatSearchBinding extends ViewDataBinding {
    /**
     * The plain EditText and the custom SearchEditText come from two separate ids, so code must
     * pick the one it means.
     */
    public final EditText keyword;
    public final SearchEditText searchNode;
    public final ImageView searchIcon;
    public final ImageView searchVoiceImg;
    public final View voiceLeftLine;
    public final TextView cancelBtn;
    /**
     * Typed as plain View, so any widget kind may carry this id without a cast failing.
     */
    public final View ivBack;
    public final RelativeLayout combiRl;
    /**
     * Recommended-types block: the container, its tip text and the list of type entries.
     */
    public final RelativeLayout recommendSearchRL;
    public final TextView recommendTipTv;
    public final RecyclerView recommendRv;
    /**
     * Hot-search block: two nested containers, the heading text, a divider and the list of hot
     * entries.
     */
    public final RelativeLayout hotSearchRl;
    public final RelativeLayout hotSearchTvRl;
    public final TextView hotSearchTv;
    public final View lineWithHotBbs;
    public final RecyclerView hotRv;
    /**
     * Result block; the pull-to-refresh widget wraps the list that shows search hits.
     */
    public final RelativeLayout resultRl;
    public final PullToRefreshRecyclerView pullToRefresh;
    /**
     * Error block: container, image and message, shown in place of results.
     */
    public final RelativeLayout erroRl;
    public final ImageView erroImg;
    public final TextView erroInfo;
    /**
     * Loading overlay: container and its progress widget.
     */
    public final RelativeLayout loadingView;
    public final LoadingProgressView loadingProgress;

    /**
     * All lookups run against root; a missing id leaves its field null, and a wrong view type
     * throws ClassCastException here.
     */
    public ActivityGreatSearchBinding(View root) {
        super(root);
        keyword = (EditText) root.findViewById(R.id.keyword);
        searchNode = (SearchEditText) root.findViewById(R.id.searchNode);
        searchIcon = (ImageView) root.findViewById(R.id.searchIcon);
        searchVoiceImg = (ImageView) root.findViewById(R.id.searchVoiceImg);
        voiceLeftLine = root.findViewById(R.id.voiceLeftLine);
        cancelBtn = (TextView) root.findViewById(R.id.cancelBtn);
        ivBack = root.findViewById(R.id.ivBack);
        combiRl = (RelativeLayout) root.findViewById(R.id.combiRl);
        recommendSearchRL = (RelativeLayout) root.findViewById(R.id.recommendSearchRL);
        recommendTipTv = (TextView) root.findViewById(R.id.recommendTipTv);
        recommendRv = (RecyclerView) root.findViewById(R.id.recommendRv);
        hotSearchRl = (RelativeLayout) root.findViewById(R.id.hotSearchRl);
        hotSearchTvRl = (RelativeLayout) root.findViewById(R.id.hotSearchTvRl);
        hotSearchTv = (TextView) root.findViewById(R.id.hotSearchTv);
        lineWithHotBbs = root.findViewById(R.id.lineWithHotBbs);
        hotRv = (RecyclerView) root.findViewById(R.id.hotRv);
        resultRl = (RelativeLayout) root.findViewById(R.id.resultRl);
        pullToRefresh = (PullToRefreshRecyclerView) root.findViewById(R.id.pullToRefresh);
        erroRl = (RelativeLayout) root.findViewById(R.id.erroRl);
        erroImg = (ImageView) root.findViewById(R.id.erroImg);
        erroInfo = (TextView) root.findViewById(R.id.erroInfo);
        loadingView = (RelativeLayout) root.findViewById(R.id.loadingView);
        loadingProgress = (LoadingProgressView) root.findViewById(R.id.loadingProgress);
    }
}
