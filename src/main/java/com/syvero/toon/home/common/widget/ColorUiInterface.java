/*
 * Contract for views that restyle themselves from a theme and expose their View.
 */
package com.syvero.toon.home.common.widget;

import android.content.res.Resources;
import android.view.View;

public interface ColorUiInterface {
    void setTheme(Resources.Theme theme);
    View getView();
}
