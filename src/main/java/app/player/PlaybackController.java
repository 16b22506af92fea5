/*
 * Drives one media player on behalf of a BaseActivity that also acts as the ProgressCallback.
 * initializePlayer builds the player on first use, with SD-capped track-selection parameters and a
 * load control. On every call it then re-registers this object as a listener and restores the
 * saved playWhenReady, windowIndex and position. prepareMedia loads a URL whose requests carry the
 * stored access token, and releasePlayer saves those three fields before tearing the player down
 * and setting player to null. The callbacks p, v and t report states to the callback, start the
 * PlayerTask progress timer and, on a 401, hand off to PlayerTask, which refreshes the token and
 * calls prepareMedia again with mediaUrl.
 */
package app.player;

import callback.ProgressCallback;

import F3.G_2;
import F3.N_2;

import R3.e_2;
import R3.j_2;

import S3.l_2;
import S3.u_2;

import T3.i;
import T3.k_2;
import T3.v_2;
import T3.w_2;
import T3.z_2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.Surface;

import f3.B_2;
import f3.C_2;
import f3.D_2;
import f3.E_2;
import f3.L;
import f3.O_2;
import f3.P_2;
import f3.S_2;
import f3.T_2;
import f3.W_2;
import f3.Y_2;
import f3.Z;
import f3.c0_2;
import f3.d0_2;
import f3.g_2;
import f3.q_2;
import f3.r_2;
import f3.t_2;
import f3.x_2;
import f3.y_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicReference;

import t5.F_2;

import app.helpers.EnumConverters;
import text.StringUtil;
import app.ui.helpers.BaseActivity;
import app.util.AppUtils;

/**
 * Of the S_2 callbacks implemented here, only p, t and v do anything; the rest are empty.
 */
public final class PlaybackController implements S_2 {

    public final BaseActivity context;
    /**
     * This is the same object as the callback, cast to BaseActivity, so the constructor throws
     * ClassCastException for any callback that is not a BaseActivity.
     */
    public final BaseActivity listener;
    public long position = 0L; // playback position saved on release
    public int windowIndex = 0;
    /**
     * Set only by v; PlayerTask reads it to decide whether the 200 ms progress timer reschedules
     * itself.
     */
    public boolean playing = false;
    /**
     * Starts true, so the first prepareMedia starts at the timeline's default window and position;
     * releasePlayer and the token-refresh task set it to false.
     */
    public boolean prepared = true;
    public boolean playWhenReady = false;
    public String mediaUrl; // the current content URL, used to re-resolve after token refresh
    /**
     * Null before initializePlayer and after releasePlayer; prepareMedia dereferences it without a
     * null check, so initializePlayer must run first.
     */
    public c0_2 player;
    public final Handler handler = new Handler(); // posts the progress timer
    /**
     * A single shared instance, so the removeCallbacks call in PlayerTask can cancel a pending
     * tick before a new one is posted.
     */
    public final PlayerTask progressUpdater = new PlayerTask(this, 0);

    public PlaybackController(BaseActivity context, ProgressCallback callback) {
        this.context = context;
        listener = (BaseActivity) callback;
    }

    @Override
    public final void a(int repeatMode) {
    }

    @Override
    public final void b(int reason) {
    }

