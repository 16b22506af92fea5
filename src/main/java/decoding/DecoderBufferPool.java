package decoding;

import java.util.ArrayDeque;

/** Media decoder: the pool of input buffers, guarded by lock; pendingInputs wait for a free buffer. */
public final class DecoderBufferPool {
    public final Object lock = new Object();
    public final DecoderBuffer[] availableBuffers;
    public int availableCount;
    public final ArrayDeque<DecoderBuffer> pendingInputs = new ArrayDeque<>();

    public DecoderBufferPool(int size) {
        this.availableBuffers = new DecoderBuffer[size];
    }
}
