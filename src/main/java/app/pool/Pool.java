/*
 * Keeps up to maxPoolSize released objects as a stack: release pushes onto the top and acquire
 * pops the most recently released one.
 */
package app.pool;

/**
 * A fixed-size pool of reusable objects (androidx Pools.SimplePool); kind is kept for the callers
 * that pass it.
 */
public class Pool {
    public final Object[] pool;
    public final int kind;
    public int poolSize;

    public Pool(int maxPoolSize, int kind) {
        if (maxPoolSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        this.pool = new Object[maxPoolSize];
        this.kind = kind;
    }

    public Object acquire() {
        if (poolSize == 0) {
            return null;
        }
        // Clearing the slot means the array never keeps objects already handed out; with three
        // pooled, acquire returns pool[2] and leaves poolSize 2.
        int last = poolSize - 1;
        Object instance = pool[last];
        pool[last] = null;
        poolSize--;
        return instance;
    }

    public boolean release(Object instance) {
        // An identity scan over the filled slots makes a second release of the same object throw,
        // so two callers can never acquire it.
        for (int i = 0; i < poolSize; i++) {
            if (pool[i] == instance) {
                throw new IllegalStateException("Already in the pool!");
            }
        }
        if (poolSize < pool.length) {
            pool[poolSize] = instance;
            poolSize++;
            return true;
        }
        // When the pool is full, the instance is not kept and false is returned.
        return false;
    }
}
