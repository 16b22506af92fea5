package y0;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.GeneralSecurityException;

/**
 * Stand-in for androidx.security's EncryptedSharedPreferences, which needs the device's Android
 * Keystore: a() gives the app's private preferences file of that name, unencrypted on this host.
 */
public abstract class d implements SharedPreferences {

    public static SharedPreferences a(Context context, String fileName, String masterKeyAlias, b_2 keyScheme, c_2 valueScheme) throws GeneralSecurityException {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }
}
