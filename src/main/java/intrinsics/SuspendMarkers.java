package intrinsics;

/**
 * The value a suspend function returns when it has suspended instead of finishing.
 */
public final class SuspendMarkers {
    public static final Object COROUTINE_SUSPENDED = new Object();

    private SuspendMarkers() {
    }
}
