package com.syvero.toon.common.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps a text field within a length in which a Chinese (non-latin) character counts two and any
 * other one; what would pass it is cut off and the hint is shown.
 */
public class EditTextLengthFilter implements InputFilter {
    private final Context mContext;
    private final int mMaxLength;
    private final String mHint;

    public EditTextLengthFilter(Context context, int maxLength, String hint) {
        mContext = context;
        mMaxLength = maxLength;
        mHint = hint;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int kept = length(dest.subSequence(0, dstart)) + length(dest.subSequence(dend, dest.length()));
        int room = mMaxLength - kept;
        int i = start;
        for (; i < end; i++) {
            room -= weight(source.charAt(i));
            if (room < 0) {
                break;
            }
        }
        if (i == end) {
            return null;
        }
        ToastUtil.showTextViewPrompt(mContext, mHint);
        return source.subSequence(start, i);
    }

    private static int length(CharSequence text) {
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += weight(text.charAt(i));
        }
        return length;
    }

    private static int weight(char c) {
        return c < 0x80 ? 1 : 2;
    }
}
