/*
 * Base of the conversation fragments. onCreateContentView reads talker, my card and chat type from
 * the arguments, lets the subclass set itself up through initChatInfo, and fills the header title.
 * It then calls initChatData, and calls it again on each refresh event. Subclasses load messages
 * and hand them to showMessages. The presenter registers through setChatPresenter and receives
 * long presses, header clicks, results and pauses, each skipped while none is set. The adapter
 * picks one of three row kinds per message and recycles rows only within the same kind.
 */
package com.syvero.toon.message.chat.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.message.chat.bean.RefreshFileEvent;
import com.syvero.toon.message.chat.contract.ChatBaseContract;
import com.syvero.toon.message.chat.dao.ChatGroupDBMgr;
import com.syvero.toon.message.chat.interfaces.ChatActionListener;
import com.syvero.toon.message.chat.itemholder.itemPanel.MessageBaseItemFactory;
import com.syvero.toon.message.chat.itemholder.itemPanel.MessageFileItem;
import com.syvero.toon.message.chat.model.ChatModel;
import com.syvero.toon.message.chat.utils.RefreshChatActivityEvent;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.message.utils.ChatAttachmentManager;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.toon.im.process.chat.ChatMessageBean;
import com.toon.im.process.chat.TNPFeedGroupChat;
import com.toon.im.process.utils.MessageDescUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The messages of the conversation ChatActivity shows: a list of them, file messages as file
 * rows and the others as a line each; what the header and the host screen ask of it goes to the
 * conversation's presenter. A file's transfer or deleted files (RefreshFileEvent,
 * RefreshChatActivityEvent) load its messages again.
 */
public abstract class ChatBaseFragment extends BaseFragment implements ChatActionListener {
    /**
     * The host screen. This fragment works only inside a ChatActivity, as the cast in
     * onCreateContentView requires.
     */
    protected ChatActivity mContext;
    protected String talker;
    protected String myFeedId;
    protected int chatType;
    protected ListView mChatListView;
    /**
     * Backing list of the adapter. showMessages refills it in place, so the adapter keeps the same
     * reference.
     */
    protected final List<ChatMessageBean> mMessages = new ArrayList<>();
    protected MessageAdapter mAdapter;
    private ChatBaseContract.Presenter mChatPresenter;
    /**
     * Made in onCreateContentView and ended in onDestroyView.
     */
    private Subscription mRefreshSubscription;

    @Override
    protected Header onCreateHeader(RelativeLayout container) {
        // The fragment shows no title of its own, because the host's header carries the
        // conversation's title.
        hideTitleView();
        mViewTop.setVisibility(View.GONE);
        return null;
    }

