/*
 * Routes many unrelated callbacks through one class. The constructor stores an integer kind and a
 * target object, and each interface method casts the target to the type that kind selects and then
 * acts on it. call() runs event-store database work inside transactions or reschedules uploads.
 * send() posts a gzip-compressed JSON batch over HTTP and maps the reply onto a BackendResponse.
 * onChanged() pushes live data into fragments and activities, recycle() returns decoder buffers,
 * and await() and onComplete() handle finished tasks. The branches cast without checking, so the
 * kind must match the target's real type or a ClassCastException follows.
 */
package app.valsaza.ui;

import base.ProgramListFragment;
import base.RadioDetailFragment;

import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Observer;

import backend.BackendResponse;
import batches.BatchResponse;
import batches.EventBatch;
import app.channel.ChannelEntry;
import checks.StateChecks;

import com.brilerix.internet.R;
import com.brilerix.internet.ui.activities.Contract5GActivity;
import com.brilerix.internet.ui.activities.QrScannerActivity;
import com.brilerix.internet.ui.activities.otp.LoginActivity;
import com.brilerix.internet.ui.activities.quiz.QuizActivity;
import com.brilerix.internet.ui.activities.quiz.QuizProfileActivity;
import com.brilerix.internet.ui.fragments.report.AddReportFragment;

import libversion.TaggedHolder;
import components.ComponentFactory;
import handlers.ApiConfig;
import app.json.StringList;
import content.ContentBuilder;
import content.ContentInfo;
import content.LegacyContentBuilder;
import content.ViewContent;
import contexts.TransportContext;
import decoders.BufferQueue;
import decoders.OutputBuffer;
import decoding.DecoderBuffer;
import decoding.DecoderBufferPool;
import encoders.EncodeFailure;
import encoding.EncoderHolder;
import input.EventCallback;
import inputcontent.InputContentWrapper;
import json.JsonEventWriter;
import json.JsonOptions;
import lists.ProgramListAdapter;
import messaging.MetadataBuilder;
import metrics.DropReason;
import metrics.EventDropRecord;
import queries.DroppedEventHandler;
import app.quiz.ui.QuizQuestionFragment;
import app.quiz.ui.QuizSubscriptionFragment;
import recording.EventRecorder;
import registration.ComponentContainer;
import registration.IntentHelper;
import registration.RegistrationHolder;
import app.ui.reports.ReportsFragment;
import requests.BackendConfig;
import requests.BackendRequest;
import app.channel.EventCode;
import storage.EventCleaner;
import storage.EventStore;
import storage.MetricsSource;
import tasks.TaskCallback;
import tasks.TaskExecutionException;
import tasks.TaskHandler;
import tasks.TaskResult;
import text.TextUtils2;
import upload.EventSession;
import upload.EventTask;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

// A single callback object; kind selects which target type it works on.
public final class Dispatcher implements Observer, ComponentFactory, EventRecorder, TaskHandler, TaskCallback {
    /**
     * Selects the branch taken in call(), onChanged(), recycle() and onComplete(). Each of those
     * methods handles a few explicit values and sends every other value to its default branch.
     */
    public final int kind;
    /**
     * The object the selected branch works on; the type it must have depends on both kind and the
     * method called.
     */
    public final Object target;

