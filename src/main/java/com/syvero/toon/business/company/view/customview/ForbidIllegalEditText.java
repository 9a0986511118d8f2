/*
 * Adds, in the constructor, a TextWatcher that after each edit runs the whole text through the
 * matchers in list order, each taking the previous one's output. When the final string differs,
 * the field's entire content is replaced with it. Until setMatchers is called, or when it is given
 * null, text stays exactly as typed.
 */
package com.syvero.toon.business.company.view.customview;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.syvero.toon.business.company.util.StringMatcher.IInputStringMatcher;

import java.util.List;

/**
 * A text field that passes what is typed through its matchers and keeps only what they leave.
 */
public class ForbidIllegalEditText extends AppCompatEditText {
    /**
     * Null means no filtering.
     */
    private List<IInputStringMatcher> mMatchers;

    public ForbidIllegalEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mMatchers == null) {
                    return;
                }
                String matched = s.toString();
                for (IInputStringMatcher matcher : mMatchers) {
                    matched = matcher.match(matched);
                }
                // replace calls afterTextChanged again; with matchers that leave their own output
                // as it is, that second pass finds no difference and makes no further edit.
                if (!matched.equals(s.toString())) {
                    s.replace(0, s.length(), matched);
                }
            }
        });
    }

    /**
     * The list is held as passed in, and the watcher walks it on each edit, so the matchers in it
     * at that moment apply.
     */
    public void setMatchers(List<IInputStringMatcher> matchers) {
        this.mMatchers = matchers;
    }
}
