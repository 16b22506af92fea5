package com.brilerix.internet.ui.activities;

import android.os.Bundle;

import androidx.lifecycle.B_2;
import androidx.lifecycle.ViewModelProvider;

import app.channel.EventCode;
import app.ui.helpers.BaseActivity;
import app.ui.helpers.SplashObserver;
import app.util.AppUtils;
import app.viewmodel.ClickstreamViewModel;
import app.viewmodel.ProductsViewModel;

import com.brilerix.internet.R;
import com.brilerix.internet.ui.activities.otp.LoginActivity;

/**
 * The launcher. Without a saved session the user signs in first; with one the app loads the
 * subscriber and opens on its main screen.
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
        else {
            // The session's sections (profile, balances, offers …) load before the main screen
            // opens; the subscriber's offer sets the theme.
            ProductsViewModel products = new ViewModelProvider(this).get(ProductsViewModel.class);
            products.state.e(this, new SplashObserver(this, 0));
            products.products.e(this, new SplashObserver(this, 2));
            // The clickstream job's settings come with the sections: SplashObserver 1 schedules
            // the sender (or cancels it when they are gone).
            ClickstreamViewModel clicks = new ViewModelProvider(this).get(ClickstreamViewModel.class);
            clicks.subscriptionInfo = new B_2();
            clicks.clickstreamItem = new B_2();
            clicks.clickstreamItem.e(this, new SplashObserver(this, 1));
            products.showSuccess(EventCode.login_success);
        }
    }

    @Override
    public void handleOperationState(EventCode event) {
        if (event == EventCode.success)
            navigateTo(NavigationActivity.class, true);
        else
            super.handleOperationState(event);
    }
}
