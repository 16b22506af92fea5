/*
 * Screen that shows the banner from BannerFragment together with a horizontal tone list and a
 * vertical group list, fed by a RanatiViewModel and by data cached in RbtService. onCreateView
 * builds both lists, gets the view model and attaches four ToneDataObserver instances. The first
 * time, it also seeds two live-data fields from RbtService's cache; onDestroyView detaches the
 * same four observers. Refreshes go through RbtService.loadSubscriptions with the spinner on.
 * Tapping a tone, a tone range in a group or the tvViewSubR view opens an activity with a
 * tone_index extra.
 */
package app.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.B_2;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import support.BitFlags;
import app.network.RbtService;
import app.api2.ApiResponseHandler;
import app.rbt.adapter.GroupAdapter;
import app.adapter.BadgeAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;
import app.services.BaseViewModel;
import app.tones.Tone;
import app.tones.ToneCatalog;
import app.tones.ToneCategory;
import app.viewmodel2.RanatiViewModel;

import com.brilerix.internet.R;
import com.brilerix.internet.ui.activities.RbtCategoriesActivity;
import com.brilerix.internet.ui.activities.RbtUserActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class RanatiFragment extends BannerFragment implements OnRefreshListener {
    public ToneDataObserver prayerObserver, toneObserver, listObserver;
    public RanatiViewModel viewModel;
    public RecyclerView toneList;
    public RecyclerView itemList;

    @Override
    public final BaseViewModel getPresenter() {
        return this.viewModel;
    }

    @Override
    public final String getScreenName() {
        return "ranati_fragment";
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.ranati_fragment, viewGroup, false);
        // Only tvViewSubR uses this fragment as its click listener, and onClick checks for that
        // id.
        inflate.findViewById(R.id.tvViewSubR).setOnClickListener(this);
        this.refreshLayout = (SwipeRefreshLayout) inflate.findViewById(R.id.refresh_layout);
        this.refreshLayout.setOnRefreshListener(this);
        this.itemList = (RecyclerView) inflate.findViewById(R.id.groups);
        this.itemList.setLayoutManager(new LinearLayoutManager(this.itemList.getContext(), 1, false));
        GroupAdapter groupAdapter = new GroupAdapter(this.host);
        // Taps in the groups list are reported to this fragment.
        groupAdapter.listener = this;
        this.itemList.setAdapter(groupAdapter);
        this.toneList = (RecyclerView) inflate.findViewById(R.id.ranati_list);
        // Orientation 0 is horizontal, so the tones scroll sideways.
        this.toneList.setLayoutManager(new LinearLayoutManager(this.toneList.getContext(), 0, false));
        BadgeAdapter horizontalAdapter = new BadgeAdapter(this.host, null);
        horizontalAdapter.listener = this;
        this.toneList.setAdapter(horizontalAdapter);
        // The type numbers match the cases in ToneDataObserver: 0 for the banner, 1 for the tones
        // in detailLive, 2 for state and 3 for the groups in listLive.
        this.dataObserver = new ToneDataObserver(this, 0);
        this.toneObserver = new ToneDataObserver(this, 1);
        this.prayerObserver = new ToneDataObserver(this, 2);
        this.listObserver = new ToneDataObserver(this, 3);
        this.viewModel = new ViewModelProvider(this).get(RanatiViewModel.class);
        this.viewModel.initialize();
        this.viewModel.getBanner().e(getViewLifecycleOwner(), this.dataObserver);
        RanatiViewModel ranatiViewModel = this.viewModel;
        // detailLive is seeded once from the catalog in the cache payload. If the payload is null,
        // f is not called here, and observer 1 ignores a null list anyway.
        if (ranatiViewModel.detailLive == null) {
            ranatiViewModel.detailLive = new B_2();
            ToneCatalog tones = (ToneCatalog) RbtService.getInstance().cache.payload;
            if (tones != null) {
                ranatiViewModel.detailLive.f(tones.getDownloadTones());
            }
        }
        ranatiViewModel.detailLive.e(getViewLifecycleOwner(), this.toneObserver);
        this.viewModel.state.e(getViewLifecycleOwner(), this.prayerObserver);
        RanatiViewModel ranatiViewModel2 = this.viewModel;
        if (ranatiViewModel2.listLive == null) {
            ranatiViewModel2.listLive = new B_2();
            ApiResponseHandler rbtData = RbtService.getInstance().cache;
            // The empty list is written back to the shared cache, not only handed to listLive,
            // so later reads of its data see the same instance.
            if (rbtData.data == null) {
                rbtData.data = new ArrayList<>();
            }
            ranatiViewModel2.listLive.f(rbtData.data);
        }
        ranatiViewModel2.listLive.e(getViewLifecycleOwner(), this.listObserver);
        return inflate;
    }

    @Override
    public final void onDestroyView() {
        // Uses the same lazy creation as onCreateView, so no field is null when each observer is
        // passed to g.
        RanatiViewModel ranatiViewModel = this.viewModel;
        if (ranatiViewModel != null) {
            ranatiViewModel.getBanner().g(this.dataObserver);
            RanatiViewModel ranatiViewModel2 = this.viewModel;
            if (ranatiViewModel2.detailLive == null) {
                ranatiViewModel2.detailLive = new B_2();
                ToneCatalog tones = (ToneCatalog) RbtService.getInstance().cache.payload;
                if (tones != null) {
                    ranatiViewModel2.detailLive.f(tones.getDownloadTones());
                }
            }
            ranatiViewModel2.detailLive.g(this.toneObserver);
            this.viewModel.state.g(this.prayerObserver);
            RanatiViewModel ranatiViewModel3 = this.viewModel;
            if (ranatiViewModel3.listLive == null) {
                ranatiViewModel3.listLive = new B_2();
                ApiResponseHandler rbtData = RbtService.getInstance().cache;
                if (rbtData.data == null) {
                    rbtData.data = new ArrayList<>();
                }
                ranatiViewModel3.listLive.f(rbtData.data);
            }
            ranatiViewModel3.listLive.g(this.listObserver);
        }
        this.called = true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloads on resume only when RbtService's subscriptionsLoaded flag is already true;
        // onRefresh has no such check.
        if (this.viewModel != null && RbtService.getInstance().subscriptionsLoaded) {
            RanatiViewModel ranatiViewModel = this.viewModel;
            RbtService.getInstance().loadSubscriptions(ranatiViewModel);
            SwipeRefreshLayout swipeRefreshLayout = this.refreshLayout;
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(true);
            }
        }
    }

    @Override
    public final void onRangeChanged(int i, int i2, int i3) {
        // i is the category index, i2 the tone position within it, and i3 the value checked by
        // BitFlags.matches. Nothing happens when i is -1 or when that check fails.
        if (i == -1 || !BitFlags.matches(2, i3)) {
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("category_index", i);
        ToneCategory category = RbtService.getInstance().cache.getItem(i);
        // tone_index is the id of tone i2 in category i. It is an empty string when the category
        // or its tone list is missing or i2 is out of range; with 3 tones, for example, i2 = 3
        // gives an empty string.
        hashMap.put("tone_index", category != null && category.getTones() != null && i2 >= 0 && i2 < ((ArrayList) category.getTones()).size()
                ? ((Tone) ((ArrayList) category.getTones()).get(i2)).id : "");
        this.host.navigateToWithExtras(RbtCategoriesActivity.class, false, hashMap);
    }

    @Override
    public final void onClick(View view) {
        // Other views that use this listener are ignored.
        if (view.getId() == R.id.tvViewSubR) {
            HashMap hashMap = androidx.datastore.preferences.protobuf.h_2.o("tone_index", "");
            this.host.navigateToWithExtras(RbtUserActivity.class, false, hashMap);
        }
    }

    @Override
    public final void onRefresh() {
        RanatiViewModel ranatiViewModel = this.viewModel;
        if (ranatiViewModel != null) {
            // The spinner is turned on after the load is requested.
            RbtService.getInstance().loadSubscriptions(ranatiViewModel);
            SwipeRefreshLayout swipeRefreshLayout = this.refreshLayout;
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(true);
            }
        }
    }

    @Override
    public final void onItemClicked(Object obj, Object obj2) {
        if (obj2 instanceof Tone) {
            HashMap hashMap = new HashMap();
            // The tone's id goes under tone_index, the same key that onRangeChanged and onClick
            // use.
            hashMap.put("tone_index", ((Tone) obj2).id);
            this.host.navigateToWithExtras(RbtUserActivity.class, false, hashMap);
            return;
        }
        // Anything else, such as a QuizItem, goes to BannerFragment.onItemClicked.
        super.onItemClicked(obj, obj2);
    }
}
