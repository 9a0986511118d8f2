package com.syvero.toon.business.company.util;

import android.text.TextUtils;

import com.syvero.toon.business.companymanage.util.CompanyManageUtil;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks and conversions of the company screens.
 */
public class CompanyUtil {

    /**
     * The links of the list whose use scope is not the given one (0: deployed nowhere).
     */
    public static List<TNPGetListRegisterAppOutput> filterDtata(List<TNPGetListRegisterAppOutput> list, int useScope) {
        List<TNPGetListRegisterAppOutput> kept = new ArrayList<>();
        if (list != null) {
            for (TNPGetListRegisterAppOutput item : list) {
                if (item != null && !Integer.valueOf(useScope).equals(item.getUseScope())) {
                    kept.add(item);
                }
            }
        }
        return kept;
    }

    /**
     * True when the text was changed; an empty text and a missing one count as the same.
     */
    public static boolean isValueChange(String oldValue, String newValue) {
        if (TextUtils.isEmpty(oldValue) && TextUtils.isEmpty(newValue)) {
            return false;
        }
        return !TextUtils.equals(oldValue, newValue);
    }

    /**
     * True when the value was changed; two nulls are the same.
     */
    public static boolean isValueChangeByObject(Object oldValue, Object newValue) {
        return oldValue == null ? newValue != null : !oldValue.equals(newValue);
    }

    /**
     * True for an empty text (nothing to check) or a well-formed email address.
     */
    public static boolean checkEmail(String email) {
        return TextUtils.isEmpty(email) || CompanyManageUtil.checkEmail(email);
    }

    /**
     * The four-digit tele code of a country code label: "+86" gives "0086", "+00" "0000", "+852"
     * "0852".
     */
    public static String selectTeleCode(String label) {
        return new CompanyManageUtil().disposeTeleCode(label);
    }
}
