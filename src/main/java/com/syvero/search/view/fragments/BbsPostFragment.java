/*
 * Lists the posts of a group search as a scrolling list that is built entirely in onCreateView.
 * The data comes from the host BbsResultActivity's argument bean, not from fragment arguments, so
 * the fragment works only inside that activity. Each row takes the post title, marks the searched
 * text in it and shows the post content below.
 */
package com.syvero.search.view.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.search.R;
import com.syvero.search.adapter.databinding.rv.ViewHolder;
import com.syvero.search.adapter.rv.CommonAdapter;
import com.syvero.search.bean.BbsResultBean;
import com.syvero.search.bean.FBbsArgBean;
import com.syvero.search.util.ActivityUtil;
import com.syvero.search.view.activities.BbsResultActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The posts tab of a group's search result: each post's title with the keyword lit, and its text.
 */
public class BbsPostFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This is final so the adapter's convert can read the search content for every row it
        // binds.
        final FBbsArgBean args = ((BbsResultActivity) getActivity()).getArgs();
        List<BbsResultBean.PostBean> posts = args.getBbsResultBean().getPostList();
        RecyclerView rv = new RecyclerView(getActivity());
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A null post list is swapped for an empty one, so the adapter counts zero rows instead of
        // failing on a null list.
        rv.setAdapter(new CommonAdapter<BbsResultBean.PostBean>(getActivity(),
                posts == null ? new ArrayList<BbsResultBean.PostBean>() : posts, R.layout.item_card) {
            @Override
            public void convert(ViewHolder holder, BbsResultBean.PostBean post) {
                // The view is looked up on every bind, because this ViewHolder keeps no cache of
                // its views.
                TextView name = (TextView) holder.itemView.findViewById(R.id.name);
                name.setText(post.getTitle());
                // The plain title is set first. The helper then gets the same title, the search
                // content and the single-line cut length to mark the keyword in the name view.
                ActivityUtil.hightLightKeyWordsWithPinyin(name, post.getTitle(), args.getSearchContent(), null,
                        ActivityUtil.CUTLENGTH_SINGLELINE);
                ((TextView) holder.itemView.findViewById(R.id.subTitle)).setText(post.getContent());
            }
        });
        return rv;
    }
}
