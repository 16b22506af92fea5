package com.bumptech.glide;

import android.os.Trace;

/**
 * Outlined helpers of the libraries: x whether tracing is on, c opening a trace section.
 */
public final class e_2 {
    private e_2() {
    }

    public static boolean x() {
        return Trace.isEnabled();
    }

    public static void c(String sectionName) {
        Trace.beginSection(sectionName);
    }
}
