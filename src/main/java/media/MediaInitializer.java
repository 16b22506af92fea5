package media;

import android.media.MediaMetadataRetriever;

/** Glide's VideoDecoder.MediaMetadataRetrieverInitializer: points a retriever at the data. */
public interface MediaInitializer {
    void initialize(MediaMetadataRetriever retriever, Object data);
}
