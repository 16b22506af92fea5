package androidx.lifecycle;

/**
 * ViewModel under its obfuscated name.
 */
public class U_2 extends ViewModel {
}
