package c1;

/**
 * The object StubCallbacks.x supplies.
 */
public class y_2 {
}
