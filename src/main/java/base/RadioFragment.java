/*
 * Shows radio channels in a three-column grid, starts and pauses playback by sending intents to
 * RadioService, and opens a tabbed program-detail dialog. Banner items, loading state and the
 * channel list reach the fragment through three RadioObserver instances registered on the
 * activity-scoped RadioViewModel. handleAction takes an action and a channel index. Playback state
 * lives in two places that are updated together: the isPlaying flag in SharedPreferences and the
 * static RadioService.currentIndex.
 */
package base;

import app.base.BannerFragment;
import base.RadioSelectionListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brilerix.internet.AppDelegate;
import com.brilerix.internet.R;

import java.util.List;

import app.ui.action.DialogAction;
import app.payment.PaymentListAdapter;
import app.valsaza.ui.TabbedRadioFragment;
import player.RadioService;
import app.channels.ChannelItem;
import app.services.BaseViewModel;
import app.viewmodel2.RadioViewModel;

public class RadioFragment extends BannerFragment implements RadioSelectionListener {
    public RecyclerView recyclerView;
    /**
     * Holds the channel list shown in the grid; RadioObserver of kind 2 replaces its items.
     */
    public PaymentListAdapter adapter;
    public RadioViewModel viewModel;
    public RadioObserver loadingObserver;
    public RadioObserver channelObserver;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.fragment_radio_two, viewGroup, false);
        // Kind 0 handles banner lists, kind 1 handles EventCode state, and kind 2 handles the
        // channel list.
        this.dataObserver = new RadioObserver(this, 0);
        this.loadingObserver = new RadioObserver(this, 1);
        this.channelObserver = new RadioObserver(this, 2);
        // Activity-scoped, so RadioDetailFragment and ProgramListFragment share channels,
        // channelId and loaded with this fragment.
        this.viewModel = new ViewModelProvider(requireActivity()).get(RadioViewModel.class);
        this.viewModel.initialize();
        this.viewModel.getBanner().observe(getViewLifecycleOwner(), this.dataObserver);
        this.viewModel.state.observe(getViewLifecycleOwner(), this.loadingObserver);
        this.viewModel.getChannels().observe(getViewLifecycleOwner(), this.channelObserver);
        return inflate;
    }

    @Override
    public final void onDestroyView() {
        RadioViewModel radioViewModel = this.viewModel;
        if (radioViewModel != null) {
            radioViewModel.getBanner().removeObserver(this.dataObserver);
            this.viewModel.state.removeObserver(this.loadingObserver);
            this.viewModel.getChannels().removeObserver(this.channelObserver);
        }
        this.called = true;
    }

    @Override
    public final void onResume() {
        int i = RadioService.currentIndex;
        super.onResume();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewRadio);
        int i = RadioService.currentIndex;
        // Every new view starts stopped: the stored flag is reset and RadioService is told to
        // pause, so the two agree.
        stopPlayback();
        // Three channels per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 3);
        this.recyclerView.setLayoutManager(gridLayoutManager);
        PaymentListAdapter paymentListAdapter = new PaymentListAdapter(requireActivity());
        this.adapter = paymentListAdapter;
        // The adapter keeps this fragment as its holder.
        paymentListAdapter.holder = this;
        this.recyclerView.setAdapter(paymentListAdapter);
        this.viewModel.getChannels();
    }

    @Override
    public final String getScreenName() {
        return "radio_fragment";
    }

    @Override
    public final BaseViewModel getPresenter() {
        return this.viewModel;
    }

    /**
     * The flag is written before the play intent is sent. startService delivers the intent with
     * action play and the source tag to RadioService.
     */
    public final void startPlayback() {
        setPlaying(true);
        Intent intent = new Intent(requireContext(), RadioService.class);
        intent.setAction("play");
        intent.putExtra("from", "radio_fragment");
        requireContext().startService(intent);
    }

    /**
     * Mode 0 is MODE_PRIVATE. apply() updates the in-memory preferences at once and writes to disk
     * in the background, so handleAction sees the new flag immediately.
     */
    public final void setPlaying(boolean z) {
        SharedPreferences.Editor edit = requireContext().getSharedPreferences("isPlayingRadio", 0).edit();
        edit.putBoolean("isPlaying", z);
        edit.apply();
    }

    /**
     * Mirror of startPlayback: it clears the flag and sends a pause intent with the same source
     * tag.
     */
    public final void stopPlayback() {
        setPlaying(false);
        Intent intent = new Intent(requireContext(), RadioService.class);
        intent.setAction("pause");
        intent.putExtra("from", "radio_fragment");
        requireContext().startService(intent);
    }

    /**
     * i is an index into the current channel list, so the channels LiveData must hold a list and i
     * must be in range for every branch that reads it.
     */
    public final void handleAction(DialogAction dialogAction, int i) {
        if (DialogAction.RADIO_PLAY.equals(dialogAction)) {
            // Tapping play on a different channel. If something is playing, the old channel is
            // paused and logged first; that log must run before currentIndex changes because it
            // reads the old index.
            if (RadioService.currentIndex != i) {
                if (requireContext().getSharedPreferences("isPlayingRadio", 0).getBoolean("isPlaying", false)) {
                    stopPlayback();
                    AppDelegate.getInstance().logEvent("radio_pause", String.valueOf(((ChannelItem) ((List) this.viewModel.getChannels().getValue()).get(RadioService.currentIndex)).id), ((ChannelItem) ((List) this.viewModel.getChannels().getValue()).get(RadioService.currentIndex)).title, "RADIO_CHANNEL");
                }
                // For example, with channel 2 playing and play tapped on 5: channel 2 is paused
                // and logged, the index becomes 5, play is sent, and radio_change and radio_play
                // are logged for 5.
                RadioService.currentIndex = i;
                ChannelItem channel = (ChannelItem) ((List) this.viewModel.getChannels().getValue()).get(i);
                String streamUrl = ((ChannelItem) ((List) this.viewModel.getChannels().getValue()).get(i)).streamUrl;
                startPlayback();
                AppDelegate.getInstance().logEvent("radio_change", String.valueOf(((ChannelItem) ((List) this.viewModel.getChannels().getValue()).get(i)).id), ((ChannelItem) ((List) this.viewModel.getChannels().getValue()).get(i)).title, "RADIO_CHANNEL");
                AppDelegate.getInstance().logEvent("radio_play", String.valueOf(((ChannelItem) ((List) this.viewModel.getChannels().getValue()).get(i)).id), ((ChannelItem) ((List) this.viewModel.getChannels().getValue()).get(i)).title, "RADIO_CHANNEL");
                // Redraws the whole grid so every cell reflects the new current channel.
                this.adapter.notifyDataSetChanged();
            } else if (!requireContext().getSharedPreferences("isPlayingRadio", 0).getBoolean("isPlaying", false)) {
                String streamUrl = ((ChannelItem) ((List) this.viewModel.getChannels().getValue()).get(i)).streamUrl;
                startPlayback();
                AppDelegate.getInstance().logEvent("radio_play", String.valueOf(((ChannelItem) ((List) this.viewModel.getChannels().getValue()).get(i)).id), ((ChannelItem) ((List) this.viewModel.getChannels().getValue()).get(i)).title, "RADIO_CHANNEL");
                this.adapter.notifyDataSetChanged();
            }
        }
        // Separate checks rather than else-if, but only one can match a given action. Pause stops
        // unconditionally, logs the tapped index and does not refresh the grid.
        if (DialogAction.RADIO_PAUSE.equals(dialogAction)) {
            stopPlayback();
            AppDelegate.getInstance().logEvent("radio_pause", String.valueOf(((ChannelItem) ((List) this.viewModel.getChannels().getValue()).get(i)).id), ((ChannelItem) ((List) this.viewModel.getChannels().getValue()).get(i)).title, "RADIO_CHANNEL");
        }
        if (DialogAction.RADIO_CURRENT_PROGRAM.equals(dialogAction)) {
            RadioViewModel radioViewModel = this.viewModel;
            // loaded blocks a second dialog until RadioDetailFragment.onDestroyView resets it.
            if (!radioViewModel.loaded) {
                radioViewModel.loaded = true;
                int channelId = ((ChannelItem) ((List) radioViewModel.getChannels().getValue()).get(i)).id;
                // The chosen channel's id is stored on the shared view model and also passed in
                // the dialog's arguments.
                this.viewModel.channelId = channelId;
                TabbedRadioFragment tabbedRadioFragment = new TabbedRadioFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("channelId", channelId);
                tabbedRadioFragment.setArguments(bundle);
                // Shown on the child fragment manager, so the dialog belongs to this fragment.
                tabbedRadioFragment.show(getChildFragmentManager(), "radio_fragment");
                AppDelegate.getInstance().logEvent("radio_detail", String.valueOf(((ChannelItem) ((List) this.viewModel.getChannels().getValue()).get(i)).id), ((ChannelItem) ((List) this.viewModel.getChannels().getValue()).get(i)).title, "RADIO_CHANNEL");
            }
        }
    }
}
