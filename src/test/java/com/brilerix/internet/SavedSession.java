package com.brilerix.internet;

import android.content.Context;

import app.util.AppUtils;

import operator.OperatorServer;

import org.json.JSONObject;

/** Tests' sign-in: the session the stand-in hands a number, saved where the app keeps it after the code check. */
public final class SavedSession {
    private SavedSession() {
    }

    /** The stand-in back at its seed, and the number signed in on it. */
    public static OperatorServer signIn(String number) throws Exception {
        OperatorServer server = OperatorServer.shared();
        server.reset();
        save(org.robolectric.RuntimeEnvironment.getApplication(), server, number);
        return server;
    }

    public static void save(Context context, OperatorServer server, String number) throws Exception {
        JSONObject session = server.session(number);
        AppUtils.setEncryptedPref(context, "mobileNumber", number);
        AppUtils.setEncryptedPref(context, "access_token", session.getString("access_token"));
        AppUtils.setEncryptedPref(context, "refresh_token", session.getString("refresh_token"));
        AppUtils.setEncryptedPref(context, "token_type", session.getString("token_type"));
    }
}
