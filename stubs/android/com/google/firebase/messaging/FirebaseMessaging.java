package com.google.firebase.messaging;

import com.brilerix.internet.AppDelegate;

import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.store.SharedStore;
import appcore.AppInstance;

/**
 * Stand-in for Firebase Cloud Messaging, which this build does not include: a is the app it
 * belongs to, f the executor token requests run on, and a() hands out this install's token (made
 * here once, as no messaging server is reached).
 */
public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    public final AppInstance a;
    public final Executor f = Executors.newSingleThreadExecutor();
    /** The token store; this stand-in keeps its token in memory, so it stays empty. */
    public static SharedStore l;
    private String token;

    public FirebaseMessaging(AppInstance app) {
        this.a = app;
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = new FirebaseMessaging(new AppInstance(AppDelegate.getInstance()));
        return instance;
    }

    public synchronized String a() {
        if (token == null) token = UUID.randomUUID().toString();
        return token;
    }
}
