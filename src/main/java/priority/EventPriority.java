package priority;

/** Data transport: the priority of a transport context. */
public enum EventPriority {
    DEFAULT, VERY_LOW, HIGHEST
}
