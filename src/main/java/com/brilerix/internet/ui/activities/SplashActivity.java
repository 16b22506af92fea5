package com.brilerix.internet.ui.activities;

import android.os.Bundle;

import app.ui.helpers.BaseActivity;
import app.util.AppUtils;

import com.brilerix.internet.R;
import com.brilerix.internet.ui.activities.otp.LoginActivity;

/**
 * The launcher. Without a saved session the user signs in first; with one the app opens on its
 * main screen.
 */
public class SplashActivity extends BaseActivity {
    public static int instanceCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        // The session is the access token saved when the OTP was checked.
        if (AppUtils.getSavedPreference(this, "access_token") == null)
            navigateTo(LoginActivity.class, true);
        else
            navigateTo(NavigationActivity.class, true);
    }
}
