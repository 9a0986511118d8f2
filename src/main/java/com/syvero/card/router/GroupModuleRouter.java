package com.syvero.card.router;

import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.group.TNPApplyJoinGroupInputForm;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberInputForm;
import com.syvero.toon.router.provider.group.TNPGetListGroupInputForm;
import com.syvero.toon.router.provider.group.TNPGroupAcceptJoinOutputForm;
import com.syvero.toon.router.provider.group.TNPGroupCardListOutput;
import com.syvero.toon.router.provider.group.TNPGroupOutput;
import com.syvero.toon.router.provider.group.TNPGroupOutputForm;
import com.syvero.toon.router.provider.group.TNPQuitJoinGroupInput;
import com.tangxiaolv.router.operators.CPromise;

import java.util.List;

import rx.Observable;

/**
 * The card module's calls to the group module (toon://groupProvider): groups, their members and
 * the groups my cards are in.
 */
public class GroupModuleRouter extends BaseModuleRouter {

    public GroupModuleRouter() {
        super("groupProvider");
    }

    public Observable<TNPGroupOutput> getListGroup(TNPGetListGroupInputForm input) {
        return observable("/getListGroup", input);
    }

    public Observable<TNPGroupCardListOutput> getListGroupCard(TNPGetGroupMemberInputForm input) {
        return observable("/getListGroupCardRX", input);
    }

    public Observable<TNPGroupAcceptJoinOutputForm> applyJoinGroup(TNPApplyJoinGroupInputForm input) {
        return observable("/applyJoinGroupRX", input);
    }

    public Observable<Object> quitJoinGroup(TNPQuitJoinGroupInput input) {
        return observable("/quitJoinGroupRX", input);
    }

    /**
     * Syncs my groups; the call runs when the returned promise is called.
     */
    public CPromise<Object> groupIncrement() {
        return open("/groupIncrement");
    }

    /**
     * The settings held here of the group feedId, or null.
     */
    public TNPGroupOutputForm getGroupOutputFormFeedId(String feedId) {
        return value("/getGroupOutputFormFeedId", feedId);
    }

    /**
     * The groups of my card feedId found by keyword, of the given kind; null when none are known.
     */
    public List<TNPFeed> getMyGroupBySearch(String feedId, String type, String keyword) {
        return value("/getMyGroupBySearch", feedId, type, keyword);
    }

    public void deleteMyGroupByCard(String feedId) {
        open("/deleteMyGroupByCard", feedId).call();
    }

    public void deleteMyGroupByCardList(List<String> feedIds) {
        open("/deleteMyGroupByCardList", feedIds).call();
    }
}
