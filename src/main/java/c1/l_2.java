package c1;

/** Glide's GlideSupplier: supplies a value on demand (here the ConnectivityManager). */
public interface l_2 {
    Object a();
}
