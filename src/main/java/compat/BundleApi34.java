package compat;

import android.os.Bundle;

import state.ParcelState;

public final class BundleApi34 {
    private BundleApi34() {
    }

    /**
     * The typed lookup of newer systems: null when the value is missing or not a ParcelState.
     */
    public static Object getParcelable(String key, Bundle bundle) {
        return bundle.getParcelable(key, ParcelState.class);
    }
}
