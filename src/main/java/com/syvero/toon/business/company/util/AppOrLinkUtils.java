package com.syvero.toon.business.company.util;

import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the apps or the links out of a card's registrations.
 */
public class AppOrLinkUtils {

    /**
     * The registrations of the given register type and kind (1 app, 2 link) deployed with the
     * given use scope.
     */
    public static ArrayList<TNPGetListRegisterAppOutput> getRegisterAppOrLink(List<TNPGetListRegisterAppOutput> list, int registerType,
                                                                            int appType, int useScope) {
        ArrayList<TNPGetListRegisterAppOutput> picked = new ArrayList<>();
        for (TNPGetListRegisterAppOutput item : list) {
            if (Integer.valueOf(registerType).equals(item.getRegisterType()) && Integer.valueOf(appType).equals(item.getAppType())
                    && Integer.valueOf(useScope).equals(item.getUseScope())) {
                picked.add(item);
            }
        }
        return picked;
    }

    /**
     * The registrations of the given use scope (2 all staff, 3 some staff) and kind (1 app, 2
     * link); none for a null list.
     */
    public static List<TNPGetListRegisterAppOutput> getAppOrLink(List<TNPGetListRegisterAppOutput> list, int useScope, int appType) {
        List<TNPGetListRegisterAppOutput> picked = new ArrayList<>();
        if (list != null) {
            for (TNPGetListRegisterAppOutput item : list) {
                if (Integer.valueOf(useScope).equals(item.getUseScope()) && Integer.valueOf(appType).equals(item.getAppType())) {
                    picked.add(item);
                }
            }
        }
        return picked;
    }
}
