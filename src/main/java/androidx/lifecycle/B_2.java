package androidx.lifecycle;

import android.os.Looper;

/**
 * MutableLiveData under its obfuscated name: d get, e observe, f set, g remove, h post.
 */
public class B_2 extends MutableLiveData {

    public final Object d() {
        return getValue();
    }

    public final void e(LifecycleOwner owner, Observer observer) {
        observe(owner, observer);
    }

    /**
     * Sets the value at once on the main thread; from any other thread (network callbacks) it is
     * posted to the main thread.
     */
    public final void f(Object value) {
        if (Looper.myLooper() == Looper.getMainLooper())
            setValue(value);
        else
            postValue(value);
    }

    public final void g(Observer observer) {
        removeObserver(observer);
    }

    public final void h(Object value) {
        postValue(value);
    }
}
