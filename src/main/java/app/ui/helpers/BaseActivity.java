/*
 * Base for the app's screens, built on ComponentActivity. It drives a fragment host and its own
 * LifecycleRegistry by hand from each Android lifecycle callback, keeping a set order of super
 * call, lifecycle event and fragment-state change. Between onResume and onPause it holds a
 * broadcast receiver, and onResult later reads that receiver's push payload when a dialog answer
 * arrives. Subclasses supply getViewModel and getScreenName. handleOperationState turns view-model
 * events into a progress dialog and result sheets, and navigateTo and onActivityResult share
 * request code 10000. Every created instance is also kept in a shared activity list in
 * AppDelegate.
 */
package app.ui.helpers;

import app.valsaza.ui.ExpandableSheetFragment;
import app.valsaza.ui.OfferSuccessFragment;
import app.api2.ApiResponseHandler;
import app.base.AppBroadcastReceiver;
import app.base.OperationFragment;
import app.channel.EventCode;
import app.json.Package;
import app.json.PackageCategory;
import app.services.BaseViewModel;
import app.ui.action.DialogAction;
import app.util.AppUtils;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.b_2;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.brilerix.internet.AppDelegate;
import com.brilerix.internet.R;
import com.brilerix.internet.ui.activities.NavigationActivity;
import com.brilerix.internet.ui.activities.SplashActivity;

import activity.ComponentActivity;
import activity.ContextListener;
import activity.SavedStateProvider;
import contextaware.ContextHolder;
import callback.DataCallback;
import collection.LoaderStore;
import app.core.TaggedDispatcher;
import theme.ThemeManager;
import fragments.ActivityCallback;
import fragments.Fragment;
import fragments.FragmentHost;
import fragments.FragmentHostCallbacks;
import fragments.SavedStateRegistry;
import app.util.JsonUtils;
import loader.LoaderViewModel;
import locale.LocaleHelper;
import push.PushMessage;
import receiver.ReceiverCompat;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

public abstract class BaseActivity extends ComponentActivity implements DataCallback, ActivityCompat.OnRequestPermissionsResultCallback {
    public ProgressDialog progressDialog;
    /**
     * Menu resource that onCreateOptionsMenu inflates, and only while hasMenu is true.
     */
    public final int menuResId = 2131689473;
    /**
     * Set by setupToolbar; onNavigateUp treats the up button as back only while this is true.
     */
    public boolean homeAsUpEnabled = false;
    public boolean hasMenu = false;
    /**
     * Registered in onResume and unregistered in onPause. onResult reads its target as the
     * PushMessage whose data names the fragment or URL to open.
     */
    public final AppBroadcastReceiver broadcastReceiver = new AppBroadcastReceiver(2);

    /**
     * Wraps the FragmentHostCallbacks built for this activity. getSupportFragmentManager reaches
     * the fragment manager through this target, so the target must stay a FragmentHostCallbacks.
     */
    public final TaggedDispatcher fragmentHost = new TaggedDispatcher(26, new FragmentHostCallbacks(this));
    /**
     * Advanced by handleLifecycleEvent calls in the create, start, stop, pause, post-resume and
     * destroy paths below.
     */
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    /** The main-thread queue that pending callbacks are posted to (DispatchTask kind 14). */
    public final Handler callbacks = new Handler(Looper.getMainLooper());
    /**
     * Becomes true on the first start and stays true, so the one-time state change in
     * dispatchStart runs once per instance. resumed and stopped follow the latest callbacks, and
     * dump prints all three.
     */
    public boolean created;
    public boolean resumed;
    /**
     * Starts true because the activity counts as stopped until its first onStart.
     */
    public boolean stopped = true;

