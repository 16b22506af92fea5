package com.google.android.gms.internal.vision;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A binder proxy: c the remote binder, d its interface descriptor; f starts a call's data, e makes
 * the call with a transaction code and gives the reply.
 */
public class k_2 {
    public final IBinder c;
    public final String d;

    public k_2(IBinder c, String d) {
        this.c = c;
        this.d = d;
    }

    /** The int is the proxy's kind; the binder calls do not depend on it. */
    public k_2(IBinder c, String d, int kind) {
        this(c, d);
    }

    public final Parcel f() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(d);
        return data;
    }

    public final Parcel e(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            c.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException | RemoteException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }
}
