package f3;

/** ExoPlayer 2.14's MediaItem (stand-in). */
public final class E_2 {
    public final String mediaId;
    public final B_2 clippingProperties;
    public final D_2 playbackProperties;
    public final C_2 liveConfiguration;
    public final F_2 mediaMetadata;

    /**
     * No equals or hashCode, unlike ExoPlayer's MediaItem, so two items compare by identity.
     */
    public E_2(String mediaId, B_2 clippingProperties, D_2 playbackProperties, C_2 liveConfiguration, F_2 mediaMetadata) {
        this.mediaId = mediaId;
        this.clippingProperties = clippingProperties;
        this.playbackProperties = playbackProperties;
        this.liveConfiguration = liveConfiguration;
        this.mediaMetadata = mediaMetadata;
    }
}
