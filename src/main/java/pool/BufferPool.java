package pool;

/** Glide ArrayPool: hands out arrays of at least a size and takes them back. */
public interface BufferPool {
    Object acquire(int size, Class arrayClass);

    void release(Object array);
}
