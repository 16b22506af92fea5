package C5;

/** Play services' ClientSettings. */
public class l_2 {
}
