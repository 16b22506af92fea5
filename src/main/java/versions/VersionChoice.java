package versions;

/** Play services DynamiteModule.VersionPolicy.SelectionResult: the versions and the pick. */
public final class VersionChoice {
    public int remoteVersion;
    public int localVersion;
    /** -1 remote, 1 local, 0 none. */
    public int selection;
}
