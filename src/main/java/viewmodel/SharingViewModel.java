package viewmodel;

import androidx.lifecycle.B_2;

import java.util.List;

import app.json.StringList;
import app.services.BaseViewModel;
import app.usage.UsageRecord;

/**
 * State of the family-share sheet (SharingFragment): the member record being added or updated
 * (its usageMsisdn is the selected number), the numbers offered and the usage thresholds, each
 * with its live data.
 */
public class SharingViewModel extends BaseViewModel {
    public UsageRecord usage;
    public StringList contacts;
    public B_2 contactsLiveData;
    public List thresholds;
    public B_2 thresholdsLiveData;

    /**
     * Stores and posts the numbers only when they are another list than the one held.
     */
    public final void setContacts(StringList contacts) {
        if (contacts != this.contacts) {
            this.contacts = contacts;
            if (this.contactsLiveData == null)
                this.contactsLiveData = new B_2();
            this.contactsLiveData.f(contacts);
        }
    }
}
