package loading;

/**
 * A transform's anchor point as read from an animation; nothing reads it yet.
 */
public final class CompositionLoader {
}
