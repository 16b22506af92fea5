package app.anim.model;

import app.animation.AnimatableValue;

/**
 * Rounded corners as read from an animation: offset is the animated corner radius.
 */
public final class TransformData {
    public final String name;
    public final AnimatableValue offset;

    public TransformData(String name, AnimatableValue offset) {
        this.name = name;
        this.offset = offset;
    }
}
