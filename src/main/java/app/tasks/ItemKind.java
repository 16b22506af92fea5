package app.tasks;

import app.channel.EventCode;
import app.json.SubscriberProfile;
import app.network.ConnectivityMonitor;
import app.network.ServiceManager;
import app.services.BaseViewModel;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Runs on the thread ConnectivityMonitor starts for a sections reply (kind 1): the reply becomes
 * ServiceManager's profile, the observers hear which parts changed, and the requesting view model
 * gets the code it asked for (or only stops loading when it asked for none).
 */
public final class ItemKind implements Runnable {
    /** Observer events: the subscriber (4, always), then subscription history (7) and bills (11). */
    private static final String[] SECTIONS = {"subscription-history", "bill-info"};
    private static final int[] EVENTS = {7, 11};

    public final ConnectivityMonitor monitor;
    public final JSONObject response;
    public final ArrayList sections;
    public final EventCode code;
    public final BaseViewModel listener;
    public final boolean reportErrors;
    public final int kind;

    public ItemKind(ConnectivityMonitor monitor, JSONObject response, ArrayList sections, EventCode code, BaseViewModel listener, boolean reportErrors, int kind) {
        this.monitor = monitor;
        this.response = response;
        this.sections = sections;
        this.code = code;
        this.listener = listener;
        this.reportErrors = reportErrors;
        this.kind = kind;
    }

    @Override
    public void run() {
        ServiceManager manager = (ServiceManager) monitor.receiver;
        SubscriberProfile profile;
        try {
            profile = SubscriberProfile.fromJson(response);
        } catch (Exception e) {
            profile = null;
        }
        if (profile == null) {
            if (reportErrors) {
                listener.showError(EventCode.error_unknown, null);
            } else {
                listener.hideLoading();
            }
            return;
        }
        // A load of some sections keeps the supplementary infos (menu entries, emergency numbers,
        // the version item) that an earlier load brought, when it doesn't ask for them again.
        if (!sections.contains("supplementary-informations") && manager.items != null) {
            profile.supplementaryInfos = manager.items.supplementaryInfos;
        }
        manager.items = profile;
        manager.notifyUpdate(4);
        for (int i = 0; i < SECTIONS.length; i++) {
            if (sections.contains(SECTIONS[i])) {
                manager.notifyUpdate(EVENTS[i]);
            }
        }
        if (code != null) {
            listener.showSuccess(code);
        } else {
            listener.hideLoading();
        }
    }
}
