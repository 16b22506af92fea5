package app.viewmodel2;

import app.api.ImageDimensions;
import app.channel.EventCode;
import app.json.SubscriberProfile;
import app.network.ServiceManager;
import app.services.BaseViewModel;

import androidx.lifecycle.B_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Registered with ServiceManager until detach. Event 3 hands the consumption history to
 * historyLive.
 */
public class ItemListViewModel extends BaseViewModel {

    public B_2 historyLive;
    public boolean loaded;

    public ItemListViewModel() {
        loaded = false;
        ServiceManager.getInstance().registerObserver(this);
    }

    @Override
    public final void detach() {
        ServiceManager.getInstance().unregisterObserver(this);
    }

    @Override
    public final void onEvent(int event) {
        switch (event){
            case 3 :
                historyLive.f(getConsumptions());
                break;
        }
    }

    /**
     * A missing history is replaced by an empty list stored on the profile, so later readers share
     * that list instead of seeing null.
     */
    private List getConsumptions(){
        SubscriberProfile profile = ServiceManager.getInstance().getItems();
        if ((List) profile.flexyHistory == null) profile.flexyHistory = new ArrayList<>();
        return (List) profile.flexyHistory;
    }

    /**
     * Reloads the transfer history and the offers, accepting a cached reply up to maxAge seconds
     * old; force skips the cache.
     */
    public final void refresh(int maxAge, boolean force) {
        ArrayList select = new ArrayList();
        select.add("Flexy-history");
        select.add("subscription-type-illegibility");
        ImageDimensions cache = new ImageDimensions();
        cache.cropped = force;
        cache.height = maxAge;
        ServiceManager.getInstance().sendUsageList(select, 30000, cache, false, false, true, EventCode.success_info, this);
    }

    /** Sends a credit (product "FLEXY") or data package transfer to number. */
    public final void transfer(String product, String number, String pin, String amount, int precision) {
        HashMap params = new HashMap();
        params.put("b-number", number);
        params.put("pin", pin);
        params.put("amount", amount);
        params.put("precision", precision);
        ServiceManager.getInstance().subscribeProduct(product, params, EventCode.success, this);
    }
}
