/*
 * Tracks the subscriber's payment in products and, after a login success, requests a broad data
 * refresh from ServiceManager. The view model registers with ServiceManager on construction and
 * unregisters in detach. A login_success message triggers sendUsageList for seven selections, with
 * this as the listener and EventCode.success as the code. Every other message goes to the base
 * showSuccess.
 */
package app.viewmodel;

import androidx.lifecycle.B_2;

import app.api.ImageDimensions;
import app.channel.EventCode;
import support.BitFlags;
import app.json.Usage2;
import app.network.ServiceManager;
import app.services.BaseViewModel;

import java.util.ArrayList;

public class ProductsViewModel extends BaseViewModel {
    public B_2 products = new B_2();

    public ProductsViewModel() {
        ServiceManager.getInstance().registerObserver(this);
    }

    @Override
    public final void detach() {
        ServiceManager.getInstance().unregisterObserver(this);
    }

    @Override
    public final void onEvent(int event) {
        super.onEvent(event);
        if (BitFlags.matches(4, event)) {
            final Usage2 usage2 = ServiceManager.getInstance().getItems().getSubscriber();
            // products is created with the object, so no null check is needed. The value is null
            // when there is no subscriber.
            products.f(null != usage2 ? usage2.payment : null);
        }
    }

    @Override
    public final void showSuccess(EventCode message) {
        if (EventCode.login_success.equals(message)) {
            final ArrayList<String> select = new ArrayList<>();
            select.add("surprise-products");
            select.add("connected-products");
            select.add("available-services");
            select.add("subscription-type-illegibility");
            select.add("subscription-history");
            select.add("flash-products");
            select.add("supplementary-informations");

            final ImageDimensions thumbnails = new ImageDimensions();
            thumbnails.scaled = false;
            thumbnails.cropped = true;
            thumbnails.width = 0;
            thumbnails.height = 0;

            // The login message itself is not passed on to the base showSuccess.
            ServiceManager.getInstance().sendUsageList(select,
                    30000,
                    thumbnails,
                    false,
                    false,
                    true,
                    EventCode.success,
                    this);
        } else
            super.showSuccess(message);
    }
}
