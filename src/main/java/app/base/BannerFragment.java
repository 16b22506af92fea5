/*
 * Base fragment for a swipeable banner pager kept in step with a TabLayout, with automatic
 * advancing. onViewCreated connects the pager to a BannerPagerAdapter, setItems swaps the
 * adapter's data and rebuilds the tabs, and each onPageSelected selects the matching tab and arms
 * a new 5-second Timer with an AutoScrollTask. That task changes the page, which fires
 * onPageSelected again, so the chain continues for as long as this fragment is a page listener.
 * onResume registers it and onDestroy removes it.
 */
package app.base;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.brilerix.internet.R;
import com.google.android.material.tabs.TabLayout;

import app.banner.BannerPage;
import app.banner.BannerPagerAdapter;
import app.binder.PagerBinder;
import app.json.QuizItem;
import app.util.AppUtils;
import callback.SelectionListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class BannerFragment extends OperationFragment implements SelectionListener, ViewPager.OnPageChangeListener {
    public Observer dataObserver;
    public TabLayout tabLayout;
    public Timer autoScrollTimer;
    public ViewPager bannerPager;

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public final void onPageSelected(int i) {
        TabLayout tabLayout = this.tabLayout;
        if (tabLayout != null) {
            tabLayout.getTabAt(i).select();
        }
        // A cancelled Timer cannot schedule again, so the old one is dropped and a new one is
        // made. Cancelling also discards a pending advance, so a manual swipe restarts the full
        // 5000 ms wait.
        Timer timer = this.autoScrollTimer;
        if (timer != null) {
            timer.cancel();
            this.autoScrollTimer = null;
        }
        this.autoScrollTimer = new Timer();
        // schedule with only a delay runs the task once, so the next advance depends on this
        // method running again.
        this.autoScrollTimer.schedule(new AutoScrollTask(this.bannerPager, this.host), 5000L);
    }

    @Override
    public void onRangeChanged(int i, int i2, int i3) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Timer timer = this.autoScrollTimer;
        if (timer != null) {
            timer.cancel();
            this.autoScrollTimer = null;
        }
        ViewPager viewPager = this.bannerPager;
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both onResume and onPageSelected arm the timer; onDestroy cancels it.
        if (this.autoScrollTimer != null) {
            this.autoScrollTimer.cancel();
        }
        this.autoScrollTimer = new Timer();
        this.autoScrollTimer.schedule(new AutoScrollTask(this.bannerPager, this.host), 5000L);
        ViewPager viewPager = this.bannerPager;
        if (viewPager != null) {
            // Removing before adding keeps the fragment registered only once across repeated
            // resumes, so each page change triggers a single onPageSelected and a single new
            // timer.
            viewPager.removeOnPageChangeListener(this);
            viewPager.addOnPageChangeListener(this);
        }
    }

    @Override
    public void onItemClicked(Object obj, Object obj2) {
        if (obj2 instanceof QuizItem) {
            // Subclasses choose which view model handles the link by overriding getPresenter.
            AppUtils.handleLinkAction(this.host, getPresenter(), (QuizItem) obj2);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        this.tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        this.bannerPager = (ViewPager) view.findViewById(R.id.pager);
        // Keeps up to 3 pages on each side of the current one alive, instead of ViewPager's
        // default of 1.
        this.bannerPager.setOffscreenPageLimit(3);
        BannerPagerAdapter pagerAdapter = new BannerPagerAdapter(getChildFragmentManager(), com.bumptech.glide.e_2.q(this.host, 2));
        pagerAdapter.listener = this;
        this.bannerPager.setAdapter(pagerAdapter);
        // PagerBinder is a second page listener, separate from the one that onResume adds.
        PagerBinder pagerBinder = new PagerBinder(this.bannerPager, pagerAdapter);
        this.bannerPager.addOnPageChangeListener(pagerBinder);
        pagerBinder.bind();
    }

    public final void setItems(List list) {
        // Does nothing when list is null or when onViewCreated has not yet installed a
        // BannerPagerAdapter. An empty list still goes through and hides the holder.
        if (list == null || this.bannerPager == null || !(this.bannerPager.getAdapter() instanceof BannerPagerAdapter)) {
            return;
        }
        BannerPagerAdapter pagerAdapter = (BannerPagerAdapter) this.bannerPager.getAdapter();
        pagerAdapter.items = list;
        pagerAdapter.pages = new ArrayList<>();
        // Clears the adapter's stored fragments so pages from the old list are not reused. One
        // BannerPage is then made for each page the adapter now reports.
        pagerAdapter.pageManager.fragmentStore.getFragments().clear();
        pagerAdapter.pages = new ArrayList<>();
        int count = pagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            pagerAdapter.pages.add(new BannerPage());
        }
        this.bannerPager.getAdapter().notifyDataSetChanged();
        // Tabs are rebuilt after notifyDataSetChanged so that their count matches the new adapter
        // count.
        populateTabs(this.bannerPager, this.tabLayout);
        if (this.rootView == null || this.rootView.findViewById(R.id.banners_holder) == null) {
            return;
        }
        // An empty list hides banners_holder and any items show it, provided the root view and
        // holder exist.
        if (list.size() > 0) {
            this.rootView.findViewById(R.id.banners_holder).setVisibility(View.VISIBLE);
        } else {
            this.rootView.findViewById(R.id.banners_holder).setVisibility(View.GONE);
        }
    }

    public static void populateTabs(ViewPager viewPager, TabLayout tabLayout) {
        // Static, so it needs only the pager and the tab layout; if either is null, or the pager
        // has no adapter, the tabs are left untouched.
        if (tabLayout == null || viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        tabLayout.removeAllTabs();
        for (int i = 0; i < count; i++) {
            tabLayout.addTab(tabLayout.newTab());
        }
        int currentItem = viewPager.getCurrentItem();
        // With 0 pages the tab count is 0, so currentItem 0 fails this range check and no tab is
        // selected.
        if (currentItem < 0 || currentItem >= tabLayout.getTabCount()) {
            return;
        }
        tabLayout.getTabAt(viewPager.getCurrentItem()).select();
    }
}
