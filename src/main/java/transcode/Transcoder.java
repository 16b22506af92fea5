package transcode;

import decode.DecodeOptions;
import resources.Resource;

/**
 * Turns a decoded resource into another kind (Glide's ResourceTranscoder, renamed).
 */
public interface Transcoder {
    Resource transformResult(Resource resource, DecodeOptions options);
}
