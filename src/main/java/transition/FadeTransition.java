package transition;

/**
 * Fades views in (mode 1) or out (mode 2).
 */
public class FadeTransition extends Transition {
    public final int mode;

    public FadeTransition(int mode) {
        this.mode = mode;
    }
}
