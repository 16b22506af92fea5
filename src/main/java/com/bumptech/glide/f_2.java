/*
 * Logging helpers build a prefixed tag with o and write only when that tag is loggable at the
 * chosen level. The file helpers work in a chain: g asks m for a display name, reduces it to a
 * bare file name and copies the content URI's bytes into the cache directory, while w shares a
 * file through a FileProvider and opens it with a viewer picked by its extension's MIME type.
 */
package com.bumptech.glide;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Data transport Logging: tags are prefixed "TRuntime."; h logs one formatted argument at debug level.
 * Also the picked-file helpers: m gives a content URI's display name, g copies its bytes to a cache file,
 * x opens the picker for a PDF, Word document or image through a result launcher, w opens a saved file
 * in a viewer app.
 */
public final class f_2 {
    public static String o(String tag) {
        return "TRuntime." + tag;
    }

    public static void h(Object arg, String tag, String format) {
        String fullTag = o(tag);
        // Checking first means String.format never runs while debug logging for the tag is off.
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

    public static String m(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (column >= 0) return cursor.getString(column);
            }
        }
        // Reached when the cursor is null, has no row or lacks the display-name column; the last
        // path segment may itself be null.
        return uri.getLastPathSegment();
    }

    public static File g(Context context, Uri uri) throws IOException {
        String name = m(context, uri);
        // getName drops any directory part, so "a/b/report.pdf" becomes "report.pdf"; a null name
        // becomes "".
        String base = name != null ? new File(name).getName() : "";
        // Empty, "." and ".." fall back to "attachment" so the copy is a plain file inside the
        // cache directory; an earlier copy with the same name is truncated and overwritten.
        File file = new File(context.getCacheDir(),
                base.isEmpty() || base.equals(".") || base.equals("..") ? "attachment" : base);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // The output file has already been created by the time this check runs.
            if (in == null) throw new IOException("cannot open " + uri);
            byte[] buffer = new byte[8192];
            // The loop ends when read returns -1 at end of stream, or 0.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        return file;
    }

    public static void x(Context context, ActivityResultLauncher launcher) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/pdf",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/msword", "image/*"});
        launcher.launch(intent);
    }

    public static void w(Context context, File file) {
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths this
        // provider shares.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".files", file);
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        String type = extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type != null ? type : "*/*");
        // Grants the viewer read access to the URI; NEW_TASK lets a non-activity context start it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app can view the file, it is only logged and nothing is thrown to the
            // caller.
            Log.w("f_2", "no app opens " + file, e);
        }
    }
}
