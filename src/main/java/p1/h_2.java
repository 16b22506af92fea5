package p1;

/**
 * Told when its lifecycle starts (j).
 */
public interface h_2 {
    void j();
}
