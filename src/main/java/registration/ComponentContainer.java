package registration;

import java.util.ArrayList;

/** Firebase ComponentContainer, also used as the client-metrics builder (owner, entries, parent, name). */
public final class ComponentContainer {
    public Object owner;
    public ArrayList entries;
    public Object parent;
    public String name;

    /** The registered component that is an instance of type, or null. */
    public Object get(Class type) {
        for (int i = 0, n = entries != null ? entries.size() : 0; i < n; i++) {
            if (type.isInstance(entries.get(i))) return entries.get(i);
        }
        return null;
    }
}
