package services;

import android.content.Intent;

/** Firebase messaging: hands an intent on once the task that handled it completes. */
public interface IntentSender {
    void send(Intent intent);
}
