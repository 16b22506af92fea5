/*
 * Process-wide model, reached through getInstance, that holds subscriber data fetched from the API
 * and issues the requests that fetch it. Each request method shows loading on the caller's
 * BaseViewModel, builds a body or URL, and enqueues it with a callback object. For postOrder and
 * sendUsageList, that callback writes results onto this manager's fields and reports success or
 * error to the view model. The static parsers store a value and call notifyUpdate with a code, 1
 * for the shake offer and 2 for the card amount, so observers can tell which field changed.
 * postOrder and sendUsageList read credentials from saved preferences on each call, and send
 * nothing when no mobile number is saved.
 */
package app.network;

import app.api.ApiRepository;
import app.api.ImageDimensions;
import app.channel.EventCode;
import app.core.TaggedDispatcher;
import app.helpers.EnumConverters;
import app.json.DataUnit;
import app.json.InvoiceSync;
import app.json.Package;
import app.json.PackageCategory;
import app.json.PackageGroup;
import app.json.PaymentRequest;
import app.json.ServiceType;
import app.json.SubscriberProfile;
import app.model.ObservableModel;
import app.services.BaseViewModel;
import text.TextUtils2;
import app.usage.Threshold;
import app.usage.UsageRecord;
import app.util.AppUtils;
import payment.errors.ErrorResult;

import http.MediaType;
import http.RequestBody;
import http.RequestBodyFactory;

import android.content.Context;

