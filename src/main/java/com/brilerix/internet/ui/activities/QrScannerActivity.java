package com.brilerix.internet.ui.activities;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import app.ui.helpers.BaseActivity;

import com.brilerix.internet.R;

/**
 * The scan & win screen that HomeFragment opens for SCANWIN3 (extras "id" and "service-id"): the
 * camera preview, scannerView, that the QR detector's results are posted to (TaggedHolder's
 * detection role). Reading a code from them and sending the gift scan is the scan & win job's.
 */
public class QrScannerActivity extends BaseActivity {
    public View scannerView;
    /** The detector's latest results, handed over on the preview's thread. */
    public SparseArray detections;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_scanner);
        scannerView = findViewById(R.id.scanner_view);
    }

    public void onDetections(SparseArray detections) {
        this.detections = detections;
    }
}
