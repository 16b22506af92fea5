/*
 * Backs the home screen by splitting ServiceManager's subscriber profile into separate holders.
 * Active services, walk products, subscriber, history and service products are each refilled from
 * the profile on their own event code. The banner is looked up once, and the mobile number and
 * steps reach their holders only when they change. claimWalkReward is the only request sent from
 * here: it builds a nested JSON product request for a walk prize and passes it to ApiRepository
 * with a holder tagged 5 tied to this view model.
 */
package app.viewmodel2;

import app.api.ApiRepository;
import app.json.ContentType;
import app.json.Package;
import app.json.QuizItem;
import app.json.Section;
import app.json.StringList;
import app.json.SubscriberProfile;
import app.json.SortableItem;
import app.network.ServiceManager;
import app.services.BaseViewModel;
import libversion.TaggedHolder;

import androidx.lifecycle.B_2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with ServiceManager until detach. Each handled event code hands one part of the
 * subscriber profile to its holder, and unlisted codes go to the base class.
 */
public class HomeViewModel extends BaseViewModel {
    public B_2 bannerLive;
    public B_2 activeServicesLive;
    public B_2 subscriberLive;
    public B_2 walkProductsLive;
    public B_2 walkStatsLive;
    public B_2 historyLive;
    public B_2 serviceProductsLive;
    public B_2 walkHistoryLive;
    public String mobileNumber;
    public B_2 mobileNumberLive;
    /**
     * steps is the value mirrored into stepsLive by setSteps. stepCount is a separate field, and
     * it is the one claimWalkReward sends.
     */
    public int steps;
    public B_2 stepsLive;
    public int stepCount;
    public Section walkInfo;
    public Section walkAward;
    public final B_2 statusLive;
    public final B_2 notificationLive = new B_2();
    public B_2 surpriseLive;
    public B_2 flashLive;
    public B_2 btonsLive;
    public StringList walkState;
    public B_2 walkLabels;

    public HomeViewModel() {
        this.walkState = null;
        this.statusLive = new B_2();
        final ServiceManager serviceManager = ServiceManager.getInstance();
        serviceManager.registerObserver(this);
    }

    /**
     * Returns the first match for the single name WALKDONATION among the profile's service-type
     * supplementary content, or null when the lookup finds nothing.
     */
    public static QuizItem getWalkDonationService() {
        final ArrayList list = new ArrayList<>();
        list.add("WALKDONATION");
        final ArrayList walkServices = ServiceManager.getInstance().getItems().findSupplementaryByNames(ContentType.service, list);
        QuizItem walkService;
        if (!walkServices.isEmpty()) {
            walkService = (QuizItem) walkServices.get(0);
        } else {
            walkService = null;
        }
        return walkService;
    }

    /**
     * Same lookup as getWalkDonationService, using the name WALKINFOS.
     */
    public static QuizItem getWalkInfoService() {
        final ArrayList list = new ArrayList<>();
        list.add("WALKINFOS");
        final ArrayList walkServices = ServiceManager.getInstance().getItems().findSupplementaryByNames(ContentType.service, list);
        QuizItem walkService;
        if (!walkServices.isEmpty()) {
            walkService = (QuizItem) walkServices.get(0);
        } else {
            walkService = null;
        }
        return walkService;
    }

    @Override
    public final void detach() {
        final ServiceManager serviceManager = ServiceManager.getInstance();
        serviceManager.unregisterObserver(this);
    }

    @Override
    public final void onEvent(final int n) {
        // Codes 5, 10, 4, 7 and 21 are handled here, and every other code goes to
        // BaseViewModel.onEvent. The default label being written first does not change which case
        // matches.
        switch (n) {
            default: {
                super.onEvent(n);
                break;
            }
            case 5: {
                this.collectActiveServices();
                break;
            }
            case 10: {
                final B_2 walkProductsLive = this.walkProductsLive;
                final SubscriberProfile items = ServiceManager.getInstance().getItems();
                // A null walk product list is replaced in the shared profile with an empty list,
                // so walkProductsLive always gets a list and later readers share that instance.
                if ((List) items.walkProducts == null) {
                    items.walkProducts = new ArrayList<>();
                }
                walkProductsLive.f((List) items.walkProducts);
                break;
            }
            case 4: {
                this.subscriberLive.f(ServiceManager.getInstance().getItems().getSubscriber());
                break;
            }
            case 7: {
                this.historyLive.f(ServiceManager.getInstance().getItems().getSubscriptionHistory());
                break;
            }
            case 21: {
                final B_2 serviceProductsLive = this.serviceProductsLive;
                final SubscriberProfile items = ServiceManager.getInstance().getItems();
                // Same null-to-empty replacement as case 10, applied to serviceProducts.
                if ((List) items.serviceProducts == null) {
                    items.serviceProducts = new ArrayList<>();
                }
                serviceProductsLive.f((List) items.serviceProducts);
                break;
            }
        }
    }

