/*
 * Lets the user choose a card type, CIB or DAHABIA, for a paymentRequest that the caller must set
 * before the view is created. Its paymentType chooses the single tab and the title text.
 * Submitting requires both a chosen method and the ticked terms box. It then writes cardType into
 * the request, reports EPAYMENT_CONFIRMATION (and SUBSCRIPTION_EPAYMENT_CONFIRMATION for
 * subscriptions) and dismisses.
 */
package app.valsaza.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.brilerix.internet.AppDelegate;
import com.brilerix.internet.R;
import com.brilerix.internet.ui.controls.FontTextView;
import com.google.android.material.tabs.TabLayout;

import app.ui.action.DialogAction;
import app.json.PaymentRequest;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class PaymentMethodFragment extends ExpandableSheetFragment implements View.OnClickListener {

    public TabLayout tabLayout;
    public RadioButton cibRadio;
    public RadioButton dahabiaRadio;
    public CheckBox termsCheckBox;
    public FontTextView amountText;
    public PaymentRequest paymentRequest;
    /**
     * Raw list of the string resource ids of the tabs added, in order.
     */
    public ArrayList stepTitles;
    public String selectedMethod;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.fragment_payment_method, container, false);

        tabLayout = v.findViewById(R.id.tabLayout);
        dahabiaRadio = v.findViewById(R.id.fragment_payment_method_dahabiya_radio);
        cibRadio = v.findViewById(R.id.fragment_payment_method_cib_radio);
        termsCheckBox = v.findViewById(R.id.postpaid_survey_conditions_checkBox);

        tabLayout.setVisibility(View.VISIBLE);
        amountText = v.findViewById(R.id.fragment_payment_method_amount_text);

        v.findViewById(R.id.fragment_payment_method_cib_linear_layout).setOnClickListener(this);
        v.findViewById(R.id.fragment_payment_method_dahabiya_linear_layout).setOnClickListener(this);
        v.findViewById(R.id.fragment_sim_connect_submit_button).setOnClickListener(this);
        v.findViewById(R.id.fragment_sim_connect_cancel_button).setOnClickListener(this);
        v.findViewById(R.id.postpaid_info_validation_conditions_button).setOnClickListener(this);

        dahabiaRadio.setOnClickListener(this);
        cibRadio.setOnClickListener(this);

        stepTitles = new ArrayList();
        DecimalFormat df = new DecimalFormat("");
        TextView title = v.findViewById(R.id.fragment_payment_method_title);

        // paymentRequest and its paymentType must be non-null here; a type other than the three
        // below adds no tab and leaves the title as the layout defines it.
        if (paymentRequest.paymentType.equals("RECHARGE")) {
            addTab(R.string.Txt_tab_recharge_eflexy);
            title.setText(String.format(host.getString(R.string.payment_summary_flexy), df.format(paymentRequest.amount)));
        } else if (paymentRequest.paymentType.equals("INVOICE")) {
            addTab(R.string.Txt_tab_invoice_eflexy);
            title.setText(String.format(host.getString(R.string.payment_summary_invoice), df.format(paymentRequest.amount)));
        } else if (paymentRequest.paymentType.equals("SUBSCRIPTION")) {
            addTab(R.string.Txt_tab_subscribe_eflexy);

            // A renewal, meaning a fee above zero, titles the sheet with the fee; otherwise the
            // title uses the amount.
            if (paymentRequest.fee > 0.0D) {
                title.setText(String.format(host.getString(R.string.payment_summary_renew), df.format(paymentRequest.fee)));
            } else {
                title.setText(String.format(host.getString(R.string.payment_summary_subscribe), df.format(paymentRequest.amount)));
            }

            amountText.setVisibility(View.VISIBLE);
            amountText.setText(String.format("%s %s", df.format(paymentRequest.amount), "DZD"));
        }

        return v;
    }

    public void addTab(int stringRes) {
        stepTitles.add(stringRes);
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText(getString(stringRes));
        tabLayout.addTab(tab);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fragment_payment_method_cib_linear_layout || v.getId() == R.id.fragment_payment_method_cib_radio) {
            selectMethod("CIB");
        } else if (v.getId() == R.id.fragment_payment_method_dahabiya_linear_layout || v.getId() == R.id.fragment_payment_method_dahabiya_radio) {
            selectMethod("DAHABIA");
        } else if (v.getId() == R.id.postpaid_info_validation_conditions_button) {
            // Terms link built from the current language. It first asks for a PDF viewer and falls
            // back to a plain view intent; if both fail, the errors are only printed.
            Uri uri = Uri.parse("https://portal.example/" + AppDelegate.getInstance().getLanguage() + "/eflexy/terms/");
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "application/pdf");
                startActivity(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (v.getId() == R.id.fragment_sim_connect_submit_button) {
            // The method is checked before the terms box, so only the first missing condition is
            // reported.
            if (selectedMethod == null || selectedMethod.isEmpty()) {
                Toast.makeText(getContext(), R.string.txt_adjust_selected_payment_method, Toast.LENGTH_SHORT).show();
            } else if (!termsCheckBox.isChecked()) {
                Toast.makeText(getContext(), R.string.txt_terms_not_acknowledged, Toast.LENGTH_SHORT).show();
            } else {
                // cardType is set before the results are sent.
                paymentRequest.cardType = selectedMethod;
                if (bottomSheetHelper != null) {
                    bottomSheetHelper.onResult(DialogAction.EPAYMENT_CONFIRMATION, "invoices_payment_fragment");
                    // Subscriptions send a second result to a different tag after the e-payment
                    // one.
                    if (paymentRequest.paymentType.equals("SUBSCRIPTION")) {
                        bottomSheetHelper.onResult(DialogAction.SUBSCRIPTION_EPAYMENT_CONFIRMATION, "offers_fragment");
                    }
                }
                dismiss();
            }
        } else if (v.getId() == R.id.fragment_sim_connect_cancel_button) {
            dismiss();
        }
    }

    /**
     * Any method other than "CIB" checks the Dahabia radio; both radios are set by hand so that
     * exactly one stays checked.
     */
    public void selectMethod(String method) {

        if (method.equals("CIB")) {
            dahabiaRadio.setChecked(false);
            cibRadio.setChecked(true);
        } else {
            dahabiaRadio.setChecked(true);
            cibRadio.setChecked(false);
        }

        selectedMethod = method;
    }

}
