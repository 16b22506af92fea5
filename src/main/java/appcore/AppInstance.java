package appcore;

import android.content.Context;

/** FirebaseApp as messaging reads it: its context and the app-wide data collection setting. */
public class AppInstance {
    public final Context applicationContext;
    public boolean dataCollectionEnabled = true;
    private boolean deleted;

    public AppInstance(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public void ensureNotDeleted() {
        if (deleted) throw new IllegalStateException("FirebaseApp was deleted");
    }

    public boolean isDataCollectionEnabled() {
        return dataCollectionEnabled;
    }
}
