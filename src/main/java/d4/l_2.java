package d4;

/** Play services' connection listener that is both callback kinds. */
public class l_2 implements c4.g_2, c4.h_2 {
}
