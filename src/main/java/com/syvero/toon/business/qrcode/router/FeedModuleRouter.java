package com.syvero.toon.business.qrcode.router;

import android.text.TextUtils;
import android.widget.ImageView;

import com.tangxiaolv.router.AndroidRouter;

import java.util.HashMap;
import java.util.Map;

/**
 * The QR screens' calls to the feed module (toon://feedProvider): a card's type and enter type,
 * and its avatar.
 */
public class FeedModuleRouter {
    private static final String SCHEME = "toon";
    private static final String HOST = "feedProvider";

    /**
     * "1" personal card, "2" org card, "3" staff card, "5" group; null for an empty feedId.
     */
    public String getCardType(String feedId, String tag) {
        if (TextUtils.isEmpty(feedId)) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        map.put("tag", tag);
        return (String) AndroidRouter.open(SCHEME, HOST, "/getCardType", map).getValue();
    }

    /**
     * 1 personal, 2 group, 4 media, 5 company card; 0 when unknown.
     */
    public int getEnterType(String feedId) {
        Map<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        Object type = AndroidRouter.open(SCHEME, HOST, "/getEnterType", map).getValue();
        return type == null ? 0 : (Integer) type;
    }

    public void showAvatar(String feedId, String cardType, String avatarId, ImageView view) {
        Map<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        map.put("localCardType", cardType);
        map.put("uri", avatarId);
        map.put("showView", view);
        AndroidRouter.open(SCHEME, HOST, "/showAvatar", map).call();
    }
}
