package registration;

import java.util.ArrayList;

/** Firebase ComponentContainer, also used as the client-metrics builder (owner, entries, parent, name). */
public final class ComponentContainer {
    public Object owner;
    public ArrayList entries;
    public Object parent;
    public String name;
}
