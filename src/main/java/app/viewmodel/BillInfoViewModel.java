/*
 * Exposes the subscriber's bill-info list from ServiceManager's shared profile through the
 * billInfo holder and requests new data for it. The view model registers as a ServiceManager
 * observer on construction and unregisters in detach. loadBillInfo asks ServiceManager for the
 * "bill-info" selection with this as the listener, and event 11 then passes the profile's
 * billInfos list to billInfo.f again.
 */
package app.viewmodel;

import androidx.lifecycle.B_2;

import app.api.ImageDimensions;
import app.json.SubscriberProfile;
import app.network.ServiceManager;
import app.services.BaseViewModel;

import java.util.ArrayList;

public class BillInfoViewModel extends BaseViewModel {
    public B_2 billInfo;

    public BillInfoViewModel() {
        ServiceManager.getInstance().registerObserver(this);
    }

    @Override
    public final void detach() {
        ServiceManager.getInstance().unregisterObserver(this);
    }

    @Override
    public final void onEvent(int event) {
        switch (event) {
            // billInfo is used without a null check, so getBillInfo must have created it before
            // event 11 arrives.
            case 11:
                B_2 billInfo = this.billInfo;
                SubscriberProfile items = ServiceManager.getInstance().getItems();
                // A missing list is replaced by an empty one in the shared profile itself, so
                // billInfo.f is never given null.
                if (null == items.billInfos)
                    items.billInfos = new ArrayList<>();
                billInfo.f(items.billInfos);
                break;
        }
    }

    public final B_2 getBillInfo() {
        if (null == billInfo) {
            billInfo = new B_2();
            SubscriberProfile items = ServiceManager.getInstance().getItems();
            if (null == items.billInfos)
                items.billInfos = new ArrayList<>();
            billInfo.f(items.billInfos);
        }
        return billInfo;
    }

    public final void loadBillInfo() {
        final ArrayList<String> select = new ArrayList<>();
        select.add("bill-info");

        final ImageDimensions thumbnails = new ImageDimensions();
        thumbnails.scaled = true;
        thumbnails.cropped = false;
        thumbnails.width = 86400;
        thumbnails.height = 600;

        ServiceManager.getInstance().sendUsageList(select,
                10000,
                thumbnails,
                true,
                false,
                false,
                null,
                this
        );
    }

}
