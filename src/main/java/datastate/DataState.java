package datastate;

/**
 * The state of a data store's cached data; version counts its updates.
 */
public abstract class DataState {
    public final int version;

    public DataState(int version) {
        this.version = version;
    }
}
