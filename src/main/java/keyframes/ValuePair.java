package keyframes;

/**
 * A pair of values an animated offset applies to.
 */
public final class ValuePair {
}
