package com.syvero.toon.business.basicmodule.group;

import com.syvero.backend.GroupRoutes;
import com.syvero.toon.business.basicmodule.group.model.GroupModel;
import com.syvero.toon.business.basicmodule.group.presenter.FeedGroupProvider;
import com.syvero.toon.router.provider.feed.GroupFeed;
import com.syvero.toon.router.provider.group.TNPGetGroupInput;
import com.syvero.toon.router.provider.group.TNPGetListGroupInputForm;
import com.syvero.toon.router.provider.group.TNPGroupOutputForm;

import java.util.Collections;
import java.util.List;

/**
 * What the group tests store on the backend and read back from it.
 */
final class GroupJobs {

    private GroupJobs() {
    }

    /**
     * A group on the backend, led by the card, with the members (card ids) given.
     */
    static void storeGroup(String feedId, String leader, String name, String category, int enrollType, String... members) {
        GroupRoutes.put("group", "{feedId:'" + feedId + "',groupNo:'g" + Math.abs(feedId.hashCode()) + "',cardFeedId:'" + leader
                + "',name:'" + name + "',spreadTitle:'about " + name + "',broadcastCategory:'" + category
                + "',enrollType:" + enrollType + ",membersIsOpenToOut:1,isSpecifyLocation:1,createTime:129600000,version:3,"
                + "groupTagList:[{tagType:901}]}");
        storeMember(feedId, leader, 1, "2");
        for (String member : members) {
            storeMember(feedId, member, 1, "3");
        }
    }

    /** Keeps group feedId as a group of my card cardFeedId, as the group sync stores it. */
    static void storeGroupFeed(String feedId, String cardFeedId) {
        GroupFeed feed = new GroupFeed();
        feed.setFeedId(feedId);
        feed.setCardFeedId(cardFeedId);
        feed.setType("2");
        feed.setIsDel("1");
        FeedGroupProvider.getInstance().addGroupFeeds(Collections.singletonList(feed));
    }

    static void storeMember(String group, String card, int status, String type) {
        GroupRoutes.put("member", "{groupFeedId:'" + group + "',feedId:'" + group + "',cardFeedId:'" + card + "',cardName:'"
                + card + "',userId:0,status:" + status + ",type:'" + type + "',isDel:'1',version:1}");
    }

    /**
     * The group as the backend has it, or null when it has none.
     */
    static TNPGroupOutputForm group(String feedId) {
        TNPGetGroupInput input = new TNPGetGroupInput();
        input.setFeedId(feedId);
        TNPGetListGroupInputForm inputForm = new TNPGetListGroupInputForm();
        inputForm.setFeedList(Collections.singletonList(input));
        List<TNPGroupOutputForm> list = new GroupModel().getListGroup(inputForm).toBlocking().first().getList();
        return list.isEmpty() ? null : list.get(0);
    }
}
