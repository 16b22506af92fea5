package camera;

import player.MediaRenderer;

/** ExoPlayer's CameraMotionRenderer. */
public final class MotionRenderer implements MediaRenderer {
}
