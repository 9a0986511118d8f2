/*
 * Shows the group-chat results of the single-type search screen through a GsGroupChatPresenter
 * that owns the list's adapter. In onCreateView the presenter is created and attached, its adapter
 * is set on a new RecyclerView, and the presenter is fed the result bean, search key, scene and
 * own feed id from the host activity's presenter. onDestroyView releases the presenter before the
 * view goes.
 */
package com.syvero.search.view.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.search.presenter.GsGroupChatPresenter;
import com.syvero.search.view.activities.GsSingleSearchActivity;

/**
 * The group-chat tab of a single-type search: the group chats whose name or members hold the key.
 */
public class GsGroupChatFragment extends Fragment {
    private GsGroupChatPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // One presenter exists per created view, paired with the onDestroy call below.
        presenter = new GsGroupChatPresenter(getActivity());
        presenter.attachView(this);
        RecyclerView rv = new RecyclerView(getActivity());
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setAdapter(presenter.getGsAdapter());
        // The host must be a GsSingleSearchActivity, because all four arguments come from its
        // presenter.
        GsSingleSearchActivity activity = (GsSingleSearchActivity) getActivity();
        // The arguments are passed only after the list holds the adapter, so results the presenter
        // puts in it appear straight away.
        presenter.setArgs(activity.getPresenter().getResultBean(), activity.getPresenter().getSearchKey(),
                activity.getPresenter().getScene(), activity.getPresenter().getModel().getMyFeedId());
        return rv;
    }

    @Override
    public void onDestroyView() {
        presenter.onDestroy();
        super.onDestroyView();
    }
}
