package com.brilerix.internet.ui.activities;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.services.BaseViewModel;
import app.ui.helpers.BaseActivity;
import app.viewmodel.PlaceholderViewModel;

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
        notifier = new ViewModelProvider(this).get(PlaceholderViewModel.class);
    }

    /**
     * Opens the section named param (and its sub-section subParam, or null).
     */
    public void showFragment(String param, String subParam) {
    }
}
