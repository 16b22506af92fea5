package transition;

import android.view.View;
import android.view.ViewGroup;

import F0.p_2;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A change of a scene root's views. It runs at once: D tells its listeners that it started and
 * then that it ended. k records the views of the root before (start) and after the change.
 */
public abstract class Transition implements Cloneable {
    public ArrayList listeners = new ArrayList();
    public HashMap startValues = new HashMap();
    public HashMap endValues = new HashMap();
    public boolean paused;

    public void addListener(p_2 listener) {
        this.listeners.add(listener);
    }

    public void B(p_2 listener) {
        this.listeners.remove(listener);
    }

    // Pauses the transition running on the scene root.
    public void A(View sceneRoot) {
        this.paused = true;
    }

    public void k(ViewGroup sceneRoot, boolean start) {
        HashMap values = start ? this.startValues : this.endValues;
        values.clear();
        for (int i = 0; i < sceneRoot.getChildCount(); i++) {
            View view = sceneRoot.getChildAt(i);
            values.put(view, new TransitionValues(view));
        }
    }

    public void D() {
        ArrayList copy = new ArrayList(this.listeners);
        for (Object listener : copy) {
            ((p_2) listener).d(this);
        }
        for (Object listener : copy) {
            ((p_2) listener).a(this);
        }
    }

    @Override
    public Transition clone() {
        try {
            Transition clone = (Transition) super.clone();
            clone.listeners = new ArrayList(this.listeners);
            clone.startValues = new HashMap();
            clone.endValues = new HashMap();
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
