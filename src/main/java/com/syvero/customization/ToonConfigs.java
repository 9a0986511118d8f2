package com.syvero.customization;

import android.content.Context;

/**
 * The app's customisation settings, set up first at start so later steps can read them.
 */
public class ToonConfigs {

    private static final ToonConfigs INSTANCE = new ToonConfigs();

    private Context mContext;

    public static ToonConfigs getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }
}
