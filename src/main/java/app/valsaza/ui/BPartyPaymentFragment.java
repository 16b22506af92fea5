/*
 * Lets the user pay for another phone number. The user types a number or picks one from contacts,
 * and setRequest passes it to the view model's destinations holder, which resultObserver watches
 * for as long as the view lives. Tabs then choose between a recharge amount (tag "e_flexy") and
 * paying open invoices (tag "e_facture") from bPartyData. Submitting checks that the amount lies
 * between 50 and 9900, fills paymentRequest and reports EFLEXY_CONFIRMATION. bPartyData and a
 * selected tab must both exist before the tab and submit handlers run.
 */
package app.valsaza.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.B_2;
import androidx.lifecycle.ViewModelProvider;

import com.brilerix.internet.R;
import com.brilerix.internet.ui.activities.InvoicesActivity;
import com.google.android.material.tabs.TabLayout;

import app.ui.action.DialogAction;
import app.ui.helpers.BaseActivity;
import app.json.Invoice;
import app.json.InvoiceSync;
import app.json.PaymentRequest;
import app.json.StringList;
import text.TextUtils2;
import time.DateFormatter;
import viewmodel.BPartyViewModel;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.HashMap;

public class BPartyPaymentFragment extends ExpandableSheetFragment implements View.OnClickListener, TabLayout.OnTabSelectedListener, TextView.OnEditorActionListener {

    /**
     * Request code for the contact picker; onActivityResult acts only on this code.
     */
    private static final int PICK_CONTACT = 2;

    public View inputLayout, flexyLayout, invoiceLayout, tabContentOne;
    public View tabContentTwo, tabContentThree;
    public View invoiceDetailsLayout, flexyDetailsLayout;
    public TextView flexyAmountText, totalText, recordedAmountText, balanceText, emptyText;
    public TabLayout tabLayout;
    public Button payButton;
    public EditText amountEdit;

    /**
     * Upper bound used by adjustAmount: set to 9900 on the e_flexy tab, and lowered to the open
     * invoice balance when that balance is at most 9900.
     */
    public int maxAmount = 9900;
    /**
     * Tag of the last selected tab; the submit branch calls equals on it, so a tab must have been
     * selected before pay is pressed.
     */
    public String selectedTab;
    public String emptyString = "";
    /**
     * integerFormat prints no fraction digits, rounding half-even, so 4500.5 becomes "4500";
     * amountFormat always shows two decimals with grouping, so 4500.5 becomes "4,500.50" in an
     * English locale.
     */
    public final DecimalFormat integerFormat = new DecimalFormat("#"), amountFormat = new DecimalFormat(",##0.00");

