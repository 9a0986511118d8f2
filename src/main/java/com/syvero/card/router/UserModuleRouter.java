/*
 * Both public calls go through promise. It pairs the user module's stream with a function that
 * wraps each streamed item in the card module's bean, and nothing is subscribed until the returned
 * promise runs its task.
 */
package com.syvero.card.router;

import com.syvero.card.router.bean.TNPUserCreateCommonPositionOutput;
import com.syvero.card.router.bean.TNPUserGetListCommonPositionOutput;
import com.syvero.toon.bean.TNPUserCommonPosition;
import com.tangxiaolv.router.Reject;
import com.tangxiaolv.router.Resolve;
import com.tangxiaolv.router.operators.CPromise;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The card module's calls to the user module (toon://userProvider): the user's common positions.
 * The user module answers with a stream; each call runs it when the returned promise is called and
 * resolves, on the main thread, with the answer in the card module's bean.
 */
public class UserModuleRouter extends BaseModuleRouter {

    public UserModuleRouter() {
        super("userProvider");
    }

    public CPromise<TNPUserGetListCommonPositionOutput> getListCommonPosition(String userId) {
        // The explicit type argument fixes the stream item to the position list so it fits the
        // mapping function. The list is set into the bean as it arrives, null included.
        return promise(this.<List<TNPUserCommonPosition>>observable("/getListCommonPosition", userId),
                new Func1<List<TNPUserCommonPosition>, TNPUserGetListCommonPositionOutput>() {
                    @Override
                    public TNPUserGetListCommonPositionOutput call(List<TNPUserCommonPosition> positions) {
                        TNPUserGetListCommonPositionOutput output = new TNPUserGetListCommonPositionOutput();
                        output.setListObj(positions);
                        return output;
                    }
                });
    }

    /**
     * Adds a common position: its name, address, coordinate ("lat,lng") and area code.
     */
    public CPromise<TNPUserCreateCommonPositionOutput> addCommonPosition(String userId, String content, String location,
                                                                         String coordinate, String adCode) {
        // The provider reads the five arguments by position: userId, content, location,
        // coordinate, adCode.
        return promise(this.<TNPUserCommonPosition>observable("/addCommonPosition", userId, content, location, coordinate, adCode),
                new Func1<TNPUserCommonPosition, TNPUserCreateCommonPositionOutput>() {
                    @Override
                    public TNPUserCreateCommonPositionOutput call(TNPUserCommonPosition position) {
                        TNPUserCreateCommonPositionOutput output = new TNPUserCreateCommonPositionOutput();
                        output.setCommonPosition(position);
                        return output;
                    }
                });
    }

    private static <T, R> CPromise<R> promise(final Observable<T> answer, final Func1<T, R> toBean) {
        // The task subscribes to the mapped stream and switches to the main thread before
        // resolving or rejecting. As a result, both the bean and any error reach the caller's
        // handlers on the main thread.
        return new CPromise<>(new CPromise.Task() {
            @Override
            public Object run(final Resolve<Object> resolve, final Reject reject) {
                answer.map(toBean).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<R>() {
                    @Override
                    public void call(R bean) {
                        // When the promise is run without a resolve handler, this check skips the
                        // call and the bean is dropped.
                        if (resolve != null) {
                            resolve.call(bean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (reject != null) {
                            // Reject takes an Exception, so a Throwable that is not one (an Error,
                            // say) is wrapped in a new Exception with it as the cause.
                            reject.call(e instanceof Exception ? (Exception) e : new Exception(e));
                        }
                    }
                });
                // The task returns null straight away; the bean reaches the caller only through
                // resolve, after the stream emits.
                return null;
            }
        });
    }
}
