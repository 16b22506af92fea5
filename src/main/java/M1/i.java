package M1;

/**
 * Writes an entry into a disk cache.
 */
public interface i {
}
