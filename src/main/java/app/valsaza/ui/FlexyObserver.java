/*
 * Redraws parts of a FlexyFragment when a view-model value changes, with kind choosing the part: 0
 * the data amount, 1 the credit amount, 2 the progress indicator and any other kind the contact
 * list. Kinds 0 and 1 read the fragment's current state instead of the posted value, and redraw
 * only while their own tab is selected. The contact-list branch rebuilds one row per item, makes
 * the first item the destination and switches the sheet to its final view.
 */
package app.valsaza.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Observer;

import app.channel.EventCode;
import app.json.StringList;
import text.TextUtils2;
import viewmodel.FlexyViewModel;

public final class FlexyObserver implements Observer {
    public final int kind;
    public final FlexyFragment fragment;

    public FlexyObserver(FlexyFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(final Object o) {
        FlexyFragment flexyFragment;
        Integer amount;
        switch (this.kind) {
            case 0:
                amount = (Integer) o;
                flexyFragment = this.fragment;
                if (((Integer) flexyFragment.tabIds.get(flexyFragment.tabLayout.getSelectedTabPosition())).intValue() == 2131951901) {
                    flexyFragment.updateDisplay();
                    return;
                }
                return;
            case 1:
                amount = (Integer) o;
                flexyFragment = this.fragment;
                // Writes the same credit text as onTabSelected: amounts[creditIndex] for an index
                // of 0 to 5, otherwise empty.
                if (((Integer) flexyFragment.tabIds.get(flexyFragment.tabLayout.getSelectedTabPosition())).intValue() == 2131951900) {
                    flexyFragment.titleView.setText(2131951904);
                    final int creditIndex = flexyFragment.viewModel.creditIndex;
                    flexyFragment.amountView.setText((creditIndex >= 0 && creditIndex < 6) ? FlexyViewModel.amounts[creditIndex] : "");
                    flexyFragment.statusView.setText(2131951860);
                }
                return;
            case 2:
                final EventCode code = (EventCode) o;
                // rootView is null before the view exists. The indicator is visible (0) only while
                // the code is starting, and invisible (4) for any other code, which keeps its
                // space in the layout.
                if (((ExpandableSheetFragment) this.fragment).rootView != null) {
                    if (code == EventCode.starting) {
                        ((ExpandableSheetFragment) this.fragment).rootView.findViewById(2131362570).setVisibility(0);
                    } else {
                        ((ExpandableSheetFragment) this.fragment).rootView.findViewById(2131362570).setVisibility(4);
                    }
                }
                return;
            default:
                final StringList list = (StringList) o;
                flexyFragment = this.fragment;
                // A null list leaves the current rows in place.
                if (flexyFragment.rootView != null && list != null) {
                    final LayoutInflater inflater = LayoutInflater.from(flexyFragment.host);
                    final LinearLayout container = (LinearLayout) flexyFragment.rootView.findViewById(2131362463);
                    // Old rows are cleared first, so each update shows only the new list.
                    container.removeAllViews();
                    int size;
                    if (list.items != null) {
                        size = list.items.size();
                    } else {
                        size = 0;
                    }
                    for (int i = 0; i < size; ++i) {
                        final LinearLayout contactView = (LinearLayout) inflater.inflate(2131558540, container, false);
                        contactView.setTag((Object) "contact_view");
                        container.addView((View) contactView);
                        final String identifier = (String) list.items.get(i);
                        ((TextView) contactView.findViewById(2131362007)).setText((CharSequence) TextUtils2.formatPhoneNumber(identifier));
                        // The first item becomes the view model's destination and gets its own
                        // icon; all later rows get the other icon.
                        if (i == 0) {
                            flexyFragment.viewModel.setDestination(identifier);
                            ((AppCompatImageView) contactView.findViewById(2131362005)).setImageResource(2131230915);
                        } else {
                            ((AppCompatImageView) contactView.findViewById(2131362005)).setImageResource(2131230914);
                        }
                        contactView.setOnClickListener((View.OnClickListener) new ContactSelectListener(flexyFragment, container, identifier, contactView, 3));
                    }
                    // Once the rows are built, the tabs, form and phone entry are hidden and only
                    // the contact list stays, even when the list was empty.
                    flexyFragment.tabLayout.setVisibility(8);
                    flexyFragment.contentView.setVisibility(8);
                    flexyFragment.formView.setVisibility(8);
                    flexyFragment.successView.setVisibility(0);
                    flexyFragment.wrapSheetHeight(flexyFragment.rootView);
                }
        }
    }
}
