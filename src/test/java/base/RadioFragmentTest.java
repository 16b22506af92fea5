/*
 * Drives RadioFragment inside a HostActivity against OperatorServer. The first test waits for the
 * channel adapter to fill, opens a channel's detail and programme pages, then plays it and checks
 * the service intents and the saved playing flag. The second test calls
 * RadioViewModel.loadCurrentProgram directly to show that its LiveData is empty on return and
 * filled later. The tests share static state, the ChannelState singleton's list and
 * RadioService.currentIndex, which the @After method resets between them.
 */
package base;

import static com.brilerix.internet.UiSteps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.lifecycle.B_2;
import androidx.recyclerview.widget.RecyclerView;

import app.channel.ChannelEntry;
import app.channels.ChannelItem;
import app.channels.ChannelList;
import app.network.ChannelState;
import app.ui.helpers.BaseActivityHostTest.HostActivity;
import app.viewmodel2.RadioViewModel;
import com.brilerix.internet.R;

import java.util.List;

import operator.OperatorServer;
import player.RadioService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Radio: the channels, a channel's current programme and day's list, and play. */
@RunWith(RobolectricTestRunner.class)
public class RadioFragmentTest {
    /**
     * Runs after each test. Both the list and the index outlive a test: the list sits in a
     * process-wide singleton and the index is static. Without this, the next test would start with
     * the earlier channels and a non-zero index, and the "2 items" and "index 1" checks could pass
     * or fail for the wrong reason.
     */
    @After
    public void clearChannels() {
        ((ChannelList) ChannelState.getInstance().channelList).items.clear();
        RadioService.currentIndex = 0;
    }

    @Test
    public void channelsProgrammesAndPlay() throws Exception {
        // Resets the server to its seed data, so the channel count, titles and programme list
        // below match what it serves.
        OperatorServer.shared().reset();
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        RadioFragment fragment = new RadioFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        // The first idle runs the fragment commit. The loop then gives the network reply up to 200
        // × 25 ms, about five seconds, to reach the adapter, and stops as soon as one row exists.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 200 && fragment.adapter.getItemCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // A new view starts stopped, and the service is told so.
        assertEquals("pause", shadowOf(activity).getNextStartedService().getAction());
        // The coming-soon channel is left out.
        assertEquals(2, fragment.adapter.getItemCount());
        RecyclerView grid = fragment.recyclerView;
        // A RecyclerView creates view holders only once laid out. Measuring and laying it out in a
        // 480×800 box gives position 1 a holder; without it, findViewHolderForAdapterPosition
        // returns null.
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        RecyclerView.ViewHolder row = grid.findViewHolderForAdapterPosition(1);
        ChannelItem channel = (ChannelItem) ((List) fragment.viewModel.getChannels().getValue()).get(1);
        assertEquals("Radio Jeunesse", channel.title);

        // The inner item_layout opens the channel's pages. The whole row, clicked further down,
        // plays the channel, so the row has two distinct click targets.
        row.itemView.findViewById(R.id.item_layout).performClick();
        RadioViewModel model = fragment.viewModel;
        await(() -> model.programsLive != null && model.programsLive.getValue() != null && model.currentProgramLive.getValue() != null);
        RadioDetailFragment detail = null;
        ProgramListFragment programmes = null;
        // The detail and programme pages are children of the child fragment tagged
        // "radio_fragment". If either is missing, its variable stays null and the asserts below
        // throw.
        for (Object page : fragment.getChildFragmentManager().findFragmentByTag("radio_fragment").getChildFragmentManager().fragmentStore.getFragments()) {
            if (page instanceof RadioDetailFragment) detail = (RadioDetailFragment) page;
            if (page instanceof ProgramListFragment) programmes = (ProgramListFragment) page;
        }
        assertEquals(channel.program.title, detail.nameView.getText().toString());
        assertEquals(3, programmes.recyclerView.getAdapter().getItemCount());

        // Clicking the whole row plays the channel. The service index becomes 1, the adapter
        // position tapped.
        row.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, RadioService.currentIndex);
        assertTrue(activity.getSharedPreferences("isPlayingRadio", 0).getBoolean("isPlaying", false));
        // The earlier "pause" intent was already taken off the queue, so the next started service
        // is the play request.
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals("play", started.getAction());
    }

    @Test
    public void theCurrentProgrammeIsHandedOverAfterTheCall() throws Exception {
        OperatorServer.shared().reset();
        RadioViewModel model = new RadioViewModel();
        // Channel 2 is the one whose current programme the seeded server answers with "Playlist".
        model.channelId = 2;
        // The main thread does not wait for the network: the call returns before the programme.
        B_2 programme = model.loadCurrentProgram();
        // A null right after the call shows the value arrives asynchronously and not within
        // loadCurrentProgram.
        assertNull(programme.getValue());
        await(() -> programme.getValue() != null);
        assertEquals("Playlist", ((ChannelEntry) programme.getValue()).title);
    }
}