    public BPartyViewModel viewModel;
    public Dispatcher resultObserver;
    public PaymentRequest paymentRequest;
    /**
     * Read as follows: owner is cast to Invoice[], target to the number String, and closed is
     * passed as the isB2B extra.
     */
    public InvoiceSync bPartyData;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed pick leaves the current destinations unchanged.
        if (resultCode == Activity.RESULT_OK) {
            StringList phoneNumbers = null;
            switch (requestCode) {
                case (PICK_CONTACT):
                    phoneNumbers = com.bumptech.glide.d.n(host, data);
                    break;
            }

            // A null result from the contact lookup is ignored.
            if (phoneNumbers != null) {
                setRequest(phoneNumbers);
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container) {
        View v = inflater.inflate(R.layout.fragment_payment_b_party, container, false);

        tabLayout = v.findViewById(R.id.payment_b_party_tabLayout);
        tabLayout.addOnTabSelectedListener(this);

        amountEdit = v.findViewById(R.id.fragment_sim_connect_edit);

        balanceText = v.findViewById(R.id.payment_b_party_total_text);
        totalText = v.findViewById(R.id.payment_b_party_total);
        flexyAmountText = v.findViewById(R.id.payment_b_party_credit_input);
        recordedAmountText = v.findViewById(R.id.payment_b_party_recorded_amount);
        emptyText = v.findViewById(R.id.payment_b_party_empty_text);

        flexyLayout = v.findViewById(R.id.payment_b_party_credit_layout);
        inputLayout = v.findViewById(R.id.payment_b_party_layout_input);
        invoiceLayout = v.findViewById(R.id.payment_b_party_invoice_layout);

        tabContentThree = v.findViewById(R.id.payment_b_party_tab_content_three);
        invoiceDetailsLayout = v.findViewById(R.id.payment_b_party_tab_content_four);
        flexyDetailsLayout = v.findViewById(R.id.payment_b_party_tab_content_three_addition);
        tabContentOne = v.findViewById(R.id.payment_b_party_tab_content_one);
        tabContentTwo = v.findViewById(R.id.payment_b_party_tab_content_two);

        // Starting state: the number input is shown, and the amount and invoice panels stay hidden
        // until the flexy button is pressed.
        flexyLayout.setVisibility(View.GONE);
        invoiceLayout.setVisibility(View.GONE);
        inputLayout.setVisibility(View.VISIBLE);

        payButton = v.findViewById(R.id.payment_b_party_submit_button);

        amountEdit.setOnEditorActionListener(this);

        v.findViewById(R.id.payment_b_party_flexy_button).setOnClickListener(this);
        v.findViewById(R.id.fragment_sim_connect_cancel_button).setOnClickListener(this);
        v.findViewById(R.id.payment_b_party_b_number_import_button).setOnClickListener(this);
        v.findViewById(R.id.payment_b_party_confirmation_button).setOnClickListener(this);
        v.findViewById(R.id.payment_b_party_increase_25_textView).setOnClickListener(this);
        v.findViewById(R.id.payment_b_party_decrease_25_textView).setOnClickListener(this);
        v.findViewById(R.id.tab_content_three_last_tab_button).setOnClickListener(this);

        payButton.setOnClickListener(this);

        resultObserver = new Dispatcher(1, this);

        viewModel = new ViewModelProvider(this).get(BPartyViewModel.class);
        // load runs before the holder check, so the fallback below sees whatever destinations load
        // produced.
        viewModel.load();

        // A holder is created when missing, so the observer below always has one to register with.
        if (viewModel.destinationsData == null) {
            viewModel.destinationsData = new B_2();
            viewModel.destinationsData.f(viewModel.destinations);
        }
        // Registered with the view's lifecycle owner, so it is tied to this view rather than the
        // fragment.
        viewModel.destinationsData.e(getViewLifecycleOwner(), resultObserver);

        return v;
    }

    @Override
    public void onDestroyView() {

        // The same missing-holder guard as in onCreateView, so g always has a target for removing
        // resultObserver.
        if (viewModel != null) {
            if (viewModel.destinationsData == null) {
                viewModel.destinationsData = new B_2();
                viewModel.destinationsData.f(viewModel.destinations);
            }
            viewModel.destinationsData.g(resultObserver);

        }
        called = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        /*
         * Here we should check if the permission was granted
         * and then call the same prev* function we called before
         **/
        int permission = G.d.b(host, Manifest.permission.READ_CONTACTS);
        // The permission is checked again instead of reading grantResults. When granted, the
        // contact picker opens just as it does in onClick. An exception from starting the picker,
        // such as having no app to handle it, is swallowed.
        if (permission == PackageManager.PERMISSION_GRANTED) {

            try {
                Intent intent0 = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent0, PICK_CONTACT);
            } catch (Exception e) {
            }

        } else {
            Toast.makeText(host, getString(R.string.permisson_contact_denied), Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        selectedTab = (String) tab.getTag();

        switch (selectedTab) {
            case "e_flexy": {

                flexyDetailsLayout.setVisibility(View.VISIBLE);
                invoiceDetailsLayout.setVisibility(View.GONE);
                payButton.setVisibility(View.VISIBLE);

                // Each selection of this tab resets the bound to 9900 and the amount to 1000.
                maxAmount = 9900;
                flexyAmountText.setVisibility(View.VISIBLE);
                flexyAmountText.setText(String.valueOf(1 * 1000));
                emptyText.setVisibility(View.GONE);
                break;
            }
            case "e_facture": {

                // bPartyData must be non-null here; no invoices hides the pay button and shows the
                // empty message instead.
                Invoice[] invoices = ((Invoice[]) bPartyData.owner);
                if (invoices == null || invoices.length == 0) {
                    flexyDetailsLayout.setVisibility(View.GONE);
                    flexyAmountText.setVisibility(View.GONE);
                    payButton.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                    emptyText.setText(R.string.empty_invoice);
                } else {
                    flexyDetailsLayout.setVisibility(View.GONE);
                    invoiceDetailsLayout.setVisibility(View.VISIBLE);

                    // The due date of the first invoice in the array is shown as the expiry date,
                    // so the array order decides which date appears.
                    String expiryDate = DateFormatter.format(((Invoice[]) bPartyData.owner)[0].dueDate, "dd.MM.yyyy");
                    // Calculate total amount
                    double balance = 0;
                    Invoice[] invoiceArray = ((Invoice[]) bPartyData.owner);
                    if (invoiceArray != null) {
                        for (int i = 0; i < invoiceArray.length; i++) {

                            Invoice inv = invoiceArray[i];
                            // Sums what is still owed: an invoice of 3000 with 1000 paid plus one
                            // of 2500 unpaid gives 2000 + 2500 = 4500.
                            balance += (inv.total - inv.paymentAmount);
                        }
                    }

                    totalText.setText(String.format(host.getString(R.string.invoice_text), amountFormat.format(balance), expiryDate));

                    // A balance above 9900 shows 9900 and leaves maxAmount unchanged; 4500 sets
                    // maxAmount to 4500 and shows "4500"; zero or a negative balance leaves the
                    // text as it was.
                    if (balance > 0) {
                        if (balance > 9900) {
                            recordedAmountText.setText(integerFormat.format(9900));
                        } else {
                            maxAmount = (int) balance;
                            recordedAmountText.setText(integerFormat.format(balance));
                        }
                    }
                }
                break;
            }
            default: {

                // Any other tag selects the tab to the left again, then opens InvoicesActivity
                // with the number and the isB2B flag.
                tabLayout.selectTab(tabLayout.getTabAt(tabLayout.getSelectedTabPosition() - 1), true);
                HashMap params = new HashMap<>();
                params.put("bPartyNumber", (String) bPartyData.target);
                params.put("isB2B", bPartyData.closed);
                host.navigateToWithExtras(InvoicesActivity.class, false, params);

            }
        }

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {


    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.payment_b_party_b_number_import_button) {

            // Opens the picker when contacts permission is granted; otherwise it asks with code 1,
            // and onRequestPermissionsResult opens the picker if the user grants it.
            int permission = G.d.b(host, Manifest.permission.READ_CONTACTS);
            if (permission == PackageManager.PERMISSION_GRANTED) {

                try {
                    Intent intent0 = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent0, PICK_CONTACT);
                } catch (Exception e) {

                }

            } else {
                /*
                 * Tells the system it has to ask for permission
                 * */
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 1);
            }
        } else if (view.getId() == R.id.payment_b_party_confirmation_button) {
            // Reports confirmation without calling dismiss(), so the sheet stays open.
            bottomSheetHelper.onResult(DialogAction.CONFIRMATION, "payment_b_party_fragment_dialog");
        } else if (view.getId() == R.id.tab_content_three_last_tab_button) {

            // Switches to the second content panel and removes every tab.
            tabContentOne.setVisibility(View.GONE);
            tabContentThree.setVisibility(View.GONE);
            tabContentTwo.setVisibility(View.VISIBLE);
            balanceText.setVisibility(View.VISIBLE);
            tabLayout.removeAllTabs();

        } else if (view.getId() == R.id.payment_b_party_flexy_button) {

            // Shows the amount panel and refits the sheet's height, then focuses the edit; the
            // keyboard is shown only when the host is a BaseActivity.
            inputLayout.setVisibility(View.GONE);
            flexyLayout.setVisibility(View.VISIBLE);
            wrapSheetHeight(rootView);
            amountEdit.requestFocus();

            if (host instanceof BaseActivity)
                host.showKeyboard(amountEdit);
        } else if (view.getId() == R.id.payment_b_party_increase_25_textView) {
            // Steps of 100 up or down, clamped by adjustAmount.
            adjustAmount(100);
        } else if (view.getId() == R.id.payment_b_party_decrease_25_textView) {
            adjustAmount(-100);
        } else if (view.getId() == R.id.payment_b_party_submit_button) {
            // The invoice tab submits the recorded amount; only the e_flexy tab uses the flexy
            // amount text.
            TextView txtview = recordedAmountText;
            if (selectedTab.equals("e_flexy")) {
                txtview = flexyAmountText;
            }

            // Non-numeric text is rejected with a toast before the amount parse below.
            try {
                Double.parseDouble(txtview.getText().toString());
            } catch (Exception ex) {
                Toast.makeText(getContext(), R.string.Txt_Not_Valid_Amount, Toast.LENGTH_SHORT).show();
                return;
            }

            double amount = Double.parseDouble(txtview.getText().toString());
            // An amount outside 50..9900 is replaced by the nearer bound with a toast, and no
            // request is made, so the user has to press pay again.
            if (amount < 50) {
                txtview.setText(String.valueOf(50));
                Toast.makeText(getContext(), R.string.Txt_Amount_50, Toast.LENGTH_SHORT).show();
            } else if (amount > 9900) {
                txtview.setText(String.valueOf(9900));
                Toast.makeText(getContext(), R.string.Txt_Amount_9900, Toast.LENGTH_SHORT).show();
            } else {
                // "###.##" with RoundingMode.UP keeps at most two decimals and rounds away from
                // zero: 123.451 becomes "123.46". The pattern has no grouping, so 1234.5 becomes
                // "1234.5".
                DecimalFormat f = new DecimalFormat("###.##");
                f.setRoundingMode(RoundingMode.UP);
                String formated = f.format(Double.parseDouble(txtview.getText().toString()));

                // The default locale may use a comma as the decimal separator, so it is changed to
                // a point before parsing.
                double amountFormated = Double.parseDouble(formated.replace(',', '.'));

                if (selectedTab.equals("e_flexy")) {
                    //Recharge
                    setPaymentRequest((String) bPartyData.target, "RECHARGE", amountFormated);
                } else {
                    //Invoice payment
                    setPaymentRequest((String) bPartyData.target, "INVOICE", amountFormated);
                }

                // paymentRequest is filled before the result is reported and stays on the
                // fragment.
                if (bottomSheetHelper != null) {
                    bottomSheetHelper.onResult(DialogAction.EFLEXY_CONFIRMATION, "payment_b_party_fragment_dialog");
                }
                dismiss();
            }

        } else if (view.getId() == R.id.fragment_sim_connect_cancel_button) {
            dismiss();
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int id, KeyEvent event) {
        boolean processed = false;
        // Handles only DONE on this edit. Its text is checked as a phone number, and a valid one
        // is formatted into a one-item list for setRequest. DONE is consumed even when the number
        // is invalid.
        if (textView.getId() == R.id.fragment_sim_connect_edit && id == EditorInfo.IME_ACTION_DONE) {

            if (!TextUtils2.isValidPhoneNumber(amountEdit.getText().toString())) {
                Toast.makeText(host, getString(R.string.login_validation_phone_number_invalid), Toast.LENGTH_LONG).show();
            } else {
                if (host instanceof BaseActivity)
                    host.hideKeyboard(textView);
                StringList phoneNumbers = new StringList();
                phoneNumbers.add(TextUtils2.formatPhoneNumber(amountEdit.getText().toString()));
                setRequest(phoneNumbers);
            }
            processed = true;
        }
        return processed;
    }

    /**
     * Each tab stores its tag for onTabSelected and gets a fixed width of 1 with full height.
     */
    public void addTab(int stringRes, String tabTag) {
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setTag(tabTag);
        tab.view.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
        View parent = tab.parent;
        // The tab's parent supplies the resources for its text; without one this throws
        // IllegalArgumentException.
        if (parent == null) {
            throw new IllegalArgumentException("Tab not attached to a TabLayout");
        }
        tab.setText(parent.getResources().getText(stringRes));
        tabLayout.addTab(tab);
    }

    /**
     * Keeps the amount between 100 and maxAmount. With a maximum of 9900: 1000 - 100 gives 900,
     * 9850 + 100 gives 9900, and 150 - 100 gives 100. An increase that lands between 101 and 199,
     * such as 50 + 100 = 150, snaps to 100. Text that is not an integer makes parseInt throw.
     */
    public void adjustAmount(int size) {
        int amount = Integer.parseInt(flexyAmountText.getText().toString());
        // if amount in range;
        if (amount + size >= 100 && amount + size <= maxAmount) {
            // new amount between 100 and 200 while increasing
            if (((amount + size) > 100 && (amount + size) < 200) && size > 0)
                flexyAmountText.setText(String.valueOf(100));
            else
                flexyAmountText.setText(String.valueOf((amount + size)));
        } else {
            // Two separate ifs, and only one can hold, because maxAmount is at least 100 whenever
            // the upper clamp is reached.
            if ((amount + size) < 100)
                flexyAmountText.setText(String.valueOf(100));
            if ((amount + size) > maxAmount)
                flexyAmountText.setText(String.valueOf(maxAmount));
        }
    }

    /**
     * Acts only when the list differs by equals; it stores the list, creating the holder if
     * missing, and calls f with it.
     */
    public void setRequest(final StringList destinations) {
        BPartyViewModel model = viewModel;

        if (!destinations.equals(model.destinations)) {
            model.destinations = destinations;
            if (model.destinationsData == null)
                model.destinationsData = new B_2();
            model.destinationsData.f(model.destinations);
        }
    }

    /**
     * Reuses any existing request object and overwrites only these three fields.
     */
    public void setPaymentRequest(String msisdn, String paymentType, double amount) {

        if (paymentRequest == null)
            paymentRequest = new PaymentRequest();

        (paymentRequest).msisdn = msisdn;
        (paymentRequest).paymentType = paymentType;
        (paymentRequest).amount = amount;
    }

}
