/*
 * Handles a tap on one contact row in any of five sheet fragments. It switches every contact row's
 * radio icon off, writes the row's value into whichever fragment or view model kind selects, and
 * then switches the tapped row back on. Each listener holds its own row's value and view, so a
 * list of rows needs one listener per row.
 */
package app.valsaza.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.brilerix.internet.R;

/**
 * Click handler for one contact row. kind decides which fragment type owner is cast to and where
 * the picked value goes: 0 ValsaZaFragment, 1 ContactPickerFragment, 2 BPartyPaymentFragment, 3
 * FlexyFragment, any other value SharingFragment. An owner of the wrong type throws
 * ClassCastException on click.
 */
public final class ContactSelectListener implements View.OnClickListener {
    /**
     * Fixed at construction, so a listener always targets the same fragment type; it must match
     * owner's runtime class.
     */
    public final int kind;
    public final ExpandableSheetFragment owner;
    /**
     * Parent whose children are scanned on each tap; only children tagged contact_view have their
     * radio reset.
     */
    public final LinearLayout container;
    /**
     * Value handed to the owner on tap, captured at construction.
     */
    public final String selectedValue;
    /**
     * The tapped row itself; its radio_icon is the one switched on at the end.
     */
    public final LinearLayout option;

    public ContactSelectListener(ExpandableSheetFragment owner, LinearLayout container, String selectedValue, LinearLayout option, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.container = container;
        this.selectedValue = selectedValue;
        this.option = option;
    }

    // Each case clears the radio icon of every contact row, stores the picked value in its fragment and marks the tapped row.
    @Override
    public final void onClick(View view) {
        switch (this.kind) {
                case 0: {
                    ValsaZaFragment fragment = (ValsaZaFragment) this.owner;
                    // getClass() throws NullPointerException when owner is null, so a missing
                    // owner fails before any icon changes.
                    fragment.getClass();
                    ViewGroup container = this.container;
                    int childCount = container.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View childAt = container.getChildAt(i);
                        // Null children and children with any other tag are left untouched.
                        if (childAt != null && childAt.getTag() == "contact_view") {
                            ((AppCompatImageView) childAt.findViewById(R.id.radio_icon)).setImageResource(R.drawable.radio_off);
                        }
                    }
                    // Case 0 stores the value through the view model's setMobileNumber rather than
                    // writing a field.
                    fragment.viewModel.setMobileNumber(selectedValue);
                    ((AppCompatImageView) option.findViewById(R.id.radio_icon)).setImageResource(R.drawable.radio_on);
                    return;
                }
            case 1: {
                ContactPickerFragment fragment = (ContactPickerFragment) this.owner;
                fragment.getClass();
                ViewGroup container = this.container;
                int childCount = container.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = container.getChildAt(i);
                    if (childAt != null && childAt.getTag() == "contact_view") {
                        ((AppCompatImageView) childAt.findViewById(R.id.radio_icon)).setImageResource(R.drawable.radio_off);
                    }
                }
                // Here the value lands on a field of the fragment itself, not on a view model.
                fragment.selectedNumber = selectedValue;
                ((AppCompatImageView) option.findViewById(R.id.radio_icon)).setImageResource(R.drawable.radio_on);
                return;
            }
            case 2: {
                BPartyPaymentFragment fragment = (BPartyPaymentFragment) this.owner;
                fragment.getClass();
                ViewGroup container = this.container;
                int childCount = container.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = container.getChildAt(i);
                    if (childAt != null && childAt.getTag() == "contact_view") {
                        ((AppCompatImageView) childAt.findViewById(R.id.radio_icon)).setImageResource(R.drawable.radio_off);
                    }
                }
                // Stored directly on the view model's selectedNumber field, without a setter.
                fragment.viewModel.selectedNumber = selectedValue;
                ((AppCompatImageView) option.findViewById(R.id.radio_icon)).setImageResource(R.drawable.radio_on);
                return;
            }
            case 3: {
                FlexyFragment fragment = (FlexyFragment) this.owner;
                fragment.getClass();
                ViewGroup container = this.container;
                int childCount = container.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = container.getChildAt(i);
                    if (childAt != null && childAt.getTag() == "contact_view") {
                        ((AppCompatImageView) childAt.findViewById(R.id.radio_icon)).setImageResource(R.drawable.radio_off);
                    }
                }
                // Handed to the view model's select method.
                fragment.viewModel.select(selectedValue);
                ((AppCompatImageView) option.findViewById(R.id.radio_icon)).setImageResource(R.drawable.radio_on);
                return;
            }
            default: {
                // Any kind outside 0 to 3, negatives included, lands here and requires a
                // SharingFragment owner.
                SharingFragment fragment = (SharingFragment) this.owner;
                fragment.getClass();
                ViewGroup container = this.container;
                int childCount = container.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = container.getChildAt(i);
                    if (childAt != null && childAt.getTag() == "contact_view") {
                        ((AppCompatImageView) childAt.findViewById(R.id.radio_icon)).setImageResource(R.drawable.radio_off);
                    }
                }
                // The value becomes usageMsisdn on the sharing view model's usage object.
                fragment.sharingViewModel.usage.usageMsisdn = selectedValue;
                ((AppCompatImageView) option.findViewById(R.id.radio_icon)).setImageResource(R.drawable.radio_on);
                return;
            }
        }
    }
}
