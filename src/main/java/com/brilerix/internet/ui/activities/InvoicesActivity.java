/*
 * Lists invoices through an InvoicesAdapter and turns a click into a PaymentRequest shown in a
 * PaymentMethodFragment sheet. For a B-party number the invoices come from
 * ServiceManager.bPartyInfo and go straight to the list observer. Otherwise the BillInfoViewModel
 * loads the subscriber's bill info. A confirmed sheet posts the request as an order, and a success
 * event with a form URL opens WebViewActivity.
 */
package com.brilerix.internet.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.channel.EventCode;
import app.invoices.InvoicesAdapter;
import app.json.Invoice;
import app.json.PaymentRequest;
import app.network.ServiceManager;
import app.ui.action.DialogAction;
import app.ui.helpers.BaseActivity;
import app.ui.helpers.InvoicesObserver;
import app.util.AppUtils;
import app.valsaza.ui.PaymentMethodFragment;
import app.viewmodel.BillInfoViewModel;

import com.brilerix.internet.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The subscriber's unpaid invoices (or those of the B-party number in the extras): what is owed,
 * the due date, and one row per invoice; paying part, all or one invoice opens the e-payment sheet.
 */
public class InvoicesActivity extends BaseActivity {
    public static int instanceCount;
    public RecyclerView recyclerView;
    public BillInfoViewModel viewModel;
    public boolean initialized;
    public boolean limitLength;
    /**
     * Set by pay and read back in onResult, so a confirmation posts whichever request was built
     * last.
     */
    public PaymentRequest paymentRequest;
    /**
     * Both observers are kept in fields so that onDestroy can hand these exact instances back to
     * the view model.
     */
    private InvoicesObserver eventObserver;
    private InvoicesObserver invoicesObserver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instanceCount++;
        setContentView(R.layout.activity_invoices);
        setupToolbar(false);
        recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        InvoicesAdapter adapter = new InvoicesAdapter(this);
        adapter.callback = this;
        recyclerView.setAdapter(adapter);
        viewModel = new ViewModelProvider(this).get(BillInfoViewModel.class);
        eventObserver = new InvoicesObserver(this, 0);
        invoicesObserver = new InvoicesObserver(this, 1);
        viewModel.state.e(this, eventObserver);
        // Another number (BPartyPaymentFragment): its invoices and company flag came with its
        // payment info; the subscriber's own are loaded.
        if (getIntent().getStringExtra("bPartyNumber") != null && ServiceManager.getInstance().bPartyInfo != null) {
            initialized = true;
            // initialized and limitLength are set only on this path, and returning here means
            // loadBillInfo is never called for a B-party number.
            limitLength = getIntent().getBooleanExtra("isB2B", false);
            Invoice[] invoices = (Invoice[]) ServiceManager.getInstance().bPartyInfo.owner;
            // A null invoice array becomes an empty list, so the observer is always given a list.
            invoicesObserver.onChanged(invoices != null ? Arrays.asList(invoices) : new ArrayList<Invoice>());
            return;
        }
        // Reached only without a usable B-party extra, so the subscriber's own bills are requested
        // here.
        viewModel.getBillInfo().e(this, invoicesObserver);
        viewModel.loadBillInfo();
    }

    @Override
    public void onDestroy() {
        instanceCount--;
        if (viewModel != null) {
            viewModel.state.g(eventObserver);
            viewModel.getBillInfo().g(invoicesObserver);
        }
        super.onDestroy();
    }

    /** Pays the amount typed in the summary row. */
    public void onItemClicked(Object view, String amount) {
        try {
            // Accepts a decimal comma, so "12,5" becomes 12.5; text that still fails to parse
            // shows the invalid-amount toast and nothing is paid. No invoice id is sent with this
            // amount.
            pay(Double.parseDouble(amount.replace(',', '.')), null);
        } catch (NumberFormatException e) {
            Toast.makeText(this, R.string.invalid_amount, Toast.LENGTH_SHORT).show();
        }
    }

    /** Pays what is left of one invoice. */
    public void onItemClicked(Object view, Invoice invoice) {
        // Pays the remainder; e.g. total 1000 with 400 already paid sends 600 with this invoice's
        // id.
        pay(invoice.total - invoice.paymentAmount, invoice.id);
    }

    private void pay(double amount, String invoiceId) {
        paymentRequest = new PaymentRequest();
        String bParty = getIntent().getStringExtra("bPartyNumber");
        // The number charged is the B-party extra when present, otherwise the saved mobileNumber
        // preference.
        paymentRequest.msisdn = bParty != null ? bParty : (String) AppUtils.getSavedPreference(this, "mobileNumber");
        paymentRequest.paymentType = "INVOICE";
        paymentRequest.amount = amount;
        paymentRequest.invoiceId = invoiceId;
        PaymentMethodFragment sheet = new PaymentMethodFragment();
        sheet.paymentRequest = paymentRequest;
        // bottomSheetHelper is this activity; an EPAYMENT_CONFIRMATION result arriving in onResult
        // posts the order.
        sheet.bottomSheetHelper = this;
        showDialogFragment(sheet, "invoices_payment_fragment", null);
    }

    /** The order's payment form opens in WebViewActivity once the order is accepted. */
    @Override
    public void handleOperationState(EventCode event) {
        super.handleOperationState(event);
        String formUrl = ServiceManager.getInstance().formUrl;
        // The base handling runs first for every event; the form opens only for
        // success_set_epayment with a non-empty formUrl.
        if (event == EventCode.success_set_epayment && formUrl != null && !formUrl.isEmpty()) {
            startActivity(new Intent(this, WebViewActivity.class).putExtra("web_url", formUrl));
        }
    }

    @Override
    public void onResult(DialogAction action, String tag) {
        if (DialogAction.EPAYMENT_CONFIRMATION.equals(action)) {
            // Posts the request saved by the last pay call; every other action falls through to
            // BaseActivity.
            ServiceManager.getInstance().postOrder(paymentRequest, viewModel);
        } else {
            super.onResult(action, tag);
        }
    }
}
