package y0;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.GeneralSecurityException;

/**
 * Stand-in for androidx.security's EncryptedSharedPreferences, which the build's registries do not
 * serve: a() always fails, so AppUtils keeps its preferences in the plain "BrilerixAppPrefs" file.
 */
public abstract class d implements SharedPreferences {

    public static SharedPreferences a(Context context, String fileName, String masterKeyAlias, b_2 keyScheme, c_2 valueScheme) throws GeneralSecurityException {
        throw new GeneralSecurityException("EncryptedSharedPreferences is not available");
    }
}
