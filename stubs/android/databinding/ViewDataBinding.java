/*
 * Stand-in for the data binding library's ViewDataBinding (android.databinding, not served
 * beyond baseLibrary): a layout's views, found once in its root.
 */
package android.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    private final View mRoot;

    protected ViewDataBinding(View root) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }
}
