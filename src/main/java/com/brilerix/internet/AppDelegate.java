package com.brilerix.internet;

import android.app.Application;
import android.os.CountDownTimer;
import android.util.Log;

import java.util.ArrayList;

import app.util.AppUtils;

/**
 * The application: one instance, reached through getInstance(), holding the app language, the
 * open screens and the timer that each screen cancels when it starts.
 */
public class AppDelegate extends Application {
    private static AppDelegate instance;

    /**
     * The screens not yet destroyed, kept by BaseActivity.
     */
    public ArrayList activities;
    public CountDownTimer timer;
    /**
     * The app language: "ar", "fr" or "en". The menu sets it when the user picks another one.
     */
    public String language;

    public static AppDelegate getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public String getLanguage() {
        if (language == null)
            language = AppUtils.getLanguage(this);
        return language;
    }

    /**
     * Analytics event (stand-in: Firebase Analytics is not part of this build, so the event goes to
     * the log).
     */
    public void logEvent(String event, String id, String name, String type) {
        Log.i("AppDelegate", event + " id=" + id + " name=" + name + " type=" + type);
    }
}
