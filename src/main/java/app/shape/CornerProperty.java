/*
 * Property accessor for one slot, chosen by index, of a drawable's corner size array. Reading
 * yields that slot, or 0 when the array is absent. Writing stores a changed value, updates the
 * linked button's corner radius from the drawable's radius and invalidates the drawable.
 */
package app.shape;

import com.google.android.material.button.MaterialButton;

import app.valsaza.ui.Dispatcher;

public final class CornerProperty extends android.support.v4.media.session.b_2 {
    public final int index;

    public CornerProperty(int index) {
        this.index = index;
    }

    @Override
    public final float i(Object obj) {
        float[] sizes = ((BillInfo) obj).cornerSizes;
        if (sizes != null) {
            return sizes[this.index];
        }
        return 0.0f;
    }

    @Override
    public final void u(Object obj, float f) {
        BillInfo billInfo = (BillInfo) obj;
        float[] sizes = billInfo.cornerSizes;
        if (sizes != null) {
            int position = this.index;
            // An unchanged value returns early, so repeated writes of the same size cause no
            // radius update or invalidation.
            if (sizes[position] != f) {
                sizes[position] = f;
                Dispatcher dispatcher = billInfo.dispatcher;
                if (dispatcher != null) {
                    // The drawable's radius times 0.11, truncated to int; a radius of 100 gives
                    // 11.
                    int radius = (int) (billInfo.getRadius() * 0.11f);
                    MaterialButton materialButton = (MaterialButton) dispatcher.target;
                    if (materialButton.getCornerRadius() != radius) {
                        materialButton.setCornerRadius(radius);
                        materialButton.invalidate();
                    }
                }
                billInfo.invalidateSelf();
            }
        }
    }
}
