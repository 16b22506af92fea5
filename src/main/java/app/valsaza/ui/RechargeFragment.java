/*
 * A bottom sheet offers three ways to recharge. The first is a 14-character scratch-card number,
 * typed into 14 single-character fields or filled in from a scanner activity. The second is a tap
 * on one of offers. The third is a free amount between 50 and 9900, sent as a payment request.
 * paymentType chooses the tabs in onCreateView and the panel that onTabSelected shows, while
 * paymentFlags, tested against 1 and 2, shows the invoices row and opens the expand panel. Each
 * choice reaches callback.onResult with the tag "charge_fragment" and is kept in pendingAction,
 * which onDismiss reads to log a close event or a purchase event. shouldDismiss, set by each
 * onClick branch, decides whether the sheet closes afterwards.
 */
package app.valsaza.ui;

import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.ui.action.DialogAction;
import app.api2.ApiResponseHandler;
import app.base.HomeFragment;
import callback.EditBackListener;
import com.brilerix.internet.R;
import com.brilerix.internet.ui.activities.OcrActivity;
import com.brilerix.internet.ui.controls.PinEditText.PinEditText;
import com.google.android.material.tabs.TabLayout;

import fragments.FragmentHost;
import input.PinTextWatcher;
import app.json.Package;
import app.json.PaymentRequest;
import app.json.ServiceType;
import app.json.UsageDisplay;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import support.BitFlags;

public class RechargeFragment extends ExpandableSheetFragment implements View.OnClickListener, TabLayout.OnTabSelectedListener, EditBackListener {

    /**
     * Position of the first tab added; under CARD_PAYMENT, onTabSelected shows cardSuccessPanel
     * for it.
     */
    private static final int TAB_SCRATCH_CARD = 0;

    /**
     * Request code for OcrActivity; onActivityResult handles no other code.
     */
    private static final int REQUEST_TEXT_SCANNING = 20001;
    /**
     * Raw list of Package items; the view whose id is at index i of offerViewIds belongs to
     * offers.get(i).
     */
    public List offers;
    public Package selectedOffer;

    public View cardSuccessPanel;
    public View selfPaymentPanel;
    public View cardFailurePanel;
    public TabLayout tabLayout;
    public AppCompatImageView expandArrow;
    public AppCompatTextView amountText;

    public LinearLayout expandPanel;
    public RelativeLayout invoicesRow;

    /**
     * Generated ids of the offer views, in the order they were added, so an id's index is also the
     * index of its offer.
     */
    public ArrayList offerViewIds = new ArrayList();

    /**
     * Built from all 14 fields on confirm. An empty field adds nothing, so a partial entry yields
     * fewer than 14 characters.
     */
    public String scratchCardNumber;
    public PinEditText pinDigit1,
            pinDigit2,
            pinDigit3,
            pinDigit4,
            pinDigit5,
            pinDigit6,
            pinDigit7,
            pinDigit8,
            pinDigit9,
            pinDigit10,
            pinDigit11,
            pinDigit12,
            pinDigit13,
            pinDigit14;

    public HomeFragment callback;
    public String paymentType;
    /**
     * Read in onCreateView: a match on 1 shows invoicesRow, and a match on 2 opens the expand
     * panel at start.
     */
    public int paymentFlags;

    /**
     * 0 while the expand panel is hidden and 1 while it is shown; toggleExpand flips it.
     */
    public int arrowState;

    /**
     * Last action sent to callback. It stays NONE when nothing was chosen, and onDismiss logs that
     * case as a close.
     */
    public DialogAction pendingAction = DialogAction.NONE;

    /**
     * Created on the first valid amount and reused afterwards, so later confirmations overwrite
     * its type and amount.
     */
    public PaymentRequest rechargeRequest;

    /**
     * Read at the end of onClick: true closes the sheet and false keeps it open.
     */
    public boolean shouldDismiss;

