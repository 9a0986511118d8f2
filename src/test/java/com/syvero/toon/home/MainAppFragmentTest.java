/*
 * Tests a news channel page inside the home tab and how its list is shown. `page` finds a
 * channel's fragment by its title argument, and `list` unwraps the page's recycler view. The tests
 * cover paging with pull-up, reading from the top again with pull-down, keeping the rows when
 * offline, opening an item in the app display screen, and row view types taken from each entry's
 * show type, including an entry without one.
 */
package com.syvero.toon.home;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.common.code.config.CodeConfig;
import com.syvero.toon.home.common.widget.HasScrollBarRecyclerView;
import com.syvero.toon.home.mainapp.bean.NewsRelease;
import com.syvero.toon.home.mainapp.view.fragment.MainAppFragment;
import com.syvero.toon.home.mainapp.view.fragment.MainHomeFragment;
import com.syvero.toon.router.provider.app.OpenAppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import syvero.com.app.view.AppDisplayActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainAppFragmentTest {

    /**
     * Finds the page by the `title` argument it was created with; it throws `AssertionError` so a
     * missing page fails the test with the title in its message.
     */
    static MainAppFragment page(MainHomeFragment home, String title) {
        for (Fragment fragment : home.getChildFragmentManager().getFragments()) {
            if (fragment instanceof MainAppFragment && title.equals(fragment.getArguments().getString("title"))) {
                return (MainAppFragment) fragment;
            }
        }
        throw new AssertionError("no page " + title);
    }

    static RecyclerView list(MainAppFragment page) {
        // The news list is a wrapper around a recycler view; tests need the inner view to reach
        // its view holders and adapter.
        return ((HasScrollBarRecyclerView) page.getView().findViewById(R.id.news_list)).getRefreshableView();
    }

    @Test
    public void aChannelsNewsLoadsPagesUpAndOpensAnItemInTheAppDisplay() {
        MainHomeFragment home = MainHomeFragmentTest.openHome();
        MainAppFragment news = page(home, "要闻");
        // The first load gives 10 entries; after a pull-up and a one-second idle the second page
        // adds 2, so the list holds 12 and ends with `要闻 12`.
        assertEquals(10, news.getListData().size());
        news.onPullUpToRefresh(null);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(12, news.getListData().size());
        assertEquals("要闻 12", news.getListData().getLast().getInfoTitle());

        NewsRelease first = news.getListData().getFirst();
        // Only the row's content root handles the tap, so the click goes to that view in the
        // holder at position 0.
        list(news).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rootContentRoot).performClick();
        Intent display = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(AppDisplayActivity.class.getName(), display.getComponent().getClassName());
        OpenAppInfo info = (OpenAppInfo) display.getSerializableExtra(AppDisplayActivity.OPEN_APP_INFO);
        // The display screen gets the entry's link as its url, the information app id, and visit
        // type 1.
        assertEquals(first.getInfoHref(), info.url);
        assertEquals(CodeConfig.INFORMATION_APP_ID, info.appId);
        assertEquals(1, info.visitType);
    }

    @Test
    public void rowsFollowTheirShowTypePullDownReadsFromTheTopAndOfflineKeepsTheRows() {
        MainHomeFragment home = MainHomeFragmentTest.openHome();
        RecyclerView.Adapter rows = list(page(home, "双创会")).getAdapter();
        // banner, meetingExhibit, meetingTopic, then information rows with 3, 2, 1 and no images
        int[] types = {3, 4, 5, 6, 6, 6, 6};
        // With seven view types listed, the adapter must have exactly seven rows, and each row's
        // type is then checked in order.
        assertEquals(types.length, rows.getItemCount());
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], rows.getItemViewType(i));
        }

        MainAppFragment news = page(home, "要闻");
        // A pull-up and then a pull-down before idling: after the idle the list again holds the 10
        // first-page entries starting with `要闻 1`, so the pull-down result replaces the list.
        news.onPullUpToRefresh(null);
        news.onPullDownToRefresh(null);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(10, news.getListData().size());
        assertEquals("要闻 1", news.getListData().getFirst().getInfoTitle());

        ConnectivityManager manager = (ConnectivityManager) home.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline; the pull-down then shows the network error toast
        // and keeps the 10 rows.
        shadowOf(manager).setActiveNetworkInfo(null);
        news.onPullDownToRefresh(null);
        assertEquals(home.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
        assertEquals(10, news.getListData().size());
    }

    @Test
    public void aNewsEntryWithoutAShowTypeIsANormalRow() {
        MainHomeFragment home = MainHomeFragmentTest.openHome();
        MainAppFragment meeting = page(home, "双创会");
        // Clearing the fifth entry's show type must still give view type 6, the plain information
        // row.
        meeting.getListData().get(4).setShowType(null);
        RecyclerView rows = list(meeting);
        RecyclerView.Adapter adapter = rows.getAdapter();
        assertEquals(6, adapter.getItemViewType(4));
        // the rows around it compare their show type with its
        for (int i = 3; i <= 5; i++) {
            // Each row from position 3 to 5 is created as type 6 and bound by hand; binding must
            // still show the entry's title when a neighbour has no show type.
            RecyclerView.ViewHolder row = adapter.createViewHolder(rows, 6);
            adapter.bindViewHolder(row, i);
            assertEquals(meeting.getListData().get(i).getInfoTitle(), ((TextView) row.itemView.findViewById(R.id.info_content)).getText().toString());
        }
    }
}
