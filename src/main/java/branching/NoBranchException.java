package branching;

/**
 * A value matched none of the branches that should cover every case.
 */
public class NoBranchException extends RuntimeException {
    public NoBranchException(int unused) {
        super("No branch matched the value");
    }
}
