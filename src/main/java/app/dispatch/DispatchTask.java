/*
 * Bundles a numeric kind, a target and a payload into one Runnable, so that many unrelated actions
 * can be posted to executors and handlers as the same type. run() switches on the kind, casts
 * target and payload to the types that branch expects, and performs one action. The actions cover
 * player analytics events, media-period and playback-info updates, font, network and intent
 * callbacks, channel-list download and parsing, provider wiring, future completion, thread setup,
 * event storage and upload jobs, messaging tasks and payment routing. Nothing is shared between
 * runs except the objects passed in. The caller must pair each kind with matching target and
 * payload types, or a cast throws ClassCastException.
 */
package app.dispatch;

import android.app.job.JobParameters;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.StrictMode;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.analytics.AnalyticsAction;
import app.analytics.AnalyticsCollector;
import app.analytics.EventTime;
import app.api2.ApiResponseHandler;
import app.base.HomeFragment;
import app.callbacks.CallbackRegistry;
import app.callbacks.CallbackTask;
import app.callbacks.PendingCallback;
import app.channel.ChannelEntry;
import app.channels.ChannelItem;
import app.channels.ChannelList;
import app.components.DeferredProvider;
import app.components.SetProvider;
import app.concurrent.TaskFuture;
import app.concurrent.ThreadConfig;
import app.config.ApiConfig;
import app.events.Event;
import app.events.EventDao;
import app.events.SharedStatement;
import app.extract.PositionMap;
import app.extract.UnseekableMap;
import app.fonts.FontCallback;
import app.futures.FutureState;
import app.helpers.EnumConverters;
import app.inject.Provider;
import app.media.MediaPeriod;
import app.media.PeriodId;
import app.messaging.IntentHandler;
import app.messaging.TokenFetcher;
import app.network.NetworkTypeListener;
import app.payment.PaymentAdapter;
import app.player.MediaSourceHolder;
import app.player.PlaybackInfoUpdate;
import app.player.PlayerCore;
import app.player.PlayerEventAction;
import app.player.PlayerException;
import app.player.PlayerImpl;
import app.player.PlayerInternal;
import app.player.PlayerWrapper;
import app.player.PlaylistTimeline;
import app.player.QueuedMessage;
import app.player.Timeline;
import app.shape.AppHelper;
import app.storage.BaseDatabase;
import app.store.SharedStore;
import app.tasks.TaskSource;
import app.network.ChannelState;
import app.ui.action.DialogAction;
import app.ui.helpers.BaseActivity;
import app.util.Checks;
import app.util.NetworkStateHandler;
import platform.VersionInfo;
import app.video.VideoEventListener;
import app.video.VideoSize;
import app.viewmodel2.RadioViewModel;

import com.brilerix.clickstream.database.EventsDatabase;
import com.brilerix.clickstream.database.EventsDatabase_Impl;
import com.brilerix.internet.services.logging.BrilerixSenderService;
import com.brilerix.internet.ui.activities.NavigationActivity;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArraySet;

import libversion.TaggedHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All three fields are final, so one instance always repeats the same action on the same objects
 * each time it is run.
 */
public final class DispatchTask implements Runnable {

    public final Object target;
    public final Object payload;
    /**
     * Selects the branch in run(); a value with no case of its own, such as 23, falls to the
     * default branch, which stores an Event.
     */
    public final int kind;

    public DispatchTask(int kind, Object target, Object payload) {

        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }



