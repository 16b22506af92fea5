package viewcompat;

/** androidx WindowInsetsCompat as the bottom-sheet insets callback passes it on unchanged. */
public final class InsetsSnapshot {
}
