package androidx.lifecycle;

/**
 * Observer under its obfuscated name: A receives each new value.
 */
public interface C_2 extends Observer {

    void A(Object value);

    @Override
    default void onChanged(Object value) {
        A(value);
    }
}
