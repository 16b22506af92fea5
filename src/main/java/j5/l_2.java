package j5;

/** Material's ShapeAppearanceModel as the builder fills it: four corners, four corner sizes, four edges. */
public class l_2 {
    public k3.k_2 a, b, c, d;
    public d e, f, g, h;
    public f_2 i, j, k, l;

    public l_2(int unused) {
    }
}
