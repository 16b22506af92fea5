package app.shape;

/**
 * The shape that a ShapeState keeps beside its model; nothing reads it yet.
 */
public final class FlexyRecord {
}
