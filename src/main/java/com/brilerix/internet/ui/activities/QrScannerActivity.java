package com.brilerix.internet.ui.activities;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import android.support.v4.media.session.b_2;

import app.api.ApiRepository;
import app.channel.EventCode;
import app.services.BaseViewModel;
import app.services.EventCallback;
import app.ui.helpers.BaseActivity;
import app.valsaza.ui.Dispatcher;
import app.viewmodel.PlaceholderViewModel;
import libversion.TaggedHolder;
import scanner.QrCamera;

import com.brilerix.internet.R;

import java.util.HashMap;

/**
 * The scan & win screen that HomeFragment opens for SCANWIN3 (extras "id" and "service-id"): the
 * camera preview, scannerView, that the QR detector's results are posted to (TaggedHolder's
 * detection role). The first code read is sent once as the gift scan of the extras' product and
 * service; its result shows as a message.
 */
public class QrScannerActivity extends BaseActivity {
    public View scannerView;
    /** The detector's latest results, handed over on the preview's thread. */
    public SparseArray detections;
    public BaseViewModel viewModel;
    public boolean sent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_scanner);
        scannerView = findViewById(R.id.scanner_view);
        viewModel = new ViewModelProvider(this).get(PlaceholderViewModel.class);
        viewModel.state.e(this, new Dispatcher(21, this));
        QrCamera.start(scannerView, new TaggedHolder(0, this));
    }

    public void onDetections(SparseArray detections) {
        this.detections = detections;
        if (sent || detections.size() == 0) {
            return;
        }
        sent = true;
        HashMap services = new HashMap();
        services.put("code", String.valueOf(detections.valueAt(0)));
        services.put("id", getIntent().getStringExtra("service-id"));
        viewModel.showLoading();
        ApiRepository.sendProductRequest(getIntent().getStringExtra("id"), "/subscription-product", "POST", services, new EventCallback(viewModel, 3));
    }

    @Override
    public BaseViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public void handleOperationState(EventCode state) {
        if (state == EventCode.success_gift_scan) {
            b_2.v(getSupportFragmentManager(), this, true, R.string.fragment_dialog_success_title, R.string.scan_win_success, R.drawable.gift);
        } else if (state == EventCode.error_gift_scan || state == EventCode.error_gift_gaming) {
            b_2.v(getSupportFragmentManager(), this, true, R.string.dialog_title_error, R.string.scan_win_error, R.drawable.ic_dialog_error);
        }
        super.handleOperationState(state);
    }
}
