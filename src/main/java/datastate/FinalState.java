package datastate;

/**
 * The store is closed; its state no longer changes.
 */
public class FinalState extends DataState {
    public FinalState(int version) {
        super(version);
    }
}
