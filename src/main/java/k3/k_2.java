package k3;

import com.google.android.material.shape.CornerTreatment;

/** Material's CornerTreatment under the name the code uses. */
public class k_2 extends CornerTreatment {
}
