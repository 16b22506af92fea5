/*
 * Receives the result delivered back by an activity result launcher.
 */
package app.captions;

/** androidx ActivityResultCallback. */
public interface ActivityResultCallback {
    void onActivityResult(Object result);
}
