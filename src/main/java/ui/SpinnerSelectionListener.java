/*
 * Spinner listener with two uses chosen by action. Action 0 drives RequestFormFragment: a position
 * from 1 to 4 hides all three sections, shows the matching one, stores the position as requestType
 * and enables submit. Any other action treats owner as a z0_2 and, for any real position, calls
 * setListSelectionHidden(false) on its k field when that field is set.
 */
package ui;

import android.view.View;
import android.widget.AdapterView;

import o.o0_2;
import o.z0_2;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final int action;
    public final Object owner;

    public SpinnerSelectionListener(int action, Object owner) {
        this.action = action;
        this.owner = owner;
    }

    private final void onNothingSelectedForm(AdapterView adapterView) {
    }

    private final void onNothingSelectedPopup(AdapterView adapterView) {
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        switch (this.action) {
            case 0:
                // Position 0 changes nothing. Example: 4 shows the notification section with a
                // different title from 1 and sets requestType to 4. A position above 4 hides every
                // section and returns without touching requestType or the button.
                if (i > 0) {
                    RequestFormFragment fragment = (RequestFormFragment) this.owner;
                    fragment.notificationSection.setVisibility(8);
                    fragment.oppositionSection.setVisibility(8);
                    fragment.refrainSection.setVisibility(8);
                    if (i == 1) {
                        fragment.notificationSection.setVisibility(0);
                        fragment.titleText.setText(2131951645);
                    } else if (i == 2) {
                        fragment.oppositionSection.setVisibility(0);
                    } else if (i == 3) {
                        fragment.refrainSection.setVisibility(0);
                    } else if (i == 4) {
                        fragment.notificationSection.setVisibility(0);
                        fragment.titleText.setText(2131951792);
                    } else {
                        return;
                    }
                    fragment.requestType = i;
                    fragment.submitButton.setEnabled(true);
                }
                break;
            default:
                // -1 is AdapterView.INVALID_POSITION.
                if (i != -1) {
                    o0_2 listView = ((z0_2) this.owner).k;
                    if (listView != null) {
                        listView.setListSelectionHidden(false);
                    }
                }
                break;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
        int action = this.action;
    }
}
