package t;

import androidx.collection.ArrayMap;

/**
 * androidx's ArrayMap under the name the transition copies use.
 */
public class e_2 extends ArrayMap {
    public e_2(int capacity) {
        super(capacity);
    }
}
