package app.anim.model;

import app.animation.AnimatableValue;

import java.util.List;

/**
 * A stroke as read from an animation. capType and joinType are 1-based (see support.BitFlags);
 * dashPattern holds AnimatableValue entries and dashOffset may be null.
 */
public final class StrokeData {
    public final String name;
    public final AnimatableValue color;
    public final AnimatableValue opacity;
    public final AnimatableValue width;
    public final List dashPattern;
    public final AnimatableValue dashOffset;
    public final int capType;
    public final int joinType;
    public final float miterLimit;
    public final boolean hidden;

    public StrokeData(String name, AnimatableValue color, AnimatableValue opacity, AnimatableValue width, List dashPattern, AnimatableValue dashOffset, int capType, int joinType, float miterLimit, boolean hidden) {
        this.name = name;
        this.color = color;
        this.opacity = opacity;
        this.width = width;
        this.dashPattern = dashPattern;
        this.dashOffset = dashOffset;
        this.capType = capType;
        this.joinType = joinType;
        this.miterLimit = miterLimit;
        this.hidden = hidden;
    }
}
