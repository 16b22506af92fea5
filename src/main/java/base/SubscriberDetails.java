package base;

import android.content.BroadcastReceiver;

/**
 * A receiver of the app's local broadcasts (the registrations that ReceiverRecord keeps).
 */
public abstract class SubscriberDetails extends BroadcastReceiver {
}
