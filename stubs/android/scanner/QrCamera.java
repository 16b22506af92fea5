package scanner;

import android.util.SparseArray;
import android.view.View;

import app.core.TaggedDispatcher;
import detector.DetectionProcessor;

/**
 * Stands for the camera with Mobile Vision's barcode detector, which can't run here: no camera, so
 * the code in front of it is the system property qr_code (the start command's -Dqr_code=…, or a
 * test's). Once the preview is laid out, it hands the code to the processor as one detection (its
 * raw value); without the property it sees nothing.
 */
public final class QrCamera {
    private QrCamera() {
    }

    public static void start(View preview, DetectionProcessor processor) {
        String code = System.getProperty("qr_code");
        if (code == null) {
            return;
        }
        SparseArray detections = new SparseArray();
        detections.put(0, code);
        preview.post(() -> processor.receiveDetections(new TaggedDispatcher(0, detections)));
    }
}
