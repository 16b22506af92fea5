/*
 * Called with the Typeface once an asynchronous font load has finished.
 */
package app.fonts;

/** androidx ResourcesCompat.FontCallback. */
public interface FontCallback {
    void onTypefaceRetrieved(android.graphics.Typeface typeface);
}
