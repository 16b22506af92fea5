package app.anim.model;

import app.animation.AnimatableValue;

/**
 * A trim as read from an animation: start and end in percent, offset in degrees; mode 1 trims the
 * paths together, any other mode each path alone.
 */
public final class TrimPathData {
    public final int mode;
    public final AnimatableValue start;
    public final AnimatableValue end;
    public final AnimatableValue offset;
    public final boolean hidden;

    public TrimPathData(int mode, AnimatableValue start, AnimatableValue end, AnimatableValue offset, boolean hidden) {
        this.mode = mode;
        this.start = start;
        this.end = end;
        this.offset = offset;
        this.hidden = hidden;
    }
}
