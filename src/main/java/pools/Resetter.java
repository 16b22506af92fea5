package pools;

/** Glide's pool Resetter: clears an object before it goes back to the pool. */
public interface Resetter {
    void reset(Object object);
}
