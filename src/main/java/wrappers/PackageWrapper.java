package wrappers;

import android.content.Context;

/**
 * Holds the context whose package manager is asked (Play services' PackageManagerWrapper).
 */
public final class PackageWrapper {
    public final Context context;

    public PackageWrapper(Context context) {
        this.context = context;
    }

    public static PackageWrapper of(Context context) {
        return new PackageWrapper(context);
    }
}
