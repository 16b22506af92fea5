package contexts;

/** Data transport: the backend and priority a stored event goes out with. */
public final class TransportContext {
    public String backendName;
    public int priority;
}
