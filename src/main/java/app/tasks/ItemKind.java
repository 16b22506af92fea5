/*
 * Merges a reply that holds only some sections into ServiceManager's stored profile, then
 * announces the change. run parses the JSON, takes each list section the request did not name from
 * the stored profile, replaces manager.items and then notifies the observers. The view model is
 * told last, after the merged profile is already stored.
 */
package app.tasks;

import app.channel.EventCode;
import app.json.SubscriberProfile;
import app.network.ConnectivityMonitor;
import app.network.ServiceManager;
import app.services.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Runs on the thread ConnectivityMonitor starts for a sections reply (kind 1): the reply becomes
 * ServiceManager's profile, the observers hear which parts changed, and the requesting view model
 * gets the code it asked for (or only stops loading when it asked for none).
 */
public final class ItemKind implements Runnable {
    /** Observer events: the subscriber (4, always), then subscription history (7), bills (11) and the transfer history (3). */
    private static final String[] SECTIONS = {"subscription-history", "bill-info", "Flexy-history"};
    /**
     * Paired with SECTIONS by index, so "bill-info" at index 1 raises event 11; both arrays must
     * keep the same length and order.
     */
    private static final int[] EVENTS = {7, 11, 3};

    public final ConnectivityMonitor monitor;
    public final JSONObject response;
    /**
     * The section names the request asked for; run checks them with contains against the literal
     * keys it passes to kept.
     */
    public final ArrayList sections;
    public final EventCode code;
    public final BaseViewModel listener;
    /**
     * On an unreadable reply, true shows error_unknown and false only stops the loading indicator.
     */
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

    /**
     * Uses the reply's value when its section was requested or when the stored value is not a List
     * (null included); otherwise the stored list survives. With sections ["bill-info"], a stored
     * offers list is kept while billInfos takes the reply's value.
     */
    private Object kept(String section, Object fresh, Object old) {
        return sections.contains(section) || !(old instanceof List) ? fresh : old;
    }

    @Override
    public void run() {
        // The monitor's receiver must be a ServiceManager; a receiver of another type fails here
        // with a ClassCastException.
        ServiceManager manager = (ServiceManager) monitor.receiver;
        SubscriberProfile profile;
        // Any exception while parsing is handled like a null result, so both take the same error
        // path.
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
        // The reply holds only the sections asked for: the others stay as they were.
        SubscriberProfile old = manager.getItems();
        profile.offers = kept("subscription-type-illegibility", profile.offers, old.offers);
        profile.supplementaryInfos = kept("supplementary-informations", profile.supplementaryInfos, old.supplementaryInfos);
        profile.surpriseProducts = kept("surprise-products", profile.surpriseProducts, old.surpriseProducts);
        profile.flashProducts = kept("flash-products", profile.flashProducts, old.flashProducts);
        profile.rewardSurpriseProducts = kept("reward-surprise-products", profile.rewardSurpriseProducts, old.rewardSurpriseProducts);
        profile.connectedProducts = kept("connected-products", profile.connectedProducts, old.connectedProducts);
        profile.subscriptionHistory = kept("subscription-history", profile.subscriptionHistory, old.subscriptionHistory);
        profile.billInfos = kept("bill-info", profile.billInfos, old.billInfos);
        profile.flexyHistory = kept("Flexy-history", profile.flexyHistory, old.flexyHistory);
        profile.availableServices = kept("available-services", profile.availableServices, old.availableServices);
        // These four are never taken from this reply: they always carry over from the stored
        // profile.
        profile.walkProducts = old.walkProducts;
        profile.serviceProducts = old.serviceProducts;
        profile.familyShareUsages = old.familyShareUsages;
        profile.extraCounters = old.extraCounters;
        // The profile is stored before any notification so observers read the merged data; event 4
        // fires on every successful merge, before the section events.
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
