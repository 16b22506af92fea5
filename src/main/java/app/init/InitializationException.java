/*
 * Unchecked exception for failed initialization and other errors. Its constructors take a message,
 * a cause, a parcel whose position and size are appended, or a response whose HTTP code and
 * message form the text.
 */
package app.init;

import android.os.Parcel;

import calls.Response;

public class InitializationException extends RuntimeException  {
    /**
     * Uses a fixed message about missing required fields.
     */
    public InitializationException() {
        super(
                "Message was missing required fields.  (Lite runtime could not determine which fields"
                        + " were missing).");
    }

    public InitializationException(String message) {
        super(message);
    }

    public InitializationException(String message, Throwable cause) {
        super(message, cause);
    }
    public InitializationException(Throwable cause) {
        super(cause);
    }

    /**
     * Appends the parcel state, for example "bad data Parcel: pos=8 size=16".
     */
    public InitializationException(String message, Parcel parcel) {
        super(
                message
                        + " Parcel: pos="
                        + parcel.dataPosition()
                        + " size="
                        + parcel.dataSize());
    }

    public InitializationException(Response response) {

        // For example, code 404 with message "Not Found" gives "HTTP 404 Not Found".
        super("HTTP " + response.raw.code  + " " + response.raw.message);


    }

    /**
     * The code is not stored, and the message and cause stay null.
     */
    public InitializationException(int code) {
    }

}
