package datastate;

/**
 * The last read failed.
 */
public class ReadFailure extends DataState {
    public ReadFailure(int version) {
        super(version);
    }
}
