package reflection;

/**
 * Stands where full reflection would be plugged in; without it, an owner class is just wrapped.
 */
public final class ReflectionSupport {
    public static final ReflectionSupport factory = new ReflectionSupport();

    private ReflectionSupport() {
    }

    public static ClassHolder getClassHolder(Class owner) {
        return new ClassReference(owner);
    }
}
