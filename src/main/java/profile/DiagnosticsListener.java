/*
 * Receives a profile installer's result codes with their data, and a compressed-profile notice.
 */
package profile;

import java.io.Serializable;

/** androidx ProfileInstaller's DiagnosticsCallback. */
public interface DiagnosticsListener {
    void onResultReceived(int code, Serializable data);

    void onCompressedProfile();
}
