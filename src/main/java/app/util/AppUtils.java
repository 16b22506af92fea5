/*
 * Static helpers for an Android app, built around a two-file preference store. On a miss, a value
 * is moved from a plain SharedPreferences file into the store that getSavedEncryptedPrefs returns,
 * and the language, notification-status and night-mode getters read through that path. Intent
 * helpers cover sharing, URLs, phone calls, activities and fragments, and handleLinkAction sends a
 * QuizItem to one of them according to its type. Also included are sRGB-aware color blending, hex
 * conversion, a WAV header reader, reflective helpers and the lookup of a class loader held by a
 * named thread. The abstract instance methods are left to subclasses, and no code in this class
 * calls them.
 */
package app.util;

import C5.l_2;

import F3.P_2;

import app.json.ActionType;
import app.json.QuizItem;

import S3.k_2;

import T3.r_2;
import T3.z_2;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.Window;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ViewModel;

import com.brilerix.internet.AppDelegate;
import com.brilerix.internet.ui.activities.NavigationActivity;
import com.brilerix.internet.ui.activities.WebViewActivity;
import com.brilerix.internet.ui.activities.YoutubeActivity;

import app.api2.ApiResponseHandler;
import app.channel.EventCode;
import app.services.BaseViewModel;
import app.ui.helpers.BaseActivity;
import app.viewmodel2.HomeViewModel;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONObject;

import t6.j_2;

public abstract class AppUtils {

    /**
     * Cached results of getDynamiteClassLoader: the loader thread once found or created, and its
     * context class loader. Both start null and are filled in only by that method within this
     * class.
     */
    public static ClassLoader dynamiteClassLoader = null;
    public static Thread dynamiteLoaderThread = null;

    /**
     * Builds a store from masterKey and a separate file name. If any step throws, the stack trace
     * is printed and the plain private file is returned instead. Callers therefore always get a
     * usable SharedPreferences and can tell the two apart only with instanceof y0.d, as
     * setEncryptedPref and setLegacyPref do.
     */
    public static SharedPreferences getSavedEncryptedPrefs(Context context) {
        try {
            P_2 masterKey = new P_2(context);

            masterKey.t();

            SharedPreferences encryptedSharedPrefs = y0.d.a(
                    context,
                    "DjezzyAppPrefsV2",
                    masterKey.c(),
                    y0.b_2.AES256_SIV,
                    y0.c_2.AES256_GCM
            );

            return encryptedSharedPrefs;
        } catch (Exception e) {
            e.printStackTrace();

            SharedPreferences sharedPrefs = context.getSharedPreferences("BrilerixAppPrefs", Context.MODE_PRIVATE);

            return sharedPrefs;
        }
    }

    /**
     * A missing key is turned into an exception so the catch block handles it together with real
     * failures. For example, a String "fr" stored only in the plain file is removed from it,
     * rewritten through setEncryptedPref and returned. Null comes back when neither file has the
     * key, and any other stored type is returned as is without being migrated.
     */
    public static Object getSavedPreference(Context context, String key){
        Object value = null;
        try {
            SharedPreferences sharedPrefs = getSavedEncryptedPrefs(context);

            if (sharedPrefs.contains(key)){
                value = sharedPrefs.getAll().get(key);
            } else {
                throw new Exception();
            }

        } catch (Exception e) {
            // When getSavedEncryptedPrefs itself fell back to the plain file, this is the same
            // file that was just checked, so the lookup simply repeats.
            SharedPreferences sharedPrefs = context.getSharedPreferences("BrilerixAppPrefs", Context.MODE_PRIVATE);

            if (sharedPrefs.contains(key)){
                value = sharedPrefs.getAll().get(key);
            }

            // For a String, Boolean or Integer value the plain copy is deleted before the value is
            // rewritten into the encrypted store; other types stay in the plain file. A null value
            // is never written.
            if (value instanceof String || value instanceof Boolean || value instanceof Integer) {
                removeLegacyPref(context, key);
            }

            // If setEncryptedPref writes into the plain fallback file, the value removed just
            // above is written back there, so the key is not lost.
            if (value != null) {
                setEncryptedPref(context, key, value);
            }
        }

        return value;
    }

