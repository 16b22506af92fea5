/*
 * Flag lookup contract. Each getter takes a flag name, a typed default to fall back on, and an int
 * source; init passes a remote handle.
 */
package app.flags;

import android.os.IInterface;

import remote.RemoteHandle;

public interface IFlagProvider extends IInterface {
    boolean getBooleanFlagValue(String name, boolean defaultValue, int source);

    int getIntFlagValue(String name, int defaultValue, int source);

    long getLongFlagValue(String name, long defaultValue, int source);

    String getStringFlagValue(String name, String defaultValue, int source);

    void init(RemoteHandle context);
}
