/*
 * Exposes the subscriber profile's surprise products on itemsLive whenever ServiceManager reports
 * event 9, and reads the list from ServiceManager's profile again each time. getSubscriptions
 * never returns null, because a missing list is first replaced by an empty one.
 */
package app.viewmodel2;

import app.json.SubscriberProfile;
import app.network.ServiceManager;
import app.services.BaseViewModel;

import androidx.lifecycle.B_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with ServiceManager until detach. Only event 9 is handled; it hands the surprise
 * products to itemsLive.
 */
public class ContentListViewModel extends BaseViewModel {
    public B_2 itemsLive;
    public B_2 secondaryItemsLive;

    public ContentListViewModel() {
        ServiceManager serviceManager = ServiceManager.getInstance();
        serviceManager.registerObserver(this);
    }

    @Override
    public final void detach() {
        ServiceManager serviceManager = ServiceManager.getInstance();
        serviceManager.unregisterObserver(this);
    }

    @Override
    public final void onEvent(int event) {

        switch (event){
            case 9 :
                itemsLive.f(getSubscriptions());
                break;
        }
    }

    private List getSubscriptions(){
        SubscriberProfile profile = ServiceManager.getInstance().getItems();
        // The empty list is written back into the shared profile, so later readers of
        // surpriseProducts get that same instance instead of null.
        if ((List) profile.surpriseProducts == null) profile.surpriseProducts = new ArrayList<>();
        return (List) profile.surpriseProducts;
    }
}
