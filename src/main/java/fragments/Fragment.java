/*
 * Holds a fragment's state number and moves it with perform methods: -1 detached, 0 attached, 1
 * created, 2 view made, 4 activity created, 5 started, 7 resumed. On the way up, the subclass
 * callback runs first, then the lifecycle events, then the new state is set and passed to the
 * child manager. On the way down, the children go first, then the events, with the callback after
 * them. The view lifecycle owner exists only between performCreateView and performDestroyView.
 * Results and permission answers reach a fragment through the activity's resultFragments, keyed by
 * request code.
 */
package fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import app.ui.helpers.BaseActivity;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A screen part hosted by a {@link FragmentHost}. The manager calls the perform methods to move
 * it through its states; subclasses override the on methods.
 */
public class Fragment implements LifecycleOwner, ViewModelStoreOwner {
    /**
     * Starts at -1, the detached value; no shown code sets 3 or 6.
     */
    public int state = -1;
    /**
     * Set in performAttach and cleared in performDetach, so getActivity and isAdded follow it.
     */
    public FragmentHostCallbacks host;
    /** The manager this fragment is added to. */
    public FragmentHost manager;
    /** The manager of this fragment's own children; made on first use. */
    public FragmentHost childHost;
    /**
     * The fragment's own lifecycle, advanced only by the perform methods.
     */
    public LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    /** The lifecycle of the fragment's view; null while there is no view. */
    public FragmentViewLifecycleOwner loaderHost;
    /**
     * Made on first use by getViewModelStore and cleared, not dropped, in performDestroy.
     */
    public ViewModelStore viewModelStore;
    public final String who = UUID.randomUUID().toString();
    public String tag;
    /**
     * 0 means the fragment was added without a container view; BaseDialogFragment uses this to
     * decide whether it shows a dialog.
     */
    public int containerId;
    /** The layout the default onCreateView inflates; 0 for none. */
    public int contentLayoutId;
    /**
     * Remembered so that performDestroyView can take the view out of it again.
     */
    public ViewGroup container;
    public View rootView;
    public Bundle arguments;
    public boolean added;
    public boolean removing;
    public boolean hidden;
    /** Set by each on method of this class, as the platform's own callbacks do. */
    public boolean called;
    /** The activity-result registrations made before attach; they run when the fragment attaches. */
    public final ArrayList<j0.p_2> d0 = new ArrayList<>();
    /** Numbers this fragment's activity-result keys. */
    public final AtomicInteger nextLocalRequestCode = new AtomicInteger();

    public final FragmentHost getChildFragmentManager() {
        if (childHost == null) {
            childHost = new FragmentHost();
            childHost.parent = this;
            // A child manager made after attach gets the host at once and is brought straight to
            // this fragment's state. For example, at state 7 it is dispatched to 7. One made
            // before attach gets its host in performAttach instead.
            if (host != null) {
                childHost.host = host;
                childHost.attachHost();
                childHost.dispatchStateChange(state);
            }
        }
        return childHost;
    }

    public final FragmentHost getFragmentManager() {
        return manager;
    }

    public final BaseActivity getActivity() {
        // Null before attach and after detach.
        return host == null ? null : host.hostActivity;
    }

    public final BaseActivity requireActivity() {
        BaseActivity activity = getActivity();
        if (activity == null)
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        return activity;
    }

    public Context getContext() {
        return getActivity();
    }

    public final Context requireContext() {
        return requireActivity();
    }

