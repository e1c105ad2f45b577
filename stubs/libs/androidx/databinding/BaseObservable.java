// Stand-in for androidx.databinding.BaseObservable of the data binding runtime library
// (androidx.databinding:databinding-runtime), which the registry does not serve. Written from its
// caller (ManualButtFusion's job model): notifyPropertyChanged(int) and the callbacks of the
// served Observable interface.
package androidx.databinding;

public class BaseObservable implements Observable {
    // transient: the subclass is serialized (Gson, Java serialization) without its listeners.
    private transient CallbackRegistry<OnPropertyChangedCallback, Observable, Void> callbacks;

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        registry(true).add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        CallbackRegistry<OnPropertyChangedCallback, Observable, Void> registry = registry(false);
        if (registry != null) registry.remove(callback);
    }

    /**
     * Tells every registered callback that the property with this id has changed.
     */
    public void notifyPropertyChanged(int fieldId) {
        CallbackRegistry<OnPropertyChangedCallback, Observable, Void> registry = registry(false);
        if (registry != null) registry.notifyCallbacks(this, fieldId, null);
    }

    private synchronized CallbackRegistry<OnPropertyChangedCallback, Observable, Void> registry(boolean create) {
        if (callbacks == null && create) {
            callbacks = new CallbackRegistry<>(new CallbackRegistry.NotifierCallback<OnPropertyChangedCallback, Observable, Void>() {
                @Override
                public void onNotifyCallback(OnPropertyChangedCallback callback, Observable sender, int fieldId, Void arg) {
                    callback.onPropertyChanged(sender, fieldId);
                }
            });
        }
        return callbacks;
    }
}