    public Dispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 16 reads the dropped-event table into an EventDropRecord. Kind 17 deletes expired
     * events and returns the count. Kind 18 clears the dropped-event metrics and stamps the upload
     * time. Any other kind schedules a run for each transport context the store's query returns.
     */
    @Override
    public Object call() {
        Object obj = this.target;
        switch (this.kind) {
            case 16: {
                EventStore eventStore = (EventStore) (MetricsSource) obj;
                eventStore.getClass();
                int defaultCount = EventDropRecord.defaultCount;
                ComponentContainer container = new ComponentContainer();
                container.owner = null;
                container.entries = new ArrayList<>();
                container.parent = null;
                container.name = "";
                HashMap hashMap = new HashMap();
                SQLiteDatabase database = eventStore.getDatabase();
                // The read runs in a transaction. setTransactionSuccessful is only reached when
                // readCursor returns, and endTransaction in the finally block always ends the
                // transaction, so a failure rolls it back.
                database.beginTransaction();
                try {
                    // The value readCursor produces with the DroppedEventHandler is cast to
                    // EventDropRecord, so that handler must yield one.
                    EventDropRecord result = (EventDropRecord) EventStore.readCursor(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]), new DroppedEventHandler(eventStore, hashMap, container, 3));
                    database.setTransactionSuccessful();
                    return result;
                } finally {
                    database.endTransaction();
                }
            }
            case 17: {
                EventStore eventStore = (EventStore) (EventCleaner) obj;
                // Events stamped before cutoff count as expired. For example, a clock time of
                // 100000 ms and a maxEventAge of 60000 give a cutoff of 40000, so an event at
                // 39999 is removed and one at 40000 is kept.
                long cutoff = eventStore.clock.getTime() - eventStore.config.maxEventAge;
                SQLiteDatabase database = eventStore.getDatabase();
                database.beginTransaction();
                int deleted;
                try {
                    String[] args = {String.valueOf(cutoff)};
                    // Each transport's expired events are counted and recorded as MESSAGE_TOO_OLD
                    // before the delete. Both steps use the same cutoff argument inside one
                    // transaction.
                    Cursor cursor = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", args);
                    try {
                        while (cursor.moveToNext()) {
                            int count = cursor.getInt(0);
                            String transportName = cursor.getString(1);
                            eventStore.recordDroppedEvents(count, DropReason.MESSAGE_TOO_OLD, transportName);
                        }
                    } finally {
                        // Closing in finally releases the cursor even if recordDroppedEvents
                        // throws.
                        cursor.close();
                    }
                    // The number of rows removed becomes call()'s result.
                    deleted = database.delete("events", "timestamp_ms < ?", args);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return deleted;
            }
            case 18: {
                EventStore eventStore = (EventStore) ((EventSession) obj).store;
                SQLiteDatabase database = eventStore.getDatabase();
                database.beginTransaction();
                try {
                    // Clearing the dropped counts and writing the upload time share one
                    // transaction, so either both take effect or neither does.
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    // The current time is concatenated into the SQL text as a number rather than
                    // bound as an argument.
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.clock.getTime()).execute();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return null;
            }
            default: {
                EventTask eventTask = (EventTask) obj;
                // The query result is cast to Iterable, and each TransportContext it yields is
                // passed to the scheduler with the values 1 and false.
                for (TransportContext transportContext : (Iterable<TransportContext>) ((EventStore) eventTask.store).query(new ApiConfig(23))) {
                    eventTask.scheduler.schedule(transportContext, 1, false);
                }
                return null;
            }
        }
    }

    /**
     * Ignores the container and always returns the stored target, so this object acts as a factory
     * for one fixed instance.
     */
    @Override
    public Object getValue(ComponentContainer componentContainer) {
        return this.target;
    }

    /**
     * Posts request.batch as gzip-compressed JSON to request.url. Connection failures give 500 and
     * encoding or write failures give 400. Redirects return the Location URL, any other non-200
     * code is returned with no body data, and a 200 reply is parsed for its wait time.
     * IOExceptions raised while reading the status or the body still reach the caller.
     */
    public BackendResponse send(Object obj) throws IOException {
        BackendRequest request = (BackendRequest) obj;
        BackendConfig config = (BackendConfig) this.target;
        URL url = request.url;
        String tag = com.bumptech.glide.f_2.o("CctTransportBackend");
        if (Log.isLoggable(tag, 4)) {
            Log.i(tag, String.format("Making request to: %s", url));
        }
        HttpURLConnection httpURLConnection = (HttpURLConnection) request.url.openConnection();
        // The connect timeout is fixed at 30 seconds, while the read timeout comes from the
        // config.
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(config.readTimeout);
        httpURLConnection.setDoOutput(true);
        // Redirects are not followed, so the 301, 302 and 307 handling below can hand the target
        // back to the caller.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/");
        // This header must stay in step with the GZIPOutputStream below, which always compresses
        // the body.
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = request.apiKey;
        // The API key header is sent only when the request carries a key.
        if (apiKey != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        try {
            OutputStream outputStream = httpURLConnection.getOutputStream();
            try {
                // The nested try blocks close the gzip stream and then the connection stream on
                // both success and failure. A close failure is added as suppressed to the first
                // error, as try-with-resources would do.
                GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputStream);
                try {
                    EncoderHolder encoder = config.encoder;
                    EventBatch batch = request.batch;
                    // The OutputStreamWriter is built without a charset, so it encodes with the
                    // platform default.
                    BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gzipOutputStream));
                    JsonOptions options = (JsonOptions) encoder.options;
                    // The JSON shape comes from the encoder options: the registered object and
                    // value encoders, the fallback encoder, and whether null values are skipped.
                    JsonEventWriter eventWriter = new JsonEventWriter(bufferedWriter, options.objectEncoders, options.valueEncoders, options.fallbackEncoder, options.ignoreNullValues);
                    eventWriter.write(batch);
                    // finish and the flush must run before the gzip stream is closed, because
                    // closing gzipOutputStream does not flush the BufferedWriter above it and
                    // buffered JSON would be lost.
                    eventWriter.finish();
                    eventWriter.jsonWriter.flush();
                } catch (Throwable th) {
                    try {
                        gzipOutputStream.close();
                    } catch (Throwable suppressed) {
                        th.addSuppressed(suppressed);
                    }
                    throw th;
                }
                gzipOutputStream.close();
            } catch (Throwable th) {
                try {
                    outputStream.close();
                } catch (Throwable suppressed) {
                    th.addSuppressed(suppressed);
                }
                throw th;
            }
            outputStream.close();
        } catch (ConnectException | UnknownHostException e) {
            com.bumptech.glide.f_2.k("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new BackendResponse(500, null, 0L);
        } catch (EncodeFailure | IOException e) {
            com.bumptech.glide.f_2.k("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new BackendResponse(400, null, 0L);
        }
        // Reading the status code is outside the try, so an IOException here propagates.
        int responseCode = httpURLConnection.getResponseCode();
        Integer statusCode = responseCode;
        String statusTag = com.bumptech.glide.f_2.o("CctTransportBackend");
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format("Status Code: %d", statusCode));
        }
        com.bumptech.glide.f_2.h(httpURLConnection.getHeaderField("Content-Type"), "CctTransportBackend", "Content-Type: %s");
        com.bumptech.glide.f_2.h(httpURLConnection.getHeaderField("Content-Encoding"), "CctTransportBackend", "Content-Encoding: %s");
        // Redirect codes return the Location header as a URL. A missing or malformed header makes
        // the URL constructor throw MalformedURLException.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            return new BackendResponse(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0L);
        }
        if (responseCode != 200) {
            return new BackendResponse(responseCode, null, 0L);
        }
        InputStream inputStream = httpURLConnection.getInputStream();
        BackendResponse response;
        try {
            InputStream responseStream;
            // The body is decompressed only when the reply says it is gzip-encoded; otherwise the
            // raw stream is read.
            if ("gzip".equals(httpURLConnection.getHeaderField("Content-Encoding"))) {
                responseStream = new GZIPInputStream(inputStream);
            } else {
                responseStream = inputStream;
            }
            try {
                // Only the wait time from the parsed reply is kept. For example, a parsed
                // waitMillis of 5000 yields BackendResponse(200, null, 5000).
                long waitMillis = BatchResponse.parse(new BufferedReader(new InputStreamReader(responseStream))).waitMillis;
                response = new BackendResponse(responseCode, null, waitMillis);
            } catch (Throwable th) {
                try {
                    responseStream.close();
                } catch (Throwable suppressed) {
                    th.addSuppressed(suppressed);
                }
                throw th;
            }
            responseStream.close();
        } catch (Throwable th) {
            try {
                inputStream.close();
            } catch (Throwable suppressed) {
                th.addSuppressed(suppressed);
            }
            throw th;
        }
        inputStream.close();
        return response;
    }

    /**
     * Kinds 0 and 1 rebuild a contact list inside a payment sheet. Kind 2 fills a channel detail
     * view, and kind 3 swaps a new list into a program adapter. The remaining kinds forward an
     * EventCode to the target's showResult or handleOperationState.
     */
    @Override
    public void onChanged(Object obj) {
        switch (this.kind) {
            case 0: {
                StringList contactsResponse = (StringList) obj;
                ValsaZaFragment fragment = (ValsaZaFragment) this.target;
                // A missing root view or a null response is ignored, so an update that arrives
                // with no view to fill does nothing.
                if (fragment.rootView == null || contactsResponse == null) {
                    return;
                }
                LayoutInflater inflater = LayoutInflater.from(fragment.host);
                LinearLayout container = (LinearLayout) fragment.rootView.findViewById(2131362464);
                // Clearing first makes each emission replace the shown list instead of appending
                // to it.
                container.removeAllViews();
                ArrayList items = contactsResponse.items;
                // Null items count as an empty list: no rows are added, but the panels below still
                // switch.
                int size = items != null ? items.size() : 0;
                for (int index = 0; index < size; index++) {
                    // The row is inflated with attachToRoot false and then added explicitly, so
                    // the container's layout params apply without attaching it twice.
                    LinearLayout itemView = (LinearLayout) inflater.inflate(R.layout.contact_item, container, false);
                    itemView.setTag("contact_view");
                    container.addView(itemView);
                    String number = (String) contactsResponse.items.get(index);
                    ((TextView) itemView.findViewById(R.id.pn_contact)).setText(TextUtils2.formatPhoneNumber(number));
                    // The first number is preselected: it is stored in the view model and shown
                    // with the like icon, while the rest get unlike. For example, with [A, B, C],
                    // A starts selected.
                    if (index == 0) {
                        fragment.viewModel.setMobileNumber(number);
                        ((AppCompatImageView) itemView.findViewById(R.id.img_categ)).setImageResource(R.drawable.like);
                    } else {
                        ((AppCompatImageView) itemView.findViewById(R.id.img_categ)).setImageResource(R.drawable.unlike);
                    }
                    // The last argument passed to ContactSelectListener differs by host: 0 here
                    // and 2 for the payment fragment.
                    itemView.setOnClickListener(new ContactSelectListener(fragment, container, number, itemView, 0));
                }
                // 8 is View.GONE and 0 is View.VISIBLE. The tabs, input and primary panels are
                // hidden and the secondary panel is shown, then the sheet is resized to wrap its
                // new content.
                fragment.tabLayout.setVisibility(8);
                fragment.inputPanel.setVisibility(8);
                fragment.primaryPanel.setVisibility(8);
                fragment.secondaryPanel.setVisibility(0);
                fragment.wrapSheetHeight(fragment.rootView);
                return;
            }
            case 1: {
                StringList contactsResponse = (StringList) obj;
                BPartyPaymentFragment bPartyPaymentFragment = (BPartyPaymentFragment) this.target;
                if (bPartyPaymentFragment.rootView == null || contactsResponse == null) {
                    return;
                }
                LayoutInflater inflater = LayoutInflater.from(bPartyPaymentFragment.host);
                LinearLayout container = (LinearLayout) bPartyPaymentFragment.rootView.findViewById(2131362463);
                container.removeAllViews();
                ArrayList items = contactsResponse.items;
                int size = items != null ? items.size() : 0;
                for (int index = 0; index < size; index++) {
                    LinearLayout itemView = (LinearLayout) inflater.inflate(R.layout.contact_item, container, false);
                    itemView.setTag("contact_view");
                    container.addView(itemView);
                    String number = (String) contactsResponse.items.get(index);
                    ((TextView) itemView.findViewById(R.id.pn_contact)).setText(TextUtils2.formatPhoneNumber(number));
                    if (index == 0) {
                        // Here the first number is written straight into the view model's
                        // selectedNumber field.
                        bPartyPaymentFragment.viewModel.selectedNumber = number;
                        ((AppCompatImageView) itemView.findViewById(R.id.img_categ)).setImageResource(R.drawable.like);
                    } else {
                        ((AppCompatImageView) itemView.findViewById(R.id.img_categ)).setImageResource(R.drawable.unlike);
                    }
                    itemView.setOnClickListener(new ContactSelectListener(bPartyPaymentFragment, container, number, itemView, 2));
                }
                // The flexy and input layouts are hidden and the invoice layout is shown before
                // the sheet wraps its height.
                bPartyPaymentFragment.flexyLayout.setVisibility(8);
                bPartyPaymentFragment.inputLayout.setVisibility(8);
                bPartyPaymentFragment.invoiceLayout.setVisibility(0);
                bPartyPaymentFragment.wrapSheetHeight(bPartyPaymentFragment.rootView);
                return;
            }
            case 2: {
                ChannelEntry channelEntry = (ChannelEntry) obj;
                RadioDetailFragment channelFragment = (RadioDetailFragment) this.target;
                if (channelEntry != null) {
                    // Glide loads the channel image with a circular crop into the fragment's image
                    // view.
                    com.bumptech.glide.Glide.with(channelFragment.host).load(channelEntry.imageUrl).circleCrop().into(channelFragment.imageView);
                    channelFragment.nameView.setText(channelEntry.title);
                    // The first five characters of each time are shown. For example, "08:30:00"
                    // and "10:00:00" become "08:30 - 10:00". Both strings need at least five
                    // characters, or substring throws StringIndexOutOfBoundsException.
                    channelFragment.priceView.setText(channelEntry.start.substring(0, 5) + " - " + channelEntry.end.substring(0, 5));
                    channelFragment.descriptionView.setText(channelEntry.description);
                    return;
                }
                channelFragment.getClass();
                return;
            }
            case 3: {
                List list = (List) obj;
                ProgramListFragment itemListFragment = (ProgramListFragment) this.target;
                // A null list leaves the adapter's current items unchanged.
                if (list == null) {
                    itemListFragment.getClass();
                    return;
                }
                // The list is swapped in only when the adapter is a ProgramListAdapter.
                // notifyDataSetChanged then redraws every row.
                if (itemListFragment.recyclerView.getAdapter() instanceof ProgramListAdapter) {
                    ((ProgramListAdapter) itemListFragment.recyclerView.getAdapter()).items = list;
                    itemListFragment.recyclerView.getAdapter().notifyDataSetChanged();
                }
                return;
            }
            // Kinds 5 to 8 pass the EventCode to a fragment's showResult, and 20 to 23 pass it to
            // an activity's handleOperationState. Any kind without a case, such as 4, falls to the
            // default and needs a QuizProfileActivity target.
            case 5:
                ((QuizSubscriptionFragment) this.target).showResult((EventCode) obj);
                return;
            case 6:
                ((QuizQuestionFragment) this.target).showResult((EventCode) obj);
                return;
            case 7:
                ((AddReportFragment) this.target).showResult((EventCode) obj);
                return;
            case 8:
                ((ReportsFragment) this.target).showResult((EventCode) obj);
                return;
            case 20:
                ((Contract5GActivity) this.target).handleOperationState((EventCode) obj);
                return;
            case 21:
                ((QrScannerActivity) this.target).handleOperationState((EventCode) obj);
                return;
            case 22:
                ((LoginActivity) this.target).handleOperationState((EventCode) obj);
                return;
            case 23:
                ((QuizActivity) this.target).handleOperationState((EventCode) obj);
                return;
            default:
                ((QuizProfileActivity) this.target).handleOperationState((EventCode) obj);
                return;
        }
    }

    /**
     * Turns content committed from an input method into a ContentInfo and offers it to the target
     * edit text. The method returns true only when performReceiveContent returns null.
     */
    public boolean commitContent(EventCallback callback, int flags, Bundle bundle) {
        int sdkInt = Build.VERSION.SDK_INT;
        // On API 25 and above, with bit 1 of flags set, read permission is requested first. If
        // that fails, the error is logged and false is returned without inserting anything.
        if (sdkInt >= 25 && (flags & 1) != 0) {
            try {
                ((InputContentWrapper) callback.contentInfo).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            Parcelable parcelable = (Parcelable) ((InputContentWrapper) callback.contentInfo).unwrap();
            // The caller's bundle is copied rather than changed before the content-info parcelable
            // is added; a null bundle starts a new one.
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        // The clip holds the content's description and one item with its content URI.
        ClipData clipData = new ClipData(((InputContentWrapper) callback.contentInfo).getDescription(), new ClipData.Item(((InputContentWrapper) callback.contentInfo).getContentUri()));
        ContentBuilder builder;
        // API 31 and above use TaggedHolder and older versions use LegacyContentBuilder. Both
        // receive the clip and the value 2, then the same link URI and extras.
        if (sdkInt >= 31) {
            builder = new TaggedHolder(clipData, 2);
        } else {
            LegacyContentBuilder legacyBuilder = new LegacyContentBuilder();
            builder = legacyBuilder;
            legacyBuilder.clip = clipData;
            legacyBuilder.source = 2;
        }
        builder.setLinkUri(((InputContentWrapper) callback.contentInfo).getLinkUri());
        builder.setExtras(bundle);
        ContentInfo payload = builder.build();
        return ViewContent.performReceiveContent((AppCompatEditText) this.target, payload) == null;
    }

    /**
     * Reads a finished task under its lock and turns its Bundle result into a string.
     * registration_id is used first, then unregistered; otherwise the error entry decides which
     * IOException is thrown.
     */
    @Override
    public Object await(TaskResult task) throws IOException {
        ((MetadataBuilder) this.target).getClass();
        Object result;
        synchronized (task.lock) {
            // The task must already be complete when this is called, because its complete flag is
            // passed to checkState.
            StateChecks.checkState("Task is not yet complete", task.complete);
            if (task.canceled) {
                throw new CancellationException("Task is already canceled.");
            }
            // An IOException from the task is rethrown unchanged; any other exception is wrapped
            // in TaskExecutionException.
            if (IOException.class.isInstance(task.exception)) {
                throw IOException.class.cast(task.exception);
            }
            Exception exception = task.exception;
            if (exception != null) {
                throw new TaskExecutionException(exception);
            }
            // Only the read of the result happens under the lock; the bundle is examined after the
            // lock is released.
            result = task.result;
        }
        Bundle bundle = (Bundle) result;
        // A null result means no reply arrived and is reported as SERVICE_NOT_AVAILABLE.
        if (bundle == null) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        String string = bundle.getString("registration_id");
        if (string == null) {
            string = bundle.getString("unregistered");
            if (string == null) {
                String error = bundle.getString("error");
                // An error of "RST" maps to INSTANCE_ID_RESET and any other error text becomes the
                // exception message. A bundle with none of the three keys is logged with a stack
                // trace and reported as SERVICE_NOT_AVAILABLE.
                if ("RST".equals(error)) {
                    throw new IOException("INSTANCE_ID_RESET");
                }
                if (error != null) {
                    throw new IOException(error);
                }
                Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }
        }
        return string;
    }

    /**
     * Clears a buffer's flags and data so it can be reused. Kind 9 pushes it onto the pool's array
     * under the pool lock; other kinds add it to the queue's free list.
     */
    public void recycle(DecoderBuffer buffer) {
        switch (this.kind) {
            case 9:
                DecoderBufferPool pool = (DecoderBufferPool) this.target;
                synchronized (pool.lock) {
                    buffer.flags = 0;
                    buffer.data = null;
                    // The buffer goes into the slot at the current count before the count is
                    // incremented. For example, with 2 free buffers it lands at index 2 and the
                    // count becomes 3. The array must have room for every buffer handed out.
                    int slot = pool.availableCount;
                    pool.availableCount = slot + 1;
                    pool.availableBuffers[slot] = buffer;
                    // notify wakes one thread waiting on the pool lock, and only while inputs are
                    // pending.
                    if (!pool.pendingInputs.isEmpty() && pool.availableCount > 0) {
                        pool.lock.notify();
                    }
                }
                break;
            default:
                // This branch requires the buffer to be an OutputBuffer and does not lock the
                // queue.
                OutputBuffer outputBuffer = (OutputBuffer) buffer;
                BufferQueue queue = (BufferQueue) this.target;
                queue.getClass();
                outputBuffer.flags = 0;
                outputBuffer.data = null;
                queue.freeBuffers.add(outputBuffer);
                break;
        }
    }

    /**
     * The task argument is not read. Kind 28 passes the stored Intent to IntentHelper.process, and
     * any other kind completes the holder's result with null.
     */
    @Override
    public void onComplete(TaskResult task) {
        switch (this.kind) {
            case 28:
                IntentHelper.process((Intent) this.target);
                break;
            default:
                RegistrationHolder registrationHolder = (RegistrationHolder) this.target;
                registrationHolder.result.complete(null);
                break;
        }
    }
}
