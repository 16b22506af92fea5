package media.drm;

/**
 * Marks the library helpers kept in this package.
 */
public interface Component {
}
