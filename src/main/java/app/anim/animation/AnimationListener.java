package app.anim.animation;

/**
 * Told each time an animated value changes.
 */
public interface AnimationListener {
    void onValueChanged();
}
