/*
 * Serves as one class for five unrelated roles, chosen by the constructor and recorded in kind.
 * The roles are a parsed invoice list (0), a disk-cache editor (1), a file-cache editor (2), a
 * messaging auto-init check (3) and a network connectivity monitor (4). The fields closed, source,
 * owner and target take a different meaning in each role. Every method casts them to the types its
 * role expects, so a method called on an instance of another kind fails with ClassCastException.
 * Editors must be finished once through commit or abort. Later calls then throw
 * IllegalStateException.
 */
package app.json;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class InvoiceSync implements connectivity.NetworkMonitor {

    /**
     * 0 means fromJson, 1 disk-cache editor, 2 file-cache editor, 3 auto-init and 4 network
     * monitor. abort switches on this value, and the other methods assume it.
     */
    public final int kind;

    /**
     * Holds a different flag per kind: is-company for kind 0, edit finished for kind 1, initialize
     * already run for kind 3, and an active network at registration for kind 4.
     */
    public boolean closed;
    public Object source;
    public Object owner;
    public Object target;

    public InvoiceSync() {
        this.kind = 0;
    }

    /**
     * Parses every item into an Invoice and sorts them newest billing period first with
     * RecordComparator kind 0. A null items array leaves owner null. The three header keys are
     * required, and getString or getBoolean throws JSONException when one is missing.
     */
    public static InvoiceSync fromJson(JSONObject object, JSONArray items) throws JSONException {
        Invoice[] array = null;
        if (items != null) {
            array = new Invoice[items.length()];
            for (int i = 0; i < items.length(); ++i) {
                array[i] = Invoice.parse(items.getJSONObject(i));
            }
            Arrays.sort(array, new RecordComparator(0));
        }

        String paymentType = object.getString("payment-type");
        boolean isCompany = object.getBoolean("is-company");
        String msisdn = object.getString("msisdn");

        InvoiceSync instance = new InvoiceSync();
        instance.source = paymentType;
        instance.closed = isCompany;
        instance.target = msisdn;
        instance.owner = array;
        return instance;
    }

    public InvoiceSync(FirebaseMessaging owner, events.EventSubscriber task) {
        this.kind = 3;
        this.owner = owner;
        this.source = task;
    }

    /**
     * The callback is built with this instance, so it can refer back to the monitor. register and
     * unregister pass that same callback object, which lets unregister remove exactly what
     * register added.
     */
    public InvoiceSync(suppliers.CachedSupplier watchNetwork, connectivity.NetworkListener receiver) {
        this.kind = 4;
        this.owner = new connectivity.NetworkStateCallback(this);
        this.target = watchNetwork;
        this.source = receiver;
    }

    /**
     * A written-flag slot per cache value is needed only for an entry that is not yet readable.
     * For such entries getFile marks each value it hands out.
     */
    public InvoiceSync(filecache.FileCache owner, filecache.FileEntry entry) {
        this.kind = 2;
        this.owner = owner;
        this.source = entry;
        this.target = entry.readable ? null : new boolean[owner.valueCount];
    }

    /**
     * As in the file-cache constructor, target gets one boolean per value only for a new entry.
     * newSink sets the slot for each index it opens.
     */
    public InvoiceSync(diskcache.DiskCache owner, diskcache.CacheEntry entry) {
        this.kind = 1;
        this.owner = owner;
        this.source = entry;
        this.target = entry.readable ? null : new boolean[owner.valueCount];
    }

    /**
     * Removes the same callback object that register added, using the ConnectivityManager supplied
     * by target.
     */
    @Override
    public void unregister() {
        ((ConnectivityManager) ((suppliers.CachedSupplier) target).get())
                .unregisterNetworkCallback((connectivity.NetworkStateCallback) owner);
    }

    @Override
    public boolean register() {
        ConnectivityManager manager = (ConnectivityManager) ((suppliers.CachedSupplier) target).get();
        // Records whether a network is active before the callback is registered, so closed holds
        // the starting state even if registration then fails.
        closed = manager.getActiveNetwork() != null;
        try {
            ((ConnectivityManager) ((suppliers.CachedSupplier) target).get())
                    .registerDefaultNetworkCallback((connectivity.NetworkStateCallback) owner);
            return true;
        } catch (RuntimeException ex) {
            if (Log.isLoggable("ConnectivityMonitor", Log.WARN)) {
                Log.w("ConnectivityMonitor", "Failed to register callback", ex);
            }
            return false;
        }
    }

    /**
     * Ends the edit without keeping its changes; kind 1 reports to the disk cache,
     * any other kind to the file cache.
     */
    public void abort() {
        switch (kind) {
            case 1:
                synchronized (((diskcache.DiskCache) owner)) {
                    // A second finish on the same editor throws, whether it was aborted or
                    // committed before.
                    if (closed) throw new IllegalStateException();

                    // If another editor has replaced this one on the entry, the cache is not told.
                    // The editor is only marked finished.
                    if (((diskcache.CacheEntry) source).currentEditor == InvoiceSync.this) {
                        ((diskcache.DiskCache) owner).completeEdit(InvoiceSync.this, false);
                    }
                    closed = true;
                }
                return;
            default:
                filecache.FileCache.completeEdit((filecache.FileCache) owner, InvoiceSync.this, false);
                return;
        }
    }

    /**
     * Ends the edit and keeps its changes.
     */
    public void commit() {
        // Casts owner to DiskCache, so only kind 1 editors can commit. Otherwise it follows the
        // same once-only rule as abort, with the changes kept.
        synchronized (((diskcache.DiskCache) owner)) {
            if (closed) throw new IllegalStateException();

            if (((diskcache.CacheEntry) source).currentEditor == InvoiceSync.this) {
                ((diskcache.DiskCache) owner).completeEdit(InvoiceSync.this, true);
            }
            closed = true;
        }
    }

    /**
     * Deletes this editor's dirty files and detaches it from its entry.
     */
    public void detach() {
        diskcache.CacheEntry entry = (diskcache.CacheEntry) source;
        if (entry.currentEditor == InvoiceSync.this) {
            // Tries to delete every value's dirty file even when one delete fails, then clears the
            // editor so the entry can be edited again.
            for (int i = 0; i < ((diskcache.DiskCache) owner).valueCount; i++) {
                try {
                    ((diskcache.DiskCache) owner).fileSystem.delete(entry.dirtyFiles[i]);
                } catch (IOException e) {
                    // deletion failures are ignored
                }
            }
            entry.currentEditor = null;
        }
    }


    /** @return the dirty file at index 0; throws if this editor no longer owns the entry. */
    public File getFile() {
        synchronized (((filecache.FileCache) owner)) {
            filecache.FileEntry entry = (filecache.FileEntry) source;
            if (entry.currentEditor != this)
                throw new IllegalStateException();
            // For an entry that is not yet readable, marks value 0 as written, because the caller
            // is about to write to the returned file.
            if (!entry.readable)
                ((boolean[]) target)[0] = true;
            File file = entry.dirtyFiles[0];
            ((filecache.FileCache) owner).directory.mkdirs();
            return file;
        }
    }

    /** Initializes data collection for auto-init. */
    public synchronized void initialize() {
        // Runs only once per instance. Here closed means the flag has already been resolved.
        if (closed) {
            return;
        }

        // target becomes the explicit Boolean setting from preferences or the manifest, or null
        // when neither gives one.
        target = readAutoInitFlag();

        if (target == null) {
            // Only subscribe for changes if neither the preferences nor the manifest give an answer.
            handlers.ApiConfig config = new handlers.ApiConfig(29);
            ((eventbus.EventBus) (events.EventSubscriber) source).subscribe(
                    config);
        }
        closed = true;
    }

    /**
     * An explicit auto-init flag wins. Without one, the app instance's data-collection setting
     * decides.
     */
    public synchronized boolean isEnabled() {
        initialize();
        if (target != null) {
            return (Boolean) target;
        }
        return ((FirebaseMessaging) owner).a.isDataCollectionEnabled();
    }


    /**
     * Opens an unbuffered output sink to edit the contents of the file at the specified index.
     *
     * @return an output sink; never null.
     */
    public sinks.DataSink newSink(int index) {
        synchronized (((diskcache.DiskCache) owner)) {
            if (closed) {
                throw new IllegalStateException();
            }
            diskcache.CacheEntry entry = (diskcache.CacheEntry) source;
            // An editor that no longer owns the entry gets a sink that drops all bytes, so late
            // writes cannot reach another editor's files.
            if (entry.currentEditor != InvoiceSync.this) {
                return new sinks.DiscardingSink();
            }
            // Records that this value index was written for a new entry.
            if (!entry.readable) {
                ((boolean[]) target)[index] = true;
            }
            File dirtyFile = entry.dirtyFiles[index];
            sinks.StreamSink sink;
            try {
                ((diskcache.DiskCache) owner).fileSystem.getClass();
                try {
                    // The stream is opened with append false, so any earlier contents of the dirty
                    // file are truncated.
                    sink = new sinks.StreamSink(1, new FileOutputStream(dirtyFile, false), new sinks.WriteTimeout());
                } catch (FileNotFoundException e) {
                    // Attempt to recreate the cache directory.
                    dirtyFile.getParentFile().mkdirs();
                    // Try again.
                    sink = new sinks.StreamSink(1, new FileOutputStream(dirtyFile, false), new sinks.WriteTimeout());
                }
            } catch (FileNotFoundException e) {
                // If the file still cannot be opened after the directory is recreated, writes are
                // dropped instead of failing.
                return new sinks.DiscardingSink();
            }
            // Wraps the file sink in the cache's editor sink, with this editor and the sink passed
            // to it.
            return new diskcache.EditorSink(InvoiceSync.this, sink, 1);
        }
    }


    /**
     * Checks the saved preference first, then the manifest meta-data. It returns null when neither
     * holds the key or when the package lookup fails.
     */
    public Boolean readAutoInitFlag() {
        appcore.AppInstance firebaseApp = ((FirebaseMessaging) owner).a;
        firebaseApp.ensureNotDeleted();
        Context applicationContext = firebaseApp.applicationContext;
        // Check preferences flag
        SharedPreferences preferences = applicationContext.getSharedPreferences("com.google.firebase.messaging", 0);
        if (preferences.contains("auto_init")) {
            return preferences.getBoolean("auto_init", false);
        }
        // Check manifest flag
        try {
            PackageManager pm = applicationContext.getPackageManager();
            if (pm != null) {
                ApplicationInfo applicationInfo = pm.getApplicationInfo(applicationContext.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null && applicationInfo.metaData != null && applicationInfo.metaData.containsKey("firebase_messaging_auto_init_enabled")) {
                    return applicationInfo.metaData.getBoolean("firebase_messaging_auto_init_enabled");
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return null;
    }
}
