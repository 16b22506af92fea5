/*
 * Mutable serializable holder for any object; toString gives String.valueOf of it, which is null
 * for a null element.
 */
package reflection;

import java.io.Serializable;

public final class ObjectRef implements Serializable {
    public Object element;

    @Override
    public final String toString() {
        return String.valueOf(this.element);
    }
}
