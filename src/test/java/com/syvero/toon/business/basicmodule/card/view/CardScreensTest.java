/*
 * Robolectric tests drive three card screens through the app router: recommending friends for a
 * card, choosing where a card shows its location, and creating a card. Each test signs a user in
 * through CardTests, routes a path from a host activity, and takes the started screen with
 * CardTests.next. It then clicks views and checks the intents, toasts and server state that
 * follow. Screens opened for a result are answered by hand with receiveResult or
 * callOnActivityResult, because Robolectric does not pass results between activities itself.
 */
package com.syvero.toon.business.basicmodule.card.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.syvero.backend.UserRoutes;
import com.syvero.card.R;
import com.syvero.toon.bean.PluginMapLocationBean;
import com.syvero.toon.business.basicmodule.card.CardTests;
import com.syvero.toon.router.provider.card.TNPUpdateCardInput;
import com.syvero.toon.business.basicmodule.card.model.CardModel;
import com.syvero.toon.router.provider.feed.TNPFeed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CardScreensTest {

    @Test
    public void recommendsFriendsForACardWithInterests() {
        CardTests.signIn("u1");
        // Two cards for the same user. Only the second gets an interest, so the two routes below
        // compare a card with no interests against one that has them.
        String plain = CardTests.createCard("张三", "产品经理");
        String keen = CardTests.createCard("张三", "摄影师");
        TNPUpdateCardInput update = new TNPUpdateCardInput();
        update.setFeedId(keen);
        update.setInterest("摄影");
        // toBlocking().first() waits for the update observable to emit, so the interest is stored
        // before either card is routed.
        new CardModel().updateCard(update).toBlocking().first();
        // Registers both cards as the user's own, given as id and title pairs.
        CardTests.myCards(plain, "张三", keen, "张三");
        Activity host = CardTests.host();

        // Without interests the card picks some first, on its basic info.
        CardTests.route("/recommendFriend", host, plain);
        // getNextStartedActivity removes the intent it returns from the queue, so the second
        // route's intent is checked on its own.
        assertEquals(CardBasicInfoActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        CardTests.route("/recommendFriend", host, keen);
        CardRecommendFriendsFromMessageActivity screen = CardTests.next(host);
        // The recommended cards come from the feed server, which knows the cards the card server holds.
        ListView friends = (ListView) screen.findViewById(R.id.lv_friends);
        List<String> titles = new ArrayList<>();
        // Reads every row through the adapter with getCount and getItemAtPosition, not only the
        // rows on screen.
        for (int i = 0; i < friends.getCount(); i++) {
            titles.add(((TNPFeed) friends.getItemAtPosition(i)).getTitle());
        }
        assertTrue(titles.contains("周敏"));
        // The empty-list placeholder stays hidden once the list has rows.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void picksWhereTheCardShowsItselfAmongTheCommonPositions() {
        CardTests.signIn("u7");
        Activity host = CardTests.host();
        // Opens the location screen with status "1" and the place 望京. The switch assertion below
        // shows that status "1" starts the card as shown.
        CardTests.route("/openCardLocationActivity", host, "1", "望京", 18);
        CardLocationActivity location = CardTests.next(host);
        assertTrue(((CompoundButton) location.findViewById(R.id.sw_show_location)).isChecked());
        // u7 has no common positions saved yet, so confirming the specific-location screen only
        // shows the no-location toast.
        location.findViewById(R.id.rl_spec_location).performClick();
        CardSpecLocationActivity none = CardTests.next(location);
        none.getHeader().getRightButton().performClick();
        assertEquals(none.getString(R.string.card_no_location), ShadowToast.getTextOfLatestToast());

        // Saves two common positions for u7, each with a name, a coordinate and an area code, so
        // the screen opened next lists them.
        UserRoutes.add("u7", "望京", "39.99,116.47", "110105");
        UserRoutes.add("u7", "国贸", "39.91,116.46", "110105");
        location.findViewById(R.id.rl_spec_location).performClick();
        CardSpecLocationActivity positions = CardTests.next(location);
        // The user's positions show newest first, the card's own one chosen.
        ListView list = (ListView) positions.findViewById(R.id.lv_locations);
        // 国贸 was added last and leads the list. Index 1, 望京, is checked because it is the place
        // the route was given.
        assertEquals("国贸", list.getItemAtPosition(0));
        assertEquals(1, list.getCheckedItemPosition());
        // A place from the map is added on top through the user module.
        PluginMapLocationBean place = new Gson().fromJson("{content:'公司',location:'酒仙桥',latitude:39.97,longitude:116.49}",
                PluginMapLocationBean.class);
        // Hands back a map pick through onActivityResult, using the 18 this route was given. The
        // new place goes to index 0.
        shadowOf(positions).callOnActivityResult(18, Activity.RESULT_OK, new Intent().putExtra("mapLocationBean", place));
        assertEquals("酒仙桥", list.getItemAtPosition(0));

        // The map place pushed the list down to 酒仙桥, 国贸, 望京, so index 1 is now 国贸, whose
        // coordinate the result carries.
        list.performItemClick(null, 1, 1);
        positions.getHeader().getRightButton().performClick();
        Intent chosen = shadowOf(positions).getResultIntent();
        assertEquals("39.91,116.46", chosen.getStringExtra("locationCoordinate"));
        // Feeds the chosen position back to the location screen by hand, standing in for the
        // return from the specific-location screen.
        shadowOf(location).receiveResult(new Intent(location, CardSpecLocationActivity.class), Activity.RESULT_OK, chosen);
        location.getHeader().getRightButton().performClick();
        Intent result = shadowOf(location).getResultIntent();
        // The location screen's own result keeps status "1" and takes the picked place's name.
        assertEquals("1", result.getStringExtra("lbsStatus"));
        assertEquals("国贸", result.getStringExtra("locationDetail"));
    }

    @Test
    public void createsACard() {
        CardTests.signIn("u1");
        Activity host = CardTests.host();
        CardTests.route("/openCreateCard", host, "1");
        // The route finishes its host once it has started the create screen.
        assertTrue(host.isFinishing());
        CreateCardActivity screen = CardTests.next(host);
        ((EditText) screen.findViewById(R.id.et_field_name)).setText("王五");
        ((EditText) screen.findViewById(R.id.et_field_value)).setText("律师");
        // Saving returns the new card's feed id in the result intent. The test then looks that id
        // up on the card server and checks its subtitle.
        screen.getHeader().getRightButton().performClick();
        String feedId = shadowOf(screen).getResultIntent().getStringExtra("feedId");
        assertEquals("律师", CardTests.serverCard(feedId).getSubtitle());
    }
}
