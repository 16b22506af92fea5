package app.anim.model;

/**
 * A shape as read from an animation: shape.keyframes holds the Path of each keyframe.
 */
public final class ShapeFillData {
    public final String name;
    public final Shape shape;
    public final boolean hidden;

    public ShapeFillData(String name, Shape shape, boolean hidden) {
        this.name = name;
        this.shape = shape;
        this.hidden = hidden;
    }

    public static final class Shape {
        public final Object keyframes;

        public Shape(Object keyframes) {
            this.keyframes = keyframes;
        }
    }
}
