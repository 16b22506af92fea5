/*
 * Drives the Ramadan screen from RbtService data. Events matching 13 hand RbtService's inboxTones
 * list to departmentsLive, and events matching 15 pick the stored department from
 * RbtService.subscriptions and sort its entries for the app language. fetchDepartments starts the
 * authenticated GET whose reply goes through an ApiResponseHandler tagged 13, bound to RbtService
 * and this view model.
 */
package app.viewmodel2;

import app.api.ApiRepository;
import app.api2.ApiResponseHandler;
import app.channel.EventCode;
import app.core.TaggedDispatcher;
import app.json.ContentType;
import app.json.QuizItem;
import app.network.ItemComparator;
import app.network.RbtService;
import app.network.ServiceManager;
import payment.errors.ErrorResult;
import app.helpers.EnumConverters;
import app.services.BaseViewModel;
import support.BitFlags;

import androidx.lifecycle.B_2;

import com.brilerix.internet.AppDelegate;
import com.brilerix.internet.Constants;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Registered with RbtService until detach, while the banner is read from ServiceManager.
 */
public class RamadanViewModel extends BaseViewModel {
    public boolean ramadanLoaded;
    public B_2 bannerLive;
    public B_2 selectedDepartmentLive;
    public B_2 departmentsLive;

    public RamadanViewModel() {
        this.ramadanLoaded = false;
        final RbtService instance = RbtService.getInstance();
        instance.registerObserver(this);
    }

    @Override
    public final void detach() {
        final RbtService instance = RbtService.getInstance();
        instance.unregisterObserver(this);
    }

    @Override
    public final void onEvent(final int n) {
        // The 13 check comes first, so an event matching both 13 and 15 only refreshes the
        // departments.
        final int n2 = 13;
        if (BitFlags.matches(n2, n)) {
            final ArrayList departments = RbtService.getInstance().inboxTones;
            // A null list is not written back to RbtService, so each such event passes a new empty
            // list.
            this.departmentsLive.f(departments == null ? new ArrayList<>() : departments);
        }
        else if (BitFlags.matches(15, n)) {
            this.selectDepartment();
        }
    }

    public final B_2 getBanner() {
        if (this.bannerLive == null) {
            (this.bannerLive = new B_2()).f(ServiceManager.getInstance().getItems().findSupplementaryByType(ContentType.image, "RAMADAN_FRAGMENT"));
        }
        return this.bannerLive;
    }

    // publishes the stored department, with its entries sorted for the current language
    public final void selectDepartment() {
        final B_2 b = this.selectedDepartmentLive;
        final RbtService instance = RbtService.getInstance();
        final String language = AppDelegate.getInstance().getLanguage();
        // The stored index falls back to 0 when the value is missing or is not an Integer.
        final Object value = EnumConverters.getStoredValue("department_key");
        final int n = 0;
        int n2;
        if (value instanceof Integer) {
            n2 = (Integer) value;
        }
        else {
            n2 = n;
        }
        final ArrayList subscriptions = instance.subscriptions;
        int size;
        // With no subscription list the size is 0, so every index fails the range check and null
        // is handed on.
        if (subscriptions != null) {
            size = subscriptions.size();
        }
        else {
            size = n;
        }
        QuizItem item;
        // For example, a stored index of 2 with 3 subscriptions selects the third item, while an
        // index of 3 or -1 gives null.
        if (n2 >= 0 && n2 < size) {
            item = (QuizItem) instance.subscriptions.get(n2);
            if (item != null) {
                // Sorts the item's informations in place, so the new order persists in
                // RbtService's shared list for later readers.
                Collections.sort(item.informations, new ItemComparator(n, language));
            }
        }
        else {
            item = null;
        }
        // Null is passed on both for an out-of-range index and for a null entry at a valid index.
        b.f(item);
    }

    public final void fetchDepartments() {
        final RbtService instance = RbtService.getInstance();
        ApiRepository.getDefault();
        final ApiResponseHandler apiResponseHandler = new ApiResponseHandler(13, instance, this);
        // The credentials come from EnumConverters.getStoredValue here, while the other view
        // models in this package use AppUtils.getSavedPreference.
        final String mobileNumber = (String) EnumConverters.getStoredValue("mobileNumber");
        final String accessToken = (String) EnumConverters.getStoredValue("access_token");
        final String tokenType = (String) EnumConverters.getStoredValue("token_type");
        // Without a mobile number the handler gets an unauthorized error and nothing is sent. The
        // number serves only this check, since the URL does not include it.
        if (mobileNumber == null) {
            final EventCode error_unauthorized = EventCode.error_unauthorized;
            apiResponseHandler.onError(new ErrorResult(error_unauthorized));
            return;
        }
        // The URL is taken from Constants without formatting, and no cache-control value is
        // passed, unlike in the family-share GET.
        final String url = Constants.getInstance().F1b0745bf();
        final StringBuilder sb = new StringBuilder();
        sb.append(tokenType);
        sb.append(" ");
        sb.append(accessToken);
        ApiRepository.getClient(30000, 43200, true).get(url, sb.toString()).enqueue(new TaggedDispatcher(9, apiResponseHandler));
    }
}
