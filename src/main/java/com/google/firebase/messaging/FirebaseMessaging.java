package com.google.firebase.messaging;

import appcore.AppInstance;

/**
 * Stand-in for Firebase Cloud Messaging, which this build does not include: a is the app it
 * belongs to.
 */
public class FirebaseMessaging {
    public final AppInstance a;

    public FirebaseMessaging(AppInstance app) {
        this.a = app;
    }
}