    @Override
    public final void onDismiss(DialogInterface dialog) {

        super.onDismiss(dialog);

        // Only NONE and TRANQUILO_CONFIRMATION are logged here; scratch, invoice and amount
        // actions log nothing on dismiss.
        if (pendingAction == DialogAction.NONE) {

            HashMap params = androidx.datastore.preferences.protobuf.h_2.o("category", "recharge");
            ApiResponseHandler.getInstance(host).recordEventWithParams("close_item", params);

        } else if (pendingAction == DialogAction.TRANQUILO_CONFIRMATION) {

            HashMap params = new HashMap<>();
            // Relies on selectedOffer, which onClick sets just before it stores
            // TRANQUILO_CONFIRMATION.
            params.put("price", selectedOffer.price);
            params.put("category", selectedOffer.category.toString());
            params.put("name", selectedOffer.name.getText("fr"));
            ApiResponseHandler.getInstance(host).recordEventWithAttributes("purchase", selectedOffer.getCode(), params);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {

        RechargeFragment selectedOffer3 = this;

        View rootView = inflater.inflate(R.layout.sheet_recharge, container, false);

        tabLayout = rootView.findViewById(R.id.tab_layout);
        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.addOnTabSelectedListener(selectedOffer3);

        rootView.findViewById(R.id.neutralButton).setOnClickListener(selectedOffer3);
        rootView.findViewById(R.id.confirmButton).setOnClickListener(selectedOffer3);
        rootView.findViewById(R.id.plusButton).setOnClickListener(selectedOffer3);
        rootView.findViewById(R.id.minusButton).setOnClickListener(selectedOffer3);

        ((AppCompatImageButton) rootView.findViewById(R.id.ocrButton)).setOnClickListener(selectedOffer3);

        cardSuccessPanel = rootView.findViewById(R.id.cardSuccessPanel);
        selfPaymentPanel = rootView.findViewById(R.id.selfPaymentPanel);
        cardFailurePanel = rootView.findViewById(R.id.cardFailurePanel);

        cardSuccessPanel.setVisibility(View.GONE);
        selfPaymentPanel.setVisibility(View.GONE);
        cardFailurePanel.setVisibility(View.GONE);

        shouldDismiss = true;

        expandArrow = (AppCompatImageView) rootView.findViewById(R.id.expandArrow);
        amountText = (AppCompatTextView) rootView.findViewById(R.id.amountTextEdit);
        invoicesRow = (RelativeLayout) rootView.findViewById(R.id.invoicesRow);
        expandPanel = (LinearLayout) rootView.findViewById(R.id.expandPanel);

        expandArrow.setOnClickListener(selectedOffer3);
        invoicesRow.setOnClickListener(selectedOffer3);

        rootView.findViewById(R.id.payContainer).setOnClickListener(selectedOffer3);
        rootView.findViewById(R.id.amountContainer).setOnClickListener(selectedOffer3);

        arrowState = 0;
        // The amount starts at 1000 and the expand arrow starts in the collapsed state.
        amountText.setText(String.valueOf(1000));

        invoicesRow.setVisibility(View.GONE);
        // invoicesRow is hidden first, so it shows only when the flag matches.
        if (BitFlags.matches(1, paymentFlags)) {
            invoicesRow.setVisibility(View.VISIBLE);
        }

        expandPanel.setVisibility(View.GONE);
        if (BitFlags.matches(2, paymentFlags)) {
            // Called with arrowState 0, so the panel opens and arrowState becomes 1.
            toggleExpand(expandPanel, expandArrow, arrowState);
        }

        pinDigit1 = (PinEditText) rootView.findViewById(R.id.scratchCardNumberEditText1);
        pinDigit2 = (PinEditText) rootView.findViewById(R.id.scratchCardNumberEditText2);
        pinDigit3 = (PinEditText) rootView.findViewById(R.id.scratchCardNumberEditText3);
        pinDigit4 = (PinEditText) rootView.findViewById(R.id.scratchCardNumberEditText4);
        pinDigit5 = (PinEditText) rootView.findViewById(R.id.scratchCardNumberEditText5);
        pinDigit6 = (PinEditText) rootView.findViewById(R.id.scratchCardNumberEditText6);
        pinDigit7 = (PinEditText) rootView.findViewById(R.id.scratchCardNumberEditText7);
        pinDigit8 = (PinEditText) rootView.findViewById(R.id.scratchCardNumberEditText8);
        pinDigit9 = (PinEditText) rootView.findViewById(R.id.scratchCardNumberEditText9);
        pinDigit10 = (PinEditText) rootView.findViewById(R.id.scratchCardNumberEditText10);
        pinDigit11 = (PinEditText) rootView.findViewById(R.id.scratchCardNumberEditText11);
        pinDigit12 = (PinEditText) rootView.findViewById(R.id.scratchCardNumberEditText12);
        pinDigit13 = (PinEditText) rootView.findViewById(R.id.scratchCardNumberEditText13);
        pinDigit14 = (PinEditText) rootView.findViewById(R.id.scratchCardNumberEditText14);

        // The first field gets no back listener; fields 2 to 14 do.
        pinDigit2.setOnEditBackListener(selectedOffer3);
        pinDigit3.setOnEditBackListener(selectedOffer3);
        pinDigit4.setOnEditBackListener(selectedOffer3);
        pinDigit5.setOnEditBackListener(selectedOffer3);
        pinDigit6.setOnEditBackListener(selectedOffer3);
        pinDigit7.setOnEditBackListener(selectedOffer3);
        pinDigit8.setOnEditBackListener(selectedOffer3);
        pinDigit9.setOnEditBackListener(selectedOffer3);
        pinDigit10.setOnEditBackListener(selectedOffer3);
        pinDigit11.setOnEditBackListener(selectedOffer3);
        pinDigit12.setOnEditBackListener(selectedOffer3);
        pinDigit13.setOnEditBackListener(selectedOffer3);
        pinDigit14.setOnEditBackListener(selectedOffer3);

        // Each watcher receives the fields around its own, which chains the 14 fields together;
        // the first watcher has no field before it.
        pinDigit1.addTextChangedListener(new PinTextWatcher(null, pinDigit1, pinDigit2));
        pinDigit2.addTextChangedListener(new PinTextWatcher(pinDigit1, pinDigit2, pinDigit3));
        pinDigit3.addTextChangedListener(new PinTextWatcher(pinDigit2, pinDigit3, pinDigit4));
        pinDigit4.addTextChangedListener(new PinTextWatcher(pinDigit3, pinDigit4, pinDigit5));
        pinDigit5.addTextChangedListener(new PinTextWatcher(pinDigit4, pinDigit5, pinDigit6));
        pinDigit6.addTextChangedListener(new PinTextWatcher(pinDigit5, pinDigit6, pinDigit7));
        pinDigit7.addTextChangedListener(new PinTextWatcher(pinDigit6, pinDigit7, pinDigit8));
        pinDigit8.addTextChangedListener(new PinTextWatcher(pinDigit7, pinDigit8, pinDigit9));
        pinDigit9.addTextChangedListener(new PinTextWatcher(pinDigit8, pinDigit9, pinDigit10));
        pinDigit10.addTextChangedListener(new PinTextWatcher(pinDigit9, pinDigit10, pinDigit11));
        pinDigit11.addTextChangedListener(new PinTextWatcher(pinDigit10, pinDigit11, pinDigit12));
        pinDigit12.addTextChangedListener(new PinTextWatcher(pinDigit11, pinDigit12, pinDigit13));
        pinDigit13.addTextChangedListener(new PinTextWatcher(pinDigit12, pinDigit13, pinDigit14));
        pinDigit14.addTextChangedListener(new PinTextWatcher(pinDigit13, null, null));

        // OTHER_PAYMENT adds no tab. SELF_PAYMENT adds one tab. Any other type, CARD_PAYMENT among
        // them, adds a scratch-card tab, plus an offers tab when offers is not empty.
        switch (selectedOffer3.paymentType) {

            case "OTHER_PAYMENT": {

                break;
            }
            case "SELF_PAYMENT": {

                String label = getString(R.string.tabbed2_rechargeTabTitle1);
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setText(label);
                tabLayout.addTab(tab);

                break;
            }
            default: {

                // Reset so that ids from an earlier view cannot match.
                offerViewIds = new ArrayList();

                String label = getString(R.string.tabbed2_rechargeTabTitle0);
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setText(label);
                tabLayout.addTab(tab);

                if (selectedOffer3.offers != null && selectedOffer3.offers.size() > 0) {

                    label = getString(R.string.tabbed2_rechargeTabTitle2);
                    tab = tabLayout.newTab();
                    tab.setText(label);
                    tabLayout.addTab(tab);

                    // Shows whole numbers only: an amount of 500.0 appears as "500".
                    DecimalFormat amountFormat = new DecimalFormat("#");

                    LinearLayout offersContainer = (LinearLayout) rootView.findViewById(R.id.offersContainer);

                    int count = selectedOffer3.offers.size();

                    for (int index = 0; index < count; index++) {

                        Package offer = (Package) selectedOffer3.offers.get(index);
                        UsageDisplay amountInfo = offer.getBundle(ServiceType.money);
                        // An offer without a money bundle shows 0.
                        double amount = amountInfo != null ? amountInfo.size : 0D;

                        View offerView = inflater.inflate(R.layout.item_offer, offersContainer, false);

                        offersContainer.addView(offerView);

                        offerView.setOnClickListener(selectedOffer3);
                        // A fresh id for each view lets onClick tell offer taps apart from the
                        // fixed buttons.
                        offerView.setId(View.generateViewId());

                        offerViewIds.add(offerView.getId());

                        ((TextView) offerView.findViewById(R.id.offerBenefitAmount)).setText(amountFormat.format(amount));
                    }

                    offersContainer.invalidate();
                }
            }
        }

        // OTHER_PAYMENT adds no tab, so there is none to select.
        TabLayout.Tab firstTab = tabLayout.getTabAt(TAB_SCRATCH_CARD);
        if (firstTab != null) firstTab.select();

        return rootView;
    }

    @Override
    public final void onClick(View v) {

        if (offerViewIds.contains(v.getId())) {

            // Finds the index of the tapped id, and offer i is chosen only if offers still has
            // that index. For ids [a, b, c], a tap on b selects offers.get(1).
            for (int index = 0, count = offerViewIds.size(); index < count; index++) {
                if (((Integer) offerViewIds.get(index)).intValue() != v.getId()) continue;
                if (index < offers.size()) {
                    selectedOffer = (Package) offers.get(index);
                    if (callback != null) {
                        // pendingAction changes only when callback exists, because the assignment
                        // sits inside the call's argument; otherwise onDismiss still sees the old
                        // value.
                        callback.onResult(pendingAction = DialogAction.TRANQUILO_CONFIRMATION, "charge_fragment");
                    }
                }
                break;
            }

            shouldDismiss = true;

        } else if (v.getId() == R.id.confirmButton) {

            // A missing text counts as empty, so each field adds zero or more characters after
            // trimming.
            String digit1 = pinDigit1.getText() != null ? pinDigit1.getText().toString().trim() : "";
            String digit2 = pinDigit2.getText() != null ? pinDigit2.getText().toString().trim() : "";
            String digit3 = pinDigit3.getText() != null ? pinDigit3.getText().toString().trim() : "";
            String digit4 = pinDigit4.getText() != null ? pinDigit4.getText().toString().trim() : "";
            String digit5 = pinDigit5.getText() != null ? pinDigit5.getText().toString().trim() : "";
            String digit6 = pinDigit6.getText() != null ? pinDigit6.getText().toString().trim() : "";
            String digit7 = pinDigit7.getText() != null ? pinDigit7.getText().toString().trim() : "";
            String digit8 = pinDigit8.getText() != null ? pinDigit8.getText().toString().trim() : "";
            String digit9 = pinDigit9.getText() != null ? pinDigit9.getText().toString().trim() : "";
            String digit10 = pinDigit10.getText() != null ? pinDigit10.getText().toString().trim() : "";
            String digit11 = pinDigit11.getText() != null ? pinDigit11.getText().toString().trim() : "";
            String digit12 = pinDigit12.getText() != null ? pinDigit12.getText().toString().trim() : "";
            String digit13 = pinDigit13.getText() != null ? pinDigit13.getText().toString().trim() : "";
            String digit14 = pinDigit14.getText() != null ? pinDigit14.getText().toString().trim() : "";

            scratchCardNumber = new StringBuilder()
                    .append(digit1)
                    .append(digit2)
                    .append(digit3)
                    .append(digit4)
                    .append(digit5)
                    .append(digit6)
                    .append(digit7)
                    .append(digit8)
                    .append(digit9)
                    .append(digit10)
                    .append(digit11)
                    .append(digit12)
                    .append(digit13)
                    .append(digit14)
                    .toString();

            shouldDismiss = true;

            // The callback is told only when there are exactly 14 characters and all are digits;
            // any other number shows the error toast and keeps the sheet open with the entry.
            if (scratchCardNumber.length() == 14 && TextUtils.isDigitsOnly(scratchCardNumber)) {

                if (callback != null) {
                    callback.onResult(pendingAction = DialogAction.SCRATCH_CONFIRMATION, "charge_fragment");
                } else {
                    // With no callback, a well-formed number still gets the toast, and the sheet
                    // closes because shouldDismiss stays true.
                    Toast.makeText(host, R.string.mine_detailsUnavailable, Toast.LENGTH_LONG).show();
                }

            } else {
                Toast.makeText(host, R.string.mine_detailsUnavailable, Toast.LENGTH_LONG).show();
                shouldDismiss = false;
            }

        } else if (v.getId() == R.id.expandArrow || v.getId() == R.id.payContainer) {

            // Opening or closing the panel keeps the sheet open.
            toggleExpand(expandPanel, expandArrow, arrowState);

            shouldDismiss = false;

        } else if (v.getId() == R.id.invoicesRow) {

            if (callback != null) {
                // The invoices tap hands off to callback and then closes the sheet.
                callback.onResult(pendingAction = DialogAction.REDIRECT_INVOICES, "charge_fragment");
            }

            shouldDismiss = true;

        } else if (v.getId() == R.id.minusButton) {

            // Steps of 100 go through adjustAmount, which keeps the value within 100 to 9900; the
            // sheet stays open.
            adjustAmount(-100);

            shouldDismiss = false;

        } else if (v.getId() == R.id.plusButton) {

            adjustAmount(100);

            shouldDismiss = false;

        } else if (v.getId() == R.id.amountContainer) {

            boolean shouldAbort = false;

            // Parsing once up front turns text that is not a number into a toast rather than an
            // exception.
            try {
                Double.parseDouble(amountText.getText().toString());
            } catch (Exception exception) {
                Toast.makeText(getContext(), R.string.payment_invalidAmountEror, Toast.LENGTH_SHORT).show();
                shouldAbort = true;
            }

            if (!shouldAbort) {

                double amount = Double.parseDouble(amountText.getText().toString());

                // An out-of-range amount is replaced by the nearest limit and a toast is shown,
                // and the sheet stays open for another tap: 30 becomes 50, and 12000 becomes 9900.
                if (50 > amount) {

                    amountText.setText(String.valueOf(50));

                    Toast.makeText(getContext(), R.string.payment_minAmountEror, Toast.LENGTH_SHORT).show();

                } else if (amount > 9900) {

                    amountText.setText(String.valueOf(9900));

                    Toast.makeText(getContext(), R.string.payment_maxAmountEror, Toast.LENGTH_SHORT).show();

                } else {

                    // Rounds up to two decimals, so 1234.561 gives "1234.57". The pattern has no
                    // grouping, and the comma swap lets Double.parseDouble read the result when
                    // the default locale uses a comma as the decimal separator.
                    DecimalFormat decimalFormat = new DecimalFormat("###.##");
                    decimalFormat.setRoundingMode(RoundingMode.UP);

                    double amountValue = Double.parseDouble(decimalFormat.format(Double.parseDouble(amountText.getText().toString())).replace(',', '.'));

                    if (rechargeRequest == null) {
                        rechargeRequest = new PaymentRequest();
                    }

                    PaymentRequest request = rechargeRequest;

                    request.paymentType = "RECHARGE";
                    request.amount = amountValue;

                    if (callback != null) {
                        callback.onResult(pendingAction = DialogAction.EFLEXY_CONFIRMATION, "charge_fragment");
                    }

                    shouldDismiss = true;

                    // Dismisses and returns directly, so the shared dismiss at the end of onClick
                    // is not reached a second time.
                    dismiss();

                    return;
                }
            }

            // Reached after an invalid or clamped amount, so the user can correct it.
            shouldDismiss = false;

        } else if (v.getId() == R.id.ocrButton) {

            // The scanned number comes back through onActivityResult.
            startActivityForResult(new Intent(host, OcrActivity.class), REQUEST_TEXT_SCANNING);

            shouldDismiss = false;
        }

        // Branches that set shouldDismiss to false, or that returned early, skip this dismiss.
        if (shouldDismiss) dismiss();
    }

    /**
     * Adds delta to the whole-number amount text and keeps the result within 100 to 9900. For
     * example, 150 - 100 gives 50 and shows 100, 9900 + 100 gives 10000 and shows 9900, and 1000 +
     * 100 shows 1100.
     */
    public final void adjustAmount(int delta) {

        int amount = Integer.parseInt(amountText.getText().toString()) + delta;

        if (amount < 100 || amount > 9900) {

            if (amount < 100) {
                amountText.setText(String.valueOf(100));
            }
            if (amount > 9900) {
                amountText.setText(String.valueOf(9900));
            }

        } else {

            if (amount > 100 && amount < 200 && delta > 0) {
                amountText.setText(String.valueOf(100));
            } else {
                amountText.setText(String.valueOf(amount));
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            case REQUEST_TEXT_SCANNING: {

                // The scanner reports 2 on failure and 1 together with the scanned number
                if (resultCode == 2) {

                    Toast.makeText(host, getString(R.string.allPermissionsRequired), Toast.LENGTH_LONG).show();

                } else if (resultCode == 1 && data != null && data.hasExtra("scratch_card_number")) {

                    String scratchCardCode = data.getStringExtra("scratch_card_number");
                    if (scratchCardCode != null) {

                        // All whitespace is removed, so "1234 5678 9012 34" becomes
                        // "12345678901234"; field 1 then gets "1" and field 14 gets "4".
                        String digitsOnly = scratchCardCode.trim().replaceAll("\\s+", "");

                        // Any other length leaves the fields unchanged. Digits are not checked
                        // here; the confirm button checks them.
                        if (digitsOnly.length() == 14) {

                            pinDigit1.setText(digitsOnly.substring(0, 1));
                            pinDigit2.setText(digitsOnly.substring(1, 2));
                            pinDigit3.setText(digitsOnly.substring(2, 3));
                            pinDigit4.setText(digitsOnly.substring(3, 4));
                            pinDigit5.setText(digitsOnly.substring(4, 5));
                            pinDigit6.setText(digitsOnly.substring(5, 6));
                            pinDigit7.setText(digitsOnly.substring(6, 7));
                            pinDigit8.setText(digitsOnly.substring(7, 8));
                            pinDigit9.setText(digitsOnly.substring(8, 9));
                            pinDigit10.setText(digitsOnly.substring(9, 10));
                            pinDigit11.setText(digitsOnly.substring(10, 11));
                            pinDigit12.setText(digitsOnly.substring(11, 12));
                            pinDigit13.setText(digitsOnly.substring(12, 13));
                            pinDigit14.setText(digitsOnly.substring(13, 14));
                        }
                    }
                }

                break;
            }
            default: {

                break;
            }
        }
    }

    public final void toggleExpand(LinearLayout expandPanel, AppCompatImageView expandIcon, int arrowState) {

        // Rotates from 0 to 90 degrees when opening and from 90 back to 0 when closing, over 600
        // ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(expandIcon, "rotation", new float[]{arrowState == 0 ? 0.0F : 90.0F, arrowState == 0 ? 90.0F : 0.0F});
        animator.setDuration(600L);
        animator.start();

        if (arrowState == 0) {
            expandPanel.setVisibility(View.VISIBLE);
        } else {
            expandPanel.setVisibility(View.GONE);
        }

        // Flips 0 to 1 and 1 to 0. Callers pass the field, so each call reverses the one before.
        this.arrowState = (arrowState + 1) % 2;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {

        // All panels are hidden first, so only the one chosen below shows; OTHER_PAYMENT and any
        // unlisted type leave them all hidden.
        cardSuccessPanel.setVisibility(View.GONE);
        selfPaymentPanel.setVisibility(View.GONE);
        cardFailurePanel.setVisibility(View.GONE);

        switch (paymentType) {
            case "OTHER_PAYMENT":
                break;
            case "CARD_PAYMENT": {

                // Under CARD_PAYMENT, the first tab shows cardSuccessPanel and any other tab, such
                // as the offers tab, shows cardFailurePanel.
                if (tab.getPosition() == TAB_SCRATCH_CARD) {
                    cardSuccessPanel.setVisibility(View.VISIBLE);
                    cardFailurePanel.setVisibility(View.GONE);
                } else {
                    cardSuccessPanel.setVisibility(View.GONE);
                    cardFailurePanel.setVisibility(View.VISIBLE);
                }

                break;
            }
            case "SELF_PAYMENT": {

                selfPaymentPanel.setVisibility(View.VISIBLE);
                break;
            }
        }

        if (callback != null) {
            // Sent on every tab change and leaves pendingAction untouched.
            callback.onResult(DialogAction.CLOSE_KEYBOARD, "charge_fragment");
        }

        if (rootView != null) {
            // Called once the panel visibility is settled, so it sees the panel now shown.
            wrapSheetHeight(rootView);
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public final void show(FragmentHost fragmentHost, String tag) {

        // Logs select_item with category recharge after the base show; onDismiss logs the matching
        // close_item when nothing was chosen.
        super.show(fragmentHost, tag);

        HashMap params = androidx.datastore.preferences.protobuf.h_2.o("category", "recharge");
        ApiResponseHandler.getInstance(host).recordEventWithParams("select_item", params);
    }
}
