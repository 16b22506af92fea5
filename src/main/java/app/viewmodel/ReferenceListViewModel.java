/*
 * Passes ServiceManager's subscription history to items whenever event 7 arrives. The view model
 * registers with ServiceManager on construction and unregisters in detach.
 */
package app.viewmodel;

import androidx.lifecycle.B_2;

import app.network.ServiceManager;
import app.services.BaseViewModel;

public class ReferenceListViewModel extends BaseViewModel {
    public B_2 items;

    public ReferenceListViewModel() {
        ServiceManager.getInstance().registerObserver(this);
    }

    @Override
    public final void detach() {
        ServiceManager.getInstance().unregisterObserver(this);
    }

    @Override
    public final void onEvent(int event) {
        // The whole event value is compared with 7; this is not a flag test.
        if (7 == event) {
            items.f(ServiceManager.getInstance().getItems().getSubscriptionHistory());
        }
    }
}
