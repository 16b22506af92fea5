package frame;

/** A source a dispatcher of kind 20 is made for. */
public interface FrameSource {
}
