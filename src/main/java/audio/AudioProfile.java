package audio;

/** ExoPlayer's AudioProcessor, as the processor chain holds them. */
public interface AudioProfile {
}
