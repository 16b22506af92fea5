/*
 * Pairs an intent filter with the subscriber it delivers to, with two mutable flags for
 * registration and death. toString prints the subscriber and filter and marks dead records.
 */
package app.broadcast;

import base.SubscriberDetails;

import android.content.IntentFilter;

public final class ReceiverRecord {
    public final IntentFilter filter;
    public boolean registered;
    public final SubscriberDetails receiver;
    public boolean dead;

    public ReceiverRecord(IntentFilter filter, SubscriberDetails receiver) {
        this.filter = filter;
        this.receiver = receiver;
    }

    @Override
    public final String toString() {
        // Presized to 128 characters so the usual output does not force the buffer to grow.
        StringBuilder builder = new StringBuilder(128);
        builder.append("Receiver{");
        builder.append(this.receiver);
        builder.append(" filter=");
        builder.append(this.filter);
        // Only dead records get the suffix; the registered flag is never printed.
        if (this.dead) {
            builder.append(" DEAD");
        }

        builder.append("}");
        return builder.toString();
    }
}
