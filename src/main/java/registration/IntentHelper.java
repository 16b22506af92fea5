package registration;

import android.content.Intent;

/** Firebase WakeLockHolder: ends the wakeful handling of an intent once its task completes. */
public final class IntentHelper {
    public static final String WAKEFUL_EXTRA = "com.google.firebase.iid.WakeLockHolder.wakefulintent";

    public static void process(Intent intent) {
        // No wake lock is taken in this build; the intent just stops being marked wakeful.
        intent.removeExtra(WAKEFUL_EXTRA);
    }
}
