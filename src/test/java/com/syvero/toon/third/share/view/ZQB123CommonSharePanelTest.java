/*
 * Tests how ZQB123CommonSharePanel.dealData sorts a list of share-channel maps into its two
 * display rows and its content map. Each map holds a "shareChannel" name and, optionally, a
 * "uiPositionType", built by the channel helper. The single test mixes kept, dropped and null
 * entries and checks the row lists through the titles helper.
 */
package com.syvero.toon.third.share.view;

import com.syvero.toon.third.share.bean.ShareShowUIBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ZQB123CommonSharePanelTest {

    private static Map<String, Object> channel(String name, Object position) {
        Map<String, Object> map = new HashMap<>();
        map.put("shareChannel", name);
        // The position key is omitted entirely, not stored as null, when no position is given.
        if (position != null) {
            map.put("uiPositionType", position);
        }
        return map;
    }

    @Test
    public void thirdPartyChannelsNullsAndChannellessEntriesAreLeftOutAndPositionsPickTheRow() {
        ZQB123CommonSharePanel panel = new ZQB123CommonSharePanel();
        List<Map<String, Object>> list = new ArrayList<>(Arrays.asList(channel("shareQQ", null), channel(null, null), null,
                channel("shareMessage", 1), channel("shareToon", null), channel("shareToonForum", 2)));
        // dealData empties the list it is passed. "shareQQ", the map with a null channel and the
        // null entry are dropped.
        panel.dealData(list);
        assertTrue(list.isEmpty());
        // Position 1 puts "shareMessage" in the first row, and "shareToon" with no position goes
        // to the second. "shareToonForum", with position 2, is in neither row but is still one of
        // the 3 entries in shareContentMap.
        assertEquals("shareMessage", titles(panel.shareShowUIListFirst));
        assertEquals("shareToon", titles(panel.shareShowUIList));
        assertEquals(3, panel.shareContentMap.size());
        // without its own label a channel takes the panel's
        assertEquals("Toon好友", panel.shareShowUIList.get(0).getShareTitle());
    }

    /**
     * Joins the share types with commas, putting no comma before the first.
     */
    private static String titles(List<ShareShowUIBean> beans) {
        StringBuilder names = new StringBuilder();
        for (ShareShowUIBean bean : beans) {
            names.append(names.length() == 0 ? "" : ",").append(bean.getShareType());
        }
        return names.toString();
    }
}
