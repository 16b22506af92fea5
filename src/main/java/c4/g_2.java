package c4;

/** Play services' ConnectionCallbacks. */
public interface g_2 {
}
