/*
 * Shows the results of one search on a screen whose title, search and failure handling are driven
 * by a GsSingleSearchPresenter. The launch intent carries the type codes, key and scene under the
 * three extra keys. initDataFromFront gives that intent to the presenter before the header is
 * built, so getTypeName can title the screen. initDataForActivity then starts the search. The
 * presenter answers either with a fragment for the content area through showFragment or with an
 * adapter for the list through showList, and a failure puts up the no-data view.
 */
package com.syvero.search.view.activities;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.syvero.search.R;
import com.syvero.search.adapter.GsCommonAdapter;
import com.syvero.search.mvp.view.IView;
import com.syvero.search.mvp.view.impl.BaseActivity;
import com.syvero.search.presenter.GsSingleSearchPresenter;
import com.syvero.toon.common.ui.view.Header;

/**
 * All results of one search type (the "more" of a type on the search page), or of several types.
 */
public class GsSingleSearchActivity extends BaseActivity<GsSingleSearchPresenter> implements IView {
    /**
     * The presenter's getIntentData reads the extras back by these keys, so the starter and the
     * reader must use the same names.
     */
    public static final String SEARCH_TYPE = "searchType";
    public static final String SEARCH_KEY = "searchKey";
    public static final String SCENE = "scene";
    private RecyclerView resultRv;

    /**
     * @param isLocal    whether the types are searched in the app's own data (their codes tell it too)
     * @param searchType the type code, or codes joined by commas
     */
    public static void startToGsSingleActivity(Activity activity, boolean isLocal, String searchType, String searchKey,
                                               String scene) {
        // All three extras are put as Strings, and the screen is stacked above the calling
        // activity.
        Intent intent = new Intent(activity, GsSingleSearchActivity.class);
        intent.putExtra(SEARCH_TYPE, searchType);
        intent.putExtra(SEARCH_KEY, searchKey);
        intent.putExtra(SCENE, scene);
        activity.startActivity(intent);
    }

    @Override
    public GsSingleSearchPresenter bindPresenter() {
        return new GsSingleSearchPresenter(this);
    }

    @Override
    public void initDataFromFront() {
        getPresenter().getIntentData(getIntent());
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        // A null type name falls back to the generic search-result string as the title.
        String typeName = getPresenter().getTypeName();
        return new Header.Builder(this, container)
                .setTitle(typeName == null ? getString(R.string.search_result) : typeName)
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .build();
    }

    @Override
    public View getView() {
        // The layout is inflated against the container inherited from BaseActivity without being
        // attached, so BaseActivity decides where the returned view goes.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_gs_single_search, container, false);
        resultRv = (RecyclerView) view.findViewById(R.id.singleSearchRv);
        // The layout manager is set here, before showList gives the list an adapter, because a
        // RecyclerView lays out no rows without one.
        resultRv.setLayoutManager(new LinearLayoutManager(this));
        return view;
    }

    @Override
    public void initDataForActivity() {
        getPresenter().search();
    }

    public void showFragment(Fragment fragment) {
        // commitAllowingStateLoss lets a result that arrives after the activity saved its state
        // still swap the fragment, but the swap is lost if that state is later restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.singleSearchContent, fragment)
                .commitAllowingStateLoss();
    }

    public void showList(GsCommonAdapter adapter) {
        resultRv.setVisibility(View.VISIBLE);
        // Setting an adapter replaces any earlier one, so a second showList shows only the new
        // results.
        resultRv.setAdapter(adapter);
    }

    /**
     * The loading and refresh callbacks of IView are left empty, so this screen shows no loading
     * feedback of its own.
     */
    @Override
    public void onShowLoading(int method) {
    }

    @Override
    public void onRefreshDatas() {
    }

    @Override
    public void onFail(int failType, String method) {
        // A failType of 0 picks the search_no_net image with its text key. Every other value picks
        // the no-result pair. Both are sized to wrap their content.
        showNoDataView(failType == 0 ? R.drawable.search_no_net : R.drawable.social_vicinity_search_not_data_ic,
                failType == 0 ? "great_search_activity_no_net" : "great_search_activity_no_result",
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
