/*
 * Loads the family-share usages over HTTP and exposes the copy kept in ServiceManager's profile.
 * loadFamilyShareUsages reads the saved number and token and builds an authenticated GET. Its
 * outcome goes through an ApiResponseHandler tagged 17 that holds both ServiceManager and this
 * view model. onEvent reads the stored list back when event 12 arrives.
 */
package app.viewmodel2;

import android.content.Context;

import androidx.lifecycle.B_2;

import com.brilerix.internet.AppDelegate;
import com.brilerix.internet.Constants;

import app.api.ApiRepository;
import app.api2.ApiResponseHandler;
import app.core.TaggedDispatcher;
import app.channel.EventCode;
import app.network.ServiceManager;
import payment.errors.ErrorResult;
import app.services.BaseViewModel;
import app.util.AppUtils;

import java.util.ArrayList;

/**
 * Lives registered with ServiceManager from construction until detach. Only event 12 is
 * handled, and it hands the usages held by ServiceManager to familyUsagesLive.
 */
public class FamilyShareViewModel extends BaseViewModel {

    public B_2 familyUsagesLive;

    public FamilyShareViewModel() {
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
            case 12 :
                familyUsagesLive.f(getFamilyUsages());
                break;
        }
    }

    public final void loadFamilyShareUsages(int expires , boolean retract) {
        ServiceManager serviceManager = ServiceManager.getInstance();
        // Resets the initialized flag on the shared ServiceManager singleton before anything else,
        // even when the request is then refused for a missing number.
        serviceManager.initialized = false;

        ApiRepository.getLazy();
        ApiResponseHandler apiResponseHandler = new ApiResponseHandler(17, serviceManager, this);
        Context applicationContext = AppDelegate.getInstance().getApplicationContext();
        String mobileNumber = (String) AppUtils.getSavedPreference(applicationContext, "mobileNumber");
        String accessToken = (String) AppUtils.getSavedPreference(applicationContext, "access_token");
        String tokenType = (String) AppUtils.getSavedPreference(applicationContext, "token_type");
        // With no saved mobile number nothing is sent: the handler receives an unauthorized
        // ErrorResult and the method returns early.
        if (mobileNumber == null) {
            apiResponseHandler.onError(new ErrorResult(EventCode.error_unauthorized));
            return;
        }
        // The Constants pattern is filled with the number and the path suffix. The reply is queued
        // through a TaggedDispatcher tagged 9 that wraps the handler.
        String url = String.format(Constants.getInstance().Fe0c2ae9e(), mobileNumber, "/family-share-usages");
        // a forced refresh bypasses the HTTP cache, otherwise the response may be cached for the given seconds
        ApiRepository.getClient(30000, 43200, true)
                .get(url, retract ? "no-cache" : androidx.datastore.preferences.protobuf.h_2.m("public, max-age=", expires),
                        tokenType + " " + accessToken)
                .enqueue(new TaggedDispatcher(9, apiResponseHandler));
    }

    /**
     * A null field gives a fresh empty list on each call. Unlike the null handling elsewhere in
     * this package, that list is not stored back into the profile.
     */
    private ArrayList getFamilyUsages(){
        ArrayList familyUsages = (ArrayList) ServiceManager.getInstance().getItems().familyShareUsages;
        if (familyUsages == null) familyUsages = new ArrayList<>();
        return familyUsages;
    }
}
