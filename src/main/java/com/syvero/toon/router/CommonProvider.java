package com.syvero.toon.router;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.syvero.toon.common.base.SingleFragmentActivity;

/**
 * Opens screens shared by the modules.
 */
public class CommonProvider {

    /**
     * Opens a screen holding only the given fragment, with args as its arguments.
     */
    public void openSingleFragment(Activity activity, int titleResId, Bundle args, Class<? extends Fragment> fragmentCls) {
        Intent intent = new Intent(activity, SingleFragmentActivity.class);
        intent.putExtra(SingleFragmentActivity.FRAGMENT_CLASS, fragmentCls);
        intent.putExtra(SingleFragmentActivity.TITLE, titleResId);
        if (args != null) {
            intent.putExtras(args);
        }
        activity.startActivity(intent);
    }
}
