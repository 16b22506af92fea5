package decoders;

import decoding.DecoderBuffer;

/** Media decoder output buffer. */
public class OutputBuffer extends DecoderBuffer {
}
