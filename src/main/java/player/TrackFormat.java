package player;

import media.drm.DrmInitData;

/**
 * The format of a media track; drmData is null for clear content.
 */
public class TrackFormat {
    public DrmInitData drmData;
}
