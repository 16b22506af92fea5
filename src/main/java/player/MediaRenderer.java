package player;

/** ExoPlayer's Renderer: one track type's renderer, as the renderers factory lists them. */
public interface MediaRenderer {
}
