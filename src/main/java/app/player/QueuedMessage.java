/*
 * Carries a message type and payload to a Target whose handleMessage may throw PlayerException,
 * and records whether it was processed.
 */
package app.player;

/** ExoPlayer's PlayerMessage: a message for a target, marked processed once delivered. */
public final class QueuedMessage {
    public final Target target;
    public final int messageType;
    public final Object messagePayload;
    public boolean processed;

    public interface Target {
        void handleMessage(int messageType, Object payload) throws PlayerException;
    }

    public QueuedMessage(Target target, int messageType, Object messagePayload) {
        this.target = target;
        this.messageType = messageType;
        this.messagePayload = messagePayload;
    }

    /**
     * Synchronized because notifyAll needs the monitor; it wakes threads waiting on this message
     * so they can read the new flag.
     */
    public synchronized void markAsProcessed(boolean processed) {
        this.processed = processed;
        notifyAll();
    }
}
