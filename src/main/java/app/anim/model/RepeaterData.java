package app.anim.model;

import app.animation.AnimatableValue;

import model.AnimatableHost;

/**
 * A repeater as read from an animation: the number of copies, the offset of the first copy and
 * the transform applied from one copy to the next.
 */
public final class RepeaterData {
    public final String name;
    public final AnimatableValue copies;
    public final AnimatableValue offset;
    public final AnimatableHost transform;
    public final boolean hidden;

    public RepeaterData(String name, AnimatableValue copies, AnimatableValue offset, AnimatableHost transform, boolean hidden) {
        this.name = name;
        this.copies = copies;
        this.offset = offset;
        this.transform = transform;
        this.hidden = hidden;
    }
}
