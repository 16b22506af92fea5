/*
 * Requests one page of FAQ entries for a category and starts the faqs holder with a placeholder
 * string. loadFaqs reads the phone number and the saved token pair from preferences. It fills the
 * phone number into the URL template from Constants, then appends the category, the page, a size
 * of 20 and type faq. It sends a GET with a "tokenType accessToken" header, and the reply goes to
 * an ApiResponseHandler with tag 15 tied to RbtService and this view model.
 */
package app.viewmodel;

import android.content.Context;

import androidx.lifecycle.B_2;

import app.api.ApiRepository;
import app.api2.ApiResponseHandler;
import app.core.TaggedDispatcher;
import app.network.RbtService;
import app.services.BaseViewModel;
import app.util.AppUtils;

import com.brilerix.internet.AppDelegate;
import com.brilerix.internet.Constants;

public class FaqViewModel extends BaseViewModel {
    public B_2 faqs;
    public int page = -1;
    public boolean loaded;

    public FaqViewModel() {
        RbtService.getInstance().registerObserver(this);
    }

    @Override
    public final void detach() {
        RbtService.getInstance().unregisterObserver(this);
    }

    @Override
    public final void onEvent(int event) {
    }

    public final B_2 getFaqs() {
        if (null == faqs) {
            faqs = new B_2();
            // The holder starts with the string DUMMY_FAQS, not a list.
            faqs.f(DUMMY_FAQS);
        }
        return faqs;
    }

    public final int getPage() {
        // Any value below 1, including the initial -1, is stored and returned as 1.
        if (page < 1) page = 1;
        return page;
    }

    public final void loadFaqs(int page, String category) {
        RbtService service = RbtService.getInstance();
        // only the first page shows the loading state
        if (page == 1) showLoading();
        ApiRepository.getCached();
        ApiResponseHandler handler = new ApiResponseHandler(15, service, this);
        Context applicationContext = AppDelegate.getInstance().getApplicationContext();
        String mobileNumber = (String) AppUtils.getSavedPreference(applicationContext, "mobileNumber");
        String accessToken = (String) AppUtils.getSavedPreference(applicationContext, "access_token");
        String tokenType = (String) AppUtils.getSavedPreference(applicationContext, "token_type");
        String baseUrl = String.format(Constants.getInstance().Fccd83952(), mobileNumber);
        String query = "?category=" + category;
        String pageQuery = "&page=" + page;
        String url = baseUrl + query + pageQuery + "&size=20&type=faq";
        ApiRepository.getClient(30000, 259200, true)
                .get(url, tokenType + " " + accessToken)
                .enqueue(new TaggedDispatcher(9, handler));
    }


    private static final String DUMMY_FAQS = "none";
}
