package host;

/** Play services RemoteCall: runs a call on a connected client and completes its task source. */
public interface ActionHost {
    void transact(Object client, Object taskSource);
}
