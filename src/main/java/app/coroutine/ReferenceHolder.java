/*
 * Wraps one AtomicReference, starting at null, so its value can be shared and replaced atomically.
 */
package app.coroutine;

import java.util.concurrent.atomic.AtomicReference;

public final class ReferenceHolder {
    public final AtomicReference reference = new AtomicReference(null);
}
