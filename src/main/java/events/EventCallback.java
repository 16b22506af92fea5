package events;

import continuation.Continuation;

/**
 * A suspend function that ResumeWrapper re-enters with its continuation.
 */
public interface EventCallback {
    Object eventStream(Object value, Continuation continuation);
}
