package app.messaging;

/** Firebase Messaging's intent handler. */
public interface IntentHandler {
    void handleIntent(android.content.Intent intent);
}
