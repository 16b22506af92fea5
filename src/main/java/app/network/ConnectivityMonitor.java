/*
 * Plays one of three roles, chosen by the constructor, with its four Object fields and the
 * connected flag holding different things in each. Built from a Context, it watches connectivity:
 * c() records the current state and then registers a receiver for connectivity-change broadcasts,
 * and a() unregisters it. Built from a ServiceManager, it is the response callback for
 * sendUsageList. That role maps errors onto the view model and hands JSON to a background task.
 * Built from an okhttp3.Cache and an InvoiceSync, it offers a one-shot cancel(). Each method casts
 * fields to the types its own constructor stored, so calling it on another kind throws
 * ClassCastException.
 */
package app.network;

import app.base.AppBroadcastReceiver;
import api.ResponseCallback;
import app.channel.EventCode;
import app.json.InvoiceSync;
import app.services.BaseViewModel;
import app.tasks.ItemKind;
import p1.n_2;
import p1.o_2;
import payment.errors.UnauthorizedError;
import payment.errors.ErrorResult;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

public final class ConnectivityMonitor implements ResponseCallback, o_2 {
    public final Object receiver;
    public final Object context;
    public final Object subscription;
    public final Object provider;
    /**
     * Means the last connectivity reading, the reportErrors flag, or the already-cancelled flag,
     * depending on which constructor built the instance.
     */
    public boolean connected;

    public ConnectivityMonitor(Context context, c1.l_2 connectivityMonitorFactory, n_2 listener) {
        this.receiver = new AppBroadcastReceiver(6, this);
        // Registering and unregistering both go through this one stored application context, and
        // unregisterReceiver needs the same context that registered the receiver.
        this.context = context.getApplicationContext();
        this.provider = connectivityMonitorFactory;
        this.subscription = listener;
    }

    /**
     * Call only after c() has returned true; Android throws IllegalArgumentException when
     * unregistering a receiver that is not registered.
     */
    @Override // p1.o_2
    public final void a() {
        ((Context) this.context).unregisterReceiver((AppBroadcastReceiver) this.receiver);
    }

    public ConnectivityMonitor(ServiceManager serviceManager, ArrayList arrayList, EventCode eventCode, BaseViewModel baseViewModel, boolean reportErrors) {
        this.receiver = serviceManager;
        this.context = arrayList;
        this.subscription = eventCode;
        this.provider = baseViewModel;
        this.connected = reportErrors;
    }

    @Override // ResponseCallback
    public final void onError(Exception exc) {
        boolean reportErrors = this.connected;
        BaseViewModel baseViewModel = (BaseViewModel) this.provider;
        // With reporting off, the error is dropped and only the loading indicator is hidden.
        if (!reportErrors) {
            baseViewModel.hideLoading();
            return;
        }
        // Unknown host and both timeouts show error_network. UnauthorizedError or any ErrorResult
        // shows error_unauthorized, whatever code the ErrorResult carries. Everything else shows
        // error_unknown.
        if (!(exc instanceof UnknownHostException) && !(exc instanceof SocketTimeoutException) && !(exc instanceof TimeoutException)) {
            if ((exc instanceof UnauthorizedError) || (exc instanceof ErrorResult)) {
                baseViewModel.showError(EventCode.error_unauthorized, null);
                return;
            } else {
                baseViewModel.showError(EventCode.error_unknown, null);
                return;
            }
        }
        baseViewModel.showError(EventCode.error_network, null);
    }

    @Override // p1.o_2
    public final boolean c() {
        // Read before registering, so connected holds a real value before the first broadcast
        // arrives.
        this.connected = isConnected();
        try {
            ((Context) this.context).registerReceiver((AppBroadcastReceiver) this.receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
            return true;
        } catch (SecurityException e) {
            if (Log.isLoggable("ConnectivityMonitor", 5)) {
                Log.w("ConnectivityMonitor", "Failed to register", e);
            }
            return false;
        }
    }

    public final void cancel() {
        boolean done;
        // The check and set of connected happen under the owner's lock, so when calls race only
        // one goes on to the teardown below, which runs outside the lock.
        synchronized (((okhttp3.Cache) this.receiver)) {
            done = this.connected;
            if (!done) {
                this.connected = true;
                ((okhttp3.Cache) this.receiver).getClass();
            }
        }
        if (done) {
            return;
        }
        V6.c_2.c((sinks.DataSink) this.subscription);
        try {
            if (false) {
                throw (IOException) null;
            }
            ((InvoiceSync) this.context).abort();
        } catch (IOException ignored) {
        }
    }

    public final boolean isConnected() {
        NetworkInfo activeNetworkInfo;
        try {
            // A failed query counts as connected (true), while a null active network counts as
            // disconnected.
            activeNetworkInfo = ((ConnectivityManager) ((c1.l_2) this.provider).a()).getActiveNetworkInfo();
        } catch (RuntimeException e) {
            if (Log.isLoggable("ConnectivityMonitor", 5)) {
                Log.w("ConnectivityMonitor", "Failed to determine connectivity status when connectivity changed", e);
            }
            return true;
        }
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override // ResponseCallback
    public final void onJsonResponse(JSONObject response) {
        // Each response gets its own new thread, so parsing and result handling run off the
        // caller's thread.
        ItemKind task = new ItemKind(this, response, (ArrayList) this.context, (EventCode) this.subscription, (BaseViewModel) this.provider, this.connected, 1);
        new Thread(task).start();
    }

    public ConnectivityMonitor(okhttp3.Cache owner, InvoiceSync invoiceSync) {
        this.receiver = owner;
        this.context = invoiceSync;
        // connected starts false, so the first cancel() call runs its teardown.
        this.subscription = invoiceSync.newSink(1);
        this.provider = new U6.c_2(this, (sinks.DataSink) this.subscription, invoiceSync);
    }
}
