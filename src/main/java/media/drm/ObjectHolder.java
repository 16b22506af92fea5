/*
 * Mutable box for one object reference, read and written through value.
 */
package media.drm;

public final class ObjectHolder {
    public Object value;

    public ObjectHolder() {
    }
}
