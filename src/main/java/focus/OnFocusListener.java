package focus;

/** A fling target: scrolls by a velocity, reports its scroll factor and stops. */
public interface OnFocusListener {
    boolean scrollByDelta(float x);

    float getScrollFactor();

    void stopScroll();
}
