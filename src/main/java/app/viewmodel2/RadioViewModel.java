/*
 * Serves the radio screen: a banner looked up once, a channel list filled by a background
 * DispatchTask, and the current program and day schedule for channelId. The channel list is
 * refreshed on events for which BitFlags.matches(n, 20) holds. Both program loaders return their
 * holder at once, and a new thread hands the ProgramFetchTask result to it later. Callers must
 * therefore set channelId before calling and then observe the holder for the value.
 */
package app.viewmodel2;

import app.channel.ChannelEntry;
import app.channel.ProgramFetchTask;
import app.channel.StubCallbacks;
import app.dispatch.DispatchTask;
import app.json.ContentType;
import app.network.ChannelState;
import app.network.ServiceManager;
import app.services.BaseViewModel;
import support.BitFlags;
import time.DateFormatter;

import android.os.AsyncTask;

import androidx.lifecycle.B_2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class RadioViewModel extends BaseViewModel {
    public B_2 bannerLive;
    public B_2 currentProgramLive;
    public B_2 programsLive;
    public boolean loaded;
    public B_2 channelsLive;
    /**
     * Read by both program loaders at call time. Changing it afterwards does not affect a fetch
     * already started.
     */
    public int channelId;

    public RadioViewModel() {
        final ServiceManager serviceManager = ServiceManager.getInstance();
        serviceManager.registerObserver(this);
    }

    @Override
    public final void detach() {
        final ServiceManager serviceManager = ServiceManager.getInstance();
        serviceManager.unregisterObserver(this);
    }

    @Override
    public final void onEvent(final int n) {
        // Runs only after getChannels has created the holder; before that, matching events are
        // ignored.
        if (BitFlags.matches(n, 20) && this.channelsLive != null) {
            this.channelsLive.f((ArrayList) ChannelState.getInstance().channels);
        }
    }

    public final B_2 getBanner() {
        // Filled once with the image content keyed RADIO_FRAGMENT, and never refreshed afterwards.
        if (this.bannerLive == null) {
            (this.bannerLive = new B_2()).f(ServiceManager.getInstance().getItems().findSupplementaryByType(ContentType.image, "RADIO_FRAGMENT"));
        }
        return this.bannerLive;
    }

    public final B_2 getChannels() {
        // Only the first call starts the DispatchTask thread, given code 3, the ChannelState and
        // this view model. Later calls return the same holder without fetching again.
        if (this.channelsLive == null) {
            this.channelsLive = new B_2();
            final ChannelState channelState = ChannelState.getInstance();
            new Thread(new DispatchTask(3, channelState, this)).start();
        }
        return this.channelsLive;
    }

    /**
     * Uses channelId as it is at call time. The holder is returned at once; a new thread waits for
     * the task and hands its result to the holder, or null on failure.
     */
    public final B_2 loadCurrentProgram() {
        if (this.currentProgramLive == null) {
            this.currentProgramLive = new B_2();
        }
        // Both values are copied to locals, so the thread uses what was current at call time even
        // if channelId or the field change later.
        final int channelId = this.channelId;
        final B_2 currentProgramLive = this.currentProgramLive;
        StubCallbacks.getInstance();
        new Thread(() -> {
            ChannelEntry channelEntry;
            try {
                // Mode 0 takes the channel id as its only argument. get() blocks this worker
                // thread, not the caller, until the task finishes.
                final AsyncTask programFetchTask = new ProgramFetchTask(0);
                final String[] array = new String[1];
                array[0] = String.valueOf(channelId);
                channelEntry = (ChannelEntry) programFetchTask.execute(array).get();
            } catch (ExecutionException ex) {
                ex.printStackTrace();
                channelEntry = null;
            }
            catch (InterruptedException ex2) {
                ex2.printStackTrace();
                channelEntry = null;
            }
            // f is called from the worker thread, not from the thread that called
            // loadCurrentProgram.
            currentProgramLive.f(channelEntry);
        }).start();
        return this.currentProgramLive;
    }

    /**
     * The date argument is today's local date as yyyy-MM-dd. Like loadCurrentProgram, this returns
     * at once, and a new thread waits for the task and hands null to the holder on failure.
     */
    public final B_2 loadPrograms() {
        if (this.programsLive == null) {
            this.programsLive = new B_2();
        }
        final int channelId = this.channelId;
        final B_2 programsLive = this.programsLive;
        StubCallbacks.getInstance();
        new Thread(() -> {
            List list;
            try {
                final String date = DateFormatter.format(new Date(), "yyyy-MM-dd");
                // Mode 1 takes two arguments: the channel id, then the date.
                final AsyncTask programFetchTask = new ProgramFetchTask(1);
                final String[] array = new String[2];
                array[0] = String.valueOf(channelId);
                array[1] = date;
                list = (List) programFetchTask.execute(array).get();
            } catch (ExecutionException ex) {
                ex.printStackTrace();
                list = null;
            }
            catch (InterruptedException ex2) {
                ex2.printStackTrace();
                list = null;
            }
            programsLive.f(list);
        }).start();
        return this.programsLive;
    }
}
