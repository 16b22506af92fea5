/*
 * Runnable posted to the UI thread by AutoScrollTask; it moves the owner's pager with a smooth
 * scroll, either one page forward or back to the first page.
 */
package app.base;

import androidx.viewpager.widget.ViewPager;

public final class BannerSlideTask implements Runnable {
    public final int type;
    public final AutoScrollTask owner;

    public BannerSlideTask(AutoScrollTask autoScrollTask, int i) {
        this.type = i;
        this.owner = autoScrollTask;
    }

    @Override
    public final void run() {
        AutoScrollTask autoScrollTask = this.owner;
        // 0 moves to the next page, anything else goes back to the first page
        switch (this.type) {
            case 0:
                ViewPager viewPager = autoScrollTask.pager;
                int nextItem = viewPager.getCurrentItem() + 1;
                // While BannerFragment is registered as a listener, this page change fires its
                // onPageSelected, which schedules the next AutoScrollTask.
                viewPager.setCurrentItem(nextItem, true);
                return;
            default:
                autoScrollTask.pager.setCurrentItem(0, true);
                return;
        }
    }
}
