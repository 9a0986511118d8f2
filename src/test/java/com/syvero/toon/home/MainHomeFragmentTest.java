/*
 * Tests the home tab's channel tabs: where the channels come from, how editing and moving them
 * changes the pager, and the empty view shown when none can be loaded. `openHome` builds the main
 * activity and waits so the channels can load, and `tabs` reads the pager titles as one
 * comma-joined string. The editing tests each set their own `user_id`, so the lists the backend
 * saves for one test don't leak into another, and reopening home shows whether a change was saved.
 */
package com.syvero.toon.home;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.toon.R;
import com.syvero.toon.business.main.view.ZQBMainFunctionActivity;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.home.common.widget.channe.Channel;
import com.syvero.toon.home.common.widget.channe.ChannelDialogFragment;
import com.syvero.toon.home.mainapp.view.fragment.MainHomeFragment;
import com.syvero.toon.home.notice.view.fragment.MainNoticeHomeFragment;
import com.syvero.toon.router.CommonProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainHomeFragmentTest {

    /**
     * Opens the main screen and waits for the home tab's channels.
     */
    static MainHomeFragment openHome() {
        ZQBMainFunctionActivity main = Robolectric.buildActivity(ZQBMainFunctionActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The home tab is the fragment placed in `main_content`; the one-second idle before this
        // gives the channel request time to finish.
        return (MainHomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    static String tabs(MainHomeFragment home) {
        ViewPager pager = (ViewPager) home.getView().findViewById(R.id.vp_main_content);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Titles are joined with commas and no leading comma, for example `双创会,要闻,科技` for
            // three pages.
            titles.append(titles.length() == 0 ? "" : ",").append(pager.getAdapter().getPageTitle(i));
        }
        return titles.toString();
    }

    @Test
    public void homeShowsChannelTabsFromTheBackendThenFromTheCacheOffline() {
        MainHomeFragment home = openHome();
        assertEquals("双创会,要闻,科技", tabs(home));
        // The channels not chosen are kept in the fragment's unselected list, in backend order.
        assertEquals("[Channel{name='财经', id='4'}, Channel{name='教育', id='5'}]", home.mUnSelectedDatas.toString());

        // Router info with no domains leaves the backend out of reach, so the reopened home must
        // show the same tabs from the cache and keep the empty text hidden.
        SharedPreferencesUtil.getInstance().putRouterInfo("{\"domain\":[]}");
        home = openHome();
        assertEquals("双创会,要闻,科技", tabs(home));
        assertEquals(View.GONE, home.getView().findViewById(R.id.empty_text).getVisibility());
    }

    @Test
    public void aRecreatedHomeHasOnePagePerChannel() {
        ActivityController<ZQBMainFunctionActivity> main = Robolectric.buildActivity(ZQBMainFunctionActivity.class).setup();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.recreate();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        MainHomeFragment home = (MainHomeFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.main_content);
        assertEquals("双创会,要闻,科技", tabs(home));
        // After recreation the child manager must hold exactly three page fragments, one per
        // channel.
        assertEquals(3, home.getChildFragmentManager().getFragments().size());
    }

    @Test
    public void editingChannelsMovesThemAndSavesTheListsButKeepsAGivenChannel() {
        // a user of this test only: the backend keeps the lists it saves
        RuntimeEnvironment.getApplication().getSharedPreferences("toon_sp", Context.MODE_PRIVATE).edit()
                .putString("user_id", "channel-editor").commit();
        MainHomeFragment home = openHome();
        home.getView().findViewById(R.id.icon_category).performClick();
        shadowOf(getMainLooper()).idle();
        ChannelDialogFragment dialog = (ChannelDialogFragment) home.getChildFragmentManager().findFragmentByTag("CHANNEL");
        RecyclerView grid = (RecyclerView) ((ViewGroup) dialog.getView()).getChildAt(0);
        // grid: my title, 双创会 (given), 要闻, 科技, other title, 财经, 教育
        item(grid, 0).findViewById(R.id.tvEdit).performClick();
        item(grid, 1).findViewById(R.id.rlItemView).performClick();
        item(grid, 2).findViewById(R.id.rlItemView).performClick();
        shadowOf(getMainLooper()).idle();
        // After the move the other list reads `要闻`, `财经`, `教育`, so position 5 is `财经`, and a tap
        // moves it into my list.
        item(grid, 5).findViewById(R.id.tvChannel).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("[Channel{name='双创会', id='1'}, Channel{name='科技', id='3'}, Channel{name='财经', id='4'}]",
                home.mSelectedDatas.toString());
        assertEquals("[Channel{name='要闻', id='2'}, Channel{name='教育', id='5'}]", home.mUnSelectedDatas.toString());

        // Closing the dialog applies the edited list to the pager.
        item(grid, 0).findViewById(R.id.icon_collapse).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("双创会,科技,财经", tabs(home));
        // a later read gives the saved lists
        assertEquals("双创会,科技,财经", tabs(openHome()));
    }

    @Test
    public void movingAChannelInMyListMovesItsPageAndATapShowsItAndSavesTheMove() {
        RuntimeEnvironment.getApplication().getSharedPreferences("toon_sp", Context.MODE_PRIVATE).edit()
                .putString("user_id", "channel-tapper").commit();
        MainHomeFragment home = openHome();
        // Moving position 1 to 2 swaps `要闻` and `科技`; tapping `要闻` then selects its page, now at
        // index 2.
        home.onItemMove(1, 2);
        home.onItemClick(new Channel("要闻", "2"));
        shadowOf(getMainLooper()).idle();
        assertEquals("双创会,科技,要闻", tabs(home));
        assertEquals(2, ((ViewPager) home.getView().findViewById(R.id.vp_main_content)).getCurrentItem());
        assertTrue(MainAppFragmentTest.page(home, "要闻").getUserVisibleHint());
        assertEquals("双创会,科技,要闻", tabs(openHome()));
    }

    @Test
    public void withoutChannelsOrCacheHomeAndNoticeHomeShowTheEmptyViewAndTheChannelIconDoesNothing() {
        // No domains and no cached channels leave home without tabs; the channel icon then opens
        // no dialog tagged `CHANNEL`.
        SharedPreferencesUtil.getInstance().putRouterInfo("{\"domain\":[]}");
        MainHomeFragment home = openHome();
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.empty_text).getVisibility());
        home.getView().findViewById(R.id.icon_category).performClick();
        shadowOf(getMainLooper()).idle();
        assertNull(home.getChildFragmentManager().findFragmentByTag("CHANNEL"));

        // The notice home is opened through `CommonProvider`, and the started intent is built into
        // a screen by the notice test's helper.
        new CommonProvider().openSingleFragment(home.getActivity(), R.string.main_text_tab_name, null, MainNoticeHomeFragment.class);
        MainNoticeHomeFragment noticeHome = MainNoticeHomeFragmentTest.start(shadowOf(home.getActivity()).getNextStartedActivity());
        assertEquals(View.VISIBLE, noticeHome.getView().findViewById(R.id.empty_text).getVisibility());
    }

    private static View item(RecyclerView grid, int position) {
        // Only holders that the grid has laid out can be found, so the positions used must be on
        // screen.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }
}
