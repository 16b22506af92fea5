package p1;

/**
 * The node of a lifecycle tree that has no children.
 */
public interface g_2 {
}
