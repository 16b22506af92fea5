package F0;

import transition.Transition;

/**
 * Listener of a transition with nothing to do by default: a is told when it ends, d when it
 * starts.
 */
public abstract class p_2 {
    public void a(Transition transition) {
    }

    public void d(Transition transition) {
    }
}
