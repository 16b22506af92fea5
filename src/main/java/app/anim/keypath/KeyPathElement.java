package app.anim.keypath;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A path of content names, such as ["Shape 1", "Repeater"], with "*" matching any one name. A
 * path found in the animation also holds the content it resolves to.
 */
public final class KeyPathElement {
    public final List keys;
    public Object resolvedElement;

    public KeyPathElement(String... keys) {
        this.keys = new ArrayList(Arrays.asList(keys));
    }

    // True when the key at depth is the last key and names this content.
    public boolean fullyResolvesTo(String name, int depth) {
        if (depth != this.keys.size() - 1) {
            return false;
        }
        String key = (String) this.keys.get(depth);
        return key.equals("*") || key.equals(name);
    }

    public KeyPathElement addKey(String key) {
        KeyPathElement path = new KeyPathElement();
        path.keys.addAll(this.keys);
        path.keys.add(key);
        return path;
    }

    public KeyPathElement resolve(Object element) {
        KeyPathElement path = addKey("");
        path.keys.remove(path.keys.size() - 1);
        path.resolvedElement = element;
        return path;
    }
}
