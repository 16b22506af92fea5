/*
 * The one shared state, at version -1, before any read.
 */
package datastate;

/**
 * Nothing read yet.
 */
public final class Uninitialized extends DataState {
    public static final Uninitialized INSTANCE = new Uninitialized();

    private Uninitialized() {
        super(-1);
    }
}
