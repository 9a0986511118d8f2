package com.syvero.toon.business.basicmodule.card.utils;

import android.text.TextUtils;

import com.syvero.toon.business.basicmodule.card.model.CardModel;
import com.syvero.toon.router.provider.card.TNPInterest;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Helpers for a card's social items.
 */
public class SocialPropertyUtils {

    /**
     * The interests a card can pick from: the common ones, then those the card added itself, each
     * checked when its name is among interest (names joined by ","). A name in interest that no
     * stored interest has is added as one of the card's own, checked.
     */
    public static List<TNPInterest> initAndAddInterest(String interest, String feedId) {
        CardModel model = new CardModel();
        List<TNPInterest> interests = new ArrayList<>();
        List<TNPInterest> common = model.getMyInterests("0", null);
        List<TNPInterest> own = model.getMyInterests("1", feedId);
        if (common != null) {
            interests.addAll(common);
        }
        if (own != null) {
            interests.addAll(own);
        }
        List<String> names = new ArrayList<>();
        if (!TextUtils.isEmpty(interest)) {
            for (String name : interest.split(",")) {
                if (!TextUtils.isEmpty(name.trim())) {
                    names.add(name.trim());
                }
            }
        }
        for (TNPInterest item : interests) {
            item.setIsCheck(names.remove(item.getName()));
        }
        for (String name : names) {
            TNPInterest item = new TNPInterest();
            item.setInterestId(UUID.randomUUID().toString().replaceAll("-", "").toUpperCase());
            item.setName(name);
            item.setFeedId(feedId);
            item.setCustomType("1");
            item.setType("1");
            item.setIsCheck(true);
            model.addOrUpdateInterest(item);
            interests.add(item);
        }
        return interests;
    }
}
