/*
 * Cleans a field's text on every edit by running it through each added filter in turn, each
 * working on the previous filter's output, and then tells every filter what text remains. A
 * correction is written back into the field, which calls the watcher again. That second pass finds
 * nothing to change and does the notifying, so the filters hear each final text once.
 */
package com.syvero.toon.business.companymanage.view.custom;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.syvero.toon.business.companymanage.util.NumAndLetterFilter;
import com.syvero.toon.common.disposal.ui.EditTextWithDel;

import java.util.ArrayList;
import java.util.List;

/**
 * A text field with a delete mark whose text passes its filters after each edit; each filter then
 * hears the text that stays.
 */
public class DelEditTextWithMatcher extends EditTextWithDel {
    private final List<NumAndLetterFilter> mMatchers = new ArrayList<>();

    public DelEditTextWithMatcher(Context context, AttributeSet attrs) {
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
                String text = s.toString();
                for (NumAndLetterFilter matcher : mMatchers) {
                    text = matcher.match(text);
                }
                // Example with a "password" filter: typing "ab#1" gives "ab1", the field is
                // replaced and this pass returns; the pass that follows notifies with "ab1".
                if (!text.equals(s.toString())) {
                    s.replace(0, s.length(), text);
                    return;
                }
                // The loop runs over a copy, so a filter may add filters from its callback without
                // disturbing this loop.
                for (NumAndLetterFilter matcher : new ArrayList<>(mMatchers)) {
                    matcher.doOnPostMatcher(text);
                }
            }
        });
    }

    public void addMatcher(NumAndLetterFilter matcher) {
        mMatchers.add(matcher);
    }
}
