/*
 * Sets the static flag once at class load: true only for one manufacturer string paired with
 * either of two model strings.
 */
package media.drm;

import platform.VersionInfo;

public abstract class DeviceQuirks implements Component {
    public static final boolean isFireTv;

    static {
        boolean z = false;
        if ("Amazon".equals(VersionInfo.manufacturer)) {
            String model = VersionInfo.model;
            if ("AFTM".equals(model) || "AFTB".equals(model)) {
                z = true;
            }
        }
        isFireTv = z;
    }
}