import com.brilerix.internet.AppDelegate;
import com.brilerix.internet.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ServiceManager extends ObservableModel {
    /**
     * In currency units: the received card-amount divided by 100, or 0.0 when it is absent or
     * unreadable.
     */
    public double cardAmount;
    public Package offer;
    public SubscriberProfile items;
    /** Set when the manager is created (the family-share usages need a load); cleared when they are requested. */
    public boolean initialized;
    public String formUrl;
    public String puk;
    public InvoiceSync bPartyInfo;
    /**
     * Created on the first getInstance call and shared by all later callers.
     */
    public static ServiceManager instance = null;

    /**
     * Only the first shake group's first product is considered; an empty list or an empty first
     * group leaves offer null.
     */
    public static void onShakeLoaded(ServiceManager serviceManager, SubscriberProfile subscriberProfile) {
        serviceManager.getClass();
        ArrayList offersByCategory = subscriberProfile.getOffersByCategory(PackageCategory.shake);
        if (offersByCategory.isEmpty() || ((PackageGroup) offersByCategory.get(0)).getProducts().isEmpty()) {
            serviceManager.offer = null;
        } else {
            serviceManager.offer = (Package) ((PackageGroup) offersByCategory.get(0)).getProducts().get(0);
        }
        serviceManager.notifyUpdate(1);
    }

    public static void parseCardAmount(ServiceManager serviceManager, JSONObject response) {
        // Reset first, so any parse failure below leaves 0.0 instead of the previous amount.
        serviceManager.cardAmount = 0.0d;
        try {
            if (response.has("message")) {
                // message holds JSON as a string, so it is parsed a second time. Example:
                // card-amount 1250 becomes 12.5.
                JSONObject message = new JSONObject(response.getString("message"));
                Object obj = message.get("data");
                if (obj instanceof JSONObject) {
                    JSONObject data = message.getJSONObject("data");
                    if (data.get("attributes") instanceof JSONObject) {
                        JSONObject attributes = data.getJSONObject("attributes");
                        if (attributes.has("card-amount")) {
                            serviceManager.cardAmount = attributes.getDouble("card-amount") / 100.0d;
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // Observers are notified even when parsing failed, and in that case they read 0.0.
        serviceManager.notifyUpdate(2);
    }

    public static ServiceManager getInstance() {
        if (instance == null) {
            ServiceManager serviceManager = new ServiceManager(2, false);
            serviceManager.initialized = true;
            serviceManager.bPartyInfo = null;
            serviceManager.offer = null;
            instance = serviceManager;
            serviceManager.items = new SubscriberProfile(0);
        }
        return instance;
    }

    /**
     * method picks the payload: POST adds is-confirmed, DELETE sends no thresholds, and any other
     * method sends thresholds without is-confirmed.
     */
    public static void sendFamilyShareUsages(BaseViewModel baseViewModel, UsageRecord usageRecord, String method, EventCode eventCode, boolean confirmed) {
        List list;
        baseViewModel.showLoading();
        HashMap hashMap = new HashMap();
        if ("POST".equals(method)) {
            hashMap.put("is-confirmed", Boolean.valueOf(confirmed));
        }
        if (!"DELETE".equals(method)) {
            usageRecord.getClass();
            JSONArray thresholdArray = new JSONArray();
            // Confirmed requests send sortedThresholds with each totalAmount; unconfirmed ones
            // send thresholds with each remainingAmount.
            if (!confirmed) {
                list = usageRecord.thresholds;
            } else {
                list = usageRecord.sortedThresholds;
            }
            // A null list yields an empty usage-thresholds array rather than an error.
            int size = list != null ? list.size() : 0;
            for (int i = 0; i < size; i++) {
                Threshold threshold = (Threshold) list.get(i);
                JSONObject thresholdJson = new JSONObject();
                try {
                    thresholdJson.put("usage-type", threshold.usageType);
                    thresholdJson.put("free-usage-amount", !confirmed ? threshold.remainingAmount : threshold.totalAmount);
                    // Data thresholds are always sent in megabytes whatever unit they hold; other
                    // usage types keep their own unit.
                    thresholdJson.put("usage-unit", ServiceType.data.equals(threshold.usageType) ? DataUnit.mb : threshold.unit);
                } catch (JSONException ignored) {
                }
                // Added even when a put failed, so the object may lack some keys.
                thresholdArray.put(thresholdJson);
            }
            hashMap.put("usage-thresholds", thresholdArray);
        }
        hashMap.put("id", EnumConverters.getBalanceTypeName(5));
        hashMap.put("b-number", TextUtils2.formatPhoneNumber(usageRecord.usageMsisdn));
        String aNumber = TextUtils2.formatPhoneNumber(usageRecord.providerMsisdn);
        // When the provider number formats to empty, the stored mobile number is used as the
        // a-number.
        if (aNumber.isEmpty()) {
            aNumber = (String) EnumConverters.getStoredValue("mobileNumber");
        }
        hashMap.put("a-number", aNumber);
        ApiRepository apiRepository = ApiRepository.getLazy();
        String productName = usageRecord.productName;
        RequestCallback requestCallback = new RequestCallback(baseViewModel, eventCode, 3);
        apiRepository.getClass();
        ApiRepository.sendProductRequest(productName, "/family-share-usages", method, hashMap, requestCallback);
    }

    public final void subscribeProduct(String productName, HashMap params, EventCode eventCode, BaseViewModel baseViewModel) {
        baseViewModel.showLoading();
        ApiRepository apiRepository = ApiRepository.getLazy();
        BillInfo billInfo = new BillInfo(this, eventCode, baseViewModel, 6);
        apiRepository.getClass();
        ApiRepository.sendProductRequest(productName, "/subscription-product", "POST", params, billInfo);
    }

    /**
     * Recreates an empty profile if items was cleared, so this method never returns null.
     */
    public final SubscriberProfile getItems() {
        if (this.items == null) {
            this.items = new SubscriberProfile(0);
        }
        return this.items;
    }

    public final void postOrder(PaymentRequest request, BaseViewModel callback) {
        this.formUrl = "";
        callback.showLoading();
        ApiRepository repository = ApiRepository.getLazy();
        // Type 3 falls to ResultCallback's default branch, which reports success_set_epayment.
        ResultCallback callback2 = new ResultCallback(this, callback, 3);
        repository.getClass();
        Context applicationContext = AppDelegate.getInstance().getApplicationContext();
        String msisdn = (String) AppUtils.getSavedPreference(applicationContext, "mobileNumber");
        String accessToken = (String) AppUtils.getSavedPreference(applicationContext, "access_token");
        String tokenType = (String) AppUtils.getSavedPreference(applicationContext, "token_type");

        // Without a saved number nothing is sent, and the error goes through the same callback
        // that a network failure would use.
        if (msisdn == null) {
            callback2.onError(new ErrorResult(EventCode.error_unauthorized));
            return;
        }
        try {
            // Fills in the caller's request object in place, and only when it carries no number of
            // its own.
            if (request.msisdn == null) {
                request.msisdn = msisdn;
            }
            JSONObject json = PaymentRequest.toJson(request);

            RequestBody requestBody = RequestBodyFactory.create(MediaType.get("application/json"), json.toString());
            String url = String.format(Constants.getInstance().Fee12c08d(), msisdn);

            // The Authorization value is the token type and access token joined by a space; the
            // reply reaches callback2 through a TaggedDispatcher.
            ApiRepository.getProductClient(30000, 0, false).post(url, requestBody, tokenType + " " + accessToken).enqueue(new TaggedDispatcher(9, callback2));
        } catch (Exception e) {
            // Any exception while building the JSON or the request goes to callback2, and is shown
            // as error_unknown unless it is an ErrorResult.
            callback2.onError(e);
        }
    }

    public final void sendUsageList(ArrayList arrayList, int timeout, ImageDimensions imageDimensions, boolean showStatus, boolean showLoading, boolean reportErrors, EventCode eventCode, BaseViewModel baseViewModel) {
        // showStatus and showLoading are independent: one posts loading to state, the other calls
        // showLoading.
        if (showStatus) {
            baseViewModel.state.h(EventCode.loading);
        }
        if (showLoading) {
            baseViewModel.showLoading();
        }
        ApiRepository apiRepository = ApiRepository.getLazy();
        Object[] array = arrayList.toArray();
        // reportErrors decides whether failures are shown or only hide the loading indicator.
        ConnectivityMonitor listener = new ConnectivityMonitor(this, arrayList, eventCode, baseViewModel, reportErrors);
        apiRepository.getClass();

        Context applicationContext = AppDelegate.getInstance().getApplicationContext();
        String msisdn = (String) AppUtils.getSavedPreference(applicationContext, "mobileNumber");
        String accessToken = (String) AppUtils.getSavedPreference(applicationContext, "access_token");
        String tokenType = (String) AppUtils.getSavedPreference(applicationContext, "token_type");

        if (msisdn == null) {
            listener.onError(new ErrorResult(EventCode.error_unauthorized));
            return;
        }

        StringBuilder sb = new StringBuilder();
        // Joins the ids with commas and no spaces, e.g. [7, 9, 12] becomes 7,9,12, appended
        // straight after the formatted URL.
        int length = array != null ? array.length : 0;
        for (int i = 0; i < length; i++) {
            sb.append(i != 0 ? "," : "");
            sb.append(array[i]);
        }

        String url = String.format(Constants.getInstance().Fe0c2ae9e(), msisdn, "");
        boolean scaled = imageDimensions.scaled;

        String maxAge = "public, max-age=" + imageDimensions.height;
        // cropped forces no-cache; otherwise responses may be cached for height seconds, e.g.
        // height 300 gives public, max-age=300.
        String cacheControl = imageDimensions.cropped ? "no-cache" : maxAge;

        ApiRepository.getProductClient(timeout, imageDimensions.width, scaled).get(url + sb, cacheControl, tokenType + " " + accessToken).enqueue(new TaggedDispatcher(9, listener));
    }

    public ServiceManager(int kind, boolean flag) {
        super(kind, flag);
    }
}