    /**
     * No branch catches ClassCastException, so a kind paired with the wrong target or payload
     * types fails on the thread that runs the task.
     */
    @Override
    public void run() {
        switch (this.kind) {
            case 16:
                deliverMessage();
                break;
            case 11:
                final VideoEventListener listener11 = (VideoEventListener) this.target;
                // getClass() throws NullPointerException when the listener is null, before any
                // event is sent.
                listener11.getClass();
                int a11 = VersionInfo.sdkInt;
                final PlayerWrapper player11 = listener11.player;
                final IllegalStateException audioSinkError = (IllegalStateException) this.payload;
                final AnalyticsCollector g3 = player11.core.analyticsCollector;
                final EventTime time  =  g3.createEventTime();
                // The event time is created once and passed both to sendEvent and into the action,
                // so both carry the same time.
                g3.sendEvent(time, 1038, new PlayerEventAction(time, audioSinkError));
                break;

            case 21:
                 final VideoEventListener listener21 = (VideoEventListener) this.target;
                listener21.getClass();
                int a12 = VersionInfo.sdkInt;
                final PlayerWrapper player12 = listener21.player;
                final IllegalStateException streamError = (IllegalStateException) this.payload;
                final AnalyticsCollector g32 = player12.core.analyticsCollector;
                final EventTime time12 = g32.createEventTime();
                g32.sendEvent(time12, 1037, new AnalyticsAction(time12, streamError));
                break;


            case 20:
                final VideoEventListener listener2 = (VideoEventListener) this.target;
                listener2.getClass();
                int a2 = VersionInfo.sdkInt;
                final AnalyticsCollector g3b = listener2.player.core.analyticsCollector;
                g3b.sendEvent(g3b.createEventTime(), 1013, new PlayerEventAction(12));
                break;

            case 22:
                final VideoEventListener listener22 = (VideoEventListener) this.target;
                listener22.getClass();
                int a22 = VersionInfo.sdkInt;
                final AnalyticsCollector g3c = listener22.player.core.analyticsCollector;
                g3c.sendEvent(g3c.createEventTime(), 1018, new AnalyticsAction(6));
                break;
            case 1:
                final MediaPeriod player = (MediaPeriod) target;
                PositionMap newTimeline = (PositionMap) payload;
                // When ICY headers are present, the extracted map is replaced by an unseekable
                // one, which disables seeking; the duration is still read from the extracted map.
                player.seekMap = player.icyHeaders == null ? newTimeline : new UnseekableMap(-9223372036854775807L);
                player.durationUs = newTimeline.getDurationUs();
                // Unknown length and unknown duration mean a live source.
                player.isLive = player.length == -1L && newTimeline.getDurationUs() == -9223372036854775807L;
                // Derived from isLive on the line above, so it must stay after that assignment.
                player.dataType = player.isLive ? 7 : 1;

                // The listener gets the new duration, seekability and live flag first;
                // maybeFinishPrepare runs only while the period is unprepared, so a later seek map
                // does not prepare it twice.
                player.listener.onSourceInfoRefreshed(player.durationUs, player.seekMap.isSeekable(), player.isLive);
                if (!player.prepared)
                    player.maybeFinishPrepare();
                break;

            case 2:
                ((FontCallback) target).onTypefaceRetrieved((Typeface) payload);
                break;


            case 3:
                ChannelState apiResponse = (ChannelState) target;

                AppHelper lookup = (AppHelper) apiResponse.helper;
                lookup.getClass();

                // A null response skips everything below, so the previous channel list and the
                // view model stay as they were.
                String response = AppHelper.httpGet("https://tv-service.example/api/channels");

                if (response != null) {
                    ChannelList cl = (ChannelList) apiResponse.channelList;
                    ArrayList<ChannelItem> channels = cl.items;

                    try {
                        // The list is cleared before parsing. If an entry fails, for example the
                        // third lacks "slug", the first two channels stay in the list and are
                        // still published.
                        channels.clear();
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray data = jsonObject.getJSONArray("data");

                        for (int i = 0; i < data.length(); i++) {
                            ChannelItem channel = new ChannelItem();
                            JSONObject object = data.getJSONObject(i);
                            channel.id = object.getInt("id");
                            channel.title = object.getString("title");
                            // Fields that are read but not stored still have to be present.
                            object.getString("color");
                            object.getString("slug");
                            channel.comingSoon = object.getBoolean("coming_soon");
                            channel.streamUrl = object.getString("stream_url");
                            object.getBoolean("default");

                            JSONObject logo = object.getJSONObject("logo");
                            logo.getString("low");
                            logo.getString("medium");
                            // Only the "high" URL is kept as the logo.
                            channel.logoUrl = logo.getString("high");
                            logo.getString("webp");

                            if (!channel.comingSoon) {
                                ChannelEntry programme = new ChannelEntry();
                                JSONObject program = null;
                                // current_program is optional: if it is missing or not an object,
                                // program stays null and the channel has no programme. A missing
                                // field inside a program that is present aborts the whole parse.
                                try {
                                    program = object.getJSONObject("current_program");
                                } catch (Exception ignored) {

                                }

                                if (program != null) {
                                    program.getInt("id");
                                    programme.title = program.getString("title");
                                    program.getString("slug");
                                    program.getString("description");
                                    // The description comes from "description_text", not from
                                    // "description".
                                    programme.description = program.getString("description_text");
                                    program.getInt("channel_id");
                                    program.getString("icon");

                                    JSONObject images = program.getJSONObject("images");
                                    JSONObject thumbnail = images.getJSONObject("thumbnail");
                                    thumbnail.getString("medium");
                                    programme.imageUrl = thumbnail.getString("high");
                                    thumbnail.getString("webp");

                                    program.getString("type");
                                    program.getBoolean("featured");
                                    // Start and end are kept as the raw strings from the response.
                                    programme.start = program.getString("start");
                                    programme.end = program.getString("end");

                                    channel.program = programme;
                                }
                            }

                            // Coming-soon channels are fully parsed, so a malformed one still ends
                            // the loop, but they are never added.
                            if (!channel.comingSoon) {
                                channels.add(channel);
                            }
                        }
                    } catch (JSONException e) {
                        // A parse failure is only logged; the partly filled list is still
                        // published below.
                        e.printStackTrace();
                    }

                    // The same list instance is exposed on the channel state, and then the view
                    // model passed as payload is notified.
                    apiResponse.channels = cl.items;
                    ((RadioViewModel) payload).onEvent(20);
                }


                break;


            case 5:
                deliverResult();
                break;
            case 4:
                DeferredProvider safeRef = (DeferredProvider) target;
                Provider asy = (Provider) payload;
                // A delegate other than EMPTY means a provider was already set, so a second call
                // throws before anything is changed.
                if (safeRef.delegate != DeferredProvider.EMPTY) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                ApiConfig register;
                // The handler is taken and the delegate is set under one lock, so code that
                // synchronizes on the same object sees both changes together.
                synchronized (safeRef) {
                    register = safeRef.handler;
                    //noinspection ConstantConditions
                    safeRef.handler = null;
                    safeRef.delegate = asy;
                }
                // Throws NullPointerException if the handler was already null.
                register.getClass();

                break;

            case 6:
                ThreadConfig h = (ThreadConfig) target;
                // The priority and, when present, the StrictMode policy are applied to the current
                // thread before the wrapped work runs, so that work runs under both.
                android.os.Process.setThreadPriority(h.priority);
                StrictMode.ThreadPolicy hd = h.threadPolicy;
                // Without braces, only setThreadPolicy depends on this check; the payload Runnable
                // runs in every case.
                if (hd!=null)
                 StrictMode.setThreadPolicy(hd);
                 ((Runnable)payload).run();

                break;

            case 7:


                Callable c = (Callable) target;
                TaggedHolder v = (TaggedHolder) payload;
                try {
                    Object valResult = c.call();
                    TaskFuture f = (TaskFuture) v.value;
                    f.getClass();
                    // A null result is stored as a sentinel value.
                    Object res = (valResult == null) ? FutureState.NULL_VALUE : valResult;
                    // The compare-and-set from null lets only the first completion win; if the
                    // future already holds a value, this result is dropped and complete is not
                    // called again.
                    boolean result =  FutureState.HELPER.casValue(f, null, res);
                    if (result) {
                        FutureState.complete(f);
                    }

                } catch (Exception e) {
                    // Any exception from the callable or from the completion goes to the holder
                    // instead of escaping run().
                    v.setException(e);
                }

                break;

           case 0:

               // Job body for the event sender: it prunes old events, uploads a batch, deletes
               // what was sent, records the outcome and finishes the job.
               int id = BrilerixSenderService.JOB_ID;
               int gt = 0;
               String resultMessage = "succeeded";
               BrilerixSenderService brilerixSenderService0 = (BrilerixSenderService) target;
               JobParameters jobParameters0 = (JobParameters) payload;
                try {
                    EventsDatabase database = EventsDatabase.getInstance(brilerixSenderService0.getApplicationContext());

                    // Delete events older than two days before sending.
                    EventDao dao = database.eventDao();
                    // 172800000 ms = 2 × 24 × 3600 × 1000, counted back from the current time.
                    long cutoff = new Date().getTime() - 172800000L;
                    BaseDatabase db = (EventsDatabase_Impl) dao.database;
                    db.assertNotMainThread();
                    SharedStatement deleteStatement = dao.deleteOldStatement;
                    // The shared statement is acquired here and released in the finally block
                    // below, so it is returned even if the delete throws.
                    SupportSQLiteStatement statement = deleteStatement.acquire();
                    statement.bindLong(1, cutoff);
                    db.assertNotSuspendingTransaction();
                    db.assertNotSuspendingTransaction();
                    // Triggers are synced before the transaction starts; with write-ahead logging,
                    // a non-exclusive transaction lets readers go on during the delete.
                    SupportSQLiteDatabase writableDatabase = db.openHelper.getWritableDatabase();
                    db.invalidationTracker.syncTriggers(writableDatabase);
                    if (writableDatabase.isWriteAheadLoggingEnabled()) {
                        writableDatabase.beginTransactionNonExclusive();
                    } else {
                        writableDatabase.beginTransaction();
                    }
                    try {
                        statement.executeUpdateDelete();
                        // Success is marked before endTransaction so the delete is committed; if
                        // executeUpdateDelete throws, the transaction ends unmarked and is rolled
                        // back.
                        db.openHelper.getWritableDatabase().setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                        deleteStatement.release(statement);
                    }

                    ApiResponseHandler selected = brilerixSenderService0.collectBatch(database);


                    ArrayList<Event> data = (ArrayList<Event>) selected.data;
                    gt = 0;
                    // gt stays 0 for a null or empty batch.
                    if (data != null && data.size() > 0) {
                        gt = data.size();


                        // The events are deleted only after postConfirmation returns. If it
                        // throws, they stay stored and the status is "failed", yet the amount
                        // still reports the batch size: for example, a batch of 5 gives amount 5
                        // and status failed.
                        EnumConverters.postConfirmation((JSONObject) selected.payload);
                        database.eventDao().deleteAll(data);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    resultMessage = "failed";
                }

                // The outcome is recorded whether the upload succeeded or failed.
                HashMap<String, Object> tracking = new HashMap<>();
                tracking.put("amount", gt);
                tracking.put("status", resultMessage);

                ApiResponseHandler.getInstance(brilerixSenderService0.getApplicationContext())
                        .recordEventWithAttributes("clickstream", "send_request", tracking);

                // Passing false requests no reschedule, even when the status is "failed".
                brilerixSenderService0.jobFinished(jobParameters0, false);
                break;



           case 12:

               int b0 = JobInfoSchedulerService.i_2;
               JobInfoSchedulerService jobInfoSchedulerService0 = (JobInfoSchedulerService) target;
               JobParameters jobParameters02 = (JobParameters) payload;
               // Finishes the job at once without requesting a reschedule.
               jobInfoSchedulerService0.jobFinished(jobParameters02, false);
                break;
            case 17:
                IntentHandler l = (IntentHandler) target;
                Intent context = (Intent) payload;
                l.handleIntent(context);
                break;
            case 18:
                FirebaseMessaging messaging = (FirebaseMessaging) target;

                TaskSource t = (TaskSource) payload;
                SharedStore l12 = FirebaseMessaging.l;
                try {
                    // The task gets the result of a() on success; any exception completes it with
                    // that exception instead.
                    t.setResult(messaging.a());
                } catch (Exception e) {
                    t.task.setException(e);
                }

                break;
            case 19:
                TaskSource r = (TaskSource) payload;
                TokenFetcher task = (TokenFetcher) target;
                 try {
                    // Same pattern as the previous case: a fetch failure completes the task with
                    // the exception rather than escaping run().
                    r.setResult(task.fetch());
                } catch (Exception e) {
                    r.task.setException(e);
                }

                break;

            case 8:
                NetworkStateHandler handler = (NetworkStateHandler) target;
                // The current network type is read when the task runs, not when it was created,
                // and then passed to the listener.
                int state = handler.getNetworkType();
                NetworkTypeListener listener8 = (NetworkTypeListener) payload;
                listener8.onNetworkTypeChanged(state);
                break;

            case 9:
                final VideoEventListener listener = (VideoEventListener) target;
                listener.getClass();
                int a = VersionInfo.sdkInt;
                final PlayerWrapper player2 = listener.player;
                final VideoSize analyticsPlayerInfo = (VideoSize) payload;
                final PlayerCore g30 = player2.core;
                // The collector is told first and then each registered listener. Iterating a
                // CopyOnWriteArraySet walks a snapshot, so listeners added or removed during the
                // loop do not affect it.
                g30.analyticsCollector.onVideoSizeChanged(analyticsPlayerInfo);



                for (AnalyticsCollector e : (CopyOnWriteArraySet<AnalyticsCollector>) g30.listeners) {
                    e.onVideoSizeChanged(analyticsPlayerInfo);
                    int height = analyticsPlayerInfo.height;
                }


                break;

            case 10:
                final VideoEventListener listener9 = (VideoEventListener) target;
                listener9.getClass();
                int a5 = VersionInfo.sdkInt;
                final PlayerWrapper player3 = listener9.player;
                final AnalyticsCollector g3f = player3.core.analyticsCollector;
                g3f.sendEvent(g3f.createEventTime(), 1024, new AnalyticsAction(14));
                break;
            case 13:
                NavigationActivity activity = (NavigationActivity) target;

                // Acts only when the pager holds the payment adapter. paymentType picks which
                // click is forwarded.
                if (activity.viewPager.getAdapter() instanceof PaymentAdapter) {

                    HomeFragment selectedItem = (HomeFragment) this.payload;


                    if ("other".equals(activity.paymentType)) {
                        selectedItem.onItemClicked(DialogAction.E_PAYMENT_CLICK, "OTHER_PAYMENT");
                    }

                    if ("self".equals(activity.paymentType)) {
                        selectedItem.onItemClicked(DialogAction.E_PAYMENT_CLICK, "SELF_PAYMENT");

                    }
                    if ("visa".equals(activity.paymentType)) {
                        selectedItem.onItemClicked(DialogAction.E_PAYMENT_CLICK, "VISA_PAYMENT");

                    }



                    // Cleared after one delivery so the same choice is not sent twice. A null or
                    // unmatched type sends nothing but is cleared as well.
                    activity.paymentType = null;
                }
                break;

            case 14:
                final BaseActivity activity0 = (BaseActivity) target;
                PendingCallback pendingCallback = (PendingCallback) payload;
                int mode = CallbackRegistry.DEFAULT_MODE;
                // Pairs the pending callback with the activity and posts it to that activity's
                // callbacks.
                CallbackTask callbackTask = new CallbackTask(pendingCallback, activity0);
                activity0.callbacks.post(callbackTask);
                break;

            case 15:
                PlayerImpl ref = (PlayerImpl) target;
                PlaybackInfoUpdate uIntent = (PlaybackInfoUpdate) payload;

                // Updates are held until every pending acknowledgement has arrived, while the
                // discontinuity and play-when-ready reasons of each update are kept meanwhile. For
                // example, with 3 pending and an update carrying 2, the count drops to 1 and
                // nothing is applied; a later update carrying 1 brings it to 0 and is applied with
                // the reasons kept so far.
                ref.pendingOperationAcks -= uIntent.operationAcks;
                if (uIntent.positionDiscontinuity) {
                    ref.pendingDiscontinuityReason = uIntent.discontinuityReason;
                    ref.pendingDiscontinuity = true;
                }
                if (uIntent.hasPlayWhenReadyChangeReason) {
                    ref.pendingPlayWhenReadyChangeReason = uIntent.playWhenReadyChangeReason;
                }
                // The update is applied once every pending operation has been acknowledged.
                if (ref.pendingOperationAcks == 0) {
                    Timeline tl = uIntent.playbackInfo.timeline;
                    // Going from a non-empty timeline to an empty one resets the masking window
                    // and position.
                    if (!ref.playbackInfo.timeline.isEmpty() && tl.isEmpty()) {
                        ref.maskingWindowIndex = -1;
                        ref.maskingWindowPositionMs = 0L;
                    }
                    if (!tl.isEmpty()) {
                        List tls = Arrays.asList(((PlaylistTimeline) tl).timelines);
                        // Each child timeline is matched to the holder at the same index;
                        // checkState fails if the counts differ.
                        Checks.checkState(tls.size() == ref.mediaSourceHolders.size());
                        for (int i = 0; i < tls.size(); i++) {
                            ((MediaSourceHolder) ref.mediaSourceHolders.get(i)).timeline = (Timeline) tls.get(i);
                        }
                    }
                    boolean positionDiscontinuity = ref.pendingDiscontinuity;
                    boolean z = true;
                    long discontinuityWindowStartPositionUs = -9223372036854775807L;
                    if (positionDiscontinuity) {
                        // A pending discontinuity is not reported when the period and position are
                        // unchanged.
                        if (uIntent.playbackInfo.periodId.equals(ref.playbackInfo.periodId)
                                && uIntent.playbackInfo.startPositionUs == ref.playbackInfo.positionUs) {
                            z = false;
                        }
                        if (z) {
                            if (!tl.isEmpty() && !uIntent.playbackInfo.periodId.isAd()) {
                                PeriodId pi = uIntent.playbackInfo.periodId;
                                long pp = uIntent.playbackInfo.startPositionUs;
                                long previousPeriodPositionUs = pp;
                                tl.getPeriodByUid(pi.periodUid, ref.period);
                                // Window position = period position + the period's offset in its
                                // window. For example, 2,000,000 µs into a period that starts
                                // 10,000,000 µs into its window gives 12,000,000 µs. For ads or an
                                // empty timeline, the raw start position is used.
                                discontinuityWindowStartPositionUs = previousPeriodPositionUs + ref.period.positionInWindowUs;
                            } else {
                                discontinuityWindowStartPositionUs = uIntent.playbackInfo.startPositionUs;
                            }
                        }
                    } else {
                        z = false;
                    }
                    // Cleared before the update is applied, so the next batch of acknowledgements
                    // starts without a pending discontinuity.
                    ref.pendingDiscontinuity = false;
                    ref.updatePlaybackInfo(uIntent.playbackInfo, 1, ref.pendingPlayWhenReadyChangeReason, false, z, ref.pendingDiscontinuityReason, discontinuityWindowStartPositionUs, -1);
                }
                break;

            default:
                // Any kind without its own case stores the payload Event through the logger's
                // events database; insert errors are only logged.
                Event pendingEvent = (Event) payload;
                ApiResponseHandler eventLogger = (ApiResponseHandler) target;
                eventLogger.getClass();
                try {
                    ((EventsDatabase) eventLogger.data).eventDao().insert(pendingEvent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }



    /**
     * Delivers a queued message to its own target and marks it processed even if handling throws;
     * a PlayerException is logged and rethrown as an unchecked exception.
     */
    private void deliverMessage() {
        PlayerInternal mediaSource = (PlayerInternal) target;
        QueuedMessage message = (QueuedMessage) payload;
        mediaSource.getClass();
        try {
            // Taking and releasing the message's lock waits for any thread that currently holds it
            // before delivery.
            synchronized (message) {}
            try {
                message.target.handleMessage(message.messageType, message.messagePayload);
            } finally {
                message.markAsProcessed(true);
            }
        } catch (PlayerException e) {
            Checks.logError("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Until values exist, the provider is queued in pendingProviders; once values is set, the
     * provider is resolved at once. The lock orders this against other code that synchronizes on
     * the same object.
     */
    private void deliverResult() {
        SetProvider rf = (SetProvider) target;
        Provider wr = (Provider) payload;
        synchronized (rf) {
            if (rf.values == null)
                rf.pendingProviders.add(wr);
            else
                rf.values.add(wr.get());
        }

    }


}
