package scanning;

import android.os.IBinder;

import com.google.android.gms.internal.vision.k_2;

/**
 * The barcode scanner service's binder proxy.
 */
public class ScannerServiceProxy extends k_2 {
    public ScannerServiceProxy(IBinder binder) {
        // Hands the superclass the binder interface descriptor of the native barcode detector
        // service.
        super(binder, "com.google.android.gms.vision.barcode.internal.client.INativeBarcodeDetector");
    }
}
