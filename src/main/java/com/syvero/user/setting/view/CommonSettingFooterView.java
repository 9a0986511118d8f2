/*
 * A vertical LinearLayout that inflates the footer layout into itself and hands out its two text
 * views for the screen to fill.
 */
package com.syvero.user.setting.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import syvero.com.user.R;

/**
 * The foot of the About screen: the build's version and the copyright line.
 */
public class CommonSettingFooterView extends LinearLayout {
    private final TextView mBuildVersion;
    private final TextView mCopyRight;

    public CommonSettingFooterView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Inflating with this as root adds the layout's views as children, so findViewById finds
        // them right after. If the layout lacks either id, that getter returns null.
        View.inflate(context, R.layout.common_setting_footer, this);
        mBuildVersion = (TextView) findViewById(R.id.common_setting_footer_version);
        mCopyRight = (TextView) findViewById(R.id.common_setting_footer_copyright);
    }

    public TextView getBuildVersion() {
        return mBuildVersion;
    }

    public TextView getCopyRight() {
        return mCopyRight;
    }
}
