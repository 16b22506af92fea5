package decoders;

import java.util.ArrayDeque;

/** Media decoder: the output buffers free for reuse. */
public final class BufferQueue {
    public final ArrayDeque<OutputBuffer> freeBuffers = new ArrayDeque<>();
}
