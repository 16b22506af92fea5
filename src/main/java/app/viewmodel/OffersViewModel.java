/*
 * Loads offers for one PackageCategory and shows them from RbtService's presentTones. loadOffers
 * fills the saved phone number into the Constants URL template, then adds the category's enum
 * name, page 1, size 20 and type offers. It sends an authorized GET whose reply goes to an
 * ApiResponseHandler with tag 14 tied to RbtService. An event matching flag 19 then passes
 * presentTones to offers.f.
 */
package app.viewmodel;

import android.content.Context;

import androidx.lifecycle.B_2;

import app.api.ApiRepository;
import app.api2.ApiResponseHandler;
import support.BitFlags;
import app.core.TaggedDispatcher;
import app.json.PackageCategory;
import app.network.RbtService;
import app.services.BaseViewModel;
import app.util.AppUtils;

import com.brilerix.internet.AppDelegate;
import com.brilerix.internet.Constants;

public class OffersViewModel extends BaseViewModel {
    public B_2 offers;
    public PackageCategory category;

    public OffersViewModel() {
        RbtService.getInstance().registerObserver(this);
    }

    @Override
    public final void detach() {
        RbtService.getInstance().unregisterObserver(this);
    }

    @Override
    public final void onEvent(int event) {
        if (BitFlags.matches(19, event)) {
            // offers is never created here, so the owner must set it before an event matching flag
            // 19 arrives.
            offers.f(RbtService.getInstance().presentTones);
        }
    }

    public final void loadOffers() {
        RbtService service = RbtService.getInstance();
        // category must be set before loading, since a null value fails at category.name().
        PackageCategory category = this.category;
        showLoading();
        ApiRepository.getCached();
        String categoryName = category.name();
        ApiResponseHandler handler = new ApiResponseHandler(14, service, this);
        Context applicationContext = AppDelegate.getInstance().getApplicationContext();
        String mobileNumber = (String) AppUtils.getSavedPreference(applicationContext, "mobileNumber");
        String accessToken = (String) AppUtils.getSavedPreference(applicationContext, "access_token");
        String tokenType = (String) AppUtils.getSavedPreference(applicationContext, "token_type");
        String baseUrl = String.format(Constants.getInstance().Fccd83952(), mobileNumber);
        String query = "?category=" + categoryName;
        String url = baseUrl + query + "&page=1&size=20&type=offers";
        ApiRepository.getClient(30000, 259200, true)
                .get(url, tokenType + " " + accessToken)
                .enqueue(new TaggedDispatcher(9, handler));
    }
}
