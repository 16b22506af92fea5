package datastate;

/**
 * Data read or written, at a version.
 */
public class LoadedData extends DataState {
    public LoadedData(int version) {
        super(version);
    }
}
