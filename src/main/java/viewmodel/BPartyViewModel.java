package viewmodel;

import androidx.lifecycle.B_2;

import app.json.StringList;
import app.services.BaseViewModel;

/**
 * State of the pay-another-number sheet (BPartyPaymentFragment): the numbers offered as the B
 * party (typed or picked from the contacts), their live data, and the one selected.
 */
public class BPartyViewModel extends BaseViewModel {
    public StringList destinations;
    public B_2 destinationsData;
    public String selectedNumber;

    public final void load() {
        initialize();
    }
}
