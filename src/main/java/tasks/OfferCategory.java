package tasks;

import android.util.SparseArray;

import com.brilerix.internet.ui.activities.QrScannerActivity;

import libversion.TaggedHolder;

/**
 * A task posted to a view's thread; kind 17 hands a QR detector's results (data) to the scanner
 * activity that the TaggedHolder owner serves.
 */
public final class OfferCategory implements Runnable {
    public final Object owner;
    public final Object data;
    public final int kind;
    public final boolean flag;

    public OfferCategory(Object owner, Object data, int kind, boolean flag) {
        this.owner = owner;
        this.data = data;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void run() {
        ((QrScannerActivity) ((TaggedHolder) owner).value).onDetections((SparseArray) data);
    }
}
