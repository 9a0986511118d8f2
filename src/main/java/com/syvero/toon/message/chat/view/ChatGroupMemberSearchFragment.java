/*
 * Searches a group's members while text is typed and acts on the member the user picks.
 * onCreateContentView builds the views and creates the presenter from the GROUP_ID and MEMBERS
 * arguments. Every edit calls searchChatGroupMembers, and the presenter answers through
 * showSearchList, which fills mFound and the adapter's titles in the same order so a tapped row
 * maps back to its feed. A tap goes to onGoToFrame, removal is confirmed in a dialog, and
 * afterwards refreshAdapter reruns the current query. The presenter is released in onDestroyView.
 */
package com.syvero.toon.message.chat.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.message.chat.contract.ChatGroupMemberSearchContract;
import com.syvero.toon.message.chat.presenter.ChatGroupMemberSearchPresenter;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.tangxiaolv.router.Resolve;
import com.toon.im.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds members of a group chat by name as it is typed (arguments "group_id" and "members", the
 * group's members).
 */
public class ChatGroupMemberSearchFragment extends BaseFragment implements ChatGroupMemberSearchContract.View {
    public static final String GROUP_ID = "group_id";
    public static final String MEMBERS = "members";

    private ChatGroupMemberSearchPresenter mPresenter;
    /**
     * Kept parallel to mAdapter: index i holds the feed whose title is row i, which onItemClick
     * relies on.
     */
    private final List<TNPFeed> mFound = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private EditText mSearch;

    @Override
    protected Header onCreateHeader(RelativeLayout container) {
        // No header is used: the title bar is hidden and null is returned.
        hideTitleView();
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected View onCreateContentView() {
        View view = View.inflate(getActivity(), R.layout.fragment_chat_group_search, null);
        mSearch = (EditText) view.findViewById(R.id.et_chat_group_search);
        mSearch.setHint(R.string.chat_group_member_search_hint);
        ListView list = (ListView) view.findViewById(R.id.lv_chat_group_search);
        mAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(mAdapter);
        // The MEMBERS argument must be a List; its element type is unchecked here and is only
        // checked when a member is used as a TNPFeed.
        mPresenter = new ChatGroupMemberSearchPresenter(getActivity(), this, getArguments().getString(GROUP_ID),
                (List<TNPFeed>) getArguments().getSerializable(MEMBERS));
        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including deleting down to an empty string.
                mPresenter.searchChatGroupMembers(s.toString());
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mFound, which lines up with the adapter because
                // showSearchList fills both.
                mPresenter.onGoToFrame(mFound.get(position));
            }
        });
        return view;
    }

    @Override
    public void hideKeyBoard() {
        SysUtils.dismissKeyBoard(getActivity());
    }

    @Override
    public void showSearchList(List<TNPFeed> list) {
        // Both lists are cleared and refilled together to keep their indices aligned; the list
        // passed in must not be null.
        mFound.clear();
        mFound.addAll(list);
        mAdapter.clear();
        for (TNPFeed feed : list) {
            mAdapter.add(feed.getTitle());
        }
    }

    @Override
    public void showRemoveMemberDialog(final TNPFeed feed) {
        MessageModel.getInstance().showDialogWithNoTitle(getActivity(), "是否移除该成员", getString(R.string.cancel),
                getString(R.string.confirm), new Resolve<Integer>() {
                    @Override
                    public void call(Integer result) {
                        // Only result 1 removes the member, passing my feed id and the group chat,
                        // both taken from the presenter.
                        if (result == 1) {
                            mPresenter.deleteChatGroupMember(feed, mPresenter.getGroupChat().getMyFeedId(), mPresenter.getGroupChat());
                        }
                    }
                });
    }

    @Override
    public void showRemoveLoadingDialog(String msg) {
        // The message text is ignored; only the generic loading dialog appears.
        showLoadingDialog(true);
    }

    @Override
    public void cancelRemoveLoadingDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showTextViewPrompt(msg);
    }

    @Override
    public void refreshAdapter(TNPFeed feed) {
        // Repeats the search with the text still in the box, so the list reflects the removal; the
        // feed argument is not used.
        mPresenter.searchChatGroupMembers(mSearch.getText().toString());
    }

    /**
     * The presenter is created in onCreateContentView, so this setter keeps nothing.
     */
    @Override
    public void setPresenter(ChatGroupMemberSearchContract.Presenter presenter) {
    }

    @Override
    public void onDestroyView() {
        // The presenter is released before the view is torn down.
        mPresenter.onDestroyPresenter();
        super.onDestroyView();
    }
}
