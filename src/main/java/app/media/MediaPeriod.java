package app.media;

import app.extract.PositionMap;

/** ExoPlayer's ProgressiveMediaPeriod: what it knows of the stream, told to its source listener. */
public class MediaPeriod {
    public PositionMap seekMap;
    public Object icyHeaders;
    public long durationUs;
    public long length = -1L;
    public boolean isLive;
    public int dataType;
    public boolean prepared;
    public SourceListener listener;

    public interface SourceListener {
        void onSourceInfoRefreshed(long durationUs, boolean seekable, boolean live);
    }

    public void maybeFinishPrepare() {
        prepared = seekMap != null;
    }
}
