package clock;

/** A clock a repository reads. */
public interface TimeSource {
}
