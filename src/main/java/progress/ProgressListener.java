package progress;

/** Play services OnCompleteListener. */
public interface ProgressListener {
    void onComplete(Object result);
}
