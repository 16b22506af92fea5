package F;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/** androidx ActivityCompat: f tells whether to show the rationale, e requests permissions. */
public final class c_2 {
    private c_2() {
    }

    public static boolean f(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    public static void e(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
