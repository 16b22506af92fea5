/*
 * Adapts a View's transition alpha or clip bounds to the Property interface, so that animators can
 * read and write either one through get and set.
 */
package transition;

import android.graphics.Rect;
import android.util.Property;
import android.view.View;

/**
 * A view's transition alpha (kind 5) or clip bounds (kind 6).
 */
public final class ViewProperty extends Property {
    public final int kind;

    public ViewProperty(Class type, String name, int kind) {
        super(type, name);
        this.kind = kind;
    }

    @Override
    public Object get(Object view) {
        // Kind 5 boxes the alpha as a Float, and every other kind reads the clip bounds, which are
        // null when none are set.
        return this.kind == 5 ? (Object) ((View) view).getTransitionAlpha() : ((View) view).getClipBounds();
    }

    @Override
    public void set(Object view, Object value) {
        if (this.kind == 5) {
            ((View) view).setTransitionAlpha((Float) value);
        } else {
            ((View) view).setClipBounds((Rect) value);
        }
    }
}
