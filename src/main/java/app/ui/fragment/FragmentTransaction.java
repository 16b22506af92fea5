/*
 * Records fragment operations through chainable builders that each return this. commit marks the
 * transaction and hands it to the FragmentHost's queue; the host later calls executeOps, which
 * applies the operations in order through its addFragment, removeFragment and showFragment
 * methods. A transaction can be committed only once.
 */
package app.ui.fragment;

import fragments.Fragment;
import fragments.FragmentHost;

import java.util.ArrayList;

/**
 * A set of fragment operations that its manager runs together once committed.
 */
public final class FragmentTransaction {
    /**
     * executeOps tests only for 1 to 3; any other command goes to showFragment, which is told to
     * hide only when the command is 4.
     */
    public static final int OP_ADD = 1, OP_REPLACE = 2, OP_REMOVE = 3, OP_HIDE = 4, OP_SHOW = 5;

    public final FragmentHost manager;
    public boolean reorderingAllowed;
    public boolean committed;
    /**
     * Each entry is {Integer command, Integer container id, Fragment, String tag or null}, kept in
     * call order.
     */
    public final ArrayList<Object[]> ops = new ArrayList<>();

    public FragmentTransaction(FragmentHost manager) {
        this.manager = manager;
    }

    public FragmentTransaction setReorderingAllowed(boolean allowed) {
        reorderingAllowed = allowed;
        return this;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        return op(OP_ADD, 0, fragment, tag);
    }

    public FragmentTransaction add(int containerId, Fragment fragment) {
        return op(OP_ADD, containerId, fragment, null);
    }

    public FragmentTransaction add(int containerId, Fragment fragment, String tag) {
        return op(OP_ADD, containerId, fragment, tag);
    }

    public FragmentTransaction replace(int containerId, Fragment fragment) {
        return op(OP_REPLACE, containerId, fragment, null);
    }

    /** Replaces with a new instance of the class (its no-argument constructor). */
    public FragmentTransaction replace(int containerId, Class<? extends Fragment> fragmentClass) {
        try {
            // A missing or inaccessible no-argument constructor, or one that throws, is rethrown
            // as IllegalStateException.
            return replace(containerId, fragmentClass.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public FragmentTransaction replace(int containerId, Fragment fragment, String tag) {
        return op(OP_REPLACE, containerId, fragment, tag);
    }

    public FragmentTransaction remove(Fragment fragment) {
        return op(OP_REMOVE, 0, fragment, null);
    }

    public FragmentTransaction hide(Fragment fragment) {
        return op(OP_HIDE, 0, fragment, null);
    }

    public FragmentTransaction show(Fragment fragment) {
        return op(OP_SHOW, 0, fragment, null);
    }

    private FragmentTransaction op(int cmd, int containerId, Fragment fragment, String tag) {
        ops.add(new Object[]{cmd, containerId, fragment, tag});
        return this;
    }

    public int commit() {
        return commit(false);
    }

    /** Queues this transaction on its manager; it runs on the main thread's next turn. */
    public int commit(boolean allowStateLoss) {
        if (committed)
            throw new IllegalStateException("commit already called");
        committed = true;
        manager.enqueueAction(this);
        // The return value is always -1.
        return -1;
    }

    /** Runs the operations in order; called by the manager. */
    public void executeOps() {
        for (Object[] op : ops) {
            int cmd = (Integer) op[0];
            int containerId = (Integer) op[1];
            Fragment fragment = (Fragment) op[2];
            if (cmd == OP_ADD || cmd == OP_REPLACE) {
                if (cmd == OP_REPLACE) {
                    // Replace removes every other stored fragment with the same container id
                    // before adding; with A and B in container 5, replace(5, C) removes A and B,
                    // then adds C. The new fragment itself is skipped if it is already stored.
                    for (Object old : manager.fragmentStore.getFragments()) {
                        if (old != fragment && ((Fragment) old).containerId == containerId)
                            manager.removeFragment((Fragment) old);
                    }
                }
                // The container is set before addFragment; an add without a container gets 0. A
                // null tag leaves any earlier tag in place.
                fragment.containerId = containerId;
                if (op[3] != null)
                    fragment.tag = (String) op[3];
                manager.addFragment(fragment);
            } else if (cmd == OP_REMOVE) {
                manager.removeFragment(fragment);
            } else {
                manager.showFragment(fragment, cmd == OP_HIDE);
            }
        }
    }
}
