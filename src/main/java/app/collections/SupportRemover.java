package app.collections;

/**
 * Told by SafeIterableMap before a node is unlinked.
 */
public interface SupportRemover {
    void onRemove(Node node);
}
