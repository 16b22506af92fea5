package transcode;

import resource.LoadOptions;
import resources.Resource;

/**
 * Turns a decoded resource into another kind (Glide's ResourceTranscoder, renamed).
 */
public interface Transcoder {
    Resource transformResult(Resource resource, LoadOptions options);
}
