package http;

/** OkHttp's MediaType under the app's name: wraps the real okhttp3.MediaType. */
public final class MediaType {
    public final okhttp3.MediaType media;
    /** The top-level type, e.g. "image" for "image/png". */
    public final String type;

    MediaType(okhttp3.MediaType media) {
        this.media = media;
        this.type = media.type();
    }

    public static MediaType get(String value) {
        return new MediaType(okhttp3.MediaType.get(value));
    }

    public static MediaType parse(String value) {
        okhttp3.MediaType media = okhttp3.MediaType.parse(value);
        return media != null ? new MediaType(media) : null;
    }
}
