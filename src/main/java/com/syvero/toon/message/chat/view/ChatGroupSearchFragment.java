/*
 * Searches the user's group chats by name while text is typed and opens the chat the user taps.
 * Each edit first sets the adapter's highlight text and then calls searchChatGroup. The presenter
 * returns results through showSearchList, which keeps the list given to the adapter so tapped
 * positions are looked up in it. initRxBus runs right after the presenter is made, and
 * onDestroyPresenter runs in onDestroyView.
 */
package com.syvero.toon.message.chat.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.message.chat.adapter.ChatTotalGroupAdapter;
import com.syvero.toon.message.chat.contract.ChatGroupSearchContract;
import com.syvero.toon.message.chat.presenter.ChatGroupSearchPresenter;
import com.toon.im.R;
import com.toon.im.process.chat.TNPFeedGroupChat;

import java.util.List;

/**
 * Finds my group chats by name as it is typed; a found one opens its chat.
 */
public class ChatGroupSearchFragment extends BaseFragment implements ChatGroupSearchContract.View {
    private ChatGroupSearchContract.Presenter mPresenter;
    private ChatTotalGroupAdapter mAdapter;
    /**
     * Null until showSearchList first runs; onItemClick indexes it by row position.
     */
    private List<TNPFeedGroupChat> mFound;

    @Override
    protected Header onCreateHeader(RelativeLayout container) {
        hideTitleView();
        return null;
    }

    @Override
    protected View onCreateContentView() {
        View view = View.inflate(getActivity(), R.layout.fragment_chat_group_search, null);
        EditText search = (EditText) view.findViewById(R.id.et_chat_group_search);
        ListView list = (ListView) view.findViewById(R.id.lv_chat_group_search);
        mAdapter = new ChatTotalGroupAdapter(getActivity());
        list.setAdapter(mAdapter);
        mPresenter = new ChatGroupSearchPresenter(getActivity(), this);
        mPresenter.initRxBus();
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The highlight is set before searching, so rows drawn from the new results use
                // the current text.
                mAdapter.setSearchColor(s.toString());
                mPresenter.searchChatGroup(s.toString());
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hideKeyBoard();
                // The keyboard is hidden before the presenter leaves for the chat.
                mPresenter.onGoChatGroup(mFound.get(position));
            }
        });
        return view;
    }

    @Override
    public void showSearchList(List<TNPFeedGroupChat> list) {
        // Keeps the same list handed to the adapter, keeping positions aligned with rows.
        mFound = list;
        mAdapter.setData(list);
    }

    @Override
    public void hideKeyBoard() {
        SysUtils.dismissKeyBoard(getActivity());
    }

    @Override
    public void setPresenter(ChatGroupSearchContract.Presenter presenter) {
        // Replaces the presenter created in onCreateContentView if called.
        mPresenter = presenter;
    }

    @Override
    public void onDestroyView() {
        mPresenter.onDestroyPresenter();
        super.onDestroyView();
    }
}
