/*
 * Waits on a scene root for the next pre-draw or a detach, and either event removes this object's
 * listeners and the root's pending entry. On pre-draw, it unpauses the transitions already running
 * on the root and joins its transition to them. It then captures end values and starts the
 * transition, and the transition leaves the root's running list when it ends.
 */
package transition;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import F0.p_2;

import java.util.ArrayList;

/**
 * Plays a delayed transition on its scene root at the next pre-draw, after the change has been
 * laid out; a root detached first drops it.
 */
public final class OnAttachListener implements View.OnAttachStateChangeListener, ViewTreeObserver.OnPreDrawListener {
    public Transition transition;
    public FrameLayout sceneRoot;

    private void removeListeners() {
        // Both listeners are removed together so neither callback fires after the other has
        // handled the root.
        this.sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
        this.sceneRoot.removeOnAttachStateChangeListener(this);
    }

    @Override
    public boolean onPreDraw() {
        removeListeners();
        TransitionManager.sPendingViews.remove(this.sceneRoot);
        ArrayList running = (ArrayList) TransitionManager.getRunningTransitions().get(this.sceneRoot);
        if (running == null) {
            running = new ArrayList();
            // The running list for a root is created on first use and shared through
            // TransitionManager's map.
            TransitionManager.getRunningTransitions().put(this.sceneRoot, running);
        }
        final ArrayList runningOnRoot = running;
        for (Object other : runningOnRoot) {
            ((Transition) other).paused = false;
        }
        runningOnRoot.add(this.transition);
        // When the transition ends, the listener drops it from the root's running list and
        // unregisters itself.
        this.transition.addListener(new p_2() {
            @Override
            public void a(Transition ended) {
                runningOnRoot.remove(ended);
                ended.B(this);
            }
        });
        // false selects endValues, the children of the root as laid out after the change.
        this.transition.k(this.sceneRoot, false);
        this.transition.D();
        // Returning true lets the pending frame draw.
        return true;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        removeListeners();
        TransitionManager.sPendingViews.remove(this.sceneRoot);
    }
}
