package com.bumptech.glide;

import android.util.Log;

/** Data transport Logging: tags are prefixed "TRuntime."; h logs one formatted argument at debug level. */
public final class f_2 {
    public static String o(String tag) {
        return "TRuntime." + tag;
    }

    public static void h(Object arg, String tag, String format) {
        String fullTag = o(tag);
        if (Log.isLoggable(fullTag, Log.DEBUG)) {
            Log.d(fullTag, String.format(format, arg));
        }
    }

    public static void k(String tag, String message, Throwable error) {
        String fullTag = o(tag);
        if (Log.isLoggable(fullTag, Log.ERROR)) {
            Log.e(fullTag, message, error);
        }
    }
}