    @Override
    protected View onCreateContentView() {
        mContext = (ChatActivity) getActivity();
        Bundle args = getArguments();
        talker = args.getString(ChatActivity.TALKER);
        myFeedId = args.getString(ChatActivity.MY_FEED_ID);
        chatType = args.getInt(ChatActivity.CHAT_TYPE);
        mChatListView = new ListView(mContext);
        mChatListView.setDivider(null);
        mAdapter = new MessageAdapter();
        mChatListView.setAdapter(mAdapter);
        mChatListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                ChatMessageBean bean = mMessages.get(position);
                // A long press on someone else's message asks the presenter about its sender, and
                // a press on one of my own messages does nothing. Returning true consumes the long
                // press in both cases.
                if (bean.getIsMySend() != 1 && mChatPresenter != null) {
                    mChatPresenter.onMessageHeadLongClick(bean.getFeedId());
                }
                return true;
            }
        });
        // initChatInfo runs before the header and initChatData, so the subclass can set itself up
        // first.
        initChatInfo(myFeedId, talker);
        TNPFeed feed = MessageModel.getInstance().getFeedByFeedId(talker);
        // Only chat type 53 looks up a stored group. When one is found, its name and head image
        // take priority over the feed's.
        TNPFeedGroupChat group = chatType == 53 ? ChatGroupDBMgr.getInstance().getChatGroup(talker) : null;
        if (group != null) {
            setChatViewHeader(talker, group.getGroupName(), group.getGroupHeadImage());
        } else {
            // With neither a group nor a feed, the raw talker id becomes the title.
            setChatViewHeader(talker, feed != null ? feed.getTitle() : talker, feed != null ? feed.getAvatarId() : null);
        }
        initChatData();
        // Either event type reloads the messages on the main thread.
        mRefreshSubscription = Observable.<Object>merge(RxBus.getInstance().toObservable(RefreshFileEvent.class),
                RxBus.getInstance().toObservable(RefreshChatActivityEvent.class))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        initChatData();
                    }
                });
        return mChatListView;
    }

    protected abstract void initChatInfo(String myFeedId, String talker);

    protected abstract void initChatData();

    /**
     * Shows the conversation's title in the header.
     */
    public void setChatViewHeader(String feedId, String title, String avatarId) {
        // This base shows only the title, in the host's header.
        mContext.getHeader().setTitle(title);
    }

    /**
     * Called by the conversation's presenter when it takes this screen.
     */
    public void setChatPresenter(ChatBaseContract.Presenter presenter) {
        mChatPresenter = presenter;
    }

    void onNormalIconClick() {
        if (mChatPresenter != null) {
            mChatPresenter.onNormalIconClick();
        }
    }

    void onChatActivityResult(int requestCode, int resultCode, Intent data) {
        if (mChatPresenter != null) {
            mChatPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void showMessages(List<ChatMessageBean> messages) {
        mMessages.clear();
        if (messages != null) {
            mMessages.addAll(messages);
        }
        mAdapter.notifyDataSetChanged();
        // Scrolls to the last row.
        mChatListView.setSelection(mMessages.size() - 1);
    }

    public void clearChatMessages() {
        mMessages.clear();
        mAdapter.notifyDataSetChanged();
    }

    public void setChatBackground(String path) {
        mChatListView.setBackground(Drawable.createFromPath(path));
    }

    @Override
    public void onFileDisplay(ChatMessageBean bean) {
        new ChatModel().openFilePreviewActivity(mContext, bean);
    }

    @Override
    public void onMessageHandle(String action, ChatMessageBean bean) {
        // Only actions whose text begins with this prefix are handled, by cancelling the bean's
        // attachment task. Every other action is ignored.
        if (action.startsWith("取消")) {
            ChatAttachmentManager.peekInstance().cancelTask(bean);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mChatPresenter != null) {
            mChatPresenter.setOnPause();
        }
    }

    @Override
    public void onDestroyView() {
        // Ending the subscription here stops refresh events from reloading a list whose view is
        // gone. Dropping the presenter stops the forwarded calls.
        mRefreshSubscription.unsubscribe();
        mChatPresenter = null;
        super.onDestroyView();
    }

    /**
     * The rows of the list: a file row (received or sent) for a file message, a line for any
     * other.
     */
    protected class MessageAdapter extends BaseAdapter {
        private static final int TEXT = 0;
        private static final int FILE_RECEIVED = 1;
        private static final int FILE_SENT = 2;

        @Override
        public int getCount() {
            return mMessages.size();
        }

        @Override
        public Object getItem(int position) {
            return mMessages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Must cover the three kinds getItemViewType returns, so the list hands each row only
            // a recycled row of its own kind.
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            ChatMessageBean bean = mMessages.get(position);
            // Message type 14 gets a file row. Every other type gets a text line.
            if (bean.getMsgType() != 14) {
                return TEXT;
            }
            return bean.getIsMySend() == 1 ? FILE_SENT : FILE_RECEIVED;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ChatMessageBean bean = mMessages.get(position);
            int type = getItemViewType(position);
            if (type == TEXT) {
                // Reuses the recycled line when there is one, or makes a new one.
                TextView line = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
                line.setPadding(24, 16, 24, 16);
                line.setGravity(bean.getIsMySend() == 1 ? Gravity.END : Gravity.START);
                String desc = MessageDescUtils.getMessageDes(bean);
                // With a sender name the line reads "name: description", for example "Team: ..."
                // for a notice titled Team. Without one, only the description is shown.
                line.setText(bean.getSenderName() == null ? desc : bean.getSenderName() + ": " + desc);
                return line;
            }
            // The file item is kept in the row's tag, so a recycled file row is updated rather
            // than rebuilt.
            MessageBaseItemFactory item = convertView == null ? null : (MessageBaseItemFactory) convertView.getTag();
            if (item == null) {
                // The item gets -1 for a received file and 1 for a sent one.
                item = new MessageFileItem(mContext, ChatBaseFragment.this, type == FILE_RECEIVED ? -1 : 1);
                convertView = item.getItemView(parent);
                convertView.setTag(item);
            }
            item.setChatMessage(bean);
            return convertView;
        }
    }
}
