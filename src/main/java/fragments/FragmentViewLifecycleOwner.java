package fragments;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * The lifecycle of a fragment's view, from its creation to its destruction.
 */
public final class FragmentViewLifecycleOwner implements LifecycleOwner {
    public LifecycleRegistry lifecycleRegistry;

    public void initialize() {
        if (lifecycleRegistry == null)
            lifecycleRegistry = new LifecycleRegistry(this);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        initialize();
        return lifecycleRegistry;
    }
}
