/*
 * Tests the notice home, reached from the home tab's notice button when the user has a staff card.
 * `start` builds the single-fragment screen from a captured intent and returns its fragment,
 * `page` takes a notice-type page from the pager, and `displayed` checks that the next started
 * activity is the app display screen and returns its open info. The tests cover the type tabs,
 * paging a notice list, the detail url with a code, and the news and daily portals with and
 * without a default card.
 */
package com.syvero.toon.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.CardTests;
import com.syvero.toon.common.base.SingleFragmentActivity;
import com.syvero.toon.common.code.config.CodeConfig;
import com.syvero.toon.home.common.MainNoticeAppConst;
import com.syvero.toon.home.common.widget.HasScrollBarRecyclerView;
import com.syvero.toon.home.mainapp.view.fragment.MainHomeFragment;
import com.syvero.toon.home.notice.bean.NewsNoticeRelease;
import com.syvero.toon.home.notice.view.fragment.MainNoticeAppFragment;
import com.syvero.toon.home.notice.view.fragment.MainNoticeHomeFragment;
import com.syvero.toon.router.CommonProvider;
import com.syvero.toon.router.provider.app.OpenAppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import syvero.com.app.view.AppDisplayActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainNoticeHomeFragmentTest {

    /**
     * With a staff card the home tab offers the notices: its button opens the notice home.
     */
    static MainNoticeHomeFragment openNoticeHome() {
        // Sets up cards where `s_1` is the one the notices use; the news portal is later expected
        // to open with feed id `s_1`.
        CardTests.myCards("c_1", null, "s_1", null);
        MainHomeFragment home = MainHomeFragmentTest.openHome();
        home.getView().findViewById(R.id.btn_to_notice_send).performClick();
        return start(shadowOf(home.getActivity()).getNextStartedActivity());
    }

    static MainNoticeHomeFragment start(Intent intent) {
        SingleFragmentActivity screen = Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The single-fragment screen puts its fragment in the content root, so it is found there
        // after the one-second idle.
        return (MainNoticeHomeFragment) screen.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    static MainNoticeAppFragment page(MainNoticeHomeFragment noticeHome, int index) {
        ViewPager pager = (ViewPager) noticeHome.getView().findViewById(R.id.vp_main_content);
        // The pager's adapter is a fragment pager adapter, and its item at `index` is the notice
        // list for that type.
        return (MainNoticeAppFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    static OpenAppInfo displayed(Activity activity) {
        Intent display = shadowOf(activity).getNextStartedActivity();
        // Fails the test unless the next started activity is the app display screen.
        assertEquals(AppDisplayActivity.class.getName(), display.getComponent().getClassName());
        return (OpenAppInfo) display.getSerializableExtra(AppDisplayActivity.OPEN_APP_INFO);
    }

    @Test
    public void noticeHomeShowsTheTypeTabsAndOpensTheNewsPortal() {
        MainNoticeHomeFragment noticeHome = openNoticeHome();
        ViewPager pager = (ViewPager) noticeHome.getView().findViewById(R.id.vp_main_content);
        // Three type tabs are expected, with `规章制度` first and `行政处` last.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("规章制度", pager.getAdapter().getPageTitle(0));
        assertEquals("行政处", pager.getAdapter().getPageTitle(2));

        noticeHome.getView().findViewById(R.id.item_to_news).performClick();
        OpenAppInfo info = displayed(noticeHome.getActivity());
        assertEquals(MainNoticeAppConst.URL_TO_NEWS, info.url);
        assertEquals(CodeConfig.AUTH_NEWS_APP_ID, info.appId);
        // The news portal opens with the news app id and the staff card's feed id.
        assertEquals("s_1", info.feedId);
    }

    @Test
    public void aNoticeTypesListLoadsPagesAndOpensTheNoticeWithACode() {
        MainNoticeAppFragment notices = page(openNoticeHome(), 0);
        // The first page holds 20 notices; a pull-up adds 5 more, making 25 and ending with
        // `规章制度通知 25`.
        assertEquals(20, notices.getListData().size());
        notices.onPullUpToRefresh(null);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(25, notices.getListData().size());
        assertEquals("规章制度通知 25", notices.getListData().getLast().getAnTitle());
        // a pull-down after paging reads from the top again
        notices.onPullDownToRefresh(null);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(20, notices.getListData().size());
        assertEquals("规章制度通知 1", notices.getListData().getFirst().getAnTitle());

        NewsNoticeRelease first = notices.getListData().getFirst();
        RecyclerView list = ((HasScrollBarRecyclerView) notices.getView().findViewById(R.id.news_list)).getRefreshableView();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        OpenAppInfo info = displayed(notices.getActivity());
        // The detail url is the detail address with `?noticeId=` and the notice id, then `&code=`,
        // a code, and the `#/detail` fragment at the end.
        assertTrue(info.url, info.url.startsWith(MainNoticeAppConst.URL_TO_DETAIL + "?noticeId=" + first.getAnId() + "&code="));
        assertTrue(info.url, info.url.endsWith("#/detail"));
        assertEquals(CodeConfig.AUTH_LIST_APP_ID, info.appId);
    }

    @Test
    public void dailyPortalOpensButNewsRefusesWithoutADefaultCard() {
        // A bare host with no card setup opens the notice home with no default card.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new CommonProvider().openSingleFragment(host, R.string.main_text_tab_name, null, MainNoticeHomeFragment.class);
        MainNoticeHomeFragment noticeHome = start(shadowOf(host).getNextStartedActivity());

        noticeHome.getView().findViewById(R.id.item_to_news).performClick();
        // Without a default card the news item shows the no-permission toast and starts nothing.
        assertEquals(noticeHome.getString(R.string.has_no_permission), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(noticeHome.getActivity()).getNextStartedActivity());
        noticeHome.getView().findViewById(R.id.item_to_daily).performClick();
        // The daily portal needs no card and opens at its fixed url.
        assertEquals(MainNoticeAppConst.URL_TO_DAILY, displayed(noticeHome.getActivity()).url);
    }
}
