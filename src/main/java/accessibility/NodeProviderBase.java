/*
 * Forwards the platform's accessibility queries to a TaggedHolder. Node creation, actions and
 * focus lookups each call the holder, and any NodeInfo it returns is unwrapped to the platform
 * node, with null passed back as null.
 */
package accessibility;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import libversion.TaggedHolder;

/**
 * The platform node provider over a TaggedHolder of mode 10, which answers for the virtual views.
 */
public class NodeProviderBase extends AccessibilityNodeProvider {
    public final TaggedHolder owner;

    public NodeProviderBase(TaggedHolder owner) {
        this.owner = owner;
    }

    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        NodeInfo node = owner.getFragmentAt(virtualViewId);
        return node == null ? null : node.info;
    }

    @Override
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return owner.handleCommand(virtualViewId, action, arguments);
    }

    @Override
    public AccessibilityNodeInfo findFocus(int focus) {
        // The platform passes the kind of focus here, not a view id, and it is used as the lookup
        // key.
        NodeInfo node = owner.getFragmentForId(focus);
        return node == null ? null : node.info;
    }
}
