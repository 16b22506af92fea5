package drawing;

/**
 * The animation that content is made for; nothing reads it yet.
 */
public final class AnimationContext {
}
