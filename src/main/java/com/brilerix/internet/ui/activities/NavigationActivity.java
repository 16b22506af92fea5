package com.brilerix.internet.ui.activities;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.services.BaseViewModel;
import app.ui.helpers.BaseActivity;
import app.dispatch.DispatchTask;
import app.tasks.TaskSource;
import app.ui.helpers.NavigationObserver;
import app.util.AppUtils;
import app.viewmodel.VersionItemViewModel;
import com.google.firebase.messaging.FirebaseMessaging;
import tasks.TaskExecutors;

import com.brilerix.internet.R;

/**
 * The main screen: its sections are pages of viewPager.
 */
public class NavigationActivity extends BaseActivity {
    public static int instanceCount;
    public ViewPager viewPager;
    /**
     * An action waiting for the home page to resume.
     */
    public Object pendingAction;
    /**
     * The payment tile last chosen: "self", "other" or "visa".
     */
    public String paymentType;
    /**
     * Sends the push token to the server.
     */
    public BaseViewModel notifier;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.navigation_activity);
        viewPager = findViewById(R.id.view_pager);
        VersionItemViewModel model = new ViewModelProvider(this).get(VersionItemViewModel.class);
        notifier = model;
        notifier.state.e(this, new NavigationObserver(this, 1));
        model.getVersionItem().e(this, new NavigationObserver(this, 0));
        // The messaging token goes to the server (NavigationObserver.onAction) unless the user
        // turned notifications off in the menu.
        if (!"disabled".equals(AppUtils.getNotificationStatus(this))) {
            FirebaseMessaging messaging = FirebaseMessaging.getInstance();
            TaskSource source = new TaskSource();
            messaging.f.execute(new DispatchTask(18, messaging, source));
            NavigationObserver tokenListener = new NavigationObserver(this, 0);
            source.task.addListener(TaskExecutors.DEFAULT_EXECUTOR, task -> {
                if (task.exception == null) tokenListener.onAction(task.result);
            });
        }
    }

    /**
     * Opens the section named param (and its sub-section subParam, or null).
     */
    public void showFragment(String param, String subParam) {
    }
}
