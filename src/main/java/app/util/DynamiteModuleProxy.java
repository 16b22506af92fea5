/*
 * Client-side Binder stub. Each of the four methods takes a Parcel from f() and writes its
 * arguments in a fixed order, starting with the context wrapper through u4.h_2.b. It passes the
 * Parcel to e() with a distinct transaction code, then converts the reply's strong binder with
 * n4.b_2.g before recycling the reply. Argument order and codes must match the remote side
 * exactly.
 */
package app.util;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.vision.k_2;

public final class DynamiteModuleProxy extends k_2 {
    public DynamiteModuleProxy(IBinder iBinder, String descriptor, int code) {
        super(iBinder, descriptor, code);
    }

    public final n4.a_2 createDynamicModule(n4.b_2 contextWrapper, String moduleName, int version) throws RemoteException {
        Parcel data = f();
        u4.h_2.b(data, contextWrapper);
        data.writeString(moduleName);
        data.writeInt(version);
        Parcel reply = e(data, 2);
        n4.a_2 module = n4.b_2.g(reply.readStrongBinder());
        reply.recycle();
        return module;
    }

    public final n4.a_2 createModuleFallback(n4.b_2 contextWrapper, String moduleName, int version) throws RemoteException {
        Parcel data = f();
        u4.h_2.b(data, contextWrapper);
        data.writeString(moduleName);
        data.writeInt(version);
        // Same argument layout as createDynamicModule; only the transaction code differs.
        Parcel reply = e(data, 4);
        n4.a_2 module = n4.b_2.g(reply.readStrongBinder());
        reply.recycle();
        return module;
    }

    public final n4.a_2 createModuleWithVersion(n4.b_2 contextWrapper, String moduleName, boolean flag, long version) throws RemoteException {
        Parcel data = f();
        u4.h_2.b(data, contextWrapper);
        data.writeString(moduleName);
        // The boolean travels as an int, 1 or 0, followed by a 64-bit version instead of an int.
        data.writeInt(flag ? 1 : 0);
        data.writeLong(version);
        Parcel reply = e(data, 7);
        n4.a_2 module = n4.b_2.g(reply.readStrongBinder());
        reply.recycle();
        return module;
    }

    public final n4.a_2 createModuleWithCallback(n4.b_2 contextWrapper, String moduleName, int version, n4.b_2 callbackWrapper) throws RemoteException {
        Parcel data = f();
        u4.h_2.b(data, contextWrapper);
        data.writeString(moduleName);
        data.writeInt(version);
        u4.h_2.b(data, callbackWrapper);
        Parcel reply = e(data, 8);
        n4.a_2 module = n4.b_2.g(reply.readStrongBinder());
        reply.recycle();
        return module;
    }
}
