package androidx.lifecycle;

/**
 * ViewModelProvider under its obfuscated name: a gets the owner's view model of a class.
 */
public class X_2 extends ViewModelProvider {

    public X_2(ViewModelStoreOwner owner) {
        super(owner);
    }

    public final <T extends ViewModel> T a(Class<T> modelClass) {
        return get(modelClass);
    }
}
