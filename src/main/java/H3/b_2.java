package H3;

/**
 * One subtitle cue (ExoPlayer's Cue, renamed).
 */
public class b_2 {
}
