/*
 * Collects what the card settings screen shows of a card and turns it into display values. The
 * getters that read the card return null until a card is set. The location and join setters write
 * into the card without checking it, so a card must be set first. getApps and getLinks split the
 * registered entries by registerType. Each ends its list with a placeholder whose appId is -1, and
 * each refills a list the caller passes.
 */
package com.syvero.toon.business.basicmodule.card.bean.local;

import com.syvero.card.R;
import com.syvero.card.router.bean.GetTrendsStatusBean;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPToonAppListOutput;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;

import java.util.ArrayList;
import java.util.List;

/**
 * What the card settings screen shows of a card: the card, its registered apps and links (a
 * registerType 2 entry is a link), the apps recommended to it and its trends switches.
 */
public class CardSettingBean {
    /**
     * registerType that marks an entry as a link; every other value is treated as an app.
     */
    private static final int REGISTER_TYPE_LINK = 2;

    private String feedId;
    private TNPGetListCardResult cardResult;
    private List<TNPGetListRegisterAppOutput> registAppsOrLinks;
    private TNPToonAppListOutput recommend;
    private GetTrendsStatusBean dymicStatus;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public TNPGetListCardResult getCardResult() {
        return cardResult;
    }

    public void setCardResult(TNPGetListCardResult cardResult) {
        this.cardResult = cardResult;
    }

    public List<TNPGetListRegisterAppOutput> getRegistAppsOrLinks() {
        return registAppsOrLinks;
    }

    public void setRegistAppsOrLinks(List<TNPGetListRegisterAppOutput> registAppsOrLinks) {
        this.registAppsOrLinks = registAppsOrLinks;
    }

    public TNPToonAppListOutput getRecommend() {
        return recommend;
    }

    public void setRecommend(TNPToonAppListOutput recommend) {
        this.recommend = recommend;
    }

    public GetTrendsStatusBean getDymicStatus() {
        return dymicStatus;
    }

    public void setDymicStatus(GetTrendsStatusBean dymicStatus) {
        this.dymicStatus = dymicStatus;
    }

    public String getTitle() {
        return cardResult == null ? null : cardResult.getTitle();
    }

    public String getSubtitle() {
        return cardResult == null ? null : cardResult.getSubtitle();
    }

    public String getAvatarId() {
        return cardResult == null ? null : cardResult.getAvatarId();
    }

    public Integer getJoinMethod() {
        return cardResult == null ? null : cardResult.getJoinMethod();
    }

    /**
     * The exchange mode as shown: open (1), by request (2) or hidden (3); null when none is set.
     */
    public String getExchangeMode() {
        Integer joinMethod = getJoinMethod();
        // Any value outside 1 to 3, or null, gives null instead of indexing the array. Example:
        // joinMethod 2 reads element 1 of card_exchange_modes.
        if (joinMethod == null || joinMethod < 1 || joinMethod > 3) {
            return null;
        }
        return AppContextUtils.getAppContext().getResources().getStringArray(R.array.card_exchange_modes)[joinMethod - 1];
    }

    public Integer getLbsStatus() {
        return cardResult == null ? null : cardResult.getLbsStatus();
    }

    /**
     * Unlike the getters, these setters do not check cardResult for null.
     */
    public void setLbsStatus(int lbsStatus) {
        cardResult.setLbsStatus(lbsStatus);
    }

    public String getLocationDetail() {
        return cardResult == null ? null : cardResult.getLocationDetail();
    }

    public void setLocationDetail(String locationDetail) {
        cardResult.setLocationDetail(locationDetail);
    }

    public void setLocationCoordinate(String locationCoordinate) {
        cardResult.setLocationCoordinate(locationCoordinate);
    }

    public void setAdCodes(String adCodes) {
        cardResult.setAdcodes(adCodes);
    }

    /**
     * The location as shown: the position when the card shows one (lbsStatus 1), else "off".
     */
    public String getLocationMode() {
        Integer lbsStatus = getLbsStatus();
        // Any status other than 1, including null, shows the off text.
        if (lbsStatus != null && lbsStatus == 1) {
            return getLocationDetail();
        }
        return AppContextUtils.getAppContext().getString(R.string.card_location_off);
    }

    /**
     * Refills apps (a new list when null) with the registered apps, the recommended apps and the
     * "add" entry (appId -1), and returns it.
     */
    public ArrayList getApps(ArrayList apps) {
        // A passed list is cleared and refilled in place rather than replaced, so a caller holding
        // that reference sees the new content.
        ArrayList<Object> list = apps == null ? new ArrayList<Object>() : apps;
        list.clear();
        if (registAppsOrLinks != null) {
            for (TNPGetListRegisterAppOutput app : registAppsOrLinks) {
                // Links are skipped here; getLinks collects them.
                if (app.getRegisterType() != REGISTER_TYPE_LINK) {
                    list.add(app);
                }
            }
        }
        if (recommend != null && recommend.getList() != null) {
            // The recommended apps follow the registered ones, so the list mixes two bean types,
            // which is why it is a raw list of Object.
            list.addAll(recommend.getList());
        }
        // The placeholder is always last, where a screen can find it by its appId of -1.
        list.add(addEntry());
        return list;
    }

    /**
     * Refills links (a new list when null) with the registered links and the "add" entry.
     */
    public ArrayList<TNPGetListRegisterAppOutput> getLinks(ArrayList<TNPGetListRegisterAppOutput> links) {
        ArrayList<TNPGetListRegisterAppOutput> list = links == null ? new ArrayList<TNPGetListRegisterAppOutput>() : links;
        list.clear();
        if (registAppsOrLinks != null) {
            for (TNPGetListRegisterAppOutput link : registAppsOrLinks) {
                if (link.getRegisterType() == REGISTER_TYPE_LINK) {
                    list.add(link);
                }
            }
        }
        // As in getApps, the placeholder always comes last.
        list.add(addEntry());
        return list;
    }

    /**
     * A new placeholder on each call, with only appId set.
     */
    private static TNPGetListRegisterAppOutput addEntry() {
        TNPGetListRegisterAppOutput add = new TNPGetListRegisterAppOutput();
        add.setAppId(-1);
        return add;
    }
}
