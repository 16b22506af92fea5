package app.target;

import android.graphics.drawable.Drawable;

import pool.ArrayPool;

import request.Request;
import request.SizeCallback;

/**
 * A base {@link Target} that reports the original size right away and ignores
 * lifecycle events.
 */
public abstract class BaseTarget implements Target {

    public final int width;
    public final int height;
    public Request request;


    /**
     * Width and height are always Integer.MIN_VALUE, the original-size marker; the constructor
     * throws IllegalArgumentException if ArrayPool.isValidSize rejects that pair.
     */
    public BaseTarget() {
        // Integer.MIN_VALUE stands for the original size
        if (!ArrayPool.isValidSize(Integer.MIN_VALUE, Integer.MIN_VALUE)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL,"
                    + " but given width: "
                    + Integer.MIN_VALUE
                    + " and height: "
                    + Integer.MIN_VALUE);
        }
        width = Integer.MIN_VALUE;
        height = Integer.MIN_VALUE;

    }

    /**
     * The callback runs synchronously before getSize returns, so there is never a pending callback
     * for removeSizeCallback to cancel.
     */
    @Override
    public final void getSize(SizeCallback cb) {
        cb.onSizeReady(width, height);
    }

    // Intentional no-op.
    @Override
    public final void removeSizeCallback(SizeCallback cb) {
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        // no impl
    }

    @Override
    public final Request getRequest() {
        return request;
    }

    /**
     * The request is null until set here; getRequest returns whatever was stored last.
     */
    @Override
    public final void setRequest(Request request) {
        this.request = request;
    }


    @Override
    public final void onStart() {
        // Do nothing.
    }

    /** Does nothing. */
    @Override
    public final void onStop() {
        // Do nothing.
    }

    /** Does nothing. */
    @Override
    public final void onDestroy() {
        // Do nothing.
    }

    @Override
    public final void onLoadStarted(Drawable placeholder) {
        // no impl.
    }

}
