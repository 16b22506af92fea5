/*
 * Starts a delayed transition on a FrameLayout scene root. beginDelayedTransition takes the given
 * transition, or a shared default set when none is given, and clones it. It hands the root to A of
 * each transition already listed for that root in the per-thread map from getRunningTransitions.
 * It then calls k on the clone and attaches a listener that carries the clone and the root, for
 * both attach-state and pre-draw events. A root is taken only while it is not already in
 * sPendingViews.
 */
package transition;

import android.widget.FrameLayout;

import com.brilerix.internet.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import t.e_2;

public abstract class TransitionManager {

    /**
     * Built once in the static block from FadeTransition(2), ChangeBoundsTransition and
     * FadeTransition(1), passed to M in that order; used whenever the caller gives no transition.
     */
    public static final TransitionSet sDefaultTransition;
    public static final ThreadLocal sRunningTransitions;
    public static final ArrayList sPendingViews;

    static {
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.I = new ArrayList();
        transitionSet.L = false;
        transitionSet.M = 0;
        transitionSet.J = false;
        transitionSet.M(new FadeTransition(2));
        transitionSet.M(new ChangeBoundsTransition());
        transitionSet.M(new FadeTransition(1));
        sDefaultTransition = transitionSet;
        sRunningTransitions = new ThreadLocal();
        sPendingViews = new ArrayList();
    }

    public static void beginDelayedTransition(FrameLayout sceneRoot, Transition transition) {
        // A root that is already pending, or that is not yet laid out, is skipped without any
        // work.
        if (!sPendingViews.contains(sceneRoot) && sceneRoot.isLaidOut()) {
            sPendingViews.add(sceneRoot);
            if (transition == null) {
                transition = sDefaultTransition;
            }
            // The clone, not the shared default or the caller's instance, is what the listener
            // receives below.
            Transition clone = transition.clone();
            ArrayList<Transition> arrayList = (ArrayList<Transition>) getRunningTransitions().get(sceneRoot);
            if (arrayList != null && arrayList.size() > 0) {
                Iterator<Transition> it = arrayList.iterator();
                while (it.hasNext()) {
                    it.next().A(sceneRoot);
                }
            }
            clone.k(sceneRoot, true);
            // a scene root is not expected to carry a current scene here
            if (sceneRoot.getTag(R.id.transition_current_scene) != null) {
                throw new ClassCastException();
            }
            sceneRoot.setTag(R.id.transition_current_scene, null);
            OnAttachListener onAttachListener = new OnAttachListener();
            onAttachListener.transition = clone;
            onAttachListener.sceneRoot = sceneRoot;
            sceneRoot.addOnAttachStateChangeListener(onAttachListener);
            sceneRoot.getViewTreeObserver().addOnPreDrawListener(onAttachListener);
        }
    }

    /**
     * The map is held per thread through a WeakReference, so once it has been collected a new
     * empty e_2 is created, stored and returned; callers must not count on earlier entries
     * surviving.
     */
    public static e_2 getRunningTransitions() {
        ThreadLocal threadLocal = sRunningTransitions;
        WeakReference weakReference = (WeakReference) threadLocal.get();
        if (weakReference != null) {
            e_2 arrayMap = (e_2) weakReference.get();
            if (arrayMap != null) {
                return arrayMap;
            }
        }
        e_2 arrayMap2 = new e_2(0);
        threadLocal.set(new WeakReference(arrayMap2));
        return arrayMap2;
    }
}
