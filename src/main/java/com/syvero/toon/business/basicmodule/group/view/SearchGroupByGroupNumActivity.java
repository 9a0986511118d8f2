/*
 * Searches for groups by a typed number and lists the matches. The text watcher only normalises
 * the input into searchContent; a search is sent to SearchGroupByGroupNumPresenter when the
 * keyboard's search action fires. The presenter answers through showSearchGroup, showEmptyView,
 * setViewData and showOrHideSoft. Item taps go back to the presenter, and the cancel button hides
 * the keyboard and closes the screen. A Timer delays showing the soft keyboard until a later call
 * or onDestroy cancels it.
 */
package com.syvero.toon.business.basicmodule.group.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.group.R;
import com.syvero.toon.bean.DiscoveryListBean;
import com.syvero.toon.business.basicmodule.group.adapter.TendsSearchGroupAdapter;
import com.syvero.toon.business.basicmodule.group.contract.SearchGroupByGroupNumContract;
import com.syvero.toon.business.basicmodule.group.presenter.SearchGroupByGroupNumPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.ClearEditText;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.StringsUtils;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SearchGroupByGroupNumActivity extends BaseTitleActivity implements SearchGroupByGroupNumContract.View, View.OnClickListener {
	/**
	 * Created in onCreateContentView, may be replaced through setPresenter, and set to null in
	 * onDestroy.
	 */
	private SearchGroupByGroupNumContract.Presenter mPresenter;
	private ImageView ivEmpty;
	private TextView tvEmpty;
	private LinearLayout emptyView;
	private ClearEditText mSearch;
	private TextView mCancelBtn;
	/**
	 * Normalised query sent on the search action; it starts empty, so the action does nothing
	 * until text is typed.
	 */
	private String searchContent = "";
	private RecyclerView groupList;
	private TendsSearchGroupAdapter mAdapter;
	/**
	 * Pending delayed keyboard task, kept so it can be cancelled before it fires.
	 */
	private Timer mKeyboardTimer;

	@Override
	public Header onCreateHeader(RelativeLayout headerLayout) {
		if (headerLayout != null) {
			headerLayout.setVisibility(View.GONE);
		}
		return null;
	}

	@Override
	public View onCreateContentView() {
		setHeaderVisibility(View.GONE);
		// The presenter is built before the views, so it exists by the time any listener can call
		// it.
		mPresenter = new SearchGroupByGroupNumPresenter(this);
		View mView = View.inflate(this, R.layout.activity_search_group_by_group_num, null);
		mSearch = (ClearEditText) mView.findViewById(R.id.et_search_group);
		mCancelBtn = (TextView) mView.findViewById(R.id.tv_search_group_cancel);
		groupList = (RecyclerView) mView.findViewById(R.id.group_list);
		groupList.setLayoutManager(new LinearLayoutManager(this));
		emptyView = (LinearLayout) mView.findViewById(R.id.ll_search_group_empty_view);
		mCancelBtn = (TextView) mView.findViewById(R.id.tv_search_group_cancel);
		ivEmpty = (ImageView) mView.findViewById(R.id.iv_empty);
		tvEmpty = (TextView) mView.findViewById(R.id.tv_empty);
		mSearch.addTextChangedListener(new SearchGroupTextWatcher());
		mSearch.setOnEditorActionListener(onEditorActionListener);
		// Starts with no data; showSearchGroup later swaps in an adapter that holds the results.
		mAdapter = new TendsSearchGroupAdapter(this, null);
		mAdapter.setChangeBackground(true);
		groupList.setAdapter(mAdapter);
		return mView;
	}


	class SearchGroupTextWatcher implements TextWatcher {//增加搜索条件监听

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Reads the whole field rather than the Editable passed in, so searchContent mirrors
			// the current text; clearing the field leaves it empty and the search action is then
			// skipped.
			searchContent = mSearch.getText().toString();
			if (searchContent.length() > 0) {
				// Input for which StringsUtils.isContainNum returns false gets "g" added in front.
				if (!StringsUtils.isContainNum(searchContent)) {
					searchContent = "g" + searchContent;
				}
				// Any capital G lowercases the whole string, not only that letter; for example
				// "AbG1" becomes "abg1".
				if (searchContent.contains("G")) {
					searchContent = searchContent.toLowerCase();
				}

			}
		}
	}

	private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Sends the search only for the search action with non-empty text; returning true
			// consumes every editor action, including ones that send nothing.
			if (EditorInfo.IME_ACTION_SEARCH == actionId && !TextUtils.isEmpty(searchContent)) {
				mPresenter.setSearchGroup(searchContent);
			}
			return true;
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void setViewListener() {
		// Uses mCancelBtn and mAdapter, so onCreateContentView must have run first. The item
		// listener set here belongs to the initial adapter only.
		super.setViewListener();
		mCancelBtn.setOnClickListener(this);
		mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mPresenter.setItemClick(mAdapter, position);
			}
		});
	}

	@Override
	public void showSearchGroup(List<DiscoveryListBean> mDataList) {
		// A null list and an empty list both take the empty branch.
		if(mDataList != null && mDataList.size() > 0){
			showEmptyView(false);
			// A fresh adapter is built for each non-empty result, so the click listener must be
			// attached to it again here; otherwise taps on the new rows would not reach the
			// presenter.
			mAdapter = new TendsSearchGroupAdapter(this, mDataList);
			mAdapter.setChangeBackground(true);
			groupList.setAdapter(mAdapter);
			mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					mPresenter.setItemClick(mAdapter, position);
				}
			});
		}else {
			showEmptyView(true);
			// The icon and tip are filled in after the empty view is made visible.
			setViewData(R.drawable.icon_empty_search, getString(R.string.search_group_empty));
		}
	}

	@Override
	public void showOrHideSoft(boolean isShow) {
		if (isShow) {
			// The keyboard opens after a 500 ms delay; each call replaces any pending Timer.
			if (mKeyboardTimer != null) {
				mKeyboardTimer.cancel();
			}
			mKeyboardTimer = new Timer();
			mKeyboardTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					SysUtils.showKeyBoard(SearchGroupByGroupNumActivity.this);
				}
			}, 500);
		} else {
			SysUtils.dismissKeyBoard(this);
		}
	}

	@Override
	public void setViewData(int drawableId, String strTip) {
		// A zero drawable id skips both the image and the tip text, leaving whatever the empty
		// view showed before.
		if (drawableId != 0) {
			ivEmpty.setImageResource(drawableId);
			tvEmpty.setText(strTip);
		}

	}

	@Override
	public void showToast(String prompt) {
		ToastUtil.showTextViewPrompt(prompt);
	}

	@Override
	public void showEmptyView(boolean isShow) {
		if (isShow) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}

	@Override
	public void setPresenter(SearchGroupByGroupNumContract.Presenter presenter) {
		mPresenter = presenter;
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops a pending keyboard task from firing after the screen is destroyed.
		if (mKeyboardTimer != null) {
			mKeyboardTimer.cancel();
		}
		if (mPresenter != null) {
			mPresenter = null;
		}
	}


	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.tv_search_group_cancel) {
			// The keyboard is dismissed before the screen finishes.
			showOrHideSoft(false);
			finish();

		}
	}
}
