package fragments;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui.fragment.FragmentTransaction;
import app.ui.helpers.BaseActivity;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayDeque;
import java.util.ArrayList;

/**
 * The fragment manager of an activity or of a fragment's children. It runs committed
 * transactions, moves each fragment to the manager's state (-1 initializing, 0 attached,
 * 1 created, 2 view created, 4 activity created, 5 started, 7 resumed) and back down when the
 * fragment is removed.
 */
public final class FragmentHost {
    public boolean stateSaved;
    public boolean stopped;
    public boolean destroyed;
    public final NonConfig nonConfig = new NonConfig();
    public final FragmentStore fragmentStore = new FragmentStore();
    /** Permission requests launched through an activity-result launcher, oldest first; TaggedHolder's
     * result callback answers them. */
    public final ArrayDeque<LaunchedRequest> pendingPermissionRequests = new ArrayDeque<>();
    /** The activity results launched through an IntentSender, answered first in, first out. */
    public final java.util.ArrayDeque pendingIntentSenders = new java.util.ArrayDeque();
    public int curState = -1;
    public FragmentHostCallbacks host;
    /** The hosting activity, once attached. */
    public BaseActivity activity;
    /** The fragment whose children this manager holds; null for an activity's manager. */
    public Fragment parent;
    public final ArrayList<FragmentTransaction> pendingActions = new ArrayList<>();
    public boolean executing;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable execCommit = () -> execPendingActions(true);

    /** No fragment is declared in a layout, so inflation always falls back to the platform. */
    public final LayoutInflater.Factory2 layoutInflaterFactory = new LayoutInflater.Factory2() {
        @Override
        public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
            return null;
        }

        @Override
        public View onCreateView(String name, Context context, AttributeSet attrs) {
            return null;
        }
    };

    /** The saved-state flag kept across configuration changes. */
    public static final class NonConfig {
        public boolean stateSaved;
    }

    /** Attaches this manager to its host's activity, as soon as the activity has a context. */
    public void attachHost() {
        this.activity = host.hostActivity;
        curState = 0;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public boolean isStateSaved() {
        return stateSaved || stopped;
    }

    public Fragment findFragmentByTag(String tag) {
        for (int i = fragmentStore.added.size() - 1; i >= 0; i--) {
            Fragment fragment = fragmentStore.added.get(i);
            if (tag != null && tag.equals(fragment.tag))
                return fragment;
        }
        return null;
    }

    public Fragment findFragmentById(int id) {
        for (int i = fragmentStore.added.size() - 1; i >= 0; i--) {
            Fragment fragment = fragmentStore.added.get(i);
            if (fragment.containerId == id)
                return fragment;
        }
        return null;
    }

    /** Queues a committed transaction and runs the queue on the main thread's next turn. */
    public void enqueueAction(FragmentTransaction transaction) {
        synchronized (pendingActions) {
            pendingActions.add(transaction);
            if (pendingActions.size() == 1) {
                handler.removeCallbacks(execCommit);
                handler.post(execCommit);
            }
        }
    }

    /** Runs the queued transactions; returns true if any ran. */
    public boolean execPendingActions(boolean allowStateLoss) {
        if (executing || activity == null)
            return false;
        boolean didSomething = false;
        executing = true;
        try {
            while (true) {
                ArrayList<FragmentTransaction> actions;
                synchronized (pendingActions) {
                    if (pendingActions.isEmpty())
                        break;
                    actions = new ArrayList<>(pendingActions);
                    pendingActions.clear();
                    handler.removeCallbacks(execCommit);
                }
                for (FragmentTransaction transaction : actions)
                    transaction.executeOps();
                didSomething = true;
            }
        } finally {
            executing = false;
        }
        for (Fragment fragment : fragmentStore.added) {
            if (fragment.childHost != null)
                didSomething |= fragment.childHost.execPendingActions(allowStateLoss);
        }
        return didSomething;
    }

    public void addFragment(Fragment fragment) {
        if (fragmentStore.added.contains(fragment))
            throw new IllegalStateException("Fragment already added: " + fragment);
        fragment.manager = this;
        fragment.added = true;
        fragment.removing = false;
        fragmentStore.added.add(fragment);
        moveToState(fragment, curState);
    }

    public void removeFragment(Fragment fragment) {
        fragmentStore.added.remove(fragment);
        fragment.added = false;
        fragment.removing = true;
        moveToState(fragment, -1);
    }

    public void showFragment(Fragment fragment, boolean hidden) {
        fragment.hidden = hidden;
        if (fragment.rootView != null)
            fragment.rootView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        fragment.onHiddenChanged(hidden);
    }

    /** Moves one fragment step by step up or down to the given state. */
    public void moveToState(Fragment fragment, int newState) {
        if (!fragment.added && newState > -1)
            newState = Math.min(newState, fragment.state);
        while (fragment.state < newState) {
            switch (fragment.state) {
                case -1:
                    fragment.performAttach(this);
                    break;
                case 0:
                    fragment.performCreate();
                    break;
                case 1:
                    fragment.performCreateView(findContainer(fragment.containerId));
                    break;
                case 2:
                    fragment.performActivityCreated();
                    break;
                case 4:
                    fragment.performStart();
                    break;
                default:
                    fragment.performResume();
                    break;
            }
        }
        while (fragment.state > newState) {
            switch (fragment.state) {
                case 7:
                    fragment.performPause();
                    break;
                case 5:
                    fragment.performStop();
                    break;
                case 4:
                case 2:
                    fragment.performDestroyView();
                    break;
                case 1:
                    fragment.performDestroy();
                    break;
                default:
                    fragment.performDetach();
                    break;
            }
        }
    }

    public ViewGroup findContainer(int containerId) {
        if (containerId == 0)
            return null;
        View found = parent != null ? (parent.rootView == null ? null : parent.rootView.findViewById(containerId)) : activity.findViewById(containerId);
        return found instanceof ViewGroup ? (ViewGroup) found : null;
    }

    /** Sets the manager's state, runs pending transactions and moves every fragment to it. */
    public void dispatchStateChange(int state) {
        curState = state;
        execPendingActions(true);
        for (Fragment fragment : new ArrayList<>(fragmentStore.added))
            moveToState(fragment, state);
    }

    public void dispatchDestroy() {
        destroyed = true;
        execPendingActions(true);
        dispatchStateChange(-1);
        handler.removeCallbacks(execCommit);
    }

    /** Clears the saved-state flags here and in every child manager. */
    public void noteStateNotSaved() {
        stateSaved = false;
        stopped = false;
        nonConfig.stateSaved = false;
        for (Fragment fragment : fragmentStore.added) {
            if (fragment.childHost != null)
                fragment.childHost.noteStateNotSaved();
        }
    }

    /** No fragment adds context menu items, so no fragment handles one. */
    public boolean dispatchContextItemSelected() {
        return false;
    }

    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        writer.print(prefix);
        writer.println("Added Fragments:");
        for (int i = 0; i < fragmentStore.added.size(); i++) {
            Fragment fragment = fragmentStore.added.get(i);
            writer.print(prefix);
            writer.print("  #");
            writer.print(i);
            writer.print(": ");
            writer.print(fragment);
            writer.print(" state=");
            writer.println(fragment.state);
        }
        writer.print(prefix);
        writer.print("FragmentManager misc state: mCurState=");
        writer.print(curState);
        writer.print(" mStateSaved=");
        writer.print(stateSaved);
        writer.print(" mStopped=");
        writer.print(stopped);
        writer.print(" mDestroyed=");
        writer.println(destroyed);
    }
}
