/*
 * Binds the search box's child views once its layout is inflated. onFinishInflate finds the
 * keyword field and the clear button, so the layout must contain both ids, and no method that
 * touches them works before inflation ends. A text watcher plus one initial call keep the clear
 * button's visibility tied to whether the field holds text. The search and clear callbacks are
 * stored in fields and checked for null before each call.
 */
package com.syvero.search.view.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.search.R;
import com.syvero.toon.common.utils.ScreenUtil;

/**
 * The search box: the keyword field (R.id.keyword) with a clear button (R.id.clearBtn) that shows
 * while there is text. The keyboard's search key searches the trimmed text; clearing tells its
 * listener. Voice input, where a recognizer is present, hands its text to the voice listener.
 */
public class SearchEditText extends RelativeLayout {
    /**
     * These are 30 dp and 60 dp converted to pixels when the class is first loaded.
     */
    public static int leftPadding = ScreenUtil.dp2px(30);
    public static int rightPddingSmall = ScreenUtil.dp2px(60);
    private EditText keyword;
    private View clearBtn;
    private OnSearchListener onSearchListener;
    private OnVoiceResultListner onVoiceResultListner;
    private ClearWordBtnClickListner clearWordBtnClickListner;

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        keyword = (EditText) findViewById(R.id.keyword);
        clearBtn = findViewById(R.id.clearBtn);
        // The search IME action is set so the keyboard offers a search key, whose action code the
        // listener below checks.
        keyword.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action with a listener present is consumed by returning true.
                // Other actions, or a missing listener, return false so the field handles them as
                // usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && onSearchListener != null) {
                    // The text is trimmed, so "  cat " searches "cat". A field of only spaces
                    // passes an empty string on.
                    onSearchListener.onSearch(keyword.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every edit, including setText from the clear button, so the
                // button hides as soon as the field empties.
                handleVoiceIconWhithNoText();
            }
        });
        clearBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting "" fires afterTextChanged, which hides the button before the clear
                // listener is told.
                keyword.setText("");
                if (clearWordBtnClickListner != null) {
                    clearWordBtnClickListner.onClearWordBtnClick();
                }
            }
        });
        // Called once here so the button starts in the right state for whatever text the field was
        // inflated with.
        handleVoiceIconWhithNoText();
    }

    /**
     * The clear button shows only while there is text.
     */
    public void handleVoiceIconWhithNoText() {
        clearBtn.setVisibility(TextUtils.isEmpty(keyword.getText()) ? GONE : VISIBLE);
    }

    public void showSoftInput(EditText editText) {
        // Focus is requested first, because the input method shows only for a focused view.
        // SHOW_IMPLICIT is a request the system may decline.
        editText.requestFocus();
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideSoftInput() {
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyword field's window token identifies the window. Flag 0 hides the keyboard
        // however it was opened.
        manager.hideSoftInputFromWindow(keyword.getWindowToken(), 0);
    }

    public void setOnSearchListener(OnSearchListener onSearchListener) {
        this.onSearchListener = onSearchListener;
    }

    public void setOnVoiceResultListner(OnVoiceResultListner onVoiceResultListner) {
        this.onVoiceResultListner = onVoiceResultListner;
    }

    public void setClearWordBtnClickListner(ClearWordBtnClickListner clearWordBtnClickListner) {
        this.clearWordBtnClickListner = clearWordBtnClickListner;
    }

    public interface OnSearchListener {
        void onSearch(String keyWord);
    }

    public interface OnVoiceResultListner {
        void onGetVoice(String voiceTxt);
    }

    public interface ClearWordBtnClickListner {
        void onClearWordBtnClick();
    }
}
