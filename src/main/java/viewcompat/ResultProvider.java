/*
 * Called with a view's insets and returns the insets left afterwards.
 */
package viewcompat;

import android.view.View;

/** androidx OnApplyWindowInsetsListener. */
public interface ResultProvider {
    InsetsSnapshot onApplyWindowInsets(View v, InsetsSnapshot insets);
}
