/*
 * Wraps a Drawable together with an integer kind that picks between two behaviours. Kind 0 treats
 * it as an ordinary drawable. Other kinds cast it to n1.b_2 and work through the state object
 * reached via its i.b field. a() prepares the held bitmap for drawing, c() reports a byte-size
 * estimate, d() reports the class and e() releases what the wrapped drawable holds. get() hands
 * out a separate drawable built from the shared constant state.
 */
package app.image.decode;

import Y0.d;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import c1.v_2;
import c1.z_2;

import com.bumptech.glide.RequestManager;

import j0.w_2;

import w1.f_2;

public final class DrawableResource implements z_2, v_2 {
    /**
     * In c(), d() and e(), 0 selects plain handling and every other value selects the n1.b_2 path.
     * In a(), only 1 forces the cast; every other value, including 0, goes through type checks
     * instead.
     */
    public final int kind;
    public final Drawable drawable;

    public DrawableResource(Drawable drawable, int kind) {
        this.kind = kind;
        f_2.c(drawable, "Argument must not be null");
        this.drawable = drawable;
    }

    private final void reset() {
    }

    @Override
    public void a() {
        // Only kind 1 casts without checking. Any other kind inspects the runtime type, and a
        // drawable that is neither BitmapDrawable nor n1.b_2 is left untouched.
        switch (this.kind) {
            case 1:
                ((n1.f_2) ((n1.b_2) this.drawable).i.b).l.prepareToDraw();
                return;
            default:
                Drawable drawable = this.drawable;
                if (drawable instanceof BitmapDrawable) {
                    ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
                    return;
                } else if (drawable instanceof n1.b_2) {
                    ((n1.f_2) ((n1.b_2) drawable).i.b).l.prepareToDraw();
                    return;
                } else {
                    return;
                }
        }
    }

    @Override
    public final int c() {
        switch (this.kind) {
            case 0:
                Drawable drawable = this.drawable;
                // Four bytes per pixel of the intrinsic size. For example, 100 x 50 gives 20000.
                // Math.max keeps the result at least 1 when a side is 0 or when exactly one side
                // is -1: 100 x -1 x 4 = -400, which becomes 1.
                return Math.max(1, drawable.getIntrinsicHeight() * drawable.getIntrinsicWidth() * 4);
            default:
                n1.f_2 gifState = (n1.f_2) ((n1.b_2) this.drawable).i.b;
                d gifDecoder = gifState.a;
                // The estimate adds the buffer limit, the byte array length, four bytes per int
                // array entry and the state's n field. For example, a limit of 1000, 4096 bytes
                // and 256 ints plus n = 0 gives 1000 + 4096 + 1024 = 6120.
                return gifDecoder.d.limit() + gifDecoder.i.length + (gifDecoder.j.length * 4) + gifState.n;
        }
    }

    @Override
    public final Class d() {
        switch (this.kind) {
            case 0:
                // Kind 0 reports the drawable's actual runtime class rather than a fixed type.
                return drawable.getClass();
            default:
                return n1.b_2.class;
        }
    }

    @Override
    public final void e() {
        switch (this.kind) {
            case 0:
                break;
            default:
                n1.b_2 gifDrawable = (n1.b_2) this.drawable;
                gifDrawable.stop();
                gifDrawable.l = true;
                n1.f_2 gifState = (n1.f_2) gifDrawable.i.b;
                gifState.c.clear();
                Bitmap bitmap = gifState.l;
                if (bitmap != null) {
                    gifState.e.s(bitmap);
                    gifState.l = null;
                }
                gifState.f = false;
                n1.d frameTarget = gifState.i;
                RequestManager requestManager = gifState.d_2;
                // Each target is cleared through the request manager and then nulled, so running
                // e() again skips targets that are already gone.
                if (frameTarget != null) {
                    requestManager.clear(frameTarget);
                    gifState.i = null;
                }
                n1.d frameTarget2 = gifState.k;
                if (frameTarget2 != null) {
                    requestManager.clear(frameTarget2);
                    gifState.k = null;
                }
                n1.d frameTarget3 = gifState.m;
                if (frameTarget3 != null) {
                    requestManager.clear(frameTarget3);
                    gifState.m = null;
                }
                d gifDecoder = gifState.a;
                gifDecoder.l = null;
                byte[] bArr = gifDecoder.i;
                w_2 provider = gifDecoder.c;
                // An array goes back to the pool in provider.k only when both the array and the
                // pool exist; otherwise it is simply dropped.
                if (bArr != null) {
                    d1.f_2 arrayPool = (d1.f_2) provider.k;
                    if (arrayPool != null) {
                        arrayPool.h(bArr);
                    }
                }
                int[] iArr = gifDecoder.j;
                if (iArr != null) {
                    d1.f_2 arrayPool2 = (d1.f_2) provider.k;
                    if (arrayPool2 != null) {
                        arrayPool2.h(iArr);
                    }
                }
                Bitmap bitmap2 = gifDecoder.m;
                if (bitmap2 != null) {
                    ((d1.a_2) provider.j).s(bitmap2);
                }
                // The references are cleared after the bitmap and arrays are handed back, so the
                // decoder keeps no hold on them.
                gifDecoder.m = null;
                gifDecoder.d = null;
                gifDecoder.s = null;
                byte[] bArr2 = gifDecoder.e;
                if (bArr2 != null) {
                    d1.f_2 arrayPool3 = (d1.f_2) provider.k;
                    if (arrayPool3 != null) {
                        arrayPool3.h(bArr2);
                    }
                }
                gifState.j = true;
                return;
        }
    }

    @Override
    public final Object get() {
        Drawable drawable = this.drawable;
        Drawable.ConstantState constantState = drawable.getConstantState();
        // Each call builds a fresh drawable from the shared constant state, so callers can change
        // bounds or alpha without affecting each other. Without a constant state, the same
        // drawable instance is returned every time.
        return constantState == null ? drawable : constantState.newDrawable();
    }
}