    /**
     * Only String, Boolean and Integer values are written; any other type, and null, return
     * without touching either file. The write is committed synchronously. The plain copy is then
     * removed only when the store is a y0.d, so on the fallback path the plain file keeps the
     * value it was just given.
     */
    public static void setEncryptedPref(Context context, String key, Object value){
        SharedPreferences sharedPref = getSavedEncryptedPrefs(context);
        SharedPreferences.Editor editor = sharedPref.edit();

        if(value instanceof String){
            editor.putString(key, String.valueOf(value));
        } else if(value instanceof Boolean) {
            editor.putBoolean(key, (boolean) value);
        } else if(value instanceof Integer) {
            editor.putInt(key, (int) value);
        } else {
            return;
        }

        editor.commit();

        if(sharedPref instanceof y0.d) {
            removeLegacyPref(context, key);
        }
    }

    /**
     * Deletes key from the "StepServicePrefs" file and calls apply even when the key was absent.
     * Any exception is swallowed, so a failure leaves the key in place without notice.
     */
    public static void removeStepServicePref(Context context, String key){
        try {
            SharedPreferences sharedPref = context.getSharedPreferences("StepServicePrefs",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();

            if (sharedPref.contains(key)){
                editor.remove(key);
            }

            editor.apply();
        } catch (Exception e){}
    }

    /**
     * Writes like setEncryptedPref, to the same store and with the same three accepted types.
     * Afterwards it removes the key from the "StepServicePrefs" file rather than from the plain
     * file; getPreferenceValue uses it as its migration target.
     */
    public static void setLegacyPref(Context context, String key, Object value){
        SharedPreferences sharedPref = getSavedEncryptedPrefs(context);
        SharedPreferences.Editor editor = sharedPref.edit();

        if(value instanceof String){
            editor.putString(key, String.valueOf(value));
        } else if(value instanceof Boolean) {
            editor.putBoolean(key, (boolean) value);
        } else if(value instanceof Integer) {
            editor.putInt(key, (int) value);
        } else {
            return;
        }

        editor.commit();

        if(sharedPref instanceof y0.d) {
            removeStepServicePref(context, key);
        }
    }

    /**
     * Same pattern as removeStepServicePref, applied to the plain file that getSavedPreference
     * migrates from.
     */
    public static void removeLegacyPref(Context context, String key){
        try {
            SharedPreferences sharedPref = context.getSharedPreferences("BrilerixAppPrefs",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();

            if (sharedPref.contains(key)){
                editor.remove(key);
            }

            editor.apply();
        } catch (Exception e){}
    }

    /**
     * A stored non-String value, or no value at all, falls back to the device default locale's
     * language code, such as "en".
     */
    public static String getLanguage(ContextWrapper wrapper) {
        Object objVal = getSavedPreference(wrapper, "language_key");

        if (objVal instanceof String) {
            return objVal.toString();
        }

        return Locale.getDefault().getLanguage();
    }

    /**
     * Only the five recognized strings pass through. A missing key, a non-String or any other
     * text, for example "on", yields "none".
     */
    public static String getNotificationStatus(Context context) {
        String value  = "none";

        Object objVal = getSavedPreference(context, "notification_status");

        if (objVal instanceof String) {
            if("enabled".equals(objVal.toString()) ||
                    "enabled_not_send".equals(objVal.toString()) ||
                    "disabled".equals(objVal.toString()) ||
                    "disabled_not_send".equals(objVal.toString())  ||
                    "none".equals(objVal.toString()) ) {

                value = objVal.toString();
            }
        }

        return value;
    }

    /**
     * Values accepted under the "night_mode" key; they also serve as the case labels in
     * getNightMode.
     */
    private static final String night = "night";
    private static final String normal = "normal";
    private static final String izzy = "izzy";

    /**
     * The initial night value is overwritten on every path. Only a stored "night", "normal" or
     * "izzy" is returned as is; a missing key, a non-String or unknown text such as "dark" all
     * give "normal".
     */
    public static String getNightMode(Context context) {
        String value  = night;

        Object objVal = AppUtils.getSavedPreference(context, "night_mode");


        if (objVal instanceof String) {
            switch (objVal.toString()) {
                case night:
                    value = night;
                    break;
                case normal:
                    value = normal;
                    break;
                case izzy:
                    value = izzy;
                    break;
                default:
                    value = normal;
                    break;
            }
        } else {
            value = normal;
        }

        return value;
    }

    /**
     * Goes through setEncryptedPref, so a null mode is dropped and getNightMode keeps returning
     * the earlier value or "normal".
     */
    public static void setNightMode(Context context, String mode) {
        AppUtils.setEncryptedPref(context, "night_mode", mode);
    }

    /**
     * Chooses one of three paths by platform level. API 35 and up, and API 30 to 34, each pass
     * window and value to a J.a_2 call; older releases edit the decor view flags directly.
     */
    public static void setLightStatusBar(Window window, boolean value) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            J.a_2.d(window, value);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            J.a_2.c(window, value);
        } else {
            View view = window.getDecorView();
            int flags = view.getSystemUiVisibility();

            // True clears the stable, hide-navigation and fullscreen layout flags and false sets
            // all three. Every other visibility bit is kept by the mask.
            if (value) {
                flags &= ~(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            }

            view.setSystemUiVisibility(flags);
        }
    }

    /**
     * The chooser has no title, and startActivity is not guarded, so an exception from it reaches
     * the caller.
     */
    public static void shareText(BaseActivity activity, String value) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, value);
        intent.setType("text/plain");
        Intent shareIntent = Intent.createChooser(intent, null);
        activity.startActivity(shareIntent);
    }

    /**
     * Tries the market scheme first. Only when no app handles it does the
     * ActivityNotFoundException route to openUrl with the web store page, and a failure there is
     * not caught here.
     */
    public static void openPlayStore(BaseActivity activity) {
        try {
            Intent intent  = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.brilerix.internet"));

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            activity.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            AppUtils.openUrl(activity, "https://play.google.com/store/apps/details?id=com.brilerix.internet");
        }
    }


    /**
     * sRGB decoding of one channel in 0..1: a linear segment up to 0.04045 and a 2.4 power curve
     * above it. For example, 0.5 becomes about 0.214.
     */
    public static float toLinear(float srgb) {
        if (srgb <= 0.04045f)
            return srgb / 12.92f;
        else
            return (float) Math.pow((srgb + 0.055f) / 1.055f, 2.4f);
    }

    /**
     * Inverse of toLinear using the sRGB encoding curve: 0.214 returns to about 0.5, and a linear
     * 0.5 gives about 0.735.
     */
    public static float toSrgb(float c) {
        if (c <= 0.0031308f)
            return 12.92f * c;
        else
            return (float) (1.055f * Math.pow(c, 1.0f / 2.4f) - 0.055f);
    }

    // Interpolates two ARGB colors, blending the RGB channels in linear space.
    public static int argbEvaluate(float fraction, int startColor, int endColor) {
        // Equal colors, and fractions at or beyond 0 or 1, return an input color unchanged and
        // skip every float conversion.
        if (startColor == endColor) {
            return startColor;
        }

        if (fraction <= 0) {
            return startColor;
        }
        if (fraction >= 1) {
            return endColor;
        }


        // Each channel is extracted by shifting and masking, then scaled to 0..1. RGB goes through
        // toLinear while alpha does not, so alpha is blended without the gamma step.
        float startA = ((startColor >> 24) & 0xff) / 255.0f;
        float startR = toLinear(((startColor >> 16) & 0xff) / 255.0f);
        float startG = toLinear(((startColor >>  8) & 0xff) / 255.0f);
        float startB = toLinear(((startColor >>  0) & 0xff) / 255.0f);

        float endA = ((endColor >> 24) & 0xff) / 255.0f;
        float endR = toLinear(((endColor >> 16) & 0xff) / 255.0f);
        float endG = toLinear(((endColor >>  8) & 0xff) / 255.0f);
        float endB = toLinear(((endColor >>  0) & 0xff) / 255.0f);

        // Compute the interpolated color in linear space.
        float a = v.a_2.c(endA, startA, fraction, startA);
        float r = v.a_2.c(endR, startR, fraction, startR);
        float g = v.a_2.c(endG, startG, fraction, startG);
        float b = v.a_2.c(endB, startB, fraction, startB);

        // Convert back to sRGB in the [0..255] range.
        a = a * 255.0f;
        // Worked example: a linear channel of 0.5 becomes 0.735 * 255 = 187.5, which rounds to 188
        // (0xBC) rather than 128.
        r = toSrgb(r) * 255.0f;
        g = toSrgb(g) * 255.0f;
        b = toSrgb(b) * 255.0f;

        // Each rounded channel is shifted into place. An alpha of 255 reaches the sign bit, giving
        // the usual negative int for opaque colors.
        return Math.round(a) << 24 | Math.round(r) << 16 | Math.round(g) << 8 | Math.round(b);
    }

    // Reflection
    public static Class themedResourceCacheClass;
    /**
     * Each flag records that its lookup was tried. A failed lookup leaves the matching class or
     * field null with the flag true, so it is never retried.
     */
    public static boolean themedCacheClassLoaded;
    public static Field unthemedEntriesField;
    public static boolean unthemedFieldResolved;

    /**
     * Clears the mUnthemedEntries LongSparseArray of the given object, which must be a
     * ThemedResourceCache. The class and field are looked up by reflection once, and each missing
     * step logs and returns. An object of another type makes Field.get throw
     * IllegalArgumentException, which is not caught here.
     */
    public static void flushThemedResourceCache(Object resources) {
        if (!themedCacheClassLoaded) {
            try {
                themedResourceCacheClass = Class.forName("android.content.res.ThemedResourceCache");
            } catch (ClassNotFoundException e) {
                Log.e("ResourcesFlusher", "Could not find ThemedResourceCache class", e);
            }
            themedCacheClassLoaded = true;
        }
        if (themedResourceCacheClass == null) {
            return;
        }
        if (!unthemedFieldResolved) {
            try {
                unthemedEntriesField = themedResourceCacheClass.getDeclaredField("mUnthemedEntries");
                // setAccessible lets the later get succeed on a non-public field.
                unthemedEntriesField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                Log.e("ResourcesFlusher", "Could not retrieve ThemedResourceCache#mUnthemedEntries"
                        + " field", e);
            }
            unthemedFieldResolved = true;
        }
        if (unthemedEntriesField == null) {
            return;
        }
        LongSparseArray unthemedEntries = null;
        try {
            unthemedEntries = (LongSparseArray) unthemedEntriesField.get(resources);
        } catch (IllegalAccessException e) {
            Log.e("ResourcesFlusher", "Could not retrieve value from ThemedResourceCache"
                    + "#mUnthemedEntries", e);
        }

        if (unthemedEntries != null) {
            unthemedEntries.clear();
        }
    }

    /**
     * Returns the context class loader of a thread named "GmsDynamite" in a group named
     * "dynamiteLoader" under the main thread's group, finding or creating both on first use. The
     * static lock serializes callers, and Void.class is also locked during the search. When the
     * loader read back is null, dynamiteClassLoader stays null, so the next call skips the search
     * (the thread is cached) and reads the loader again.
     */
    public static synchronized ClassLoader getDynamiteClassLoader() {
        if (dynamiteClassLoader == null) {
            ClassLoader cloader = null;
            Thread loaderThread = dynamiteLoaderThread;
            if (loaderThread == null) {
                // If the main thread's group is null, no search happens and the method returns
                // null below.
                ThreadGroup threadGroup = Looper.getMainLooper().getThread().getThreadGroup();
                if (threadGroup != null) {
                    synchronized(Void.class) {
                        try {
                            int groupSize = threadGroup.activeGroupCount();
                            ThreadGroup[] threadGroupArray = new ThreadGroup[groupSize];
                            threadGroup.enumerate(threadGroupArray);
                            ThreadGroup parentGroup = null;
                            for(int i = 0; i < groupSize; ++i) {
                                ThreadGroup currentGroup = threadGroupArray[i];
                                if ("dynamiteLoader".equals(currentGroup.getName())) {
                                    parentGroup = currentGroup;
                                    break;
                                }
                            }

                            // A missing group is created as a child of the main thread's group, so
                            // a later search finds it by name.
                            if (parentGroup == null) {
                                parentGroup = new ThreadGroup(threadGroup, "dynamiteLoader");
                            }

                            int threadCount = parentGroup.activeCount();
                            Thread[] threads = new Thread[threadCount];
                            parentGroup.enumerate(threads);
                            for(int i = 0; i < threadCount; ++i) {
                                Thread thread = threads[i];
                                if ("GmsDynamite".equals(thread.getName())) {
                                    loaderThread = thread;
                                    break;
                                }
                            }

                            if (loaderThread == null) {
                                // A thread whose start fails is still kept
                                loaderThread = new f1.a_2(parentGroup, "GmsDynamite");
                                // The new thread starts with a null context class loader, so the
                                // value read below is null unless it is set on this thread
                                // afterwards.
                                loaderThread.setContextClassLoader(null);
                                loaderThread.start();
                            }
                        } catch (SecurityException e) {
                            String message = e.getMessage();
                            String prefix = "Failed to enumerate thread/threadgroup ";
                            Log.w("DynamiteLoaderV2CL", (new StringBuilder(prefix.length() + String.valueOf(message).length())).append(prefix).append(message).toString());
                        }
                    }
                }
                dynamiteLoaderThread = loaderThread;
                if (loaderThread == null) {
                    return null;
                }
            }
            // Reads the loader under the thread object's monitor. A SecurityException here leaves
            // cloader null, with the same retry behavior as a null loader.
            synchronized (loaderThread) {
                try {
                    cloader = dynamiteLoaderThread.getContextClassLoader();
                } catch (SecurityException e) {
                    String message = e.getMessage();
                    String prefix = "Failed to get thread context classloader ";
                    Log.w("DynamiteLoaderV2CL", (new StringBuilder(prefix.length() + String.valueOf(message).length())).append(prefix).append(message).toString());
                }
            }

            dynamiteClassLoader = cloader;
        }
        return dynamiteClassLoader;
    }

    /**
     * Inside NavigationActivity the fragment is shown in place. Any other Activity finishes with
     * result code 10001, passing both strings as "request_param" and "request_sub_param" extras to
     * the activity that started it. A non-Activity context does nothing.
     */
    public static void openFragment(Context context, String param, String subParam) {
        if (context instanceof NavigationActivity) {
            ((NavigationActivity) context).showFragment(param, subParam);
        } else if( context instanceof Activity){
            Intent returnIntent = new Intent();
            returnIntent.putExtra("request_param", param);
            returnIntent.putExtra("request_sub_param", subParam);
            ((Activity) context).setResult(10001, returnIntent);
            ((Activity) context).finish();
        }
    }

    /**
     * Same lookup as getSavedPreference but with a different migration. On a miss the plain-file
     * value is read, the key is removed from "StepServicePrefs" whether or not a value was found,
     * and a non-null value goes through setLegacyPref. The plain-file copy is not removed here.
     */
    public static Object getPreferenceValue(Context context, String key){
        Object value;
        try {
            SharedPreferences sharedPref = getSavedEncryptedPrefs(context);

            if(sharedPref.contains(key)){
                value = sharedPref.getAll().get(key);
            } else {
                throw new Exception();
            }
        } catch (Exception ae){
            SharedPreferences sharedPref = context.getSharedPreferences("BrilerixAppPrefs", Context.MODE_PRIVATE);

            if(sharedPref.contains(key)){
                value = sharedPref.getAll().get(key);
            } else {
                value = null;
            }

            removeStepServicePref(context, key);
            if (value != null) {
                setLegacyPref(context, key, value);
            }
        }

        return value;
    }

    /**
     * Returns null unless the first chunk is RIFF and the next four bytes are WAVE. It then skips
     * chunks until fmt, reads fields from the first 16 bytes of that chunk into the named locals
     * in order, and keeps any remaining bytes of the chunk as extra data.
     */
    public static v3.e_2 parseWavHeader(k_2 input) throws S3.b_2, EOFException, InterruptedIOException {
        r_2 scratch = new r_2(16);

        S3.w_2 chunkHeader = S3.w_2.a(input, scratch);
        if (chunkHeader.a != 1380533830) { // 'RIFF'
            return null;
        }

        input.g(scratch.c, 0, 4, false);
        scratch.y(0);

        int riffFormat = scratch.d();
        if (riffFormat != 1463899717) { // 'WAVE'
            Log.e("WavHeaderReader", "Unsupported RIFF format: " + riffFormat);
            return null;
        }

        chunkHeader = S3.w_2.a(input, scratch);
        // Each chunk before fmt is skipped whole, using its size field b cast to int.
        while (chunkHeader.a != 1718449184) { // 'fmt '
            input.i((int) chunkHeader.b, false);
            chunkHeader = S3.w_2.a(input, scratch);
        }

        T3.a_2.h(chunkHeader.b >= 16);
        input.g(scratch.c, 0, 16, false);
        scratch.y(0);

        int formatType = scratch.i();
        int numChannels = scratch.i();
        int sampleRateHz = scratch.h();
        int avgBytesPerSec = scratch.h();
        int bytesPerFrame = scratch.i();
        int bitsPerSample = scratch.i();

        // Sizes above 16 carry extra bytes: a fmt chunk of size 18 yields a 2-byte array. Exactly
        // 16 uses the shared z_2.f array and allocates nothing.
        int extraDataSize = (int) chunkHeader.b - 16;
        byte[] extraData;
        if (extraDataSize > 0) {
            extraData = new byte[extraDataSize];
            input.g(extraData, 0, extraDataSize, false);
        } else {
            extraData = z_2.f;
        }

        return new v3.e_2(formatType, numChannels, sampleRateHz, bytesPerFrame, bitsPerSample, extraData);
    }

    public static Field themedCacheFieldA;
    public static boolean themedCacheFieldAResolved;
    public static Field themedCacheFieldB;
    public static boolean themedCacheFieldBResolved;


    /**
     * Builds a ViewModel through the class's no-argument constructor. A missing or non-public
     * constructor, or an abstract or inaccessible class, ends in a RuntimeException naming the
     * class. getDeclaredConstructor also returns private constructors, which is why publicness is
     * checked separately.
     */
    public static ViewModel createInstance(Class modelClass) {
        Constructor constructor;
        try {
            constructor = modelClass.getDeclaredConstructor();
        } catch (NoSuchMethodException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
        }
        if (!Modifier.isPublic(constructor.getModifiers())) {
            throw new RuntimeException("Cannot create an instance of " + modelClass);
        }
        try {
            // An exception thrown by the constructor arrives wrapped in InvocationTargetException,
            // and callers receive that wrapper, not its cause.
            return (ViewModel) constructor.newInstance();
        } catch (InstantiationException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
        } catch (InvocationTargetException e) {
            // Passed on as is, without wrapping
            throw AppUtils.<RuntimeException>sneakyThrow(e);
        }
    }

    /**
     * Abstract operations for subclasses, mostly over a View and its margin layout params. Nothing
     * in this class calls them, so each implementation defines their meaning.
     */
    public abstract boolean canSwipeDismiss(float value);

    public abstract int getSwipeState();

    public abstract int getSwipeDirection();

    public abstract int getSwipeOffset(View view, ViewGroup.MarginLayoutParams params);

    public abstract int getViewOffset(View view);

    public abstract int getSwipeRange();

    public abstract int getDragDirection();

    public abstract void setMarginStart(ViewGroup.MarginLayoutParams params, int margin);

    public abstract void setMarginRange(ViewGroup.MarginLayoutParams params, int start, int end);

    public abstract int getMarginStart(ViewGroup.MarginLayoutParams params);

    public abstract int getMarginEnd(ViewGroup.MarginLayoutParams params);

    public abstract float getProgress(int offset);

    public abstract ViewPropertyAnimator animateView(View view, int offset);

    public abstract boolean onViewSwiped(View view, float value);

    public abstract boolean isViewDismissible(View view);

    public abstract boolean isSwipeDistanceValid(float first, float second);

    public abstract int getSwipeThreshold();

    public abstract int getLayoutOffset(CoordinatorLayout layout);

    public abstract int getSettleDuration();

    /**
     * Exactly one extra is added because the two conditions are complementary. url_local_setting
     * items carry jsonObject as "web_headers"; every other type carries the item's text in the app
     * language as "web_url". handleLinkAction passes a null jsonObject only after its
     * url_local_setting branch has been ruled out, so that null is never dereferenced.
     */
    public static void startActivityFor(Context context, QuizItem quizItem, JSONObject jsonObject, Class classActivity) {
        Intent i = new Intent(context, classActivity);

        if (!ActionType.url_local_setting.equals(quizItem.type)) {
            i.putExtra("web_url", quizItem.value.getText(AppDelegate.getInstance().getLanguage()));
        }
        if (ActionType.url_local_setting.equals(quizItem.type)) {
            i.putExtra("web_headers", jsonObject.toString() + "");
        }
        context.startActivity(i);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context. When no app handles the
     * URL, startActivity throws ActivityNotFoundException to the caller.
     */
    public static void openUrl(Context context, String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * With CALL_PHONE granted, the number is called directly through ACTION_CALL. Otherwise
     * context must be a BaseActivity. If F.c_2.f returns true, the dialer opens through
     * ACTION_DIAL, which needs no permission; if it returns false, the permission is requested
     * with request code 1 and no call or dial happens in this invocation.
     */
    public static void callPhone(Context context, QuizItem quizItem) {
        // baseUrl holds the app language code, which selects the localized text of quizItem.value
        // used as the number.
        String baseUrl = AppDelegate.getInstance().getLanguage();
        boolean permissionCheck = (G.d.b(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED);

        if (!permissionCheck) {
            BaseActivity activity = (BaseActivity) context;
            if (F.c_2.f(activity, Manifest.permission.CALL_PHONE)) {

                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + quizItem.value.getText(baseUrl)));// action tel:value
                context.startActivity(intent);
            } else {
                F.c_2.e(activity, new String[]{Manifest.permission.CALL_PHONE}, 1);
            }

        } else {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + quizItem.value.getText(baseUrl)));// action tel:value
            context.startActivity(intent);
        }
    }

    public abstract List cleanCertificateChain(String hostname, List chain) throws SSLPeerUnverifiedException;

    /**
     * Records a "redirection" event with category, name and destination, then dispatches on
     * quizItem.type in a fixed order. The last two branches match any type whose text contains
     * "url" or "call", so moving them up could capture types handled above them. A type matching
     * no branch only produces the event. Every exception, including a NullPointerException from a
     * null type reaching toString, is logged and swallowed.
     */
    public static void handleLinkAction(Context context, BaseViewModel viewModel, QuizItem quizItem) {
        try {
            String baseUrl = AppDelegate.getInstance().getLanguage();

            // A null type is recorded as category "none".
            String defaultCategory = "none";
            if (quizItem.type != null) {
                defaultCategory = quizItem.type.toString();
            }

            String name = quizItem.name.getText(baseUrl);
            String destination = quizItem.value.getText(baseUrl);
            HashMap<String, Object> attr = new HashMap<String, Object>();
            attr.put("category", defaultCategory);
            attr.put("name", name);
            attr.put("destination", destination);
            // record the redirection event
            ApiResponseHandler.getInstance(context).recordEventWithAttributes("redirection", quizItem.code, attr);
            if (ActionType.url_local_setting.equals(quizItem.type)) {
                viewModel.selectedItem = quizItem;
                viewModel.openLocalSetting(quizItem.value.getText(baseUrl));
            } else if (ActionType.url_local.equals(quizItem.type)) {
                AppUtils.startActivityFor(context, quizItem, null, WebViewActivity.class);

            } else if(ActionType.contrat_5G.equals(quizItem.type)){
                viewModel.selectedItem = quizItem;
                if(viewModel instanceof HomeViewModel){
                    ((HomeViewModel) viewModel).statusLive.h(quizItem);
                }

            } else if (ActionType.popup_open.equals(quizItem.type)) {

                // If the value saved under itemId equals today's date as dd/MM/yyyy, showError is
                // raised with error_event_set instead. A missing value, or one from another day,
                // selects the item and calls sendEvent with the attributes recorded above.
                String itemId = quizItem.itemId;

                // compare the date stored under this item with today's date
                String today = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());
                Boolean isSetToday;
                // getSavedPreference is called twice. The first call may already move the value
                // into the main store, and the second then reads it from there.
                if (getSavedPreference(context, itemId) != null) {
                    isSetToday = getSavedPreference(context, itemId).equals(today);
                } else {
                    isSetToday = null;
                }

                if (isSetToday != null && isSetToday) {
                    viewModel.showError(EventCode.error_event_set, null);
                } else {
                    viewModel.selectedItem = quizItem;
                    viewModel.sendEvent(quizItem, attr);
                }

            } else if (ActionType.fragment_open.equals(quizItem.type)) {

                AppUtils.openFragment(context, quizItem.value.getText(baseUrl), quizItem.name.getText(baseUrl));

            } else if (ActionType.youtube.equals(quizItem.type)) {
                AppUtils.startActivityFor(context, quizItem, null, YoutubeActivity.class);

            } else if (quizItem.type.toString().contains("url")) {

                AppUtils.openUrl(context, quizItem.value.getText(baseUrl));

            } else if (quizItem.type.toString().contains("call") || ActionType.emergency.equals(quizItem.type)) {

                AppUtils.callPhone(context, quizItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("TAGException", "exception" + e.getMessage());
        }
    }

    /**
     * Casts both listeners to d4.l_2, so arguments of any other type throw ClassCastException. It
     * then delegates to buildClientInternal, which throws UnsupportedOperationException unless a
     * subclass overrides it.
     */
    public c4.c_2 buildClient(
            Context context,
            Looper looper,
            l_2 settings,
            Object options,
            c4.g_2 listener,
            c4.h_2 connectionFailedListener
    ) {
        return buildClientInternal(context, looper, settings, options, (d4.l_2) listener, (d4.l_2) connectionFailedListener);
    }

    public c4.c_2 buildClientInternal(
            Context context,
            Looper looper,
            l_2 settings,
            Object options,
            d4.l_2 listener,
            d4.l_2 connectionFailedListener
    ) {
        throw new UnsupportedOperationException("buildClient must be implemented");
    }

    /**
     * Returns uContext untouched when iContext2 is the j_2.i instance, compared by identity.
     * Otherwise it calls f on iContext2 with uContext and t6.b_2.l and casts the result.
     */
    public static t6.i plusContext(t6.i uContext, t6.i iContext2) {
        return iContext2 != j_2.i ? (t6.i) iContext2.f(uContext, t6.b_2.l) : uContext;
    }

    /**
     * toIndex may equal size, as an exclusive bound: toIndex 5 with size 5 passes and 6 throws.
     * Negative values are not checked here.
     */
    public static final void checkToIndex(int toIndex, int size){
        if(toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex ("+toIndex+") is greater than size ("+size+").");
        }
    }

    /**
     * Parses two characters per byte in either case: "0aFf" gives {0x0a, (byte) 0xff}, that is 10
     * and -1. Odd length is rejected before any parsing, an empty string gives an empty array, and
     * any character Character.digit cannot read in base 16 throws.
     */
    public static byte[] hexToBytes(String hex) {
        int len = hex.length();
        if (len % 2 == 0) {
            byte[] data = new byte[len / 2];
            for(int i = 0; i < len; i += 2) {
                int high = Character.digit(hex.charAt(i), 16);
                int low = Character.digit(hex.charAt(i + 1), 16);
                if (high == -1 || low == -1) {
                    throw new IllegalArgumentException("input is not hexadecimal");
                }
                // high << 4 puts the first digit in the upper nibble, and the byte cast wraps
                // values above 127 to negative.
                data[i / 2] = (byte) ((high << 4) + low);
            }
            return data;
        } else {
            throw new IllegalArgumentException("Expected a string of even length");
        }
    }

    /**
     * Emits two lowercase digits per byte. Masking with 0xFF turns a negative byte such as -1 into
     * "ff" instead of producing a negative index. An empty array gives an empty string, and the
     * output parses back through hexToBytes.
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexDigits = "0123456789abcdef".toCharArray();
        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ ) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexDigits[v >>> 4];
            hexChars[j * 2 + 1] = hexDigits[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Encodes the string with the K6.a_2.a charset and also stores the original string in the
     * result's k field next to the bytes.
     */
    public static f7.j_2 toByteString(String BinaryString) {
        byte[] bytes = BinaryString.getBytes(K6.a_2.a);
        f7.j_2 BSAdapter = new f7.j_2(bytes);
        BSAdapter.k = BinaryString;
        return BSAdapter;
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so no check happens and the original throwable,
        // checked or not, leaves unchanged. The RuntimeException return type only lets callers
        // write throw sneakyThrow(e).
        throw (T) thrown;
    }

}
