/*
 * Declares callbacks for a long progress value, a long on completion, and a String error.
 */
package callback;

public interface ProgressCallback {
    void onProgress(long value);

    void onComplete(long el);

    void onError(String value);
}
