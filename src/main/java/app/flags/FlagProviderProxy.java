/*
 * Client side of a Binder flag interface. Each call writes the descriptor token and its arguments
 * into a Parcel and transacts with a fixed code: 1 for init, 2 for boolean, 3 for int, 4 for long
 * and 5 for string. The caller then reads one value from the reply, and the reply Parcel is
 * recycled. When the transaction throws RemoteException, call returns null and the getter falls
 * back to the caller's default.
 */
package app.flags;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import remote.RemoteHandle;

public final class FlagProviderProxy implements IFlagProvider, IInterface {
    /**
     * Written first in every request so the receiving side can check the request is meant for this
     * interface.
     */
    public static final String DESCRIPTOR = "com.google.android.gms.flags.IFlagProvider";
    public final IBinder binder;

    public FlagProviderProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    @Override
    public final boolean getBooleanFlagValue(String name, boolean defaultValue, int source) {
        // The boolean travels as an int, 1 or 0, and any nonzero reply reads back as true.
        Parcel reply = transact(2, name, defaultValue ? 1 : 0, source);
        // The value is read as an argument before readAndRecycle runs, so the Parcel is recycled
        // only after it has been read.
        return reply == null ? defaultValue : readAndRecycle(reply, reply.readInt() != 0);
    }

    @Override
    public final int getIntFlagValue(String name, int defaultValue, int source) {
        Parcel reply = transact(3, name, defaultValue, source);
        return reply == null ? defaultValue : readAndRecycle(reply, reply.readInt());
    }

    @Override
    public final long getLongFlagValue(String name, long defaultValue, int source) {
        // Built inline because the shared helper writes the default as an int, while this call
        // needs a long.
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        data.writeString(name);
        data.writeLong(defaultValue);
        data.writeInt(source);
        Parcel reply = call(4, data);
        return reply == null ? defaultValue : readAndRecycle(reply, reply.readLong());
    }

    @Override
    public final String getStringFlagValue(String name, String defaultValue, int source) {
        // The string default is written as a string, which is why this request is also built
        // inline.
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        data.writeString(name);
        data.writeString(defaultValue);
        data.writeInt(source);
        Parcel reply = call(5, data);
        return reply == null ? defaultValue : readAndRecycle(reply, reply.readString());
    }

    @Override
    public final void init(RemoteHandle context) {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        // A null handle is sent as a null binder.
        data.writeStrongBinder(context == null ? null : context.asBinder());
        Parcel reply = call(1, data);
        // init expects no return value, so the reply is only recycled.
        if (reply != null) {
            reply.recycle();
        }
    }

    private Parcel transact(int code, String name, int defaultValue, int source) {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        data.writeString(name);
        data.writeInt(defaultValue);
        data.writeInt(source);
        return call(code, data);
    }

    // The reply of a finished call, or null when the remote side failed: callers then keep the
    // default value.
    private Parcel call(int code, Parcel data) {
        Parcel reply = Parcel.obtain();
        try {
            // Flag 0 makes this a synchronous call that waits for the reply; readException then
            // surfaces any exception the remote side wrote back.
            binder.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RemoteException e) {
            reply.recycle();
            return null;
        } finally {
            // The request Parcel is released on every path, including the failure path.
            data.recycle();
        }
    }

    /**
     * Generic helper that returns a value already read, after releasing the reply it came from.
     */
    private static <T> T readAndRecycle(Parcel reply, T value) {
        reply.recycle();
        return value;
    }
}
