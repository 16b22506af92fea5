package fragments;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragments a manager holds: the added ones in the order they were added.
 */
public final class FragmentStore {
    public final ArrayList<Fragment> added = new ArrayList<>();

    /** A copy of the added fragments, so callers may change the manager while walking it. */
    @SuppressWarnings({"rawtypes"})
    public List getFragments() {
        return new ArrayList<>(added);
    }

    /** Finds a fragment by its unique id in this manager or in any child manager. */
    public Fragment findFragmentByWho(String who) {
        for (Fragment fragment : added) {
            if (who.equals(fragment.who))
                return fragment;
            if (fragment.childHost != null) {
                Fragment child = fragment.childHost.fragmentStore.findFragmentByWho(who);
                if (child != null)
                    return child;
            }
        }
        return null;
    }
}
