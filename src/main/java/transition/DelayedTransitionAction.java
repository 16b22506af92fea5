/*
 * Listener with two behaviours chosen by mode, which only the constructors set. In mode 0, a calls
 * D on the stored transition. In mode 1 the stored transition must be a TransitionSet: d calls its
 * K() only while L is false, then sets L, and each a lowers its counter K. Both modes of a then
 * pass this listener to B of the given transition.
 */
package transition;

import F0.p_2;

public final class DelayedTransitionAction extends p_2 {
    public final int mode;
    public Transition transition;

    public DelayedTransitionAction() {
        this.mode = 1;
    }

    @Override
    public final void a(Transition transition) {
        switch (this.mode) {
            case 0:
                this.transition.D();
                transition.B(this);
                return;
            default:
                TransitionSet transitionSet = (TransitionSet) this.transition;
                // With K at 2, the first call leaves 1 and does nothing more; the second leaves 0,
                // clears L and calls q.
                int i = transitionSet.K - 1;
                transitionSet.K = i;
                if (i == 0) {
                    transitionSet.L = false;
                    transitionSet.q();
                }
                transition.B(this);
                return;
        }
    }

    @Override
    public void d(Transition transition) {
        switch (this.mode) {
            case 1:
                TransitionSet transitionSet = (TransitionSet) this.transition;
                if (!transitionSet.L) {
                    transitionSet.K();
                    transitionSet.L = true;
                    return;
                }
                return;
            default:
                return;
        }
    }

    public DelayedTransitionAction(Transition transition) {
        this.mode = 0;
        this.transition = transition;
    }
}
