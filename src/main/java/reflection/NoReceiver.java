package reflection;

import java.io.Serializable;

/**
 * Fills the receiver slot of a reference that has no bound receiver.
 */
public final class NoReceiver implements Serializable {
    public static final NoReceiver INSTANCE = new NoReceiver();

    private NoReceiver() {
    }
}
