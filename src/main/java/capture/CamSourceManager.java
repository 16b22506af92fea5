package capture;

/** The camera-source manager a completion dispatcher is made for. */
public final class CamSourceManager {
}
