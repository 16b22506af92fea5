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

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Fetches the quiz list for filter once, when result is first requested.
 */
public class QuizListViewModel extends BaseViewModel {
    public String filter;

    public B_2 result;
    /** The reply of the last attachment download: {"status":200,"path":...}. */
    public Object downloadData;

    public QuizListViewModel() {
        RbtService.getInstance().registerObserver(this);
    }

    @Override
    public final void detach() {
        RbtService.getInstance().unregisterObserver(this);
    }

    @Override
    public final void onResult(Object object, EventCode code) {
        // List results go to result and the download reply to downloadData; others are not
        // stored. The base handler still runs for every result.
        if (object instanceof ArrayList) {
            result.h((List) object);
        } else if (EventCode.success_download.equals(code)) {
            downloadData = object;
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

    public final Object getDownloadData() {
        return downloadData;
    }

    /** Sends the user's reply (and the file, if any) to the request in filter. */
    public final void send(Map<String, String> data, File file) {
        RbtService.sendMessageWithFile(new JSONObject(data).toString(), filter, file, this);
    }

    /** Downloads the attachment at url; its saved path reaches downloadData with success_download. */
    public final void downloadFile(String url) {
        showLoading();
        ApiRepository.getCached();
        String accessToken = (String) EnumConverters.getStoredValue("access_token");
        String tokenType = (String) EnumConverters.getStoredValue("token_type");
        ApiRepository.getClient(30000, 0, false)
                .fetch(url, tokenType + " " + accessToken)
                .enqueue(new ResponseHandler(3, new ResponseHandler(3, this)));
    }
}
