package com.syvero.toon.common.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * Keeps a field to at most max characters; input past it is cut off and the prompt, when given,
 * is shown.
 */
public class EditTextLengthFilter implements InputFilter {
    private final Context context;
    private final int max;
    private final String prompt;

    public EditTextLengthFilter(Context context, int max, String prompt) {
        this.context = context;
        this.max = max;
        this.prompt = prompt;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int keep = max - (dest.length() - (dend - dstart));
        if (keep >= end - start) {
            return null;
        }
        if (!TextUtils.isEmpty(prompt)) {
            ToastUtil.showTextViewPrompt(context, prompt);
        }
        return keep <= 0 ? "" : source.subSequence(start, start + keep);
    }
}
