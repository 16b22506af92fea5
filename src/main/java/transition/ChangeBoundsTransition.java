package transition;

/**
 * Moves and resizes views to their new bounds.
 */
public class ChangeBoundsTransition extends Transition {
}
