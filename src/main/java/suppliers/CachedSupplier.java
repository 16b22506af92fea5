package suppliers;

import java.util.function.Supplier;

/** Glide's memoizing supplier: the first get() computes the value, later calls return it. */
public class CachedSupplier {
    private final Supplier supplier;
    private Object value;

    public CachedSupplier(Supplier supplier) {
        this.supplier = supplier;
    }

    public synchronized Object get() {
        if (value == null) value = supplier.get();
        return value;
    }
}
