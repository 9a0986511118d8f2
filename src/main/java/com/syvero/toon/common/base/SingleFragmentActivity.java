package com.syvero.toon.common.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

/**
 * Screen holding one fragment, named by the "fragmentCls" extra; the other extras become the
 * fragment's arguments, and a "title" extra (a string resource) the screen's title.
 */
public class SingleFragmentActivity extends AppCompatActivity {
    public static final String FRAGMENT_CLASS = "fragmentCls";
    public static final String TITLE = "title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int title = getIntent().getIntExtra(TITLE, 0);
        if (title != 0) {
            setTitle(title);
        }
        if (savedInstanceState == null) {
            Class<?> fragmentCls = (Class<?>) getIntent().getSerializableExtra(FRAGMENT_CLASS);
            Fragment fragment = Fragment.instantiate(this, fragmentCls.getName(), getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
