package activityresult;

/**
 * Receives the result of an activity-result request (androidx ActivityResultCallback).
 */
public interface ResultCallback {
    void onActivityResult(Object result);
}
