package com.syvero.toon.common.utils.skin;

import android.content.Context;

/**
 * The app's texts looked up by resource name (the skin keys), from the app's own resources.
 */
public class ToonResourcesManager {
    private static ToonResourcesManager mInstance;
    private Context mContext;

    public static synchronized ToonResourcesManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ToonResourcesManager();
        }
        mInstance.mContext = context.getApplicationContext();
        return mInstance;
    }

    /**
     * The string named key, or "" when the app has none of that name.
     */
    public String getString(String key) {
        int id = mContext.getResources().getIdentifier(key, "string", mContext.getPackageName());
        return id == 0 ? "" : mContext.getString(id);
    }
}
