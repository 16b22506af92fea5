package store;

/** A store a repository reads from. */
public interface DataStore {
}
