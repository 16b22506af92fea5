package app.components;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** Firebase's LazySet: providers queued until the value set exists. */
public final class SetProvider {
    public Set values;
    public final List pendingProviders = new ArrayList();
}