    /**
     * Only the construction is guarded by the null check; listener registration, state restore and
     * the playback-parameter check run on every call.
     */
    public final void initializePlayer() {
        if (this.player == null) {
            BaseActivity context = this.context;
            j_2 trackSelector = new j_2(context);
            AtomicReference parametersReference = trackSelector.d;
            e_2 parameters = (e_2) parametersReference.get();
            // Each renderer's override map is copied into a new HashMap, so the new parameters
            // never share those maps with the old object.
            SparseArray selectionOverrides = new SparseArray<>();
            int index = 0;
            while (true) {
                SparseArray currentOverrides = parameters.P;
                if (index >= currentOverrides.size()) {
                    break;
                }
                int keyAt = currentOverrides.keyAt(index);
                Map overrides = (Map) currentOverrides.valueAt(index);
                selectionOverrides.put(keyAt, new HashMap<>(overrides));
                index++;
            }
            SparseBooleanArray rendererDisabledFlags = parameters.Q.clone();
            Object creator = e_2.CREATOR;
            boolean tunnelingEnabled = parameters.N;
            boolean allowMultipleAdaptiveSelections = parameters.O;
            int maxVideoFrameRate = parameters.q;
            int maxVideoBitrate = parameters.r;
            int minVideoWidth = parameters.s;
            int minVideoHeight = parameters.t;
            int minVideoFrameRate = parameters.u;
            int minVideoBitrate = parameters.v;
            boolean exceedVideoConstraints = parameters.w;
            boolean allowVideoMixedMimeTypes = parameters.x;
            boolean allowVideoNonSeamless = parameters.y;
            int viewportWidth = parameters.z;
            int viewportHeight = parameters.A;
            boolean viewportOrientationMayChange = parameters.B;
            F_2 preferredVideoMimeTypes = parameters.C;
            F_2 preferredAudioLanguages = parameters.i;
            int preferredAudioRoleFlags = parameters.j;
            int maxAudioChannelCount = parameters.D;
            int maxAudioBitrate = parameters.E;
            boolean exceedAudioConstraints = parameters.F;
            boolean allowAudioMixedMimeTypes = parameters.G;
            boolean allowAudioMixedSampleRates = parameters.H;
            boolean allowAudioMixedChannelCounts = parameters.I;
            F_2 preferredAudioMimeTypes = parameters.J;
            F_2 preferredTextLanguages = parameters.k;
            int preferredTextRoleFlags = parameters.l;
            boolean selectUndeterminedTextLanguage = parameters.m;
            int disabledTextTrackSelectionFlags = parameters.n;
            boolean forceLowestBitrate = parameters.K;
            boolean forceHighestSupportedBitrate = parameters.L;
            boolean exceedRendererCapabilities = parameters.M;
            // limit video to SD size (1279x719)
            e_2 newParameters = new e_2(1279, 719, maxVideoFrameRate, maxVideoBitrate, minVideoWidth, minVideoHeight,
                    minVideoFrameRate, minVideoBitrate, exceedVideoConstraints, allowVideoMixedMimeTypes,
                    allowVideoNonSeamless, viewportWidth, viewportHeight, viewportOrientationMayChange,
                    preferredVideoMimeTypes, preferredAudioLanguages, preferredAudioRoleFlags, maxAudioChannelCount,
                    maxAudioBitrate, exceedAudioConstraints, allowAudioMixedMimeTypes, allowAudioMixedSampleRates,
                    allowAudioMixedChannelCounts, preferredAudioMimeTypes, preferredTextLanguages,
                    preferredTextRoleFlags, selectUndeterminedTextLanguage, disabledTextTrackSelectionFlags,
                    forceLowestBitrate, forceHighestSupportedBitrate, exceedRendererCapabilities, tunnelingEnabled,
                    allowMultipleAdaptiveSelections, selectionOverrides, rendererDisabledFlags);
            // getAndSet installs the new parameters whatever the result; c(10) is sent only when
            // they differ from the previous value and trackSelector.a is non-null.
            if (!((e_2) parametersReference.getAndSet(newParameters)).equals(newParameters)) {
                x_2 internalPlayer = (x_2) trackSelector.a;
                if (internalPlayer != null) {
                    internalPlayer.o.c(10);
                }
            }
            g_2.a(2500, 0, "bufferForPlaybackMs", "0");
            g_2.a(5000, 0, "bufferForPlaybackAfterRebufferMs", "0");
            g_2.a(50000, 2500, "minBufferMs", "bufferForPlaybackMs");
            g_2.a(50000, 5000, "minBufferMs", "bufferForPlaybackAfterRebufferMs");
            g_2.a(50000, 50000, "maxBufferMs", "minBufferMs");
            l_2 allocator = new l_2();
            g_2 loadControl = new g_2(allocator);
            Z builder = new Z(context);
            // Each builder write is preceded by h(!builder.p), and p turns true only after both
            // writes, just before the builder is handed to c0_2.
            T3.a_2.h(!builder.p);
            builder.d = trackSelector;
            T3.a_2.h(!builder.p);
            builder.e = loadControl;
            T3.a_2.h(!builder.p);
            builder.p = true;
            this.player = new c0_2(builder);
        }
        c0_2 player = this.player;
        // Registers this controller on every call; releasePlayer removes it again, so init and
        // release should be paired.
        player.e.B(this);
        this.player.K(playWhenReady);
        this.player.I(windowIndex, position);
        c0_2 parametersPlayer = this.player;
        // Y_2.c is the target; if it is null, Y_2.d is used instead, and message 5 is sent only
        // when the player's current v differs from it.
        Y_2 playbackParameters = Y_2.c;
        parametersPlayer.N();
        r_2 playerImpl = parametersPlayer.e;
        if (playbackParameters == null) {
            playbackParameters = Y_2.d;
        }
        if (!playerImpl.v.equals(playbackParameters)) {
            playerImpl.v = playbackParameters;
            playerImpl.h.o.a(5, playbackParameters).b();
        }
    }

