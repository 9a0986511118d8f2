/*
 * Stand-in for the data binding library's BaseObservable (android.databinding, not served beyond
 * the Observable interface of baseLibrary): ignores property callbacks, as nothing here tells of
 * a change.
 */
package android.databinding;

public class BaseObservable implements Observable {

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
    }
}
