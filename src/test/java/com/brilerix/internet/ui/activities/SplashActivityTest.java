package com.brilerix.internet.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;


import app.util.AppUtils;

import com.brilerix.internet.ui.activities.otp.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private String startedAfterSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void withoutSessionTheStartGoesToLogin() {
        assertEquals(LoginActivity.class.getName(), startedAfterSplash());
    }

    @Test
    public void withSavedSessionTheStartGoesToNavigation() {
        AppUtils.setEncryptedPref(RuntimeEnvironment.getApplication(), "access_token", "token");
        assertEquals(NavigationActivity.class.getName(), startedAfterSplash());
    }
}
