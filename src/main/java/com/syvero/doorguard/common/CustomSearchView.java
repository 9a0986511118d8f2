/*
 * Wires a search box inside an existing layout to an OnSearchListener: the constructor finds the
 * input field, a hint view and two delete controls, and addListener attaches focus, text,
 * editor-action and click handlers. The hint view is hidden while the field has focus, the delete
 * controls are shown only while the trimmed text is non-empty, and changes are passed on as
 * trimmed text, with an empty string meaning cleared. Call setListener and addListener after
 * construction; the handlers read the listener each time they fire.
 */
package com.syvero.doorguard.common;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.doorguard.R;

public class CustomSearchView {

    private InputMethodManager inputMethodManager;
    private EditText mSearchs;
    private LinearLayout mLLSearch;
    private OnSearchListener listener = null;
    private ImageView mDeleteIcon;
    private View mDeleteWord;

    /**
     * convertView must contain search_input_et, search_hint_view, et_delete and et_delete_word.
     * Otherwise addListener fails on a null view.
     */
    public CustomSearchView(Context context, View convertView) {
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        mSearchs = (EditText) convertView.findViewById(R.id.search_input_et);
        mLLSearch = (LinearLayout) convertView.findViewById(R.id.search_hint_view);
        mDeleteIcon = (ImageView) convertView.findViewById(R.id.et_delete);
        mDeleteWord = convertView.findViewById(R.id.et_delete_word);
    }

    /**
     * 添加监听事件
     */
    public void addListener() {
        mSearchs.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The hint is hidden while typing and shown again when focus leaves, whatever the
                // field contains.
                mLLSearch.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
                if (getListener() != null) {
                    getListener().onFocus(hasFocus);
                }
            }
        });

        mSearchs.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                MyLog.e("beforeTextChanged() s=" + s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                MyLog.e("onTextChanged() s=" + s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                MyLog.e("afterTextChanged() s=" + s.toString().trim());
                // Delete-control visibility is updated only when a listener is set; without one
                // the controls keep their current state.
                if (getListener() != null) {
                    // Whitespace-only input counts as empty: for "  " the listener gets "" and
                    // both delete controls are hidden.
                    if (TextUtils.isEmpty(s.toString().trim())) {
                        getListener().onEditTextChange("");
                        mDeleteIcon.setVisibility(View.GONE);
                        mDeleteWord.setVisibility(View.GONE);
                    } else {
                        mDeleteIcon.setVisibility(View.VISIBLE);
                        mDeleteWord.setVisibility(View.VISIBLE);
                        getListener().onEditTextChange(s.toString().trim());
                    }
                }
            }
        });

        mSearchs.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled, and empty text is ignored. This
                // handler and the delete click call the listener without a null check, so a
                // listener must be set before they fire.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String s = mSearchs.getText().toString().trim();
                    if (!TextUtils.isEmpty(s)) {
                        getListener().onEditTextChange(s);
                        hideSoft();
                    }
                }
                // Returning false leaves the action to the default handling as well.
                return false;
            }
        });

        mDeleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trace engine's enter and exit calls bracket the whole click body and must
                // stay paired.
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // Clearing the text also fires afterTextChanged, which hides the delete controls
                // and notifies the listener when one is set.
                mSearchs.setText("");
                mDeleteIcon.setVisibility(View.GONE);
                mDeleteWord.setVisibility(View.GONE);
                mLLSearch.setVisibility(View.VISIBLE);
                hideSoft();
                getListener().onEditTextChange("");
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    public void hideSoft() {
        if (inputMethodManager != null) {
            // Hides the keyboard for the window that holds the search field; flag 0 adds no extra
            // hide conditions.
            inputMethodManager.hideSoftInputFromWindow(mSearchs.getWindowToken(), 0);
        }
    }

    public OnSearchListener getListener() {
        return listener;
    }

    public void setListener(OnSearchListener onSearchListener) {
        this.listener = onSearchListener;
    }

    public interface OnSearchListener {
        void onFocus(boolean focus);

        void onEditTextChange(String input);
    }
}
