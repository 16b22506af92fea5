/*
 * Screen that lists QuizItems from a VideosViewModel in a vertical list, where a tap follows the
 * item's link through AppUtils.handleLinkAction. Two VideoDataObserver instances are attached in
 * onCreateView and detached in onDestroyView. Type 0 observes the view model's banner live data
 * and fills the list; type 1 observes its state and passes it to showResult. Unlike the other
 * screens here, it has no banner pager.
 */
package app.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BadgeAdapter;
import app.json.QuizItem;
import app.services.BaseViewModel;
import app.util.AppUtils;
import app.viewmodel2.VideosViewModel;
import callback.SelectionListener;

import com.brilerix.internet.R;

public class VideosFragment extends OperationFragment implements SelectionListener {
    public VideoDataObserver videoObserver, listObserver;
    public VideosViewModel viewModel;
    public RecyclerView videoList;

    @Override
    public final BaseViewModel getPresenter() {
        return this.viewModel;
    }

    @Override
    public final String getScreenName() {
        return "videos_fragment";
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.videos_fragment, viewGroup, false);
        this.listObserver = new VideoDataObserver(this, 0);
        this.videoObserver = new VideoDataObserver(this, 1);
        this.videoList = (RecyclerView) inflate.findViewById(R.id.videos);
        this.videoList.setHasFixedSize(false);
        // With nested scrolling off, the list does not send nested scroll events to an enclosing
        // scrolling parent.
        this.videoList.setNestedScrollingEnabled(false);
        this.videoList.setLayoutManager(new LinearLayoutManager(this.videoList.getContext(), 1, false));
        BadgeAdapter badgeAdapter = new BadgeAdapter(this.host);
        badgeAdapter.listener = this;
        this.videoList.setAdapter(badgeAdapter);
        this.viewModel = new ViewModelProvider(this).get(VideosViewModel.class);
        this.viewModel.initialize();
        // Here the banner live data carries the video items, so it goes to the list observer,
        // which fills videoList.
        this.viewModel.getBanner().e(getViewLifecycleOwner(), this.listObserver);
        this.viewModel.state.e(getViewLifecycleOwner(), this.videoObserver);
        return inflate;
    }

    @Override
    public final void onDestroyView() {
        // called is set even when the view model was never created.
        VideosViewModel videosViewModel = this.viewModel;
        if (videosViewModel != null) {
            videosViewModel.getBanner().g(this.listObserver);
            this.viewModel.state.g(this.videoObserver);
        }
        this.called = true;
    }

    @Override
    public final void onItemClicked(Object obj, Object obj2) {
        // Other item types are ignored.
        if (!(obj2 instanceof QuizItem)) {
            return;
        }
        AppUtils.handleLinkAction(this.host, this.viewModel, (QuizItem) obj2);
    }

    /**
     * Range changes have no effect on this screen.
     */
    @Override
    public final void onRangeChanged(int i, int i2, int i3) {
    }
}
