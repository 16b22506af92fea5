package activityresult;

import androidx.activity.result.ActivityResultCallback;

/**
 * Receives the result of an activity-result request (androidx ActivityResultCallback).
 */
public interface ResultCallback extends ActivityResultCallback<Object> {
    void onActivityResult(Object result);
}
