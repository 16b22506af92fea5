/*
 * Runs one controller action chosen by an integer code, so one Runnable type serves as the
 * progress timer tick, the UI-thread progress report, the token refresh, the playback retry and
 * the failure report. Action 0 posts action 1 to the UI thread and reschedules itself. Action 2
 * ends by posting either action 3 or action 4 to the main looper.
 */
package app.player;

import callback.ProgressCallback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brilerix.internet.AppDelegate;

import app.api.ApiRepository;
import app.ui.helpers.BaseActivity;

import f3.c0_2;
import f3.i;

// Action 0: progress timer tick, 1: progress report on the UI thread,
// 2: token refresh after a 401, 3: retry playback, otherwise: report a failure.
public final class PlayerTask implements Runnable {

    public final int action;
    public final PlaybackController owner;

    public PlayerTask(PlaybackController owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (action) {
            // Removing pending ticks before reposting keeps a single chain alive even when v posts
            // the same instance again while a tick is still waiting.
            case 0:
                {
                    PlaybackController owner = this.owner;
                    owner.context.runOnUiThread(new PlayerTask(owner, 1));
                    Handler handler = owner.handler;
                    PlayerTask progressUpdater = owner.progressUpdater;
                    handler.removeCallbacks(progressUpdater);
                    if (owner.playing) {
                        handler.postDelayed(progressUpdater, 200L);
                    }
                    return;
                }
            case 1:
                {
                    PlaybackController owner = this.owner;
                    // playing is checked again because it may have changed between the post and
                    // this run.
                    if (owner.playing) {
                        c0_2 player = owner.player;
                        long currentPosition = 0L;
                        // Both values fall back to 0 when the player is null, for example after
                        // releasePlayer.
                        long duration = player == null ? 0L : player.E();
                        c0_2 positionPlayer = owner.player;
                        if (positionPlayer != null) {
                            currentPosition = positionPlayer.n();
                        }
                        BaseActivity listener = owner.listener;
                        if (listener != null) {
                            ((ProgressCallback) listener).onComplete(currentPosition);
                        }
                        if (listener != null) {
                            ((ProgressCallback) listener).onProgress(duration);
                        }
                    }
                    return;
                }
            case 2:
                {
                    PlaybackController owner = this.owner;
                    try {
                        ApiRepository repository = ApiRepository.getFallback();
                        Context applicationContext = AppDelegate.getInstance().getApplicationContext();
                        repository.refreshAccessToken(applicationContext);
                        // Runs off the main thread. prepared is cleared before the retry, so
                        // prepareMedia keeps the window and position it reads rather than
                        // resetting them.
                        owner.prepared = false;
                        PlayerTask retry = new PlayerTask(owner, 3);
                        new Handler(Looper.getMainLooper()).post(retry);
                    } catch (Exception e) {
                        PlayerTask failure = new PlayerTask(owner, 4);
                        new Handler(Looper.getMainLooper()).post(failure);
                    }
                    return;
                }
            case 3:
                {
                    PlaybackController owner = this.owner;
                    // Re-prepares with the last non-null URL passed to prepareMedia.
                    owner.prepareMedia(owner.mediaUrl);
                    return;
                }
            default:
                {
                    PlaybackController owner = this.owner;
                    // Reached for any code other than 0 to 3, and passes a new i built with the
                    // message "unknown error" to the controller's error handler.
                    owner.t(new i(3, null, "unknown error", null, -1, null, 4, false));
                    return;
                }
        }
    }
}
