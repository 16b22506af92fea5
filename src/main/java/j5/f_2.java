package j5;

import com.google.android.material.shape.EdgeTreatment;

/** Material's plain EdgeTreatment, the builder's default edge. */
public class f_2 extends EdgeTreatment {
    public f_2(int unused) {
    }
}
