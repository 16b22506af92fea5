package markers;

/**
 * Marks a read-only collection or iterator.
 */
public interface CollectionMarker {
}
