package support;

/** Holds the controller whose state a refresh updates. */
public final class ScrollHolder {
    public Controller controller;

    public interface Controller {
        void refreshState();
    }
}
