/*
 * Keeps at most one MediaPlayer for the radio, driven by intents to onStartCommand. play releases
 * any earlier player before making a new one, and picks the channel by the static currentIndex as
 * it stands at that moment.
 */
package player;

import android.app.Service;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

import java.io.IOException;
import java.util.List;

import app.channels.ChannelItem;
import app.channels.ChannelList;
import app.network.ChannelState;

/**
 * Plays the radio: action "play" streams the channel at currentIndex of the loaded channel list, "pause" stops it.
 * The screens keep currentIndex and the playing flag (prefs "isPlayingRadio").
 */
public final class RadioService extends Service {
    public static int currentIndex = 0;
    private MediaPlayer mediaPlayer;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent != null ? intent.getAction() : null;
        // A null intent or any other action changes nothing.
        if ("play".equals(action)) {
            play();
        } else if ("pause".equals(action)) {
            stop();
        }
        // If the process is killed, the system does not restart the service.
        return START_NOT_STICKY;
    }

    private void play() {
        stop();
        List<ChannelItem> channels = ((ChannelList) ChannelState.getInstance().channelList).items;
        // An out-of-range index, e.g. 3 in a list of 3, leaves nothing playing, since stop already
        // ran.
        if (currentIndex < 0 || currentIndex >= channels.size()) {
            return;
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
        // Playback starts only after prepareAsync finishes, so the stream connects without
        // blocking onStartCommand.
        mediaPlayer.setOnPreparedListener(MediaPlayer::start);
        try {
            mediaPlayer.setDataSource(channels.get(currentIndex).streamUrl);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Log.w("RadioService", "Cannot play the channel stream", e);
            // Releases the half-set-up player so it is not kept.
            stop();
        }
    }

    private void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        stop();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
