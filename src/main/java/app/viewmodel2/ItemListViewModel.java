package app.viewmodel2;

import app.json.SubscriberProfile;
import app.network.ServiceManager;
import app.services.BaseViewModel;

import androidx.lifecycle.B_2;

import java.util.ArrayList;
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
}
