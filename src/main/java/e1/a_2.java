package e1;

import M1.i;
import a1.e_2;

/**
 * A disk cache (Glide's DiskCache, renamed): c reads the file for a key, g writes one.
 */
public interface a_2 {
    java.io.File c(e_2 key);

    void g(e_2 key, i writer);
}
