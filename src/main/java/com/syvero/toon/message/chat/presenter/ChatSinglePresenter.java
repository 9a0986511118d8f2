/*
 * Presents a one-to-one chat screen. It loads pages of stored messages from the single-chat model,
 * keeps only incoming live and offline messages that belong to the current talker and feed, and
 * hands them to the view. It keeps the message sender's last sequence id equal to the newest
 * message loaded or received. It also loads the chat background, opens the chat settings screen
 * and reacts to a clear-record broadcast. setChatInfo has to run before the paging and receive
 * methods, because they read mTalker and mMyFeedId; onDestroyPresenter drops the model and view.
 */
package com.syvero.toon.message.chat.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.message.chat.bean.ChatBackgroundBean;
import com.syvero.toon.message.chat.contract.ChatSingleContract;
import com.syvero.toon.message.chat.model.ChatModel;
import com.syvero.toon.message.chat.model.ChatSetBackgroundModel;
import com.syvero.toon.message.chat.model.ChatSingleModel;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.message.notification.model.BusinessNoticeModel;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.toon.im.process.chat.ChatMessageBean;
import com.toon.im.utils.log.IMLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ChatSinglePresenter extends ChatBasePresenter implements ChatSingleContract.ChatSinglePresenter{
    /**
     * Request code used both to start the settings screen in onNormalIconClick and to recognise
     * its result in onActivityResult.
     */
    private int CHAT_SETTING = 100;
    private ChatSingleModel mChatModel;
    private ChatSingleContract.ChatSingleView mChatView;
    /**
     * Insertion index for offline batches. It is refreshed from the view only when the first
     * message has a positive old sequence id; otherwise the last stored value is reused, which is
     * 0 until first set.
     */
    private int currentLastPosition;
    private SingleOperateReceive mSingleOperateReceive;
    private Subscription mPullDownSubscription;
    public ChatSinglePresenter(ChatSingleContract.ChatSingleView chatSingleView){
        this.mChatView = chatSingleView;
        this.mChatModel = new ChatSingleModel();
        this.mChatView.setPresenter(this);
        setChatBaseView(mChatView);
    }

    @Override
    public void setChatInfo(String myFeedId, String talker, int chatType) {
        super.setChatInfo(myFeedId, talker, chatType);
        mChatModel.setChatType(chatType);
    }

    @Override
    public void getSingleChatMessages(String talker, String myFeedId, long seqId) {
        // With no sequence id it loads the default page: anchor 0 and size 15. With a sequence id
        // it loads around that id, and if fewer than 15 come back it falls back to the default
        // page. For example, jumping to seqId 900 with only 6 results shows the default page, but
        // still through showLocationMessages with 900. A null result from the seq-id query is
        // passed on as is.
        List<ChatMessageBean> chatMessageBeanList = null;

        if (seqId<=0){
            chatMessageBeanList = mChatModel.getChatMsgList(talker, myFeedId, 0, 15);
        }else {
            chatMessageBeanList = mChatModel.getChatMsgListBySeqId(talker, myFeedId, seqId, 0);
            if (chatMessageBeanList!=null&&chatMessageBeanList.size()<15){
                chatMessageBeanList = mChatModel.getChatMsgList(talker, myFeedId, 0, 15);
            }
        }

        // The last element's sequence id becomes the sender's last seq id. A null or empty list
        // leaves it unchanged.
        if (chatMessageBeanList!=null&&chatMessageBeanList.size()>0){
            mMessageSender.setLastSeqId(chatMessageBeanList.get(chatMessageBeanList.size()-1).getSeqId());
        }

        if (seqId <= 0) {
            mChatView.showMessages(chatMessageBeanList);
        } else {
            mChatView.showLocationMessages(chatMessageBeanList,seqId);
        }
    }

    @Override
    public void getSingleChatBackground(String talker, String myFeedId) {
        // No stored background means the view keeps whatever background it already has.
        ChatBackgroundBean bean = new ChatSetBackgroundModel().getChatBackground(talker, myFeedId, 52);
        if (bean == null) {
            return;
        }
        // The thumbnail is used only if its path is non-empty and the file still exists on disk.
        // Otherwise the full-size path goes to compressChatBackground.
        if (!TextUtils.isEmpty(bean.getBackGroundThumbPath()) && new File(bean.getBackGroundThumbPath()).exists()) {
            mChatView.setChatBackground(bean.getBackGroundThumbPath());
        } else {
            this.compressChatBackground(bean.getBackGroundPath());
        }
    }

    @Override
    public void getPullDownChatMessages(final long seqId, final int offset) {
        // The query runs on the computation scheduler and the result comes back on the main
        // thread. seqId is the anchor and 15 the page size. offset is passed unchanged to the
        // view, which uses it for positioning. The subscription is kept so onDestroyPresenter can
        // cancel it. A failed query leads to no view call.
        mPullDownSubscription = Observable.just(seqId).map(new Func1<Long, List<ChatMessageBean>>() {
            @Override
            public List<ChatMessageBean> call(Long aLong) {
                List<ChatMessageBean> chatMessageBeanList = mChatModel.getChatMsgList(mTalker, mMyFeedId, seqId, 15);
                return chatMessageBeanList;
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<ChatMessageBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<ChatMessageBean> chatMessageBeen) {
                // The view may already have been nulled by onDestroyPresenter before the result
                // arrives.
                if (mChatView != null) {
                    mChatView.showPullDownMessages(chatMessageBeen,offset);
                }
            }
        });
    }

    @Override
    protected void getFeedByMessageHeadLongClick(TNPFeed tnpFeed) {
        // Puts the formatted mention text for the long-pressed sender into the input bar. This
        // happens only when the sender has a title and the bar does not already contain that text,
        // so repeated long presses add it once.
        if (tnpFeed!=null&&!TextUtils.isEmpty(tnpFeed.getTitle())){
            String content = String.format(mContext.getString(com.toon.im.R.string.chat_at_message),tnpFeed.getTitle());
            if (!mContext.getControlBarText().contains(content)){
                mContext.setControlBarText(content);
            }
        }
    }

    @Override
    public void onDestroyPresenter() {
        super.onDestroyPresenter();
        if (mPullDownSubscription != null) {
            mPullDownSubscription.unsubscribe();
            mPullDownSubscription = null;
        }
        this.mChatModel = null;
        this.mChatView = null;
    }

    @Override
    public void onNormalIconClick() {
        //统计
        TNLLogger.OptInfoSubmit(mContext, mMyFeedId, "1", "MP0018", null, null, "4");
        mChatView.hideControl();
        TNPFeed toTNPFeed = MessageModel.getInstance().getFeedByFeedId(mTalker);
        if(toTNPFeed == null){
            ToastUtil.showTextViewPrompt("名片不存在");
        }else{
            new ChatModel().openChatSettingActivity(mContext,52,mMyFeedId,mTalker,CHAT_SETTING);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. The list is cleared only when the settings screen also returns
        // isCleanSuc true.
        if (resultCode == -1 && requestCode == CHAT_SETTING){
            boolean isCleanChat = data.getBooleanExtra("isCleanSuc",false);
            if (isCleanChat){
                mChatView.clearChatMessages();
            }
        }
    }

    @Override
    public void onChatAtMember() {

    }

    @Override
    public Map<String, TNPFeed> setChatAtMembers() {
        return null;
    }

    @Override
    public void markContact(String myFeedId, String talker) {
        // Records an access for this feed pair through MessageModel.
        MessageModel.getInstance().addAccessTimes(myFeedId, talker, "0");
    }

    @Override
    public void setPanelAvatar(String myFeedId) {
        TNPFeed activeTNPFeed = MessageModel.getInstance().getFeedByFeedId(myFeedId);
        if(activeTNPFeed != null){
            mChatView.setPanelAvatar(activeTNPFeed.getAvatarId());
        }
    }

    @Override
    public void registerReceiverOperate() {
        // One receiver instance is created and reused across registrations. It listens only for
        // the clear_chat_record action.
        if (mSingleOperateReceive==null){
            mSingleOperateReceive = new SingleOperateReceive();
        }
        mContext.registerReceiver(mSingleOperateReceive,new IntentFilter("clear_chat_record"));
    }

    @Override
    public void unRegisterReceiverOperate() {
        // The field is reset after unregistering, so a second call does nothing.
        if (mSingleOperateReceive!=null){
            mContext.unregisterReceiver(mSingleOperateReceive);
            mSingleOperateReceive = null;
        }
    }

    @Override
    public void receiveChatMessage(ChatMessageBean chatMessageBean) {
        // A message is accepted only when both ids are set and it matches this talker and feed. An
        // operate message updates the existing entry by msgId and catalog id instead of adding a
        // row. Either way the sender's last seq id moves to this message.
        if (chatMessageBean!=null&&!TextUtils.isEmpty(mMyFeedId)&&!TextUtils.isEmpty(mTalker)&&TextUtils.equals(chatMessageBean.getTalker(),mTalker)&&TextUtils.equals(chatMessageBean.getMyFeedId(),mMyFeedId)){
            if (chatMessageBean.getOperateContentBean()!=null){
                mChatView.updateOperateMessage(chatMessageBean.getOperateContentBean().getMsgId(),chatMessageBean.getOperateContentBean().getCatalogId());
            }else {
                mChatView.receiveChatMessage(chatMessageBean);
            }

            mMessageSender.setLastSeqId(chatMessageBean.getSeqId());
        }
    }

    @Override
    public void receiveChatMessages(List<ChatMessageBean> chatMessageBeanList) {
        // Incoming batches are first filtered to this conversation. If nothing matches, the method
        // returns without touching the view or the seq id.
        if (chatMessageBeanList!=null&&chatMessageBeanList.size()>0){
            List<ChatMessageBean> chatMessageBeanList1 = new ArrayList<>();
            for (ChatMessageBean chatMessageBean:chatMessageBeanList){
                if (!TextUtils.isEmpty(mTalker)&&!TextUtils.isEmpty(mMyFeedId)&&TextUtils.equals(chatMessageBean.getTalker(),mTalker)&&TextUtils.equals(chatMessageBean.getMyFeedId(),mMyFeedId)){
                    chatMessageBeanList1.add(chatMessageBean);
                }
            }
            if (chatMessageBeanList1.size()==0)return;

            IMLog.log_d(TAG,"receive offline messages");
            // The branch is chosen from the first element of the unfiltered batch. The rows that
            // are added come from the filtered list.
            ChatMessageBean currentChatMessageBean = chatMessageBeanList.get(0);
            if (currentChatMessageBean!=null){
                List<String> operateMsgIdList = null;
                if (currentChatMessageBean.getOperateContentBean()==null){
                    // A positive old sequence id makes the view report its current last position
                    // before insertion. Otherwise the stored position from an earlier batch is
                    // used.
                    if (currentChatMessageBean.getOldSeqId()>0){
                        currentLastPosition = mChatView.getCurrentLastPosition();
                        mChatView.addChatMessages(currentLastPosition, chatMessageBeanList1);
                    }else {
                        mChatView.addChatMessages(currentLastPosition, chatMessageBeanList1);
                    }
                }else {
                    // Collects msg ids of operate messages with catalog 1 and a non-empty msg id.
                    // For example, a batch of three operate messages with catalogs 1, 2 and 1
                    // produces one update call with two ids.
                    operateMsgIdList = new ArrayList<>();
                    for (ChatMessageBean chatMessageBean:chatMessageBeanList){
                        if (chatMessageBean.getOperateContentBean()!=null&&chatMessageBean.getOperateContentBean().getCatalogId()==1&&!TextUtils.isEmpty(chatMessageBean.getOperateContentBean().getMsgId())){
                            operateMsgIdList.add(chatMessageBean.getOperateContentBean().getMsgId());
                        }
                    }
                }
                // The last filtered message's seq id becomes the sender's last seq id in both
                // branches.
                mMessageSender.setLastSeqId(chatMessageBeanList1.get(chatMessageBeanList1.size()-1).getSeqId());
                if (operateMsgIdList!=null&&operateMsgIdList.size()>0){
                    mChatView.updateOperateMessage(operateMsgIdList,1);
                }
            }
        }
    }

    @Override
    public void setOnPause() {
        super.setOnPause();
        //更新所有未读消息为已读
        mChatModel.updateUnReadSingleMessage(mMyFeedId,mTalker);
        BusinessNoticeModel businessNoticeModel = new BusinessNoticeModel();
        businessNoticeModel.clearUnReadMessageCount(mTalker,mMyFeedId, mChatType);
    }

    /**
     * Clears the displayed messages when a clear_chat_record broadcast arrives while the receiver
     * is registered.
     */
    private class SingleOperateReceive extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent!=null){
                if (TextUtils.equals(intent.getAction(),"clear_chat_record")){
                    mChatView.clearChatMessages();
                }
            }
        }
    }
}
