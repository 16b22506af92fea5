package app.data;

/** The inputs a pair is built from. */
public final class PairHolder {
    public Object category;
    public Object kind;
}
