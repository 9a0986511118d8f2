/*
 * Shows the user's cards, optionally filtered by card type, and handles the pick. It keeps
 * tnpFeedList and a parallel chooseList of selection flags; both are passed together to the view,
 * so they must stay the same length. The card whose feed id matches the view's current feed id
 * starts out selected. Picking a card either returns it as the activity result or, when a next
 * activity is named, forwards it there and closes this screen.
 */
package com.syvero.doorguard.user.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.doorguard.common.DGCommonProvider;
import com.syvero.doorguard.common.DGConstants;
import com.syvero.doorguard.common.MyLog;
import com.syvero.doorguard.user.contract.DoorGuardChooseCardActivityContract;
import com.syvero.feed.utils.FeedUtils;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class DoorguardChooseCardActivityPresenter implements DoorGuardChooseCardActivityContract.Presenter {
    private DoorGuardChooseCardActivityContract.View mView;
    /**
     * Cards shown, in the order DGCommonProvider returns them; initData appends to it and does not
     * clear it.
     */
    private List<TNPFeed> tnpFeedList=null;
    /**
     * One flag per entry of tnpFeedList, with at most one set to true.
     */
    private List<Boolean> chooseList=null;
    private CompositeSubscription mSubscription;
    public DoorguardChooseCardActivityPresenter(DoorGuardChooseCardActivityContract.View view){
        this.mView=view;
        this.mSubscription = new CompositeSubscription();
        mView.setPresenter(this);
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        // The subscription holder is nulled after unsubscribing, so a second call skips this
        // block.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    @Override
    public void initData(String cardType) {
        if(tnpFeedList==null)
            tnpFeedList=new ArrayList<>();
        if(chooseList==null)
            chooseList=new ArrayList<>();
        List<TNPFeed> allFeeds= DGCommonProvider.getMyCardsByType(cardType);
        // cardType is matched as a set of type characters: "01" keeps personal and staff cards,
        // and an empty or null cardType keeps every card.
        if(allFeeds!=null&&!TextUtils.isEmpty(cardType)){
            for (TNPFeed tf:allFeeds) {
                // The feed id tells the card's type: "0" personal, "1" staff, "2" organisation.
                String type=FeedUtils.getCardType(tf.getFeedId());
                if(cardType.contains(type)){
                    tnpFeedList.add(tf);
                }
            }
        }else if(allFeeds!=null){
            tnpFeedList.addAll(allFeeds);
        }
        // With no cards, chooseList stays empty and the view is not updated.
        if(tnpFeedList!=null&&tnpFeedList.size()>0){
            getChooseList(tnpFeedList);
        }
    }

    @Override
    public void onItemClick(int position,boolean isCreated,String nextActivity,String intentJson,int code) {
        // Clears any previous pick so that exactly one flag is true after the next step.
        for (int index=0;index<chooseList.size();index++){
            if(chooseList.get(index)){
                chooseList.set(index,false);
            }
        }
        chooseList.set(position,true);
        mView.updateData(tnpFeedList,chooseList);
        try {
            TNPFeed curFeed=tnpFeedList.get(position);
            MyLog.e("选择名片");
            MyLog.e(curFeed);
            // An empty nextActivity means the caller only wanted a card chosen, so the feed is
            // returned through setResult.
            if(TextUtils.isEmpty(nextActivity)){//如果是选择名片,后面的页面是空的
                Intent intent=new Intent();
                intent.putExtra(DGConstants.INTENT_KEY_FEED,curFeed);
                ((Activity) mView.getContext()).setResult(Activity.RESULT_OK,intent);
                ((Activity) mView.getContext()).finish();
            }else{
                // The next screen is looked up by its class name; an unknown name throws, and the
                // catch block then just closes this screen.
                Class nextClass=Class.forName(nextActivity);
                Intent intent=new Intent(mView.getContext(),nextClass);
                intent.putExtra(DGConstants.INTENT_KEY_DATA,intentJson);
                intent.putExtra(DGConstants.INTENT_KEY_FEED,curFeed);
                // The next page answers whoever opened this one, under its request code.
                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                ((Activity) mView.getContext()).startActivity(intent);
                ((Activity) mView.getContext()).finish();
            }
        } catch (Exception e) {
            // Any failure while opening the next page, including a bad position or class name,
            // ends with this screen closed and no result set.
            e.printStackTrace();
            MyLog.e("跳转页面出错了");
            ((Activity)mView.getContext()).finish();
        }
    }

    private void getChooseList(List<TNPFeed> list) {
        // Rebuilt from scratch so its length always equals the list passed in.
        chooseList=new ArrayList<>();
        for (int index=0;index<list.size();index++){
            // With no current feed id, every card starts unselected.
            if(!TextUtils.isEmpty(mView.getCurrentFeedId())){
                TNPFeed f=list.get(index);
                if(f!=null&&!TextUtils.isEmpty(f.getFeedId())){
                    // Only a card with a non-empty feed id equal to the view's current one is
                    // marked selected; cards with a null entry or an empty id get false.
                    if(TextUtils.equals(mView.getCurrentFeedId(),f.getFeedId())){
                        chooseList.add(true);
                    }else{
                        chooseList.add(false);
                    }
                }else{
                    chooseList.add(false);
                }
            }else {
                chooseList.add(false);
            }
        }
        mView.updateData(tnpFeedList,chooseList);
    }
}
