package com.google.android.gms.internal.vision;

import android.os.IBinder;

/**
 * A binder proxy: c the remote binder, d its interface descriptor.
 */
public class k_2 {
    public final IBinder c;
    public final String d;

    public k_2(IBinder c, String d) {
        this.c = c;
        this.d = d;
    }
}
