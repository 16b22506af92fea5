package app.binder;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.banner.BannerPagerAdapter;
import fragments.Fragment;

/**
 * Binds a banner pager to its adapter's pages: as the pager scrolls, the page being left shrinks
 * and the page coming in grows back to full size, so the current banner stands out.
 */
public final class PagerBinder implements ViewPager.OnPageChangeListener {
    private static final float SMALL = 0.9f;
    public final ViewPager pager;
    public final BannerPagerAdapter adapter;

    public PagerBinder(ViewPager pager, BannerPagerAdapter adapter) {
        this.pager = pager;
        this.adapter = adapter;
    }

    /** Shows the current page at full size and the others shrunk. */
    public void bind() {
        onPageScrolled(pager.getCurrentItem(), 0f, 0);
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        for (int i = 0; i < adapter.pages.size(); i++) {
            View view = ((Fragment) adapter.pages.get(i)).getView();
            if (view == null) continue;
            float scale = i == position ? 1f - (1f - SMALL) * offset
                    : i == position + 1 ? SMALL + (1f - SMALL) * offset : SMALL;
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
