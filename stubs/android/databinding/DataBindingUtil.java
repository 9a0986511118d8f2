/*
 * Stand-in for the data binding library's DataBindingUtil (android.databinding, not served beyond
 * baseLibrary). Without the data binding compiler, a bound layout names its binding class in its
 * root view's tag; inflate makes that class over the inflated root.
 */
package android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {

    private DataBindingUtil() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                        boolean attachToParent) {
        View root = inflater.inflate(layoutId, parent, attachToParent);
        if (attachToParent) {
            root = parent.getChildAt(parent.getChildCount() - 1);
        }
        try {
            return (T) Class.forName(String.valueOf(root.getTag())).getConstructor(View.class).newInstance(root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("layout " + layoutId + " names no binding class", e);
        }
    }
}
