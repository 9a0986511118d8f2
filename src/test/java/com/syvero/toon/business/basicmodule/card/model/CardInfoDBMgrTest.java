/*
 * Checks two database managers. One is the card-info cache keyed by feedId, where a later
 * insertOrUpdate for the same feedId replaces the title and an empty feedId leaves no row that can
 * be found. The other is the card field config store, where a row is keyed by fieldId together
 * with type. Each test writes through a manager's own methods and reads back through its finders,
 * so nothing else is set up first.
 */
package com.syvero.toon.business.basicmodule.card.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.card.router.bean.GetTrendsStatusBean;
import com.syvero.db.dao.entity.CardInfo;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPToonAppListOutput;
import com.syvero.toon.router.provider.card.TNPConfigFieldListBean;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class CardInfoDBMgrTest {

    @Test
    public void keepsTheCardInfoCachePerFeedId() {
        CardInfoDBMgr db = CardInfoDBMgr.getInstance();
        // The first write carries the extra registered-app and status objects. The second write,
        // with a new title and nulls, must update this same row rather than add one.
        db.insertOrUpdate("c_1", card("Ann"), Collections.singletonList(new TNPGetListRegisterAppOutput()),
                new TNPToonAppListOutput(), new GetTrendsStatusBean());
        db.insertOrUpdate("c_1", card("Ann Lee"), null, null);
        // An empty feedId is expected to add no row: getMyFeedId later lists c_1 alone, and the
        // cache lookup for "" returns null.
        db.insertOrUpdate("", card("nobody"), null, null);

        assertEquals("Ann Lee", db.getData1("c_1").getTitle());
        CardInfo cached = db.getMyCardInfoCache("c_1");
        // The registered apps from the first write survive the second write, which passed null for
        // them, and they read back as their Gson JSON.
        assertEquals(new Gson().toJson(Collections.singletonList(new TNPGetListRegisterAppOutput())), cached.getRegisteredApps());
        assertEquals("{}", cached.getData4());
        assertEquals(Collections.singletonList("c_1"), BasicDBMgr.getInstance().getMyFeedId("card_info", null));

        db.deleteCardInfo("c_1");
        assertNull(db.getData1("c_1"));
        assertNull(db.getMyCardInfoCache(""));
    }

    @Test
    public void storesCardFieldConfigsByFieldIdAndType() {
        CardFieldConfigDBMgr db = CardFieldConfigDBMgr.getInstance();
        // Three rows go in because f1 with type 0 and f1 with type 1 are separate keys. The next
        // call therefore renames only the f1/0 row.
        db.addOrUpdateConfigs(configs("[{fieldId:'f1',fieldName:'school',fieldType:'text',type:'0'},"
                + "{fieldId:'f2',fieldName:'blood',fieldType:'pick',type:'0'},{fieldId:'f1',fieldName:'job',type:'1'}]"));
        db.addOrUpdateConfigs(configs("[{fieldId:'f1',fieldName:'college',fieldType:'text',type:'0'}]"));

        // The ids come as one string with quotes and a space, 'f1', f2. Both ids are found for
        // type 0, in the order they are given.
        List<TNPConfigFieldListBean> found = db.findCardFieldConfigById("'f1', f2", "0");
        assertEquals(Arrays.asList("college", "blood"), Arrays.asList(found.get(0).getFieldName(), found.get(1).getFieldName()));
        assertEquals("pick", found.get(1).getFieldType());
        // Two of the three stored rows are counted here and one after f1/0 is deleted, so the f1/1
        // row is not among what this finder returns.
        assertEquals(2, db.findCardFieldConfigs().size());

        db.deleteConfig("f1", "0");
        assertEquals(1, db.findCardFieldConfigs().size());
        // Deleting f1 with type 0 leaves f1 with type 1 in place.
        assertEquals("job", db.findCardFieldConfigById("f1", "1").get(0).getFieldName());
    }

    private static TNPGetListCardResult card(String title) {
        TNPGetListCardResult card = new TNPGetListCardResult();
        card.setTitle(title);
        return card;
    }

    private static List<TNPConfigFieldListBean> configs(String json) {
        // Gson's fromJson reads leniently, which lets the single-quoted JSON with bare keys above
        // parse.
        return new Gson().fromJson(json, new TypeToken<List<TNPConfigFieldListBean>>() {
        }.getType());
    }
}
