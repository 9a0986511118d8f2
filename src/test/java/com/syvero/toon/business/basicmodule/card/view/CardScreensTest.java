package com.syvero.toon.business.basicmodule.card.view;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.syvero.card.R;
import com.syvero.toon.bean.PluginMapLocationBean;
import com.syvero.toon.business.basicmodule.card.CardTests;
import com.syvero.toon.router.provider.card.TNPUpdateCardInput;
import com.syvero.toon.business.basicmodule.card.model.CardModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CardScreensTest {

    @Test
    public void recommendsFriendsForACardWithInterests() {
        CardTests.signIn("u1");
        String plain = CardTests.createCard("张三", "产品经理");
        String keen = CardTests.createCard("张三", "摄影师");
        TNPUpdateCardInput update = new TNPUpdateCardInput();
        update.setFeedId(keen);
        update.setInterest("摄影");
        new CardModel().updateCard(update).toBlocking().first();
        CardTests.myCards(plain, "张三", keen, "张三");
        Activity host = CardTests.host();

        // Without interests the card picks some first, on its basic info.
        CardTests.route("/recommendFriend", host, plain);
        assertEquals(CardBasicInfoActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        CardTests.route("/recommendFriend", host, keen);
        CardRecommendFriendsFromMessageActivity screen = CardTests.next(host);
        // The recommended cards are fetched through the feed module, which has no feed list here.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void picksWhereTheCardShowsItself() {
        CardTests.signIn("u1");
        Activity host = CardTests.host();
        CardTests.route("/openCardLocationActivity", host, "1", "望京", 18);
        CardLocationActivity location = CardTests.next(host);
        assertTrue(((CompoundButton) location.findViewById(R.id.sw_show_location)).isChecked());

        location.findViewById(R.id.rl_spec_location).performClick();
        CardSpecLocationActivity positions = CardTests.next(location);
        positions.getHeader().getRightButton().performClick();
        assertEquals(positions.getString(R.string.card_no_location), ShadowToast.getTextOfLatestToast());
        // A place from the map is added through the user module, which the app does not hold.
        PluginMapLocationBean place = new PluginMapLocationBean();
        place.setContent("公司");
        shadowOf(positions).callOnActivityResult(18, Activity.RESULT_OK, new Intent().putExtra("mapLocationBean", place));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        location.getHeader().getRightButton().performClick();
        Intent result = shadowOf(location).getResultIntent();
        assertEquals("1", result.getStringExtra("lbsStatus"));
        assertEquals("望京", result.getStringExtra("locationDetail"));
    }

    @Test
    public void createsACard() {
        CardTests.signIn("u1");
        Activity host = CardTests.host();
        CardTests.route("/openCreateCard", host, "1");
        CreateCardActivity screen = CardTests.next(host);
        ((EditText) screen.findViewById(R.id.et_field_name)).setText("王五");
        ((EditText) screen.findViewById(R.id.et_field_value)).setText("律师");
        screen.getHeader().getRightButton().performClick();
        String feedId = shadowOf(screen).getResultIntent().getStringExtra("feedId");
        assertEquals("律师", CardTests.serverCard(feedId).getSubtitle());
    }
}