    public final Resources getResources() {
        return requireContext().getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public final String getString(int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    public View getView() {
        return rootView;
    }

    public final void setArguments(Bundle args) {
        arguments = args;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    public final String getTag() {
        return tag;
    }

    public final boolean isAdded() {
        // Needs both an add and a current host, so it is false again after performDetach.
        return host != null && added;
    }

    public final boolean isVisible() {
        // Needs a window token, meaning the view is attached to a window; only the root view's own
        // visibility is checked, not its parents'.
        return isAdded() && !hidden && rootView != null && rootView.getWindowToken() != null && rootView.getVisibility() == View.VISIBLE;
    }

    public void startActivity(Intent intent) {
        requireActivity().startActivity(intent);
    }

    /** Starts an activity for a result that comes back to this fragment's onActivityResult. */
    public void startActivityForResult(Intent intent, int requestCode) {
        BaseActivity activity = requireActivity();
        // The fragment is recorded under requestCode before the start, so the activity can route
        // the result back here.
        activity.resultFragments.put(requestCode, this);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Asks for permissions; the answer comes back to this fragment's onRequestPermissionsResult. */
    public final void requestPermissions(String[] permissions, int requestCode) {
        BaseActivity activity = requireActivity();
        activity.resultFragments.put(requestCode, this);
        activity.requestPermissions(permissions, requestCode);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    public LifecycleOwner getViewLifecycleOwner() {
        // Throws whenever there is no view, including before performCreateView and after
        // performDestroyView.
        if (loaderHost == null)
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null");
        return loaderHost;
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        if (viewModelStore == null)
            viewModelStore = new ViewModelStore();
        return viewModelStore;
    }

    public void onAttach(BaseActivity activity) {
        called = true;
    }

    public void onCreate(Bundle savedInstanceState) {
        called = true;
    }

    /** Returns the layout inflater for this fragment's view. */
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return requireActivity().getLayoutInflater();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // With no layout id there is no view, and performCreateView then drops the view lifecycle
        // owner.
        return contentLayoutId != 0 ? inflater.inflate(contentLayoutId, container, false) : null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        called = true;
    }

    public void onStart() {
        called = true;
    }

    public void onResume() {
        called = true;
    }

    public void onPause() {
        called = true;
    }

    public void onStop() {
        called = true;
    }

    public void onDestroyView() {
        called = true;
    }

    public void onDestroy() {
        called = true;
    }

    public void onDetach() {
        called = true;
    }

    public void onHiddenChanged(boolean hidden) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public final void performAttach(FragmentHost fragmentManager) {
        manager = fragmentManager;
        host = fragmentManager.host;
        // Registrations queued before attach run now, in the order they were made. The list is
        // then emptied, so a later attach does not run them again.
        for (j0.p_2 registration : d0)
            registration.a();
        d0.clear();
        // manager and host are already set, so onAttach can use them.
        onAttach(host.hostActivity);
        state = 0;
        // A child manager made before attach gets its host here, but its state only in
        // performCreate.
        if (childHost != null) {
            childHost.host = host;
            childHost.attachHost();
        }
    }

    public final void performCreate() {
        // No saved state is passed here.
        onCreate(null);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        state = 1;
        dispatchChildren(1);
    }

    public final void performCreateView(ViewGroup parentView) {
        container = parentView;
        // The inflater is asked for before onCreateView, so an override can prepare what the view
        // is inflated with.
        LayoutInflater inflater = onGetLayoutInflater(null);
        // Made before onCreateView, but kept only if a view comes back.
        loaderHost = new FragmentViewLifecycleOwner();
        rootView = onCreateView(inflater, parentView);
        if (rootView != null) {
            loaderHost.initialize();
            // The view is added here, so onCreateView has to return a view without a parent; the
            // default inflates with attachToRoot false.
            if (parentView != null)
                parentView.addView(rootView);
            // A hidden fragment gets its view at once, but kept GONE.
            if (hidden)
                rootView.setVisibility(View.GONE);
            onViewCreated(rootView, null);
            // The view lifecycle reaches CREATED only after onViewCreated has run.
            loaderHost.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        } else {
            loaderHost = null;
        }
        // State 2 is set even when no view was made.
        state = 2;
    }

    public final void performActivityCreated() {
        onActivityCreated(null);
        // Goes from 2 straight to 4.
        state = 4;
        dispatchChildren(4);
    }

    public final void performStart() {
        onStart();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        if (loaderHost != null)
            loaderHost.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        state = 5;
        dispatchChildren(5);
    }

    public final void performResume() {
        onResume();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        if (loaderHost != null)
            loaderHost.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        state = 7;
        dispatchChildren(7);
    }

    public final void performPause() {
        // Children drop to started before this fragment pauses, the reverse of the order in
        // performResume.
        dispatchChildren(5);
        if (loaderHost != null)
            loaderHost.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        onPause();
        state = 5;
    }

    public final void performStop() {
        dispatchChildren(4);
        if (loaderHost != null)
            loaderHost.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        onStop();
        state = 4;
    }

    public final void performDestroyView() {
        dispatchChildren(1);
        if (loaderHost != null)
            loaderHost.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        onDestroyView();
        // Only a view that was given a container is removed from it.
        if (container != null && rootView != null)
            container.removeView(rootView);
        container = null;
        rootView = null;
        // After this, getViewLifecycleOwner throws until a new view is made.
        loaderHost = null;
        state = 1;
    }

    public final void performDestroy() {
        dispatchChildren(-1);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        onDestroy();
        // The same store object stays, so a later getViewModelStore returns it empty.
        if (viewModelStore != null)
            viewModelStore.clear();
        state = 0;
    }

    public final void performDetach() {
        onDetach();
        // From here on getActivity returns null and isAdded is false.
        host = null;
        state = -1;
    }

    public final void dispatchChildren(int newState) {
        // Without a child manager there is nothing to move.
        if (childHost != null)
            childHost.dispatchStateChange(newState);
    }
}
