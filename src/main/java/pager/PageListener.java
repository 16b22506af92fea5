package pager;

/**
 * Told when a page is selected or the scroll state changes (ViewPager's OnPageChangeListener).
 */
public interface PageListener {
    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
