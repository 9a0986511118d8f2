/*
 * Tests the global search screen through its UI and holds the helpers the other search tests
 * import. open builds the screen for a scene, search types a key and fires the IME search action,
 * texts lays a list out and reads its visible texts in order, and click taps the row showing a
 * text. Each UI step is followed by settle, so posted work and loads have run before anything is
 * asserted. Tests seed local data through SearchData or clear OpenedRoutes.OPENED first. Screens
 * started by intent are read by building them from the recorded intent.
 */
package com.syvero.search;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.search.view.activities.GreatSearchActivity;
import com.syvero.search.view.activities.GsChatLogDetailActivity;
import com.syvero.search.view.activities.GsSingleSearchActivity;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshRecyclerView;
import com.syvero.toon.message.MessageTests;
import com.syvero.toon.message.chat.view.ChatActivity;
import com.toon.im.process.chat.ChatMessageBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GreatSearchActivityTest {

    /**
     * The scene extra selects what the screen offers: the tests use findHome_v3.0 for the
     * discovery search and noticeHome_v3.0 for chats and contacts.
     */
    static GreatSearchActivity open(String scene) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GreatSearchActivity.class).putExtra("scene", scene);
        GreatSearchActivity activity = Robolectric.buildActivity(GreatSearchActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    static void settle() {
        // Advances the main looper by 100 ms of Robolectric time, running tasks due in that
        // window; anything delayed longer stays queued.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * The results list is the RecyclerView held inside the pull-to-refresh wrapper.
     */
    static RecyclerView results(GreatSearchActivity activity) {
        return ((PullToRefreshRecyclerView) activity.findViewById(R.id.pullToRefresh)).getRefreshableView();
    }

    /** The visible texts of a list's rows, laid out on a tall screen. */
    static List<String> texts(RecyclerView rv) {
        // A measure and layout pass at 720 by 5000 pixels makes the list attach its rows as
        // children; without it getChildCount would not reflect the adapter's rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 5000);
        List<String> texts = new ArrayList<>();
        // Only attached children are read, so rows that would fall below the 5000-pixel height are
        // not reported.
        for (int i = 0; i < rv.getChildCount(); i++) {
            collect(rv.getChildAt(i), texts);
        }
        return texts;
    }

    /** Taps the view of a list that shows text (the nearest one with a click listener). */
    static void click(RecyclerView rv, String text) {
        // The list is laid out first so find searches the current rows.
        texts(rv);
        View view = find(rv, text);
        // Walks up from the matched TextView to the nearest ancestor with a click listener,
        // because rows may put the listener on their container rather than on the text.
        while (view != null && !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        // Null here means either no view shows the text or no ancestor has a listener; the message
        // lists what is visible to help tell which.
        if (view == null) {
            throw new AssertionError("no " + text + " in " + texts(rv));
        }
        view.performClick();
        settle();
    }

    /**
     * Depth-first search, in child order, for the first TextView whose whole text equals the given
     * text; unlike collect it also looks inside hidden views.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void search(GreatSearchActivity activity, String key) {
        // Setting the text already starts the as-you-type search; the first settle lets that work
        // run before the search action fires.
        activity.getKeyWordEdt().setText(key);
        settle();
        activity.getKeyWordEdt().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view is skipped with its whole subtree, so texts reports only what is on
        // screen.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A non-empty TextView is recorded and not descended into, empty ones are dropped, and
        // groups are walked in child order, so texts come out in layout order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void findPageShowsTheSceneRecommendedCategories() {
        GreatSearchActivity activity = open("findHome_v3.0");

        assertEquals(View.VISIBLE, activity.findViewById(R.id.recommendSearchRL).getVisibility());
        assertEquals(Arrays.asList("小组", "话题", "内容", "地点"), texts((RecyclerView) activity.findViewById(R.id.recommendRv)));
        assertEquals("搜索", activity.getKeyWordEdt().getHint().toString());
    }

    @Test
    public void contentCategorySearchesTheServerAndFiltersByKind() {
        GreatSearchActivity activity = open("findHome_v3.0");
        // Choosing a category changes the hint and scopes the later search to that category.
        click((RecyclerView) activity.findViewById(R.id.recommendRv), "内容");
        assertEquals("搜索动态和帖子", activity.getKeyWordEdt().getHint().toString());

        search(activity, "摄影");

        assertEquals(Arrays.asList("全部", "同事圈", "小组", "部门摄影比赛", "欢迎报名", "摄影器材交流", "二手镜头"),
                texts(results(activity)));
        ((TabLayout) activity.contentHeader.getChildAt(0)).getTabAt(2).select();
        assertEquals(Arrays.asList("全部", "同事圈", "小组", "摄影器材交流", "二手镜头"), texts(results(activity)));
    }

    @Test
    public void categoryShowsItsHotWordsOrHotGroups() {
        // OPENED is a static list, so it is cleared before this test checks the single route it
        // expects.
        OpenedRoutes.OPENED.clear();
        GreatSearchActivity activity = open("findHome_v3.0");
        RecyclerView hot = (RecyclerView) activity.findViewById(R.id.hotRv);
        click((RecyclerView) activity.findViewById(R.id.recommendRv), "小组");
        assertEquals(Arrays.asList("读书会", "2310人", "摄影小组", "1280人", "跑步小组", "860人"), texts(hot));
        // Tapping a hot group goes through the router to the forum provider with the group's feed
        // id g3.
        click(hot, "读书会");
        assertEquals(Arrays.asList("/openBbsMainActivity g3"), OpenedRoutes.OPENED);

        // Back leaves the chosen category for the recommendation page, so another category can be
        // picked.
        activity.findViewById(R.id.ivBack).performClick();
        settle();
        click((RecyclerView) activity.findViewById(R.id.recommendRv), "话题");
        assertEquals("马拉松", texts(hot).get(0));
        // Tapping a hot topic word fills the keyword box with it and shows the topic results.
        click(hot, "马拉松");
        assertEquals("马拉松", activity.getKeyWordEdt().getText().toString());
        assertEquals(Arrays.asList("话题", "订阅", "春季马拉松", "讨论 0"), texts(results(activity)));
    }

    @Test
    public void topicRowSubscribesCancelsAndOpensTheTopic() {
        // Gives the user a card with feed id me; the topic route below is expected to receive it
        // as its second argument.
        SearchData.myCards("me");
        OpenedRoutes.OPENED.clear();
        GreatSearchActivity activity = open("findHome_v3.0");
        click((RecyclerView) activity.findViewById(R.id.recommendRv), "话题");
        search(activity, "摄影展");
        assertEquals(Arrays.asList("话题", "订阅", "城市摄影展", "讨论 36", "话题帖子", "摄影展观后感", "作品很震撼"),
                texts(results(activity)));

        // Child 0 is the topic row, and its subscribe button changes its own text on each tap.
        TextView subscribe = (TextView) results(activity).getChildAt(0).findViewById(R.id.subscribeTv);
        subscribe.performClick();
        assertEquals("已订阅", subscribe.getText().toString());
        // A new search rebuilds the rows, so the subscribed state must survive it; the button is
        // looked up again because the old view may have been rebound.
        search(activity, "城市摄影");
        assertEquals("已订阅", texts(results(activity)).get(1));
        subscribe = (TextView) results(activity).getChildAt(0).findViewById(R.id.subscribeTv);
        subscribe.performClick();
        assertEquals("订阅", subscribe.getText().toString());

        // Tapping the row itself, not its button, opens the topic with its id t1 and the user's
        // feed id.
        results(activity).getChildAt(0).performClick();
        assertEquals(Arrays.asList("/openTopicArticleListActivity t1,me"), OpenedRoutes.OPENED);
    }

    @Test
    public void moreOpensAllChatRecordsOfTheKey() {
        // Four matching messages in single chat 52 while the summary shows three, so the more link
        // appears and the single-category screen lists all four.
        for (int i = 1; i <= 4; i++) {
            SearchData.message(52, "m" + i, i, "t" + i, "周报 " + i);
        }
        SearchData.groupChat("g1", "周报群");
        GreatSearchActivity activity = open("noticeHome_v3.0");
        activity.getKeyWordEdt().setText("周报");
        settle();
        assertEquals(Arrays.asList("群聊", "周报群", "聊天记录", "周报 1", "周报 2", "周报 3", "查看更多聊天记录",
                "搜索网络中的更多结果"), texts(results(activity)));

        click(results(activity), "查看更多聊天记录");
        // The more row starts a single-category search; that screen is built from the intent it
        // recorded.
        Intent more = shadowOf(activity).getNextStartedActivity();
        GsSingleSearchActivity single = Robolectric.buildActivity(GsSingleSearchActivity.class, more).setup().get();
        settle();
        assertEquals("聊天记录", single.getHeader().getTitleView().getText().toString());
        assertEquals(Arrays.asList("周报 1", "周报 2", "周报 3", "周报 4"),
                texts((RecyclerView) single.getSupportFragmentManager().getFragments().get(0).getView()));
    }

    @Test
    public void chatHitsOpenTheRecordsOfAConversationAndTheChats() {
        // Friend f1 gives the talker the display name 张三. Two of its messages contain the key, and
        // fifteen more (seq ids 10 to 24) do not.
        SearchData.relation(1, "f1", "张三", "zhang san", null);
        SearchData.message(52, "m1", 7, "f1", "周报已交");
        SearchData.message(52, "m2", 9, "f1", "周报明天交");
        for (int i = 10; i < 25; i++) {
            SearchData.message(52, "n" + i, i, "f1", "第" + i + "条");
        }
        SearchData.groupChat("g1", "周报群");
        GreatSearchActivity activity = open("noticeHome_v3.0");
        activity.getKeyWordEdt().setText("周报");
        settle();
        click(results(activity), "周报群");
        Intent group = shadowOf(activity).getNextStartedActivity();
        // 53 is the chat type SearchData uses for group chats, so tapping the group opens a group
        // chat with g1.
        assertEquals(53, group.getIntExtra(ChatActivity.CHAT_TYPE, 0));
        assertEquals("g1", group.getStringExtra(ChatActivity.TALKER));

        // The conversation row reports 2 related records because only m1 and m2 contain the key.
        click(results(activity), "2条相关聊天记录");
        GsChatLogDetailActivity detail = Robolectric.buildActivity(GsChatLogDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        settle();
        assertEquals("张三", detail.getHeader().getTitleView().getText().toString());
        assertEquals("共2条与“周报”相关的聊天记录", ((TextView) detail.findViewById(R.id.tipsMsg)).getText().toString());
        RecyclerView records = ((PullToRefreshRecyclerView) detail.findViewById(R.id.pullToRefresh)).getRefreshableView();
        assertEquals(Arrays.asList("张三", "周报已交", "张三", "周报明天交"), texts(records));
        // Tapping a record opens the chat at that message, so with later messages present the
        // first visible item must still be the tapped one.
        click(records, "周报明天交");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        settle();
        assertEquals("f1", chat.getTalker());
        ListView messages = MessageTests.find(chat.findViewById(com.toon.im.R.id.chat_fragment_container), ListView.class);
        assertEquals("周报明天交", ((ChatMessageBean) messages.getItemAtPosition(messages.getFirstVisiblePosition())).getContent());
    }

    @Test
    public void recordsOfAGroupChatNoLongerKeptOpen() {
        // Only group messages of g8 are seeded, with no group or contact record, and the records
        // list then shows their contents alone without sender names.
        SearchData.message(53, "q1", 1, "g8", "周报已交");
        SearchData.message(53, "q2", 2, "g8", "周报明天交");
        GreatSearchActivity activity = open("noticeHome_v3.0");
        activity.getKeyWordEdt().setText("周报");
        settle();
        click(results(activity), "2条相关聊天记录");
        GsChatLogDetailActivity detail = Robolectric.buildActivity(GsChatLogDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        settle();
        RecyclerView records = ((PullToRefreshRecyclerView) detail.findViewById(R.id.pullToRefresh)).getRefreshableView();
        assertEquals(Arrays.asList("周报已交", "周报明天交"), texts(records));
    }
}
