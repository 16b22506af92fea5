package c4;

/** Play services' OnConnectionFailedListener. */
public interface h_2 {
}