    @Override
    public final void d(int playbackState) {
    }

    /**
     * Nothing happens while player is null. The same three-part check also gates the K(false) call
     * in releasePlayer.
     */
    public final void togglePlayback() {
        c0_2 player = this.player;
        if (player != null) {
            // State 3 with F() true and H() == 0 leads to K(false). Every other case leads to
            // K(true), after first seeking to position 0 of window p() when the state is 4.
            if (player.G() == 3 && player.F() && player.H() == 0) {
                this.player.K(false);
            } else {
                if (this.player.G() == 4) {
                    c0_2 seekPlayer = this.player;
                    seekPlayer.I(seekPlayer.p(), 0L);
                }
                this.player.K(true);
            }
        }
    }

    @Override
    public final void f(List list) {
    }

    @Override
    public final void g(int reason, T_2 oldPosition, T_2 newPosition) {
    }

    /**
     * Does nothing when player is null. Position, playWhenReady and windowIndex are read before
     * any teardown, so initializePlayer can restore them. prepared turns false, so the next
     * prepareMedia does not reset the position.
     */
    public final void releasePlayer() {
        c0_2 player = this.player;
        if (player != null) {
            prepared = false;
            this.position = player.n();
            playWhenReady = this.player.F();
            windowIndex = this.player.p();
            c0_2 statePlayer = this.player;
            if (statePlayer.G() == 3 && statePlayer.F() && statePlayer.H() == 0) {
                this.player.K(false);
            }
            // detach this controller from the player's listeners
            k_2 listeners = this.player.e.i_2;
            CopyOnWriteArraySet listenerHolders = listeners.d;
            // Removing during the loop works because a CopyOnWriteArraySet iterator walks a
            // snapshot. Only holders whose a equals this controller are flagged, flushed when c is
            // set, and removed.
            for (T3.j_2 holder : (CopyOnWriteArraySet<T3.j_2>) listenerHolders) {
                if (holder.a.equals(this)) {
                    i iterationFinishedEvent = listeners.c;
                    holder.d = true;
                    if (holder.c) {
                        T3.e_2 flags = holder.b.build();
                        iterationFinishedEvent.e(holder.a, flags);
                    }
                    listenerHolders.remove(holder);
                }
            }
            c0_2 releasingPlayer = this.player;
            releasingPlayer.N();
            // The AudioTrack is released and cleared here only when z_2.a is below 21.
            if (z_2.a < 21) {
                AudioTrack audioTrack = releasingPlayer.r;
                if (audioTrack != null) {
                    audioTrack.release();
                    releasingPlayer.r = null;
                }
            }
            releasingPlayer.l.c();
            d0_2 volumeManager = releasingPlayer.n;
            E2.r_2 volumeReceiver = volumeManager.e;
            if (volumeReceiver != null) {
                try {
                    volumeManager.a.unregisterReceiver(volumeReceiver);
                } catch (RuntimeException e) {
                    T3.a_2.w("StreamVolumeManager", "Error unregistering stream volume receiver", e);
                }
                volumeManager.e = null;
            }
            f3.c_2 audioFocusManager = releasingPlayer.m;
            audioFocusManager.c = null;
            audioFocusManager.a();
            r_2 playerImpl = releasingPlayer.e;
            String hashCode = Integer.toHexString(System.identityHashCode(playerImpl));
            String deviceInfo = z_2.e;
            String registeredModules = y_2.a;
            String releaseVersion;
            // Reads y_2.a under the y_2 class lock; this synchronized value is the one written
            // into the log line.
            synchronized (y_2.class) {
                releaseVersion = y_2.a;
            }
            // 36 is the total length of the four literal pieces appended below: 8 for "Release ",
            // 24 for the bracketed library tag, 3 for "] [" and 1 for "]". addLength is then
            // applied once for each of the three variable pieces.
            StringBuilder stringBuilder = new StringBuilder(EnumConverters.addLength(EnumConverters.addLength(
                    EnumConverters.addLength(36, hashCode), deviceInfo), releaseVersion));
            stringBuilder.append("Release ");
            stringBuilder.append(hashCode);
            stringBuilder.append(" [ExoPlayerLib/2.14.0] [");
            stringBuilder.append(deviceInfo);
            stringBuilder.append("] [");
            stringBuilder.append(releaseVersion);
            stringBuilder.append("]");
            Log.i("ExoPlayerImpl", stringBuilder.toString());
            // Event 11 is queued and flushed only when h.u() returns false.
            if (!playerImpl.h.u()) {
                k_2 notifier = playerImpl.i_2;
                notifier.b(11, new f3.j_2(0));
                notifier.a();
            }
            k_2 notifier2 = playerImpl.i_2;
            CopyOnWriteArraySet remainingHolders = notifier2.d;
            // Every holder that is still registered is flagged and, if c is set, flushed before
            // the set is cleared and g is set to true.
            for (T3.j_2 holder : (CopyOnWriteArraySet<T3.j_2>) remainingHolders) {
                holder.d = true;
                if (holder.c) {
                    T3.e_2 flags = holder.b.build();
                    S_2 eventListener = holder.a;
                    notifier2.c.e(eventListener, flags);
                }
            }
            remainingHolders.clear();
            notifier2.g = true;
            playerImpl.f.a.removeCallbacksAndMessages(null);
            g3.b_2 analyticsCollector = playerImpl.n;
            if (analyticsCollector != null) {
                // Only bandwidth entries whose b is this player's collector n are flagged and
                // removed; the others are left alone.
                CopyOnWriteArrayList bandwidthListeners = (CopyOnWriteArrayList) playerImpl.p.b.j;
                for (S3.d bandwidthListener : (CopyOnWriteArrayList<S3.d>) bandwidthListeners) {
                    if (bandwidthListener.b == analyticsCollector) {
                        bandwidthListener.c = true;
                        bandwidthListeners.remove(bandwidthListener);
                    }
                }
            }
            // z is replaced three times in a row: first f(1), then a(b) of that result, then q
            // copied from s and r set to 0.
            O_2 idleInfo = playerImpl.z.f(1);
            playerImpl.z = idleInfo;
            O_2 resetInfo = idleInfo.a(idleInfo.b);
            playerImpl.z = resetInfo;
            resetInfo.q = resetInfo.s;
            playerImpl.z.r = 0L;
            g3.b_2 analytics = releasingPlayer.k;
            g3.c_2 eventTime = analytics.w();
            // Event 1036 is stored in l before the message with what 1 and arg1 1036 is posted,
            // carrying a j_2(11).
            analytics.l.put(1036, eventTime);
            k_2 analyticsListeners = analytics.m;
            f3.j_2 releaseEvent = new f3.j_2(11);
            w_2 handlerWrapper = analyticsListeners.b;
            v_2 message = w_2.b();
            message.a = handlerWrapper.a.obtainMessage(1, 1036, 0, releaseEvent);
            message.b();
            // The surface is released and cleared only if one was set.
            Surface surface = releasingPlayer.t;
            if (surface != null) {
                surface.release();
                releasingPlayer.t = null;
            }
            Collections.emptyList();
            // Once player is null, togglePlayback does nothing and prepareMedia needs
            // initializePlayer to run first.
            this.player = null;
        }
    }

