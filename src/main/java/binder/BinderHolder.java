package binder;

/** Play services GmsClient: the connected service interface. */
public interface BinderHolder {
    Object getService();
}
