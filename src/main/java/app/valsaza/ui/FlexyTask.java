/*
 * Backs several unrelated callbacks with the three fields kind, target and extra. As a price
 * observer it writes a Double into a TextView of the view it holds. call deletes stored events by
 * id or records dropped-event counts, and apply loads one batch of events across priorities and
 * attaches their metadata. getValue builds a LibraryVersion from app and device info or runs a
 * component factory inside a trace section, while await and onComplete clear a pending request key
 * and send an Intent. Which casts succeed depends on what the constructor was given, so an
 * instance built for one interface fails with ClassCastException in another interface's method.
 */
package app.valsaza.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Trace;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.google.firebase.FirebaseCommonRegistrar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import builders.MetadataBuilder;
import app.network.ChannelState;
import app.util.IntCache;
import components.ComponentFactory;
import registry.TraceRegistration;
import handlers.ApiConfig;
import persistence.EventLimits;
import persistence.EventMetadata;
import persistence.EventRecord;
import storage.EventStore;
import persistence.EventTransaction;
import libversion.LibraryVersion;
import priority.EventPriority;
import metrics.DropReason;
import upload.EventSession;
import registration.ComponentContainer;
import services.IntentSender;
import services.SafeTransport;
import recording.EventRecorder;
import tasks.TaskCallback;
import tasks.TaskHandler;
import tasks.TaskResult;
import contexts.TransportContext;

/**
 * One class serving several callback interfaces. Each method reads target and extra as the types
 * it needs. kind picks the branch in call and getValue.
 */
public final class FlexyTask implements EventRecorder, EventTransaction, TaskCallback, TaskHandler, ComponentFactory, Observer
{
    /**
     * call runs the delete branch for 1 and the dropped-count branch otherwise. getValue builds a
     * LibraryVersion for 6 and runs a traced factory otherwise. The other methods ignore it.
     */
    public final int kind;
    public final Object target;
    public final Object extra;

