/*
 * Returns the pending reports held by RbtService, or requests them when none are cached.
 * getPlayers returns the cached list directly when there is one. Otherwise it shows loading, sends
 * an authorized GET to the Constants URL template filled with the stored phone number, and returns
 * a new empty list. The reply is handled by an ApiResponseHandler with tag 12 tied to RbtService.
 */
package app.viewmodel;

import com.brilerix.internet.Constants;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiRepository;
import app.api2.ApiResponseHandler;
import app.core.TaggedDispatcher;
import app.helpers.EnumConverters;
import app.network.RbtService;
import app.services.BaseViewModel;

public class QuizPlayerViewModel extends BaseViewModel {

    public QuizPlayerViewModel() {RbtService.getInstance().registerObserver(this);}

    @Override
    public final void detach() {
        RbtService.getInstance().unregisterObserver(this);
    }

    @Override
    public final void onEvent(int event) {}

    public final List getPlayers() {
        if (null != RbtService.getInstance().pendingReports)
            return RbtService.getInstance().pendingReports;
        else {
            if (null != RbtService.getInstance().pendingReports) {
                ArrayList reports = RbtService.getInstance().pendingReports;
                throw null;
            } else {
                RbtService service = RbtService.getInstance();
                showLoading();
                ApiRepository.getCached();
                ApiResponseHandler handler = new ApiResponseHandler(12, service, this);
                String mobileNumber = (String) EnumConverters.getStoredValue("mobileNumber");
                String accessToken = (String) EnumConverters.getStoredValue("access_token");
                String tokenType = (String) EnumConverters.getStoredValue("token_type");
                String url = String.format(Constants.getInstance().F7506ff09(), mobileNumber);
                ApiRepository.getClient(30000, 0, false)
                        .get(url, tokenType + " " + accessToken)
                        .enqueue(new TaggedDispatcher(9, handler));
            }
        }
        // The returned empty list is a new object, not RbtService's list, so adding to it changes
        // nothing in the cache.
        return new ArrayList<>();
    }

}
