/*
 * Turns the raw list of share-channel maps into the data the common share panel shows, after
 * dropping the third-party channels WeiBo, QQ Space, WeChat Circle, WeChat and QQ. Each remaining
 * map fills three beans: a display bean (icon and label), a content bean (title, text, image, link
 * and their deal types) and an operator bean (action, other-action and logger URLs with params).
 * Display beans go into the inherited lists shareShowUIList or shareShowUIListFirst, while content
 * and operator beans go into the inherited maps keyed by channel name. Missing icon or label
 * values fall back to the inherited per-channel defaults in shareShowUIMap.
 */
package com.syvero.toon.third.share.view;

import android.text.TextUtils;

import com.syvero.toon.third.share.bean.ShareContentBean;
import com.syvero.toon.third.share.bean.ShareOperatorBean;
import com.syvero.toon.third.share.bean.ShareShowUIBean;
import com.toon.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通用分享弹出面板，不显示第三方分享渠道
 */
public class ZQB123CommonSharePanel extends CommonSharePanel {

    /**
     * Rebuilds the four inherited collections from the filtered entries, so any later reads of
     * them see only this call's channels.
     */
    @Override
    protected void dealData(List<Map<String, Object>> list) {
        //过滤第三方分享渠道
        List<Map<String, Object>> tempList = new ArrayList<>();
        for (int q = 0; q < list.size(); q++) {
            // A null map is dropped here; a map with no shareChannel key passes, since null never
            // equals these strings, and is logged and skipped further down.
            if (list.get(q) != null && !"shareWeiBo".equals(list.get(q).get("shareChannel"))
                    && !"shareQQSpace".equals(list.get(q).get("shareChannel"))
                    && !"shareWeChatCircle".equals(list.get(q).get("shareChannel"))
                    && !"shareWeChat".equals(list.get(q).get("shareChannel"))
                    && !"shareQQ".equals(list.get(q).get("shareChannel"))) {
                tempList.add(list.get(q));
            }
        }
        // Empties the caller's list in place, so after this call the entries exist only in
        // tempList and the beans built from it.
        list.clear();
        List<Map<String, Object>> list1 = tempList;

        // When every entry was filtered out, the four collections are not replaced and keep
        // whatever they held before.
        if (list1 != null && !list1.isEmpty()) {
            shareShowUIList = new ArrayList<>();
            shareShowUIListFirst = new ArrayList<>();
            shareContentMap = new HashMap<>();
            shareOperatorMap = new HashMap<>();

            int size = list1.size();
            for (int i = 0; i < size; i++) {
                Map<String, Object> map = list1.get(i);
                ShareShowUIBean shareShowUIBean = new ShareShowUIBean();
                ShareContentBean shareContentBean = new ShareContentBean();
                ShareOperatorBean shareOperatorBean = new ShareOperatorBean();
                // Only entries with a non-null shareChannel produce beans; the channel string is
                // the key for both maps below.
                if (map.containsKey("shareChannel") && map.get("shareChannel") != null) {
                    String shareChannel = (String) map.get("shareChannel");
                    shareShowUIBean.setShareType(shareChannel);
                    if (map.containsKey("shareUIIcon") && map.get("shareUIIcon") != null) {
                        // The icon must be stored as an Integer resource id, otherwise the cast
                        // throws ClassCastException.
                        shareShowUIBean.setShareImageId((int) map.get("shareUIIcon"));
                    } else {
                        // Falls back to the default icon for this channel; if shareShowUIMap has
                        // no entry for it, the image id stays unset.
                        if (!TextUtils.isEmpty(shareChannel) && shareShowUIMap.get(shareChannel) != null) {
                            ShareShowUIBean positionType = shareShowUIMap.get(shareChannel);
                            shareShowUIBean.setShareImageId(positionType.getShareImageId());
                        }
                    }
                    if (map.containsKey("shareUIText") && map.get("shareUIText") != null) {
                        shareShowUIBean.setShareTitle((String) map.get("shareUIText"));
                    } else {
                        // Same fallback as the icon, for the label text.
                        if (!TextUtils.isEmpty(shareChannel) && shareShowUIMap.get(shareChannel) != null) {
                            ShareShowUIBean positionType = shareShowUIMap.get(shareChannel);
                            shareShowUIBean.setShareTitle(positionType.getShareTitle());
                        }
                    }
                    if (map.containsKey("shareContentTitle") && map.get("shareContentTitle") != null) {
                        shareContentBean.setShareTitle((String) map.get("shareContentTitle"));
                    }
                    if (map.containsKey("shareContentDescribe") && map.get("shareContentDescribe") != null) {
                        shareContentBean.setShareContent((String) map.get("shareContentDescribe"));
                    }
                    if (map.containsKey("shareContentImageUrl") && map.get("shareContentImageUrl") != null) {
                        shareContentBean.setShareImageUrl((String) map.get("shareContentImageUrl"));
                    }
                    if (map.containsKey("shareContentUrl") && map.get("shareContentUrl") != null) {
                        String downloadURL = ((String) map.get("shareContentUrl")).replaceFirst("toon135", "toon");
                        shareContentBean.setShareUrl(downloadURL);
                    }

                    // Deal-type values, like the icon, must be stored as Integers or the cast
                    // fails.
                    if (map.containsKey("shareTitleDealType") && map.get("shareTitleDealType") != null) {
                        shareContentBean.setShareTitleDealType((int) map.get("shareTitleDealType"));
                    }
                    if (map.containsKey("shareContentDealType") && map.get("shareContentDealType") != null) {
                        shareContentBean.setShareContentDealType((int) map.get("shareContentDealType"));
                    }
                    if (map.containsKey("shareUrlDealType") && map.get("shareUrlDealType") != null) {
                        shareContentBean.setShareUrlDealType((int) map.get("shareUrlDealType"));
                    }
                    if (map.containsKey("shareImageUrlDealType") && map.get("shareImageUrlDealType") != null) {
                        shareContentBean.setShareImageUrlDealType((int) map.get("shareImageUrlDealType"));
                    }

                    if (map.containsKey("shareOperatorUrl") && map.get("shareOperatorUrl") != null) {
                        shareOperatorBean.setShareOperatorUrl((String) map.get("shareOperatorUrl"));
                    }
                    if (map.containsKey("shareOperatorParams") && map.get("shareOperatorParams") != null) {
                        // Params are passed on as raw Objects with no cast, unlike the URL fields.
                        shareOperatorBean.setShareOperatorParams(map.get("shareOperatorParams"));
                    }
                    if (map.containsKey("shareOtherOperatorUrl") && map.get("shareOtherOperatorUrl") != null) {
                        shareOperatorBean.setShareOtherOperatorUrl((String) map.get("shareOtherOperatorUrl"));
                    }
                    if (map.containsKey("shareOtherOperatorParams") && map.get("shareOtherOperatorParams") != null) {
                        shareOperatorBean.setShareOtherOperatorParams(map.get("shareOtherOperatorParams"));
                    }
                    if (map.containsKey("shareOperatorLoggerUrl") && map.get("shareOperatorLoggerUrl") != null) {
                        shareOperatorBean.setShareOperatorLoggerUrl((String) map.get("shareOperatorLoggerUrl"));
                    }
                    if (map.containsKey("shareOperatorLoggerParams") && map.get("shareOperatorLoggerParams") != null) {
                        shareOperatorBean.setShareOperatorLoggerParams(map.get("shareOperatorLoggerParams"));
                    }
                    // An entry with uiPositionType 1 goes to the first-row list; an entry without
                    // the key goes to the regular list.
                    if (map.containsKey("uiPositionType") && map.get("uiPositionType") != null) {
                        if ((int) map.get("uiPositionType") == 1) {
                            shareShowUIListFirst.add(shareShowUIBean);
                        }
                    } else {
                        shareShowUIList.add(shareShowUIBean);
                    }
                    // A repeated channel replaces the earlier content and operator beans, while
                    // both display beans stay in the lists.
                    shareContentMap.put(shareChannel, shareContentBean);
                    shareOperatorMap.put(shareChannel, shareOperatorBean);
                } else {
                    // Entries without a channel create no display, content or operator bean.
                    ToonLog.log_e("commonPanel", "分享渠道为空");
                }
            }
        }
    }
}
