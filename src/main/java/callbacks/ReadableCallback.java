package callbacks;

import android.database.Cursor;
import android.net.Uri;

/** androidx.core FontProvider's content-provider query wrapper. */
public interface ReadableCallback {
    Cursor query(Uri uri, String[] projection, String[] selectionArgs);

    void close();
}
