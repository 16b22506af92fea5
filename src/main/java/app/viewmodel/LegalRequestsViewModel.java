/*
 * Fetches the legal-request list once and exposes it through legalRequests. The first
 * getLegalRequests call creates the holder, shows loading and sends an authorized GET to the
 * Constants URL template filled with the stored phone number. Later calls return the same holder
 * without fetching again. Replies come back through onResult, where a success_get_legal_requests
 * result that is an ArrayList goes to legalRequests.h.
 */
package app.viewmodel;

import androidx.lifecycle.B_2;

import app.api.ApiRepository;
import app.channel.EventCode;
import app.core.ResponseHandler;
import app.core.TaggedDispatcher;
import app.helpers.EnumConverters;
import app.network.RbtService;
import app.services.BaseViewModel;

import com.brilerix.internet.Constants;

import java.util.ArrayList;
import java.util.List;

public class LegalRequestsViewModel extends BaseViewModel {
    public B_2 legalRequests;

    @Override
    public final void onResult(Object object, EventCode code) {
        if (EventCode.success_get_legal_requests.equals(code)) {
            if (object instanceof ArrayList)
                legalRequests.h((List) object);
        }
        // The base handler runs for every result, including one just stored.
        super.onResult(object, code);
    }

    public final B_2 getLegalRequests() {
        if (null == legalRequests) {
            legalRequests = new B_2();

            RbtService.getInstance();
            showLoading();
            ApiRepository.getCached();
            ResponseHandler handler = new ResponseHandler(4, this);
            String mobileNumber = (String) EnumConverters.getStoredValue("mobileNumber");
            String accessToken = (String) EnumConverters.getStoredValue("access_token");
            String tokenType = (String) EnumConverters.getStoredValue("token_type");
            String url = String.format(Constants.getInstance().FC197EEAE(), mobileNumber);
            ApiRepository.getClient(30000, 0, false)
                    .get(url, tokenType + " " + accessToken)
                    .enqueue(new TaggedDispatcher(9, handler));
        }
        return legalRequests;
    }

}
