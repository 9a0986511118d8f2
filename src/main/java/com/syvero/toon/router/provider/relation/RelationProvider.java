package com.syvero.toon.router.provider.relation;

import com.syvero.toon.bean.TNPFeedRelation;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.tangxiaolv.annotations.RouterModule;
import com.tangxiaolv.annotations.RouterPath;
import com.tangxiaolv.router.interfaces.IRouter;

/**
 * The relation module: the relations between two cards the app keeps, in its preferences under
 * RELATION + active card + passive card + type.
 */
@RouterModule(host = "relationProvider", scheme = "toon")
public class RelationProvider implements IRouter {
    public static final String RELATION = "relation_";

    /**
     * The kept relation's status, null when none is kept.
     */
    @RouterPath("/getRelationByFeedIdAndType")
    public Integer getRelationByFeedIdAndType(String myFeedId, String feedId, int type) {
        TNPFeedRelation relation = SharedPreferencesUtil.getInstance().getObject(key(myFeedId, feedId, type), TNPFeedRelation.class);
        return relation == null ? null : relation.getStatus();
    }

    @RouterPath("/addOrUpdateFeedRelation")
    public void addOrUpdateFeedRelation(TNPFeedRelation relation) {
        SharedPreferencesUtil.getInstance().setObject(
                key(relation.getActiveFeedId(), relation.getPassiveFeedId(), relation.getRelationType()), relation);
    }

    private static String key(String myFeedId, String feedId, int type) {
        return RELATION + myFeedId + "_" + feedId + "_" + type;
    }
}
