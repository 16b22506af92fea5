package com.brilerix.internet.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import app.ui.helpers.BaseActivity;
import app.util.AppUtils;

import com.brilerix.internet.R;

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
        if (AppUtils.getSavedPreference(this, "access_token") == null) {
            // The sign-in screen is started by its name, as the build holds it only with its job.
            startActivity(new Intent().setClassName(this, "com.brilerix.internet.ui.activities.otp.LoginActivity"));
            finish();
        } else
            navigateTo(NavigationActivity.class, true);
    }
}
