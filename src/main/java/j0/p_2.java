package j0;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultRegistryOwner;
import androidx.activity.result.contract.ActivityResultContract;

import fragments.Fragment;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A fragment's activity-result registration: a registers the contract and callback with the
 * registry the provider gives, under a key of the fragment, and puts the launcher in the reference.
 */
public final class p_2 {
    public final Fragment fragment;
    public final ActivityResultRegistryOwner registryProvider;
    public final AtomicReference reference;
    public final ActivityResultContract contract;
    public final ActivityResultCallback callback;

    public p_2(Fragment fragment, ActivityResultRegistryOwner registryProvider, AtomicReference reference,
               ActivityResultContract contract, ActivityResultCallback callback) {
        this.fragment = fragment;
        this.registryProvider = registryProvider;
        this.reference = reference;
        this.contract = contract;
        this.callback = callback;
    }

    public final void a() {
        String key = "fragment_" + fragment.who + "_rq#" + fragment.nextLocalRequestCode.getAndIncrement();
        reference.set(registryProvider.getActivityResultRegistry().register(key, fragment, contract, callback));
    }
}
