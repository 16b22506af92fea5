/*
 * Timer task that moves a banner ViewPager one page forward, or back to the first page, by posting
 * a BannerSlideTask to the activity's UI thread, because a Timer runs its tasks on its own
 * background thread.
 */
package app.base;

import androidx.viewpager.widget.ViewPager;

import app.ui.helpers.BaseActivity;

import java.util.TimerTask;

public final class AutoScrollTask extends TimerTask {
    public final BaseActivity activity;
    public final ViewPager pager;

    public AutoScrollTask(ViewPager viewPager, BaseActivity baseActivity) {
        this.pager = viewPager;
        this.activity = baseActivity;
    }

    // Advances the pager on the UI thread, wrapping to the first page after the last one
    @Override
    public final void run() {
        int count = this.pager.getAdapter() != null ? this.pager.getAdapter().getCount() : 0;
        int currentItem = this.pager.getCurrentItem();
        // With 0 or 1 pages neither branch runs: for count 1, currentItem 0 < 0 fails and count >
        // 1 fails, so a single banner never moves.
        if (currentItem < count - 1) {
            this.activity.runOnUiThread(new BannerSlideTask(this, 0));
        } else if (count > 1) {
            this.activity.runOnUiThread(new BannerSlideTask(this, 1));
        }
    }
}
