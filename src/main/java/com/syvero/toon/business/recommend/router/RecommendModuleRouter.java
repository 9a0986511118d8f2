package com.syvero.toon.business.recommend.router;

import android.widget.ImageView;

import com.syvero.toon.business.qrcode.router.FeedModuleRouter;

/**
 * The recommend screens' calls to the feed module: a card's type and its avatar.
 */
public class RecommendModuleRouter {

    public String getCardType(String feedId) {
        return new FeedModuleRouter().getCardType(feedId, null);
    }

    public void showAvatarId(String feedId, String cardType, String avatarId, ImageView view) {
        new FeedModuleRouter().showAvatar(feedId, cardType, avatarId, view);
    }
}
