/*
 * Mirrors the platform activity callbacks into a LifecycleRegistry, raising events after the base
 * call on the way up and before it on the way down. The ViewModelStore is made lazily and handed
 * to the next instance across configuration changes. Activity results go first to the result
 * registry, then to a fragment waiting under the request code. New intents and configuration
 * changes go to each listener in their lists.
 */
package activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.ActivityResultRegistryOwner;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import contextaware.ContextHolder;
import fragments.ActivityCallback;
import fragments.Fragment;
import fragments.SavedStateRegistry;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Activity base that owns a lifecycle, a view model store, a saved-state registry and the
 * listeners for its context, new intents and configuration changes.
 */
public class ComponentActivity extends Activity implements LifecycleOwner, ViewModelStoreOwner, ActivityResultRegistryOwner {
    /**
     * It is told of this activity before the base onCreate runs, and its context is cleared in
     * onDestroy.
     */
    public final ContextHolder contextHolder = new ContextHolder();
    public final SavedStateController savedStateRegistryController = new SavedStateController();
    /**
     * Copy-on-write, so a listener may add or remove listeners while onNewIntent or
     * onConfigurationChanged is looping; each loop walks a snapshot.
     */
    public final CopyOnWriteArrayList<ActivityCallback> onNewIntentListeners = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<ActivityCallback> onConfigurationChangedListeners = new CopyOnWriteArrayList<>();
    public final LifecycleRegistry activityLifecycle = new LifecycleRegistry(this);
    public ViewModelStore viewModelStore;
    /** The fragments waiting for an activity result or a permission answer, by request code. */
    public final SparseArray<Fragment> resultFragments = new SparseArray<>();
    /**
     * Gives each registerForActivityResult call its own key: the first gets "activity_rq#0", the
     * next "activity_rq#1".
     */
    public final AtomicInteger nextLocalRequestCode = new AtomicInteger();
    /** Starts the activity-result requests of this activity and its fragments and hands back their results. */
    public final ActivityResultRegistry activityResultRegistry = new ActivityResultRegistry() {
        @Override
        public <I, O> void onLaunch(int requestCode, @NonNull ActivityResultContract<I, O> contract, I input, ActivityOptionsCompat options) {
            // The request code comes from the registry, so dispatchResult in onActivityResult can
            // match the reply back to its launcher; null options mean no bundle.
            startActivityForResult(contract.createIntent(ComponentActivity.this, input), requestCode, options == null ? null : options.toBundle());
        }
    };

    /** Holds the registry of the providers that save this activity's state. */
    public static final class SavedStateController {
        public final SavedStateRegistry registry = new SavedStateRegistry();
    }

    @NonNull
    @Override
    public final ActivityResultRegistry getActivityResultRegistry() {
        return activityResultRegistry;
    }

    /** Registers a request; call it before the activity is started. */
    public final <I, O> ActivityResultLauncher<I> registerForActivityResult(ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
        return activityResultRegistry.register("activity_rq#" + nextLocalRequestCode.getAndIncrement(), this, contract, callback);
    }

    public final void addOnConfigurationChangedListener(ActivityCallback listener) {
        onConfigurationChangedListeners.add(listener);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return activityLifecycle;
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        // On first use, reuse a store the previous instance returned from
        // onRetainNonConfigurationInstance; anything else, including null, gets a fresh store.
        if (viewModelStore == null) {
            Object retained = getLastNonConfigurationInstance();
            viewModelStore = retained instanceof ViewModelStore ? (ViewModelStore) retained : new ViewModelStore();
        }
        return viewModelStore;
    }

    @Override
    public final Object onRetainNonConfigurationInstance() {
        // If this instance never asked for its store, the one retained from before is passed on
        // again, so it survives repeated configuration changes.
        return viewModelStore != null ? viewModelStore : getLastNonConfigurationInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Context listeners run before the base onCreate, so what they set up, such as
        // ContextListener attaching the fragment manager's host, is ready during it.
        contextHolder.dispatchOnContextAvailable(this);
        super.onCreate(savedInstanceState);
        activityLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @Override
    public void onStart() {
        super.onStart();
        activityLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        activityLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onPause() {
        // Down events go before the base call, so observers still see the activity in its earlier
        // state.
        activityLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        activityLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        activityLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
        contextHolder.context = null;
        // On a configuration change the store moves to the next instance, so it is cleared only
        // when the activity goes away for good.
        if (viewModelStore != null && !isChangingConfigurations())
            viewModelStore.clear();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The lifecycle moves to CREATED before any state is written; then the base saves the
        // views and the registry's providers add theirs to the same bundle.
        activityLifecycle.setCurrentState(Lifecycle.State.CREATED);
        super.onSaveInstanceState(outState);
        savedStateRegistryController.registry.performSave(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A launcher registered on the registry takes the result first; true means it was claimed
        // and no fragment is asked.
        if (activityResultRegistry.dispatchResult(requestCode, resultCode, data))
            return;
        Fragment fragment = resultFragments.get(requestCode);
        if (fragment != null) {
            // Removed before delivery, so a waiting fragment gets one answer per request code;
            // codes with no entry are dropped.
            resultFragments.remove(requestCode);
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission answers skip the result registry and go only to a fragment waiting on the
        // code.
        Fragment fragment = resultFragments.get(requestCode);
        if (fragment != null) {
            resultFragments.remove(requestCode);
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        for (ActivityCallback listener : onNewIntentListeners)
            listener.accept(intent);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (ActivityCallback listener : onConfigurationChangedListeners)
            listener.accept(newConfig);
    }
}
