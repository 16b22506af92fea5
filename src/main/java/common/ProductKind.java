package common;

/**
 * The flag store that FlagManager keeps; kind tells which store it is.
 */
public final class ProductKind {
    public final int kind;

    public ProductKind(int kind) {
        this.kind = kind;
    }
}
