package scrolling;

/**
 * Told while pages scroll.
 */
public interface ScrollListener {
    void onPageScrolled(int position, float offset);
}
