package keyframes;

/**
 * One keyframe: the value it starts from and the value it moves to.
 */
public final class KeyframeValue {
    public final Object start;
    public final Object end;

    public KeyframeValue(Object start, Object end) {
        this.start = start;
        this.end = end;
    }
}
