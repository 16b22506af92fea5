package app.viewmodel;

import androidx.lifecycle.B_2;

import app.api.ApiRepository;
import app.channel.EventCode;
import app.core.TaggedDispatcher;
import app.helpers.EnumConverters;
import app.network.RbtService;
import app.services.BaseViewModel;

import com.brilerix.internet.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the quiz list for filter once, when result is first requested.
 */
public class QuizListViewModel extends BaseViewModel {
    public String filter;

    public B_2 result;

    public QuizListViewModel() {
        RbtService.getInstance().registerObserver(this);
    }

    @Override
    public final void detach() {
        RbtService.getInstance().unregisterObserver(this);
    }

    @Override
    public final void onResult(Object object, EventCode code) {
        // Non-list results are not stored. The base handler still runs for every result.
        if (object instanceof ArrayList) {
            result.h((List) object);
        }
        super.onResult(object, code);
    }

    /**
     * filter must be set before the first call; reload fetches again.
     */
    public final B_2 getResult() {
        if (null == result) {
            reload();
        }
        return result;
    }

    /** Fetches the list for filter again; it reaches result through onResult. */
    public final void reload() {
        if (null == result) {
            result = new B_2();
        }
        {
            String filter = this.filter;
            RbtService.getInstance();
            // The caller gets result at once. The list only reaches it later, through onResult.
            showLoading();
            ApiRepository.getCached();
            TaggedDispatcher dispatcher = new TaggedDispatcher(6, this);
            String mobileNumber = (String) EnumConverters.getStoredValue("mobileNumber");
            String accessToken = (String) EnumConverters.getStoredValue("access_token");
            String tokenType = (String) EnumConverters.getStoredValue("token_type");
            String url = String.format(Constants.getInstance().F3D9F333A(), mobileNumber, filter);
            ApiRepository.getClient(30000, 0, false)
                    .get(url, tokenType + " " + accessToken)
                    .enqueue(new TaggedDispatcher(9, dispatcher));
        }
    }
}
