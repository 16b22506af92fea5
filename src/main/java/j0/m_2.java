package j0;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.app.ActivityOptionsCompat;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The launcher a fragment hands out for an activity-result registration: it launches through the
 * registry's launcher that the registration puts in the reference once the fragment is attached.
 */
public final class m_2 extends ActivityResultLauncher {
    public final AtomicReference reference;

    public m_2(AtomicReference reference) {
        this.reference = reference;
    }

    @Override
    public void launch(Object input, ActivityOptionsCompat options) {
        ActivityResultLauncher delegate = (ActivityResultLauncher) reference.get();
        if (delegate == null)
            throw new IllegalStateException("Operation cannot be started before fragment is in created state");
        delegate.launch(input, options);
    }

    @Override
    public void unregister() {
        ActivityResultLauncher delegate = (ActivityResultLauncher) reference.getAndSet(null);
        if (delegate != null)
            delegate.unregister();
    }

    @Override
    public ActivityResultContract getContract() {
        ActivityResultLauncher delegate = (ActivityResultLauncher) reference.get();
        return delegate == null ? null : delegate.getContract();
    }
}
