package com.syvero.card.router;

/**
 * The card module's call to the relationship module (toon://relationShipProvider).
 */
public class RelationShipModuleRouter extends BaseModuleRouter {

    public RelationShipModuleRouter() {
        super("relationShipProvider");
    }

    /**
     * Marks the new-friend request from a phone number between the two cards with status.
     */
    public void setNewFriendStatus(String friendFeedId, String feedId, String mobile, String status) {
        open("/setNewFriendStatus", friendFeedId, feedId, mobile, status).call();
    }
}