    public FlexyTask(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void onChanged(final Object o) {
        // FlexyFragment builds this with kind 0, itself as target and its inflated view as extra.
        // The Double is formatted with the fragment's "#" formatter, so 250.0 shows as "250".
        final Double d = (Double)o;
        final FlexyFragment flexyFragment = (FlexyFragment)this.target;
        ((TextView)((View)this.extra).findViewById(2131362176)).setText((CharSequence)flexyFragment.formatter.format(d));
    }

    @Override
    public Object call() {
        switch (this.kind) {
            default: {
                // extra maps each key to an Integer count of dropped events.
                final EventSession eventSession = (EventSession) this.target;
                // every dropped payload is recorded with its count
                for (final Map.Entry entry : (Set<Map.Entry>) ((HashMap) this.extra).entrySet()) {
                    final long count = ((Integer) entry.getValue()).intValue();
                    final DropReason reason = DropReason.INVALID_PAYLOD;
                    final String key = (String) entry.getKey();
                    ((EventStore) eventSession.store).recordDroppedEvents(count, reason, key);
                }
                return null;
            }
            case 1: {
                // An empty id collection runs no statement at all; otherwise every id goes into
                // one DELETE built through toInClause.
                final EventStore eventStore = (EventStore) ((EventSession)this.target).store;
                final Iterable ids = (Iterable)this.extra;
                if (ids.iterator().hasNext()) {
                    final StringBuilder statement = new StringBuilder().append("DELETE FROM events WHERE _id in ");
                    statement.append(EventStore.toInClause(ids));
                    eventStore.getDatabase().compileStatement(statement.toString()).execute();
                }
            }
        }
        return null;
    }

    @Override
    public Object apply(final Object o) {
        final EventStore eventStore = (EventStore)this.target;
        final SQLiteDatabase database = (SQLiteDatabase)o;
        final EventLimits limits = eventStore.limits;
        final TransportContext transportContext = (TransportContext)this.extra;
        // First takes up to loadBatchSize events for the requested context itself.
        final ArrayList<EventRecord> events = eventStore.loadEvents(database, transportContext, limits.loadBatchSize);
        // fill the remaining batch with events of the other priorities
        for (final EventPriority priority : EventPriority.values()) {
            // Worked case: with loadBatchSize 100 and 70 events loaded, the next priority is asked
            // for at most 30, and the loop stops once the batch holds 100.
            if (priority != transportContext.priority) {
                final int remaining = limits.loadBatchSize - events.size();
                if (remaining <= 0) {
                    break;
                }
                // The query context keeps the backend name and extras of the original and changes
                // only the priority.
                final ChannelState builder = TransportContext.builder();
                builder.setBackendName(transportContext.backendName);
                if (priority == null) {
                    throw new NullPointerException("Null priority");
                }
                builder.priority = priority;
                builder.extras = transportContext.extras;
                events.addAll(eventStore.loadEvents(database, builder.build(), remaining));
            }
        }
        final HashMap<Long, Set<EventMetadata>> hashMap = new HashMap<Long, Set<EventMetadata>>();
        // Builds one IN clause from the loaded ids; for example, ids 3, 7 and 9 give event_id IN
        // (3,7,9).
        final StringBuilder whereClause = new StringBuilder("event_id").append(" IN (");
        for (int i = 0; i < events.size(); ++i) {
            whereClause.append((events.get(i)).id);
            if (i < events.size() - 1) {
                whereClause.append(',');
            }
        }
        whereClause.append(')');
        // Columns come back in the listed order, so index 0 is event_id, 1 is name and 2 is value.
        final Cursor query = database.query("event_metadata", new String[] { "event_id", "name", "value" }, whereClause.toString(), (String[])null, (String)null, (String)null, (String)null);
        try {
            while (query.moveToNext()) {
                final long eventId = query.getLong(0);
                Set<EventMetadata> metadata;
                // Metadata rows are grouped by event id, one set per event.
                if ((metadata = hashMap.get(eventId)) == null) {
                    metadata = new HashSet<EventMetadata>();
                    hashMap.put(eventId, metadata);
                }
                metadata.add(new EventMetadata(query.getString(1), query.getString(2)));
            }
        }
        finally {
            // Closing the cursor in finally releases it even when reading throws.
            query.close();
        }
        final ListIterator<EventRecord> listIterator = (ListIterator<EventRecord>)events.listIterator();
        // Events without metadata stay as loaded. The others are replaced in place by a copy whose
        // event carries each name-value pair, so the batch order is kept.
        while (listIterator.hasNext()) {
            final EventRecord eventRecord = (EventRecord)listIterator.next();
            if (!hashMap.containsKey(eventRecord.id)) {
                continue;
            }
            final MetadataBuilder metadataBuilder = eventRecord.event.toBuilder();
            final Iterator<EventMetadata> iterator2 = (Iterator<EventMetadata>)hashMap.get(eventRecord.id).iterator();
            while (iterator2.hasNext()) {
                final EventMetadata eventMetadata = iterator2.next();
                metadataBuilder.put(eventMetadata.name, eventMetadata.value);
            }
            listIterator.set(new EventRecord(eventRecord.id, eventRecord.context, metadataBuilder.build()));
        }
        return events;
    }

    @Override
    public Object getValue(final ComponentContainer componentContainer) {
        switch (this.kind) {
            default: {
                final String sectionName = (String)this.target;
                final TraceRegistration traceRegistration = (TraceRegistration)this.extra;
                // endSection in finally closes the trace section even if the factory throws.
                try {
                    Trace.beginSection(sectionName);
                    return (Object)traceRegistration.factory.getValue(componentContainer);
                }
                finally {
                    Trace.endSection();
                }
            }
            case 6: {
                final Context context = (Context) componentContainer.get(Context.class);
                final ApiConfig apiConfig = (ApiConfig)this.extra;
                String s = "";
                // break resolve leaves the labeled block and keeps s, while a plain break only
                // leaves the switch and falls through to the reset to "". For example, on a watch
                // case 9 yields "watch", and a device with none of the four features yields "".
                resolve: {
                    switch (apiConfig.kind) {
                        default: {
                            // The installer package name, when present, is passed through
                            // FirebaseCommonRegistrar.a; a null name leaves s empty.
                            final String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                            if (installerPackageName != null) {
                                s = FirebaseCommonRegistrar.a(installerPackageName);
                            }
                            break resolve;
                        }
                        case 7: {
                            final ApplicationInfo applicationInfo = context.getApplicationInfo();
                            if (applicationInfo != null) {
                                s = String.valueOf(applicationInfo.targetSdkVersion);
                                break resolve;
                            }
                            break;
                        }
                        case 8: {
                            final ApplicationInfo applicationInfo2 = context.getApplicationInfo();
                            // minSdkVersion is read only on API 24 and up, the level that added
                            // the field; below that, s stays empty.
                            if (applicationInfo2 != null && Build.VERSION.SDK_INT >= 24) {
                                s = String.valueOf(applicationInfo2.minSdkVersion);
                                break resolve;
                            }
                            break;
                        }
                        case 9: {
                            final int sdkInt = Build.VERSION.SDK_INT;
                            if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                                s = "tv";
                                break resolve;
                            }
                            if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                                s = "watch";
                                break resolve;
                            }
                            if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                                s = "auto";
                                break resolve;
                            }
                            // The embedded feature is checked only on API 26 and up. Because of
                            // the check order, a device reporting several features gets the first
                            // match: tv before watch before auto.
                            if (sdkInt >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                                s = "embedded";
                                break resolve;
                            }
                            break;
                        }
                    }
                    s = "";
                }
                // target supplies the name paired with the resolved value.
                return (Object)new LibraryVersion((String)this.target, s);
            }
        }
    }

    @Override
    public Object await(final TaskResult taskResult) {
        final SafeTransport safeTransport = (SafeTransport)this.target;
        final String s = (String)this.extra;
        // The key is removed while holding the transport's monitor, and the task result is
        // returned unchanged, so the chain continues with it.
        synchronized (safeTransport) {
            ((IntCache)safeTransport.pendingRequests).remove((Object)s);
            return (Object)taskResult;
        }
    }

    @Override
    public void onComplete(final TaskResult taskResult) {
        ((IntentSender)this.target).send((Intent)this.extra);
    }
}
