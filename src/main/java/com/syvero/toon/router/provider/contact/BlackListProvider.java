package com.syvero.toon.router.provider.contact;

import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.bean.TNPFeedRelation;
import com.syvero.toon.router.provider.ReplyUtil;
import com.syvero.toon.router.provider.relation.RelationProvider;
import com.tangxiaolv.annotations.RouterModule;
import com.tangxiaolv.annotations.RouterPath;
import com.tangxiaolv.router.interfaces.IRouter;

import rx.Observable;
import rx.functions.Action1;

/**
 * The blacklist: a relation switch on the contact server. A switch the server accepts is kept as
 * the cards' relation (status 1 on, 0 off).
 */
@RouterModule(host = "blackListProvider", scheme = "toon")
public class BlackListProvider implements IRouter {
    private static final String DOMAIN = "api.contact.syvero.com";
    /**
     * BLACK_LIST is the relation type set on every relation this class writes.
     */
    private static final int BLACK_LIST = 1;

    @RouterPath("/switchOn")
    public Observable<Object> switchOn(TNPSetSwitchInput input) {
        return send("/user/switchOn", input, 1);
    }

    @RouterPath("/switchOff")
    public Observable<Object> switchOff(TNPSetSwitchInput input) {
        return send("/user/switchOff", input, 0);
    }

    private Observable<Object> send(String url, final TNPSetSwitchInput input, final int status) {
        // doOnNext runs only once a subscriber is attached and an item is emitted, so an error
        // reply stores nothing, and the reply text itself is ignored.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(DOMAIN, url, input).map(ReplyUtil.DATA)
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String data) {
                        TNPFeedRelation relation = new TNPFeedRelation();
                        relation.setActiveFeedId(input.getFeedId());
                        relation.setPassiveFeedId(input.getPassiveFeedId());
                        relation.setRelationType(BLACK_LIST);
                        relation.setRelationStatus(1);
                        // status carries the switch: switchOn passes 1 and switchOff 0, while
                        // relationStatus is 1 either way.
                        relation.setStatus(status);
                        new RelationProvider().addOrUpdateFeedRelation(relation);
                    }
                })
                .cast(Object.class);
    }
}
