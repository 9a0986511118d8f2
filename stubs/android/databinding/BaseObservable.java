/*
 * Stand-in for the data binding library's BaseObservable (android.databinding, not served beyond
 * the Observable interface of baseLibrary): keeps the property callbacks and tells them of a
 * change.
 */
package android.databinding;

import java.util.ArrayList;
import java.util.List;

public class BaseObservable implements Observable {
    private transient List<OnPropertyChangedCallback> callbacks;

    @Override
    public synchronized void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        if (callbacks == null) {
            callbacks = new ArrayList<>();
        }
        callbacks.add(callback);
    }

    @Override
    public synchronized void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        if (callbacks != null) {
            callbacks.remove(callback);
        }
    }
}
