/*
 * Drives the forum group search end to end. A search screen opened for a feed id takes a keyword
 * and fires the IME search action, and the result screen it starts is then built from that
 * recorded intent and given time to load. One test checks the posts listed for a key. The other
 * cuts the network and checks the retry message, then restores the network and taps to retry,
 * after which the presenter holds a single tab named 帖子.
 */
package com.syvero.search;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.syvero.search.view.activities.BbsResultActivity;
import com.syvero.search.view.activities.BbsSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static com.syvero.search.GreatSearchActivityTest.settle;
import static com.syvero.search.GreatSearchActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BbsSearchActivityTest {

    /**
     * Robolectric records started activities without launching them, so the result activity is
     * built by hand from the intent the search screen started; settle lets its load finish before
     * it is returned.
     */
    private static BbsResultActivity searchGroup(String feedId, String key) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BbsSearchActivity.class)
                .putExtra(BbsResultActivity.BBS_FEED_ID, feedId);
        BbsSearchActivity search = Robolectric.buildActivity(BbsSearchActivity.class, intent).setup().get();
        EditText keyword = (EditText) search.findViewById(R.id.keyword);
        keyword.setText(key);
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        BbsResultActivity result = Robolectric.buildActivity(BbsResultActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        settle();
        return result;
    }

    @Test
    public void groupSearchListsTheGroupsPostsWithTheKey() {
        BbsResultActivity result = searchGroup("g1", "摄影");

        assertEquals(Arrays.asList("摄影入门：光圈与快门", "新手必看", "夜景摄影技巧", "三脚架怎么选"),
                texts((RecyclerView) result.getSupportFragmentManager().getFragments().get(0).getView()));
    }

    @Test
    public void offlineGroupSearchShowsNoNetworkAndRetries() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so the same value can be put back later; setting null
        // makes the app see no active network.
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        BbsResultActivity result = searchGroup("g2", "夜跑");
        assertEquals(View.VISIBLE, result.findViewById(R.id.erroRl).getVisibility());
        TextView info = (TextView) result.findViewById(R.id.erroInfo);
        assertEquals("网络不给力，点击重试", info.getText().toString());

        // The network is restored before the tap, otherwise the retry would fail in the same way.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        info.performClick();
        settle();
        assertEquals("帖子", result.getPresenter().getTabList().get(0).getName());
        assertEquals(1, result.getPresenter().getFragmentList().size());
    }
}
