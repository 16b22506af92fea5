package transition;

import android.view.View;
import android.view.ViewGroup;

import F0.p_2;

import java.util.ArrayList;

/**
 * Transitions run together (J true) or one after another. I holds them, K counts those still
 * running, L is set while the set runs, M holds change flags.
 */
public class TransitionSet extends Transition {
    public ArrayList I = new ArrayList();
    public boolean J = true;
    public int K;
    public boolean L;
    public int M;

    public TransitionSet M(Transition transition) {
        this.I.add(transition);
        return this;
    }

    // Tells the listeners that the set started.
    public void K() {
        for (Object listener : new ArrayList(this.listeners)) {
            ((p_2) listener).d(this);
        }
    }

    // Tells the listeners that the set ended.
    public void q() {
        for (Object listener : new ArrayList(this.listeners)) {
            ((p_2) listener).a(this);
        }
    }

    @Override
    public void A(View sceneRoot) {
        // The set is marked paused first, then every child.
        super.A(sceneRoot);
        for (Object transition : this.I) {
            ((Transition) transition).A(sceneRoot);
        }
    }

    @Override
    public void k(ViewGroup sceneRoot, boolean start) {
        // The set records the root's children itself, then each child records them into its own
        // maps.
        super.k(sceneRoot, start);
        for (Object transition : this.I) {
            ((Transition) transition).k(sceneRoot, start);
        }
    }

    @Override
    public void D() {
        if (this.I.isEmpty()) {
            // With no children nothing would ever finish, so start and end are reported here
            // directly.
            K();
            q();
            return;
        }
        DelayedTransitionAction setListener = new DelayedTransitionAction();
        setListener.transition = this;
        for (Object transition : this.I) {
            ((Transition) transition).addListener(setListener);
        }
        // K is set before any child starts, because the base D reports a child's end inside the
        // same call.
        this.K = this.I.size();
        if (this.J) {
            for (Object transition : new ArrayList(this.I)) {
                ((Transition) transition).D();
            }
            return;
        }
        // With three children, child 0 gets an action holding child 1 and child 1 gets one holding
        // child 2. Only child 0 is started below.
        for (int i = 1; i < this.I.size(); i++) {
            ((Transition) this.I.get(i - 1)).addListener(new DelayedTransitionAction((Transition) this.I.get(i)));
        }
        ((Transition) this.I.get(0)).D();
    }

    @Override
    public TransitionSet clone() {
        TransitionSet clone = (TransitionSet) super.clone();
        // The clone gets its own list of cloned children, so changes to the copy's children do not
        // reach the original's.
        clone.I = new ArrayList();
        for (Object transition : this.I) {
            clone.I.add(((Transition) transition).clone());
        }
        return clone;
    }
}
