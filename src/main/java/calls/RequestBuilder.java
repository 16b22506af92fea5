package calls;

/** Play services TaskApiCall.Builder: the remote call, whether it resolves on its own, its method key. */
public final class RequestBuilder {
    public boolean autoResolve;
    public Object call;
    public int methodKey;

    public RequestBuilder build() {
        return this;
    }
}
