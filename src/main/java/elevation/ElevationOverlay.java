package elevation;

import android.content.Context;

import com.google.android.material.elevation.ElevationOverlayProvider;

/**
 * Material's elevation overlay (the tint that dark themes lay over raised surfaces).
 */
public class ElevationOverlay extends ElevationOverlayProvider {
    public ElevationOverlay(Context context) {
        super(context);
    }
}
