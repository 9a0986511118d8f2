package com.syvero.toon.message.chat.itemholder.itemPanel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.syvero.toon.dialog.view.MultiVerticLineDialog;
import com.syvero.toon.message.chat.interfaces.ChatActionListener;
import com.toon.im.process.chat.ChatMessageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a conversation for one kind of message. The row is built once (buildItemView into
 * its own container) and then shows each message handed to it; listType -1 is a received
 * message, any other a sent one. A long press offers the actions setHandleMsgItem lists.
 */
public abstract class MessageBaseItemFactory {
    protected Context mContext;
    protected ChatActionListener mChatActionListener;
    protected int mListType;
    protected ChatMessageBean mChatMessageBean;
    private View mItemView;

    public MessageBaseItemFactory(Context context, ChatActionListener listener, int listType) {
        mContext = context;
        mChatActionListener = listener;
        mListType = listType;
    }

    /**
     * The row's view, built on the first call.
     */
    public View getItemView(ViewGroup parent) {
        if (mItemView == null) {
            FrameLayout container = new FrameLayout(mContext);
            buildItemView(container);
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    onViewAttach();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    onViewDetach();
                }
            });
            setItemViewListener();
            mItemView = container;
        }
        return mItemView;
    }

    /**
     * Shows message on the row.
     */
    public void setChatMessage(ChatMessageBean message) {
        if (mItemView != null && mItemView.isAttachedToWindow()) {
            onViewDetach();
            mChatMessageBean = message;
            onViewAttach();
        } else {
            mChatMessageBean = message;
        }
        showChatMessageView(message);
    }

    protected abstract View buildItemView(ViewGroup parent);

    protected abstract void showChatMessageView(ChatMessageBean msgBean);

    protected abstract void setItemViewListener();

    /**
     * Adds to handleMessageList the actions a long press offers on chatBean.
     */
    protected void setHandleMsgItem(List<String> handleMessageList, ChatMessageBean chatBean) {
    }

    /**
     * A long press on view offers the message's actions.
     */
    protected void setItemViewLongClick(View view) {
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final ChatMessageBean bean = mChatMessageBean;
                final List<String> actions = new ArrayList<>();
                setHandleMsgItem(actions, bean);
                if (actions.isEmpty() || mChatActionListener == null) {
                    return false;
                }
                final MultiVerticLineDialog dialog = new MultiVerticLineDialog(mContext);
                dialog.setItemData(actions, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        dialog.dismiss();
                        mChatActionListener.onMessageHandle(actions.get(position), bean);
                    }
                });
                dialog.show();
                return true;
            }
        });
    }

    /**
     * The row came on screen.
     */
    public void onViewAttach() {
    }

    /**
     * The row went off screen.
     */
    public void onViewDetach() {
    }
}
