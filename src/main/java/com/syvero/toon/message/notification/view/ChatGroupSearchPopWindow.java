/*
 * Shows a full-screen popup whose search box looks up group chats in the local database as the
 * user types, then opens the chat of the tapped group. The constructor stores the caller's feed id
 * and builds the view. showAsDown focuses the box, schedules the soft keyboard and places the
 * popup below an anchor. Each text change goes through updateSearchData, which queries
 * ChatGroupMemberModel, keeps the result in mDataList and passes it to the adapter. onItemClick
 * indexes that same list, so it must stay in step with the adapter's contents. The context must be
 * an Activity, because showing the popup and opening chats both cast it.
 */
package com.syvero.toon.message.notification.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshListView;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.message.chat.adapter.ChatTotalGroupAdapter;
import com.syvero.toon.message.chat.model.ChatGroupMemberModel;
import com.syvero.toon.message.chat.model.ChatModel;
import com.toon.im.R;
import com.toon.im.process.chat.TNPFeedGroupChat;
import com.toon.im.utils.log.IMLog;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 搜索聊天组
 */
@NBSInstrumented
public class ChatGroupSearchPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {

    private static final String TAG = ChatGroupSearchPopWindow.class.getSimpleName();
    private Context mContext;
    private MessageClearEditText mEtSearch;
    private PullToRefreshListView mSearchListView;
    private String mSearchString;
    private ChatGroupMemberModel mSearchModel;
    private List<TNPFeedGroupChat> mDataList;
    /**
     * Passed as the user's own feed id when a group chat opens; the constructor overwrites the
     * "-1" default.
     */
    private String mCurFeedId = "-1";
    private ChatTotalGroupAdapter mAdapter;

    public ChatGroupSearchPopWindow(Context context, String myFeedId) {
        super(context);
        mContext = context;
        mCurFeedId = myFeedId;
        mSearchModel = new ChatGroupMemberModel();
        init(context);
    }

    private void init(Context context) {
        View mView = initView(context);
        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable lets the search box receive typing. Disabling clipping lets the popup extend
        // past the screen bounds, and the background is a translucent dark overlay.
        setFocusable(true);
        setOutsideTouchable(true);
        setClippingEnabled(false);
        update();
        setBackgroundDrawable(new ColorDrawable(0x50000000));
        //touch事件 点击其他区域时pop消失
        mView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch that reaches the root view dismisses the popup; returning false leaves
                // the event unconsumed.
                if (isShowing()) {
                    dismiss();
                }
                return false;
            }
        });
    }

    public void showAsDown(View anchor) {
        requestEdit();
        // Above API 23 the popup goes at the anchor's window position plus its height. An anchor
        // at y 200 with height 48 puts the popup's top at 248. Older levels use showAsDropDown.
        if (Build.VERSION.SDK_INT > 23) {
            int[] xy = new int[2];
            anchor.getLocationInWindow(xy);
            this.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, xy[1] + anchor.getHeight());
        } else {
            showAsDropDown(anchor);
        }

    }

    private View initView(Context context) {
        View view = View.inflate(context, R.layout.chat_group_search_pop, null);
        mEtSearch = (MessageClearEditText) view.findViewById(R.id.et_chat_group_search);
        // Losing focus or pressing the search action hides the keyboard; returning false from the
        // editor listener keeps the default action handling.
        mEtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    SysUtils.dismissKeyBoard(mContext);
                }
            }
        });
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    SysUtils.dismissKeyBoard(mContext);
                }
                return false;
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Clearing mSearchString matters: without it, typing the same text again after
                // emptying the box would be skipped by the equality check in updateSearchData.
                if (TextUtils.isEmpty(s)) {
                    mSearchString = null;
                    showEmptyView(true);
                } else {
                    updateSearchData(s.toString());
                }
            }
        });
        mSearchListView = (PullToRefreshListView) view.findViewById(R.id.chat_group_search_listview);
        mAdapter = new ChatTotalGroupAdapter(context);
        mSearchListView.setAdapter(mAdapter);
        mSearchListView.setOnItemClickListener(this);
        return view;
    }

    /**
     * 状态view显隐切换
     */
    private void showEmptyView(boolean isShowEmpty) {
        // Only the list's visibility changes; no separate empty-state view is toggled here.
        mSearchListView.setVisibility(isShowEmpty ? View.GONE : View.VISIBLE);
    }

    /**
     * 请求编辑
     */
    private void requestEdit() {
        mEtSearch.setFocusable(true);
        mEtSearch.setFocusableInTouchMode(true);
        mEtSearch.requestFocus();
        final InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is requested after 500 ms on the Timer's own background thread, not
        // immediately; each call creates a new Timer.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                if (inputManager != null) {
                    inputManager.showSoftInput(mEtSearch, 0);
                }
            }
            //500毫秒之后弹出软键盘
        }, 500);
    }

    /**
     * 移除软键盘
     */
    public  void hideKeyBoard() {
        SysUtils.dismissKeyBoard(mContext);
        dismiss();
    }

    private void updateSearchData(String string) {
        // Unchanged text returns early so the same database query is not run again.
        if (TextUtils.equals(string, mSearchString)) {
            return;
        }
        mSearchString = string;
        mAdapter.setSearchColor(mSearchString);
        // The query runs on the thread that delivered the text change. The adapter receives the
        // search string before the new data.
        mDataList = mSearchModel.searchChatGroupFromDB(mSearchString);
        showEmptyView(mDataList == null || mDataList.isEmpty());
        mAdapter.setData(mDataList);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // The popup closes before validation, so an invalid tap still dismisses it. Every return
        // path calls onItemClickExit to match the onItemClickEnter above.
        dismiss();
        if (mDataList == null || mDataList.isEmpty() || position >= mDataList.size()) {
            IMLog.log_e(TAG, "openChatGroup.error: datalist is empty or position is illegal");
            NBSEventTraceEngine.onItemClickExit();
            return;
        }
        TNPFeedGroupChat groupChat = mDataList.get(position);
        if (groupChat == null || TextUtils.isEmpty(groupChat.getGroupId())) {
            IMLog.log_e(TAG, "openChatGroup.error: groupChat is null or groupId is null");
            NBSEventTraceEngine.onItemClickExit();
            return;
        }
        // Opens the group chat with the caller's feed id and the tapped group's id.
        new ChatModel().openChatGroupActivity((Activity) mContext, mCurFeedId, groupChat.getGroupId(), 0);
        NBSEventTraceEngine.onItemClickExit();
    }
}
