package p1;

/** Glide's ConnectivityListener, told when connectivity changes. */
public interface n_2 {
}
