/*
 * Checks the search's matching rules and how results are assembled. It covers ActivityUtil's key
 * matching by text, full pinyin, initials and digits, and its highlighting. It also covers how
 * local search groups contacts, group chats and chat records, how server searches behave offline,
 * and how the result adapter shows a group's footer on a reused row. UI tests reuse
 * GreatSearchActivityTest's helpers and seed local data with SearchData.
 */
package com.syvero.search;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syvero.search.adapter.GsCommonAdapter;
import com.syvero.search.bean.GsResultCommonBeanImpl;
import com.syvero.search.bean.GsTNPFeed;
import com.syvero.search.holder.GsBaseRvViewHolder;
import com.syvero.search.util.ActivityUtil;
import com.syvero.search.view.activities.GreatSearchActivity;
import com.syvero.toon.router.provider.feed.TNPFeed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.syvero.search.GreatSearchActivityTest.click;
import static com.syvero.search.GreatSearchActivityTest.open;
import static com.syvero.search.GreatSearchActivityTest.results;
import static com.syvero.search.GreatSearchActivityTest.search;
import static com.syvero.search.GreatSearchActivityTest.settle;
import static com.syvero.search.GreatSearchActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchRulesTest {

    @Test
    public void keysMatchByTextPinyinInitialsAndDigits() {
        // The second argument holds the pinyin, full syllables then initials, and a key matches
        // either the initials or a prefix of the joined syllables such as zhangs.
        assertTrue(ActivityUtil.checkHasKey("张三", "zhang san zs", "zs"));
        assertTrue(ActivityUtil.checkHasKey("张三", "zhang san zs", "zhangs"));
        // With no pinyin given, a key still matches digits inside the text.
        assertTrue(ActivityUtil.checkHasKey("电话13800", null, "138"));
        assertFalse(ActivityUtil.checkHasKey("张三", "zhang san zs", "li"));
        assertTrue(ActivityUtil.checkHasKey("Tom", null, "TO"));
        // The two-argument form returns the matched part of the text as its key: gr matches the
        // last two characters of 中国人.
        assertEquals("张三丰", ActivityUtil.checkHasKey("张三丰", "zsf").getKey());
        assertEquals("国人", ActivityUtil.checkHasKey("中国人", "gr").getKey());
        assertEquals("abc", ActivityUtil.StringFilter("a b!c"));
        assertEquals("zs", ActivityUtil.getFirstSpell("zhang san"));
        assertEquals("bj2", ActivityUtil.getFirstSpellAll("北京2"));

        TextView view = new TextView(RuntimeEnvironment.getApplication());
        // With a limit of 19 the long text is cut before the key and prefixed with ..., and a hit
        // returns true.
        assertTrue(ActivityUtil.hightLightKeyWordsWithPinyin(view, "这是一段很长很长很长很长很长很长的话里有关键字", "关键", null, 19));
        assertEquals("...关键字", view.getText().toString());
        ActivityUtil.hightLightKeyWordsWithPinyin(view, "张三", "zs", "包含：", 19);
        assertEquals("包含：张三", view.getText().toString());
    }

    @Test
    public void keysMatchByPinyinInAnyCaseAndNeedALetterOrDigit() {
        assertTrue(ActivityUtil.checkHasKey("张三", "zhang san zs", "ZhangS"));
        // A key with no letter or digit matches nothing.
        assertFalse(ActivityUtil.checkHasKey("张三", "zhang san zs", "!"));
    }

    @Test
    public void localResultsCountOnlyTypesWithHitsListCardsOnceAndNeverMine() {
        // Card me is the user's own, so the relation with feed id me must not appear among the
        // contacts.
        SearchData.myCards("me");
        SearchData.relation(1, "me", "张我", "zhang wo", null);
        SearchData.relation(3, "c1", "张总", "zhang zong", "老张");
        for (int i = 1; i <= 4; i++) {
            SearchData.relation(1, "f" + i, "张" + i, "zhang " + i, null);
        }
        SearchData.groupChat("g1", "张家项目群");
        SearchData.message(52, "m1", 1, "f1", "张1你好");
        GreatSearchActivity activity = open("noticeHome_v3.0");
        assertEquals("搜索聊天", activity.getKeyWordEdt().getHint().toString());

        activity.getKeyWordEdt().setText("张");
        settle();
        // Each type with hits gets a header. The contact c1 shows its remark 老张 with its title,
        // and only 张1 and 张2 of the four friends are listed before the more link.
        assertEquals(Arrays.asList("群聊", "张家项目群", "聊天记录", "张1", "张1你好", "联系人", "老张", "张总", "张1", "张2",
                "查看更多联系人", "搜索网络中的更多结果"), texts(results(activity)));

        // By pinyin all four friends are listed, with no group or chat hits, and the list ends
        // with the network search row.
        activity.getKeyWordEdt().setText("zhang");
        settle();
        assertEquals(Arrays.asList("联系人", "张1", "张2", "张3", "张4", "老张", "张总", "搜索网络中的更多结果"),
                texts(results(activity)));

        // With no local hit, the error layout shows the no-result text instead of a list.
        activity.getKeyWordEdt().setText("王");
        settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.erroRl).getVisibility());
        assertEquals("无结果", ((TextView) activity.findViewById(R.id.erroInfo)).getText().toString());
    }

    @Test
    public void serverSearchesOfflineAndAcrossTypes() {
        GreatSearchActivity activity = open("findHome_v3.0");
        activity.getKeyWordEdt().setText("观后感");
        settle();
        assertEquals(Arrays.asList("话题帖子", "摄影展观后感", "作品很震撼"), texts(results(activity)));

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The place category is searched with the network off, so the server search fails with the
        // retry message.
        activity.findViewById(R.id.ivBack).performClick();
        settle();
        click((RecyclerView) activity.findViewById(R.id.recommendRv), "地点");
        search(activity, "摄影");
        TextView info = (TextView) activity.findViewById(R.id.erroInfo);
        assertEquals("网络不给力，点击重试", info.getText().toString());

        // After reconnecting, a tap on the message repeats the search; element 1 of the list is
        // the first place result.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        info.performClick();
        settle();
        assertEquals(Collections.singletonList("摄影博物馆"), texts(results(activity)).subList(1, 2));
    }

    @Test
    public void aReusedRowShowsTheGroupFooterOnlyWhenLast() {
        List<GsResultCommonBeanImpl> rows = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            GsTNPFeed card = new GsTNPFeed(new TNPFeed());
            card.setItemType(2);
            card.setGroupSize(2);
            card.setIndexInGroup(i);
            card.setHasMore(true);
            rows.add(card);
        }
        GsCommonAdapter adapter = new GsCommonAdapter(RuntimeEnvironment.getApplication(), rows, "张", "", "", null);
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        // One holder is bound to the last row, then reused for the first, as RecyclerView recycles
        // holders; binding has to reset the footer rather than keep its previous state.
        GsBaseRvViewHolder holder = adapter.onCreateViewHolder(list, 2);
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.moreBottom.getVisibility());
        adapter.onBindViewHolder(holder, 0);
        // The first row of the group hides the footer but keeps its divider visible.
        assertEquals(View.GONE, holder.moreBottom.getVisibility());
        assertEquals(View.VISIBLE, holder.divider.getVisibility());
    }
}
