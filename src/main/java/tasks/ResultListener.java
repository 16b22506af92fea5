package tasks;

/** Play services OnSuccessListener and OnFailureListener, as the one listener that takes both outcomes. */
public interface ResultListener {
    void onSuccess(Object result);

    void onFailure(Exception exception);
}
