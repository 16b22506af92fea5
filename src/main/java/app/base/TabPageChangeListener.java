/*
 * Keeps the fragment's tabLayout2 in step with a ViewPager: selecting a page selects the tab at
 * the same index, and scroll events are ignored.
 */
package app.base;

import com.google.android.material.tabs.TabLayout;

import androidx.viewpager.widget.ViewPager;

public final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    public final HomeFragment fragment;

    public TabPageChangeListener(final HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageSelected(final int tabAt) {
        final TabLayout tabLayout2 = this.fragment.tabLayout2;
        // Without a tab layout, page changes are simply not mirrored.
        if (tabLayout2 != null) {
            tabLayout2.getTabAt(tabAt).select();
        }
    }

    @Override
    public final void onPageScrolled(final int n, final float n2, final int n3) {
    }

    @Override
    public final void onPageScrollStateChanged(final int n) {
    }
}