    /**
     * The saved-state provider and the configuration and new-intent listeners are hooked onto the
     * base class's registries here, before any lifecycle callback can run.
     */
    public BaseActivity() {
        ((SavedStateRegistry) savedStateRegistryController.registry).registerSavedStateProvider("android:support:lifecycle", new SavedStateProvider(this, 1));
        addOnConfigurationChangedListener(new ActivityCallback(this, 0));
        ActivityCallback newIntentListener = new ActivityCallback(this, 1);
        onNewIntentListeners.add(newIntentListener);
        // Notify at once if a context is already attached, then keep the listener for later attaches
        ContextListener contextListener = new ContextListener(this, 1);
        ContextHolder contextHolder = this.contextHolder;
        ComponentActivity availableContext = (ComponentActivity) contextHolder.context;
        if (availableContext != null) {
            contextListener.onContextAvailable(availableContext);
        }
        ((CopyOnWriteArraySet) contextHolder.listeners).add(contextListener);
    }

    /**
     * Order matters here. The theme is set before dispatchCreate calls super.onCreate, since
     * Android applies a theme only to views made after setTheme. The progress dialog is built
     * last.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // SplashActivity keeps the theme it already has. For other screens, "night" selects mode 2
        // and "izzy" selects mode 1. Any other value, null included, sets the third theme and does
        // not call ThemeManager.setMode.
        if (!(this instanceof SplashActivity)) {
            String mode = AppUtils.getNightMode(this);
            if ("night".equals(mode)) {
                ThemeManager.setMode(2);
                setTheme(2132017499);
            } else if ("izzy".equals(mode)) {
                ThemeManager.setMode(1);
                setTheme(2132017498);
            } else {
                setTheme(2132017497);
            }
        }
        dispatchCreate(savedInstanceState);
        // The locale is applied after the super call, using the language that AppDelegate stores.
        LocaleHelper.applyLocale(this, AppDelegate.getInstance().getLanguage());
        // The icon bitmap is decoded and passed to the task description with a color resolved from
        // a theme attribute, then recycled straight away.
        Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(), 2131755009);
        setTaskDescription(new ActivityManager.TaskDescription(null, iconBitmap, com.bumptech.glide.c_2.q(this, 2130968887)));
        iconBitmap.recycle();
        // Each created activity is added to AppDelegate's shared list. The list is created on
        // first use here, and onDestroy removes the activity from it again.
        AppDelegate delegate = AppDelegate.getInstance();
        if (delegate.activities == null)
            delegate.activities = new ArrayList<>();

        delegate.activities.add(this);
        // The dialog cannot be cancelled by the user. Only handleOperationState shows it or
        // dismisses it, and onDestroy dismisses it too.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(2131951977));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
    }

    @Override
    @SuppressWarnings("FinalizeDeclaration")
    public void onDestroy() {
        // The activity is removed from the shared list and the dialog is dismissed before the
        // super destroy runs, so a showing dialog is not left on a destroyed window.
        ArrayList activities = AppDelegate.getInstance().activities;
        if (activities != null)
            activities.remove(this);

        if (progressDialog != null)
            progressDialog.dismiss();
        dispatchDestroy();
    }

    @Override
    public void onStart() {
        dispatchStart();
        // Coming back to the foreground cancels any countdown held by AppDelegate. The timer field
        // itself is left set.
        CountDownTimer timer = AppDelegate.getInstance().timer;
        if (timer != null)
            timer.cancel();
    }

    /**
     * Calls super.onCreate, then sends ON_CREATE, then clears the fragment manager's saved and
     * stopped flags and moves it to state 1. The create, start and post-resume paths all clear
     * these flags just before calling dispatchStateChange.
     */
    public final void dispatchCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        FragmentHost fragmentManager = getSupportFragmentManager();
        fragmentManager.stateSaved = false;
        fragmentManager.stopped = false;
        fragmentManager.nonConfig.stateSaved = false;
        fragmentManager.dispatchStateChange(1);
    }

    /**
     * Runs in the reverse order of dispatchCreate: the super destroy first, then the fragments are
     * destroyed, and ON_DESTROY goes last.
     */
    public final void dispatchDestroy() {
        super.onDestroy();
        getSupportFragmentManager().dispatchDestroy();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    /**
     * Calls fragmentHost.dispatch and then super.onStart. On the very first start the manager
     * makes a one-time move to state 4. Pending actions then run, ON_START is sent, and the
     * manager moves to state 5.
     */
    public final void dispatchStart() {
        fragmentHost.dispatch();
        super.onStart();
        stopped = false;
        // After onStop the manager already sits at state 4, so later starts skip this step and go
        // straight to 5.
        if (!created) {
            created = true;
            FragmentHost fragmentManager = getSupportFragmentManager();
            fragmentManager.stateSaved = false;
            fragmentManager.stopped = false;
            fragmentManager.nonConfig.stateSaved = false;
            fragmentManager.dispatchStateChange(4);
        }
        getSupportFragmentManager().execPendingActions(true);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        FragmentHost fragmentManager = getSupportFragmentManager();
        fragmentManager.stateSaved = false;
        fragmentManager.stopped = false;
        fragmentManager.nonConfig.stateSaved = false;
        fragmentManager.dispatchStateChange(5);
    }

    /**
     * After super.onStop, dispatchPendingActions is called repeatedly until a pass moves nothing,
     * so fragments nested at any depth drop to CREATED. Only then is the manager marked stopped
     * and set to state 4, and ON_STOP is sent last.
     */
    @SuppressWarnings("MissingSuperCall")
    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
        while (dispatchPendingActions(getSupportFragmentManager()));
        FragmentHost fragmentManager = getSupportFragmentManager();
        fragmentManager.stopped = true;
        fragmentManager.nonConfig.stateSaved = true;
        fragmentManager.dispatchStateChange(4);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    /**
     * Walks the fragment list depth first and skips null entries. Every fragment lifecycle, and
     * every loader-host lifecycle, at STARTED or above is lowered to CREATED. A fragment's child
     * manager is visited only when its host has an activity. The method returns true if anything
     * moved, children included. For example, one started fragment with one started child gives
     * true on the first pass and false on the second, which ends onStop's loop.
     */
    public static boolean dispatchPendingActions(FragmentHost fragmentManager) {
        List<Fragment> fragments = fragmentManager.fragmentStore.getFragments();
        boolean result = false;
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                FragmentHostCallbacks host = fragment.host;
                if ((host == null ? null : host.hostActivity) != null)
                    result |= dispatchPendingActions(fragment.getChildFragmentManager());

                if (fragment.loaderHost != null) {
                    fragment.loaderHost.initialize();
                    if (fragment.loaderHost.lifecycleRegistry.getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
                        fragment.loaderHost.lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
                        result = true;
                    }
                }

                if (fragment.lifecycleRegistry.getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
                    fragment.lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
                    result = true;
                }
            }
        }
        return result;
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 10001 on request 10000, the request code that navigateTo and
        // navigateToWithExtras use, makes a NavigationActivity show the fragment named by the
        // request_param and request_sub_param extras, and processing stops there. If any condition
        // fails, or showFragment throws, the result goes on to the normal dispatch.
        if (resultCode == 10001 && requestCode == 10000 && data != null && this instanceof NavigationActivity) {
            try {
                String param = data.getStringExtra("request_param");
                String subParam = data.getStringExtra("request_sub_param");
                ((NavigationActivity) this).showFragment(param, subParam);
                return;
            } catch (Exception ignored) {  }
        }
        dispatchActivityResult(requestCode, resultCode, data);
    }

    public final void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        fragmentHost.dispatch();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        // Undoes the registration made in onResume, so the two must stay paired.
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered.
        dispatchPause();
        unregisterReceiver(broadcastReceiver);
    }

    /**
     * Unlike the forward moves, this lowers the manager to state 5 without clearing its saved or
     * stopped flags. ON_PAUSE is sent after the fragments have moved.
     */
    public final void dispatchPause() {
        super.onPause();
        resumed = false;
        getSupportFragmentManager().dispatchStateChange(5);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
    }

    @Override
    public void onResume() {
        dispatchResume();
        // The receiver listens for one action at priority 999. On API 33 and later the
        // registration goes through ReceiverCompat instead of the plain call.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("brilerix_event");
        intentFilter.setPriority(999);
        if (Build.VERSION.SDK_INT < 33) registerReceiver(broadcastReceiver, intentFilter);
        else ReceiverCompat.registerReceiver(this, broadcastReceiver, intentFilter);
        // Each resume records a screen_view event with the screen name and an empty attribute map.
        // The base getScreenName returns null, so only subclasses that override it record
        // anything.
        String screen = this.getScreenName();
        if (screen != null) {
            HashMap<String, Object> attributes = new HashMap<>();
            ApiResponseHandler.getInstance(this).recordEventWithAttributes("screen_view", screen, attributes);
        }
    }

    /**
     * Sets resumed and runs pending fragment actions. ON_RESUME and the move to state 7 wait for
     * onPostResume, which runs after super.onPostResume.
     */
    public final void dispatchResume() {
        fragmentHost.dispatch();
        super.onResume();
        resumed = true;
        getSupportFragmentManager().execPendingActions(true);
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        FragmentHost fragmentManager = getSupportFragmentManager();
        fragmentManager.stateSaved = false;
        fragmentManager.stopped = false;
        fragmentManager.nonConfig.stateSaved = false;
        fragmentManager.dispatchStateChange(7);
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, int[] grantResults) {
        fragmentHost.dispatch();
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onStateNotSaved() {
        fragmentHost.dispatch();
    }

    @Override
    public final boolean onMenuItemSelected(int featureId, @NonNull MenuItem item) {
        // The base class gets the item first. Only when it declines and the feature id is 6 does
        // the fragment manager's context-item dispatch get the item.
        if (super.onMenuItemSelected(featureId, item)) return true;
        if (featureId == 6)
            return getSupportFragmentManager().dispatchContextItemSelected();
        return false;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the options menu be shown; while hasMenu is false it stays empty.
        if (hasMenu) getMenuInflater().inflate(menuResId, menu);
        return true;
    }

    @SuppressWarnings("RestrictTo")
    @Override
    public final View onCreateView(String name, @NonNull Context context, @NonNull AttributeSet attrs) {
        // The fragment manager's inflater factory gets the first try at building the view; a null
        // result falls back to the default inflation. The four-argument overload below does the
        // same with a parent view.
        View v = getSupportFragmentManager().layoutInflaterFactory.onCreateView(null, name, context, attrs);
        if (v == null) {
            v = super.onCreateView(name, context, attrs);
        }
        return v;
    }

    @SuppressWarnings("RestrictTo")
    @Override
    public final View onCreateView(@Nullable View parent, @NonNull String name, @NonNull Context context, @NonNull AttributeSet attrs) {
        View v = getSupportFragmentManager().layoutInflaterFactory.onCreateView(parent, name, context, attrs );
        if (v == null) {
            v = super.onCreateView(parent, name, context, attrs);
        }
        return v;
    }

    public final FragmentHost getSupportFragmentManager() {
        return ((FragmentHostCallbacks) fragmentHost.target).fragmentManager;
    }

    /**
     * Hook for subclasses: a non-null name makes onResume record a screen_view event.
     */
    public String getScreenName() {
        return null;
    }

    /**
     * Hook for subclasses. While it returns null, handleOperationState shows no success sheet, and
     * onResult's confirmation and refresh actions do nothing.
     */
    public BaseViewModel getViewModel() {
        return null;
    }

    /**
     * Navigate to target Activity
     *
     * @param target   the target class
     * @param finished true if current finished
     */
    public final void navigateTo(Class<?> target, boolean finished) {
        // When finished is true, the target is started and this activity finishes. When it is
        // false, the target is started for result with request code 10000, which onActivityResult
        // watches for.
        if (finished) {
            Intent myIntent = new Intent(BaseActivity.this, target);
            BaseActivity.this.startActivity(myIntent);
            this.finish();
        }
        else {
            Intent myIntent = new Intent(BaseActivity.this, target);
            this.startActivityForResult(myIntent, 10000, null);
        }
    }

    /**
     * Navigate to target Activity
     *
     * @param target   the target class
     * @param finished true if current finished
     * @param params   the extra values to send
     */
    public final void navigateToWithExtras(Class<?> target, boolean finished, HashMap<String, ?> params) {
        // Each value is put according to its type. String, Boolean and Integer values also pass
        // the Serializable check, so their key is put twice with equal values. Null and
        // non-Serializable values are left out. params must not be null, because keySet is called
        // on it.
        Intent myIntent = new Intent(BaseActivity.this, target);
        for (String key : params.keySet()) {
            Object value = params.get(key);
            if (value instanceof String) {
                myIntent.putExtra(key, String.valueOf(value));
            }
            if (value instanceof Boolean) {
                myIntent.putExtra(key, Boolean.valueOf(value.toString()));
            }
            if (value instanceof Integer) {
                myIntent.putExtra(key, Integer.valueOf(value.toString()));
            }
            if (value instanceof Serializable) {
                myIntent.putExtra(key, (Serializable) value);
            }
        }
        if (finished) {
            BaseActivity.this.startActivity(myIntent);
            this.finish();
        }
        else {
            this.startActivityForResult(myIntent, 10000, null);
        }
    }

    /**
     * starting shows the progress dialog. Any other event first dismisses it, then success opens
     * OfferSuccessFragment. Each listed error code calls b_2.v with the manager, this activity,
     * true and three resource ids. Some codes share the same ids: error_illegibility with
     * error_unauthorized, and error_not_exist with error_info and error_unknown. Any other event
     * only dismisses the dialog.
     */
    public void handleOperationState(EventCode event) {
        if (event == EventCode.starting) {
            if (progressDialog != null)
                progressDialog.show();
        } else {
            if (progressDialog != null)
                progressDialog.dismiss();
            if (event == EventCode.success) {
                // Needs both a view model and a selected package. The sheet gets this activity and
                // that package as fields before show is called.
                if (getViewModel() != null && getViewModel().selectedPackage != null) {
                    OfferSuccessFragment fragment = new OfferSuccessFragment();
                    fragment.bottomSheetHelper = this;
                    fragment.offer = getViewModel().selectedPackage;
                    fragment.show(getSupportFragmentManager(), "operation_success_fragment");
                }
            } else if (event == EventCode.error_no_balance) {
                b_2.v(getSupportFragmentManager(), this, true, 2131951786, 2131951702, 2131230928);
            } else if (event == EventCode.error_account_blocked) {
                b_2.v(getSupportFragmentManager(), this, true, 2131951786, 2131951703, 2131230930);
            } else if (event == EventCode.error_pin_code) {
                b_2.v(getSupportFragmentManager(), this, true, 2131951786, 2131951740, 2131230931);
            } else if (event == EventCode.error_max_reached) {
                b_2.v(getSupportFragmentManager(), this, true, 2131951786, 2131951746, 2131230930);
            } else if (event == EventCode.error_illegibility) {
                b_2.v(getSupportFragmentManager(), this, true, 2131951786, 2131951738, 2131230930);
            } else if (event == EventCode.error_unauthorized) {
                b_2.v(getSupportFragmentManager(), this, true, 2131951786, 2131951738, 2131230930);
            }else if (event == EventCode.error_not_exist) {
                b_2.v(getSupportFragmentManager(), this, true, 2131951786, 2131951773, 2131230930);
            } else if (event == EventCode.error_info) {
                b_2.v(getSupportFragmentManager(), this, true, 2131951786, 2131951773, 2131230930);
            } else if (event == EventCode.error_network) {
                b_2.v(getSupportFragmentManager(), this, true, 2131951786, 2131951754, 2131230930);
            } else if (event == EventCode.error_unknown) {
                b_2.v(getSupportFragmentManager(), this, true, 2131951786, 2131951773, 2131230930);
            }
        }
    }

    /**
     * When the layout has a toolbar, it becomes the action bar with the title and up arrow shown,
     * and non-home screens also get a custom up icon. homeAsUpEnabled then takes the value of
     * isHomeActivity. Only a call with true also shows the home icon and makes onNavigateUp act as
     * back.
     */
    public final void setupToolbar(boolean isHomeActivity) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setActionBar(toolbar);
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
                if (!isHomeActivity)
                    actionBar.setHomeAsUpIndicator(2131755011);
            }
        }
        homeAsUpEnabled = isHomeActivity;
        if (homeAsUpEnabled) {
            ActionBar actionBar = getActionBar();
            if (homeAsUpEnabled && actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowHomeEnabled(true);
            }
        }
    }

    @Override
    public final boolean onNavigateUp() {
        if (homeAsUpEnabled) {
            this.onBackPressed();
            return true;
        }
        return false;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onResult(DialogAction action, String tag) {
        // POSITIVE answers act on the tag. fragment_open and url_open read the data of the push
        // message held by broadcastReceiver, and app_update calls openPlayStore. Any exception
        // while reading, such as a missing url key, is swallowed.
        if (DialogAction.POSITIVE.equals(action)) {
            if ("fragment_open".equals(tag)) {
                try {
                    JSONObject object = ((PushMessage) broadcastReceiver.target).data;
                    String parentFragment = null, childFragment = null;
                    // Each name is read only when present as a string; otherwise it stays null and
                    // is passed to openFragment as null.
                    if (JsonUtils.hasOfType(object, "parent_fragment", String.class))
                        parentFragment = object.getString("parent_fragment");
                    if (JsonUtils.hasOfType(object, "child_fragment", String.class))
                        childFragment = object.getString("child_fragment");
                    AppUtils.openFragment(this, parentFragment, childFragment);
                } catch (Exception ignored) { }
            } else if ("url_open".equals(tag)) {
                try {
                    JSONObject object = ((PushMessage) broadcastReceiver.target).data;
                    AppUtils.openUrl(this, object.getString("url"));
                } catch (Exception ignored) { }
            } else if ("app_update".equals(tag)) {
                AppUtils.openPlayStore(this);
            }
        } else {
            // Other actions ignore the tag, except NEGATIVE. CONFIRMATION subscribes to the
            // selected package's code, with the remaining arguments null and 0. OFFER_SUCCESS
            // refreshes with PackageCategory.none. Both need a view model.
            if (action == DialogAction.CONFIRMATION) {
                BaseViewModel viewModel = getViewModel();
                if (viewModel != null) {
                    Package offer = viewModel.selectedPackage;
                    if (offer != null) {
                        viewModel.subscribe(offer.getCode(), null, null, null, 0);
                    }
                }
            } else if (action == DialogAction.OFFER_SUCCESS) {
                if (getViewModel() != null)
                    getViewModel().refresh(true, PackageCategory.none);
            } else if (action == DialogAction.UPDATE) {
                // The version prompt's update button.
                AppUtils.openPlayStore(this);
            } else if (action == DialogAction.NEGATIVE && "version_fragment".equals(tag)) {
                // A forced update put off: the app can't go on in this version.
                finishAffinity();
            }
        }
    }

    /**
     * A null view is replaced by a new View built on this activity, so clearFocus and the hide
     * call still run, using that view's window token.
     */
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = view == null ? new View(this) : view;
        v.clearFocus();
        if (imm != null)
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * A null view returns before anything happens. Otherwise the view takes focus first, then the
     * keyboard is requested with SHOW_IMPLICIT.
     */
    public void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view == null)
            return;
        view.requestFocus();
        if (imm != null)
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Behaves like hideKeyboard(null) when nothing has focus. Otherwise the focused view loses
     * focus and its window token is used.
     */
    public final void hideKeyboardFromCurrentFocus() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (view == null) view = new View(this);
        view.clearFocus();
        if (imm != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Clears the way for one sheet. prevFragment is dismissed, then so is every
     * ExpandableSheetFragment in the manager that is showing, with errors ignored. Each
     * OperationFragment is asked to refresh its children. The new fragment is shown under tag only
     * if it is non-null and not already showing.
     */
    public final void showDialogFragment(ExpandableSheetFragment fragment, String tag, ExpandableSheetFragment prevFragment) {
        try {
            if (prevFragment != null)
                prevFragment.dismissSafely();
        }
        catch (Exception ignored) { }
        FragmentHost fm = this.getSupportFragmentManager();
        List<Fragment> fragments = fm.fragmentStore.getFragments();
        for (final Fragment f : fragments) {
            if (f instanceof ExpandableSheetFragment) {
                ExpandableSheetFragment cleanFragment = (ExpandableSheetFragment) f;
                if (cleanFragment.isShowing()) {
                    try {
                        cleanFragment.dismissSafely();
                    } catch (Exception ignored) { }
                }
            }
            if (f instanceof OperationFragment)
                ((OperationFragment) f).refreshChildren();
        }
        if (fragment != null && !fragment.isShowing())
            fragment.show(fm, tag);
    }

    /**
     * Prints the base dump first. For --translation, the two dumpable options, --contentcapture
     * and --autofill, it stops there on API levels at or above 31, 33, 29 and 26 respectively.
     * Otherwise it goes on to print a header with this instance's identity hash in hex and the
     * created, resumed and stopped flags, before the fragment manager's own dump.
     */
    @Override
    public final void dump(@NonNull String prefix, @Nullable FileDescriptor fd, @NonNull PrintWriter writer, @Nullable String[] args) {
        super.dump(prefix, fd, writer, args);
        if (args != null && args.length > 0) {
            switch (args[0]) {
                case "--translation":
                    if (Build.VERSION.SDK_INT >= 31) return;
                    break;
                case "--list-dumpables":
                case "--dump-dumpable":
                    if (Build.VERSION.SDK_INT >= 33) return;
                    break;
                case "--contentcapture":
                    if (Build.VERSION.SDK_INT >= 29) return;
                    break;
                case "--autofill":
                    if (Build.VERSION.SDK_INT >= 26) return;
                    break;
            }
        }

        writer.print(prefix);
        writer.print("Local FragmentActivity ");
        writer.print(Integer.toHexString(System.identityHashCode(this)));
        writer.println(" State:");
        String innerPrefix = prefix + "  ";
        writer.print(innerPrefix);
        writer.print("mCreated=");
        writer.print(created);
        writer.print(" mResumed=");
        writer.print(resumed);
        writer.print(" mStopped=");
        writer.print(stopped);
        if (getApplication() != null) {
            ViewModelStore viewModelStore = this.getViewModelStore();
            LoaderViewModel viewModel = new ViewModelProvider(viewModelStore, LoaderViewModel.FACTORY).get(LoaderViewModel.class);
            LoaderStore loaders = viewModel.loaders;
            if (loaders.size > 0) {
                writer.print(innerPrefix);
                writer.println("Loaders:");
                // Loader entries cannot be dumped by this build; reaching this point fails
                if (loaders.size > 0) {
                    if (loaders.values[0] != null) {
                        throw new ClassCastException();
                    }
                    writer.print(innerPrefix);
                    writer.print("  #");
                    writer.print(loaders.keys[0]);
                    writer.print(": ");
                    throw null;
                }
            }
        }
        getSupportFragmentManager().dump(prefix, fd, writer, args);
    }
}
