package widgets;

import androidx.constraintlayout.solver.widgets.Helper;

/**
 * The solver widget of a helper view that lays out its referenced views (ConstraintLayout's
 * Helper widget).
 */
public class HelperWidget extends Helper {
}