    public final B_2 getHomeBanner() {
        // Filled once, on the first call, with the image content keyed HOME_FRAGMENT. Later events
        // do not refresh it.
        if (this.bannerLive == null) {
            (this.bannerLive = new B_2()).f(ServiceManager.getInstance().getItems().findSupplementaryByType(ContentType.image, "HOME_FRAGMENT"));
        }
        return this.bannerLive;
    }

    public final void setMobileNumber(final String str) {
        // A null or unchanged number is ignored, so calling this again with the current number
        // does nothing. The holder is created at the first real change, so mobileNumberLive stays
        // null until then.
        if (str != null && !str.equals(this.mobileNumber)) {
            this.mobileNumber = str;
            if (this.mobileNumberLive == null) {
                this.mobileNumberLive = new B_2();
            }
            this.mobileNumberLive.f(this.mobileNumber);
        }
    }

    public final void setSteps(final int n) {
        // Same change check for steps. Because steps starts at 0, calling setSteps(0) on a fresh
        // instance leaves stepsLive null.
        if (n != this.steps) {
            this.steps = n;
            if (this.stepsLive == null) {
                this.stepsLive = new B_2();
            }
            this.stepsLive.f(this.steps);
        }
    }

    // publishes the packages that still have balances left
    public final void collectActiveServices() {
        final B_2 activeServicesLive = this.activeServicesLive;
        final SubscriberProfile items = ServiceManager.getInstance().getItems();
        final ArrayList packages = new ArrayList<>();
        // A null connectedProducts is also replaced in the profile by an empty list before it is
        // read, so the loop below runs zero times rather than failing.
        if ((List) items.connectedProducts == null) {
            items.connectedProducts = new ArrayList<>();
        }
        final List list = (List) items.connectedProducts;
        int size;
        if (list != null) {
            size = list.size();
        } else {
            size = 0;
        }
        // Null entries are skipped, and packages with an empty balance list are dropped. For
        // example, three packages with 2, 0 and 1 balances give a two-element result in their
        // original order.
        for (int i = 0; i < size; ++i) {
            final Package package1 = (Package) list.get(i);
            if (package1 != null) {
                package1.getBalances();
                if (!((ArrayList) package1.getBalances()).isEmpty()) {
                    packages.add(package1);
                }
            }
        }
        activeServicesLive.f(packages);
    }

    /**
     * useSecondaryCode is unboxed whenever prize is non-null, so it must not be null then. true
     * sends the prize's alternativePackageId and false sends its packageId.
     */
    public final void claimWalkReward(final SortableItem prize, final Boolean useSecondaryCode) {
        if (prize != null) {
            try {
                // The body has the shape data{id GIFTWALKWIN, type products, meta{services{steps,
                // code, id WALKWIN}}}, with steps taken from stepCount.
                final JSONObject jsonObject = new JSONObject();
                jsonObject.put("steps", stepCount);
                jsonObject.put("code", useSecondaryCode.booleanValue() ? prize.alternativePackageId : prize.packageId);
                jsonObject.put("id", "WALKWIN");
                final JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("services", jsonObject);
                final JSONObject jsonObject3 = new JSONObject();
                jsonObject3.put("id", "GIFTWALKWIN");
                jsonObject3.put("type", "products");
                jsonObject3.put("meta", jsonObject2);
                final JSONObject jsonObject4 = new JSONObject();
                jsonObject4.put("data", jsonObject3);
                ServiceManager.getInstance();
                // Every put that can throw runs before this point, so a JSONException ends the
                // method silently before loading is shown or anything is sent.
                this.showLoading();
                ApiRepository.getLazy();
                final TaggedHolder taggedHolder = new TaggedHolder(5, this);
                ApiRepository.sendSubscriptionProduct(jsonObject4, taggedHolder);
            }
            catch (JSONException ex) {}
        }
    }
}
