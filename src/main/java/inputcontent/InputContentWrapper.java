package inputcontent;

import android.content.ClipDescription;
import android.net.Uri;

/** androidx InputContentInfoCompat's implementation: the content an IME commits. */
public interface InputContentWrapper {
    Uri getContentUri();

    ClipDescription getDescription();

    Uri getLinkUri();

    Object unwrap();

    void requestPermission();
}
