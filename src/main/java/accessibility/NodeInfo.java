package accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * A node of the accessibility tree (androidx AccessibilityNodeInfoCompat, renamed).
 */
public class NodeInfo {
    public final AccessibilityNodeInfo info;

    public NodeInfo(AccessibilityNodeInfo info) {
        this.info = info;
    }
}
