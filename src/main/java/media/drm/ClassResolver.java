/*
 * Singleton that returns AppUtils.class for a format carrying DRM data and null otherwise; prepare
 * and release do nothing.
 */
package media.drm;

import player.TrackFormat;

public final class ClassResolver {
    public static final ClassResolver instance = new ClassResolver();

    public final Class resolveClass(TrackFormat format) {
        return format.drmData != null ? AppUtils.class : null;
    }

    public final void prepare() {}

    public final void release() {}
}
