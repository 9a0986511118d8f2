/*
 * Builds a scrollable tab strip and filters one result list by the tab the user picks.
 * setTabLayout rebuilds the tabs from type codes, labelled through the model's content-name map,
 * with the code kept as each tab's tag. On each selection the listener walks the captured result
 * list and passes the matching subset to the callback. The results and the callback are captured
 * when setTabLayout is called, so filtering a new list needs another call.
 */
package com.syvero.search.view.views;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.widget.LinearLayout;

import com.syvero.search.bean.GreatSearchKeyWordResult;
import com.syvero.search.bean.GsResultCommonBeanImpl;
import com.syvero.search.model.GreatSearchModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Header of the content results: one tab per kind of content found ("all" first); choosing a tab
 * shows the results of that kind.
 */
public class ContentFilterView extends LinearLayout {
    private final TabLayout tabLayout;
    /**
     * Maps each type code to its display name. It is loaded once, when the view is constructed.
     */
    private final Map<String, String> names;

    public ContentFilterView(Context context) {
        super(context);
        tabLayout = new TabLayout(context);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        names = new GreatSearchModel(context).getContentNameMap();
    }

    public void setTabLayout(List<String> types, final List<GsResultCommonBeanImpl> results,
                             final OnResultFiltedCallBack callBack) {
        // The old listener and tabs are dropped first, so a repeated call does not stack listeners
        // or duplicate tabs.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.removeAllTabs();
        for (String type : types) {
            // A code missing from the map shows as the raw code. The tag always keeps the code for
            // filtering.
            tabLayout.addTab(tabLayout.newTab().setText(names.containsKey(type) ? names.get(type) : type).setTag(type));
        }
        // The listener is added after the tabs, so the automatic selection of the first tab added
        // does not reach the callback. Only later selections do.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                String type = (String) tab.getTag();
                List<GsResultCommonBeanImpl> shown = new ArrayList<>();
                for (GsResultCommonBeanImpl result : results) {
                    // The tag "all" keeps every result whatever its class. Any other tag keeps
                    // only a ContentSearchResultBean whose type equals it: a tab tagged "x" keeps
                    // beans of type "x" and drops the rest and any other result class.
                    if ("all".equals(type) || (result instanceof GreatSearchKeyWordResult.ContentSearchResultBean
                            && type.equals(((GreatSearchKeyWordResult.ContentSearchResultBean) result).getType()))) {
                        shown.add(result);
                    }
                }
                // A new list is built on every selection and may be empty.
                callBack.onfiltedCallBack(shown);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    public interface OnResultFiltedCallBack {
        void onfiltedCallBack(List<GsResultCommonBeanImpl> resultList);
    }
}
