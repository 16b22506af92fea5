package events;

/** Firebase's Subscriber of component events. */
public interface EventSubscriber {
}