    @Override
    public final void i(boolean playing) {
    }

    /**
     * A non-null url builds a media source and prepares it; a null url takes the else branch at
     * the end.
     */
    public final void prepareMedia(String url) {
        if (url != null) {
            // Stored so PlayerTask action 3 can re-run this method after a token refresh.
            mediaUrl = url;
            Uri source = Uri.parse(url);
            // Both values are read from preferences on every call, so a retry after a refresh
            // picks up the new token.
            String accessToken = (String) AppUtils.getPreferenceValue(this.context, "access_token");
            String tokenType = (String) AppUtils.getPreferenceValue(this.context, "token_type");
            Context context = this.context;
            String appName = context.getResources().getString(2131951793);
            int sdkInt = z_2.a;
            String versionName = "?";
            // If the package lookup fails, versionName stays "?".
            try {
                String packageName = context.getPackageName();
                versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            String release = Build.VERSION.RELEASE;
            // 38 counts the fixed text: 1 for "/", 16 for " (Linux;Android " and 21 for ")
            // ExoPlayerLib/2.14.0"; addLength is then applied for appName, versionName and
            // release.
            int capacity = EnumConverters.addLength(EnumConverters.addLength(EnumConverters.addLength(38, appName),
                    versionName), release);
            String defaultUserAgent = StringUtil.appendAll(new StringBuilder(capacity).append(appName).append("/")
                    .append(versionName).append(" (Linux;Android "), release, ") ExoPlayerLib/2.14.0");
            S3.r_2 dataSourceFactory = new S3.r_2();
            dataSourceFactory.k = new y1.a_2(27);
            dataSourceFactory.l = defaultUserAgent;
            dataSourceFactory.i = 8000;
            dataSourceFactory.j = 8000;
            y1.a_2 requestProperties = (y1.a_2) dataSourceFactory.k;
            // every media request carries the stored access token
            String authorization = tokenType + " " + accessToken;
            // k is cleared and the header is put under the same lock on requestProperties.
            synchronized (requestProperties) {
                requestProperties.k = null;
                ((HashMap) requestProperties.j).put("Authorization", authorization);
            }
            l3.g_2 extractorsFactory = new l3.g_2();
            F3.F_2 mediaSourceFactory = new F3.F_2(dataSourceFactory, extractorsFactory);
            Collections.emptyList();
            Collections.emptyMap();
            List streamKeys = Collections.emptyList();
            List subtitles = Collections.emptyList();
            D_2 playbackProperties = null;
            if (source != null) {
                playbackProperties = new D_2(source, null, null, streamKeys, subtitles);
            }
            B_2 clippingProperties = new B_2(Long.MIN_VALUE);
            // The three long values are Long.MIN_VALUE + 1, and the two floats are
            // -Float.MAX_VALUE.
            C_2 liveConfiguration = new C_2(-9223372036854775807L, -9223372036854775807L, -9223372036854775807L,
                    -3.4028235E38F, -3.4028235E38F);
            f3.F_2 mediaMetadata = f3.F_2.e;
            E_2 mediaItem = new E_2("", clippingProperties, playbackProperties, liveConfiguration, mediaMetadata);
            S3.i dataSource = mediaSourceFactory.a;
            D2.d extractorFactory = mediaSourceFactory.b;
            k3.g_2 drmSessionManager = k3.g_2.a;
            b4.g_2 loadErrorPolicy = mediaSourceFactory.d;
            int checkIntervalBytes = mediaSourceFactory.e;
            G_2 mediaSource = new G_2(mediaItem, dataSource, extractorFactory, drmSessionManager, loadErrorPolicy,
                    checkIntervalBytes);
            c0_2 player = this.player;
            // Captured before prepared is set back to true at the end of this branch.
            boolean resetPosition = prepared;
            player.N();
            List mediaSources = Collections.singletonList(mediaSource);
            player.N();
            r_2 playerImpl = player.e;
            // The start window and position are read before the playlist is changed; they are kept
            // unless resetPosition replaces them.
            int startWindowIndex = playerImpl.D();
            long startPositionMs = playerImpl.n();
            playerImpl.r++;
            ArrayList playlist = playerImpl.l;
            if (!playlist.isEmpty()) {
                playerImpl.I(playlist.size());
            }
            ArrayList holders = new ArrayList<>();
            // Runs once here, because mediaSources is a singleton list; each source gets an L
            // holder and a matching q_2 entry at the same index.
            for (int index = 0; index < mediaSources.size(); index++) {
                F3.a_2 itemSource = (F3.a_2) mediaSources.get(index);
                boolean useLazyPreparation = playerImpl.m;
                L holder = new L(itemSource, useLazyPreparation);
                holders.add(holder);
                Object uid = holder.b;
                F3.k_2 itemTimeline = holder.a.n;
                playlist.add(index, new q_2(uid, itemTimeline));
            }
            // The shuffle order is derived from the holder count, 1 here, and stored back into w.
            N_2 shuffleOrder = playerImpl.w = playerImpl.w.a(holders.size());
            W_2 timeline = new W_2(playerImpl.l, shuffleOrder);
            if (!timeline.o() && -1 >= timeline.d) {
                throw new E4.b_2();
            }
            // When prepared was true, the window becomes timeline.a(false) and the position
            // becomes Long.MIN_VALUE + 1.
            if (resetPosition) {
                startWindowIndex = timeline.a(false);
                startPositionMs = -9223372036854775807L;
            }
            O_2 playbackInfo = playerImpl.H(playerImpl.z, timeline,
                    playerImpl.E(timeline, startWindowIndex, startPositionMs));
            int playbackState = playbackInfo.e;
            // Window index -1 or state 1 keeps the state from H. Otherwise the state becomes 2
            // when the timeline is not empty and the index is below d, and 4 in every other case,
            // including an empty timeline.
            if (startWindowIndex != -1 && playbackState != 1) {
                if (!timeline.o() && startWindowIndex < timeline.d) {
                    playbackState = 2;
                } else {
                    playbackState = 4;
                }
            }
            O_2 newPlaybackInfo = playbackInfo.f(playbackState);
            long startPositionUs = f3.e_2.a(startPositionMs);
            N_2 currentShuffleOrder = playerImpl.w;
            // Message 17 carries the holders, the shuffle order, the start window and
            // startPositionUs, which f3.e_2.a derives from startPositionMs.
            playerImpl.h.o.a(17, new t_2(holders, currentShuffleOrder, startWindowIndex, startPositionUs)).b();
            playerImpl.K(newPlaybackInfo, 0, 1, false,
                    !playerImpl.z.b.a.equals(newPlaybackInfo.b.a) && !playerImpl.z.a.o(), 4,
                    playerImpl.C(newPlaybackInfo), -1);
            player.N();
            boolean shouldPlay = player.F();
            int playerCommand = player.m.c(2, shouldPlay);
            // The second argument is 2 only when F() is true and the command from m.c is not 1;
            // otherwise it is 1.
            player.M(playerCommand, shouldPlay && playerCommand != 1 ? 2 : 1, shouldPlay);
            O_2 currentInfo = playerImpl.z;
            // Only in state 1 is the error cleared, the state set to 4 for an empty timeline or 2
            // otherwise, r incremented and message 0 sent.
            if (currentInfo.e == 1) {
                O_2 clearedInfo = currentInfo.e(null);
                O_2 preparingInfo = clearedInfo.f(clearedInfo.a.o() ? 4 : 2);
                playerImpl.r++;
                w_2 internalHandler = playerImpl.h.o;
                v_2 message = w_2.b();
                message.a = internalHandler.a.obtainMessage(0);
                message.b();
                playerImpl.K(preparingInfo, 1, 1, false, false, 5, -9223372036854775807L, -1);
            }
            // prepared turns true, so a later call without a release or refresh in between resets
            // to the default start.
            prepared = true;
        } else {
            // With a null url, m.c(1, ...) and e.J(true, null) are called instead, and mediaUrl
            // keeps its previous value.
            c0_2 player = this.player;
            player.N();
            boolean shouldPlay = player.F();
            player.m.c(1, shouldPlay);
            player.e.J(true, null);
            Collections.emptyList();
        }
    }

    @Override
    public final void k(E_2 mediaItem, int reason) {
    }

    @Override
    public final void l() {
    }

    @Override
    public final void m(F3.T_2 trackGroups, R3.l_2 trackSelections) {
    }

    /**
     * Status strings reach the callback through onError: state 2 reports "preparing" or "paused"
     * depending on playWhenReady, state 3 reports E() through onProgress, and other states not
     * covered below do nothing.
     */
    @Override
    public final void p(int playbackState, boolean playWhenReady) {
        BaseActivity listener = this.listener;
        switch (playbackState) {
            case 2:
                if (listener != null) {
                    ((ProgressCallback) listener).onError(playWhenReady ? "preparing" : "paused");
                    return;
                }
                return;
            case 3:
                if (listener != null) {
                    ((ProgressCallback) listener).onProgress(this.player.E());
                    return;
                }
                return;
            case 4:
                c0_2 player = this.player;
                // State 4 acts only when playWhenReady is true: it calls K(false), seeks to window
                // 0 at position 0 and reports "stopped".
                if (player != null && playWhenReady) {
                    player.K(false);
                    this.player.I(0, 0L);
                    if (listener != null) {
                        ((ProgressCallback) listener).onError("stopped");
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void q(int reason, boolean playWhenReady) {
    }

    @Override
    public final void s(f3.F_2 mediaMetadata) {
    }

    @Override
    public final void t(f3.i error) {
        // an unauthorized response triggers a token refresh and a retry
        if (error.getCause() instanceof u_2) {
            u_2 cause = (u_2) error.getCause();
            if (cause != null && cause.i == 401) {
                // The refresh runs on a new thread; PlayerTask posts both its retry and its
                // failure report back to the main looper.
                new Thread(new PlayerTask(this, 2)).start();
                return;
            }
        }
        c0_2 player = this.player;
        if (player != null) {
            player.K(false);
        }
        BaseActivity listener = this.listener;
        if (listener != null) {
            ((ProgressCallback) listener).onError("stopped");
        }
    }

    @Override
    public final void u(P_2 parameters) {
    }

    /**
     * Uses player without a null check, so it assumes a live player. In state 2 the status string
     * is not sent, but playing is still updated.
     */
    @Override
    public final void v(boolean isPlaying) {
        BaseActivity listener = this.listener;
        if (listener != null && player.G() != 2) {
            ((ProgressCallback) listener).onError(isPlaying ? "playing" : "paused");
        }
        playing = isPlaying;
        if (isPlaying) {
            // One post starts the PlayerTask chain, which repeats every 200 ms until playing turns
            // false.
            handler.post(progressUpdater);
        }
    }
}
