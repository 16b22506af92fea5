/*
 * Checks RadioService under Robolectric: the channels in the shared ChannelState list and
 * RadioService.currentIndex choose the stream. A play start command loads that URL into the
 * service's player, and a pause command leaves the service without one. ShadowMediaPlayer needs
 * media info registered for a URL before the player is given it. clearChannels resets the shared
 * list and the index after each test, since both are static state.
 */
package player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.media.MediaPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

import app.channels.ChannelItem;
import app.channels.ChannelList;
import app.network.ChannelState;

@RunWith(RobolectricTestRunner.class)
public class RadioServiceTest {

    @After
    public void clearChannels() {
        ((ChannelList) ChannelState.getInstance().channelList).items.clear();
        RadioService.currentIndex = 0;
    }

    private static MediaPlayer player(RadioService service) throws Exception {
        // mediaPlayer is private, so it is read by reflection; null means the service holds no
        // player.
        Field field = RadioService.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        return (MediaPlayer) field.get(service);
    }

    @Test
    public void playStreamsTheCurrentChannelAndPauseStopsIt() throws Exception {
        // No network is used: the shadow player serves these URLs from the registered media info,
        // 1000 ms long with no preparation delay.
        for (String url : new String[]{"http://127.0.0.1:1/first", "http://127.0.0.1:1/second"}) {
            ChannelItem channel = new ChannelItem();
            channel.streamUrl = url;
            ((ChannelList) ChannelState.getInstance().channelList).items.add(channel);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        // Index 1 picks the second URL, which the data source assert expects.
        RadioService.currentIndex = 1;
        ServiceController<RadioService> controller = Robolectric.buildService(RadioService.class).create();
        controller.get().onStartCommand(new Intent("play"), 0, 1);

        ShadowMediaPlayer shadow = Shadow.extract(player(controller.get()));
        assertEquals(DataSource.toDataSource("http://127.0.0.1:1/second"), shadow.getDataSource());

        controller.get().onStartCommand(new Intent("pause"), 0, 2);
        // After pause the service holds no player.
        assertNull(player(controller.get()));
    }
}
