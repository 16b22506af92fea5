/*
 * Provides one object that stands in for many callback interfaces. Most methods do nothing, return
 * a fixed value, or throw UnsupportedOperationException. The constructor's kind only changes the
 * behaviour of e. getInstance lazily builds a shared kind-0 instance.
 */
package app.channel;

import I5.h_2;

import Q.t_2;

import a1.e_2;

import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.SystemClock;

import c1.y_2;

import h7.i;

import java.io.File;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

import l3.k_2;
import l3.s_2;
import l3.v_2;

import l7.o_2;
import l7.p_2;

import lifecycle.LifecycleListener;

import menu.MenuTree;

import p1.f_2;
import p1.g_2;

import viewcompat.MenuCallback;

/**
 * Stub implementations shared by several callback interfaces; {@code kind} picks the query done in {@link #e}.
 */
public class StubCallbacks implements h_2, t_2, x1.a_2, d3.a_2, e1.a_2, k_2, o_2, MenuCallback, g_2, f_2 {

    /**
     * Holds the shared instance that getInstance creates on first use.
     */
    public static StubCallbacks instance;
    public final int kind;

    public StubCallbacks(int i) {
        this.kind = i;
    }

    public static synchronized StubCallbacks getInstance() {
        StubCallbacks stubCallbacks;
        // Locking on the class means concurrent first calls create only one instance.
        synchronized (StubCallbacks.class) {
            if (instance == null) {
                instance = new StubCallbacks(0);
            }
            stubCallbacks = instance;
        }
        return stubCallbacks;
    }

    @Override
    public void onCloseMenu(MenuTree menu, boolean z) {

    }

    @Override
    public void b(int i, int i2, int i3, boolean z) {

    }

    @Override
    public File c(e_2 request) {
        return null;
    }

    @Override
    public long d() {
        // Uses the elapsed-realtime clock, which counts from boot including deep sleep and is not
        // affected by wall-clock changes.
        return SystemClock.elapsedRealtime();
    }

    @Override
    public Object e(l7.k_2 temporal) {
        // Kind 18 hands the query back to the temporal via d(this). Other kinds read NANO_OF_DAY
        // only when the temporal reports support for it, and otherwise return null.
        switch (this.kind) {
            case 18:
                return (p_2) temporal.d(this);
            default:
                l7.a_2 field = l7.a_2.NANO_OF_DAY;
                if(temporal.e(field)) {
                    return i.o(temporal.j(field));
                }
                return null;
        }
    }

    @Override
    public Object f(String str, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException {
        // A null provider uses the platform's default provider lookup. An unknown transformation
        // throws the declared checked exceptions.
        return provider == null ? Cipher.getInstance(str) : Cipher.getInstance(str, provider);
    }

    @Override
    public void g(e_2 request, M1.i value) {

    }

    @Override
    public void h(LifecycleListener listener) {

    }

    @Override
    public void i() {
        // Unsupported operations fail immediately instead of silently doing nothing.
        throw new UnsupportedOperationException();
    }

    @Override
    public v_2 j(int i, int i2) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void k(LifecycleListener listener) {
        // The listener is started at once on registration, whereas h ignores its listener.
        listener.onStart();
    }

    @Override
    public void l(int i, int i2, int i3, int i4) {

    }

    @Override
    public void n(s_2 seekMap) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean onMenuOpening(MenuTree menu) {
        return false;
    }

    public Signature[] getSignatures(PackageManager packageManager, String str) throws PackageManager.NameNotFoundException {
        // Throws NameNotFoundException when no package with that name is installed.
        return packageManager.getPackageInfo(str, 64).signatures;
    }

    @Override
    public Object x() {
        return new y_2();
    }

}
