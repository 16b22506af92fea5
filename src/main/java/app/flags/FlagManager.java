/*
 * Holds one eagerly created instance, whose store is a ProductKind built with 2.
 */
package app.flags;

import common.ProductKind;

public final class FlagManager {
    public static final FlagManager INSTANCE;
    public final ProductKind store = new ProductKind(2);

    static {
        // Built in the static initializer and published under the class lock.
        FlagManager instance = new FlagManager();
        synchronized(FlagManager.class) {
            INSTANCE = instance;
        }
    }
}
