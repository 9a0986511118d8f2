/*
 * Wraps a TNPFeed so a feed or contact can sit in the search result list with the shared grouping
 * fields. It treats two wrappers as equal when their feedId and myFeedId match.
 */
package com.syvero.search.bean;

import android.text.TextUtils;

import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;

public class GsTNPFeed extends GsResultCommonBeanImpl {
    private TNPFeed tnpFeed;

    public GsTNPFeed() {
    }

    public GsTNPFeed(TNPFeed tnpFeed) {
        this.tnpFeed = tnpFeed;
    }

    public TNPFeed getTnpFeed() {
        return tnpFeed;
    }

    public void setTnpFeed(TNPFeed tnpFeed) {
        this.tnpFeed = tnpFeed;
    }

    @Override
    public String toString() {
        return "GsTNPFeed{" +
                "tnpFeed=" + tnpFeed +
                '}';
    }

    /**
     * 按feedId和myFeedId判断两条结果是否相同
     */
    @Override
    public boolean equals(Object obj) {
        // A wrapper with no feed is never equal to anything, not even another empty wrapper or
        // itself.
        if (this.tnpFeed != null) {
            String thisFeedId = tnpFeed.getFeedId();
            String thisMyFeedId = "";
            String objMyFeedId = "";
            // A null or non-GsTNPFeed argument leaves gsFeed null, which makes the final check
            // fail and return false.
            GsTNPFeed gsFeed = obj instanceof GsTNPFeed ? (GsTNPFeed) obj : null;
            TNPFeed objTnpFeed = gsFeed != null ? gsFeed.tnpFeed : null;
            if (tnpFeed instanceof ContactFeed) {
                thisMyFeedId = ((ContactFeed) tnpFeed).getMyFeedId();
            }
            // If the other feed is not a ContactFeed, its myFeedId is compared as "".
            if (objTnpFeed instanceof ContactFeed) {
                objMyFeedId = ((ContactFeed) objTnpFeed).getMyFeedId();
            }
            // TextUtils.equals counts two nulls as equal. A ContactFeed with feedId "A" and
            // myFeedId "M" differs from a plain TNPFeed with feedId "A", since "M" is compared
            // with "".
            if (gsFeed != null && objTnpFeed != null && TextUtils.equals(thisFeedId, objTnpFeed.getFeedId()) && TextUtils.equals(thisMyFeedId, objMyFeedId)) {
                return true;
            }
        }
        return false;
    }
}
