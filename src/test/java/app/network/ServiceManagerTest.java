package app.network;

import com.brilerix.internet.SavedSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.api.ApiRepository;
import app.api.ImageDimensions;
import app.channel.EventCode;
import app.core.TaggedDispatcher;
import app.services.BaseViewModel;
import app.util.AppUtils;
import app.viewmodel.PlaceholderViewModel;

import java.util.ArrayList;
import java.util.Arrays;

import operator.OperatorServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The network layer against the operator stand-in: every call goes through TaggedDispatcher kind 9. */
@RunWith(RobolectricTestRunner.class)
public class ServiceManagerTest {
    private static final String NUMBER = "0550000001";
    private OperatorServer server;
    private Context context;

    @Before
    public void signIn() throws Exception {
        server = SavedSession.signIn(NUMBER);
        context = RuntimeEnvironment.getApplication();
    }

    /** The subscriber sections come back into ServiceManager's profile and the asked code into the model's stream. */
    @Test
    public void sectionsReachTheViewModel() {
        BaseViewModel model = new BaseViewModel();
        loadSections(model);
        assertEquals(EventCode.success, await(model));
        assertEquals(NUMBER, ServiceManager.getInstance().getItems().getSubscriber().msisdn);
    }

    /** An expired access token is refreshed once through AuthClient, and the call then succeeds. */
    @Test
    public void expiredTokenIsRefreshedOnce() {
        String expired = (String) AppUtils.getSavedPreference(context, "access_token");
        String refresh = (String) AppUtils.getSavedPreference(context, "refresh_token");
        server.expireAccessTokens();
        BaseViewModel model = new BaseViewModel();
        loadSections(model);
        assertEquals(EventCode.success, await(model));
        assertNotEquals(expired, AppUtils.getSavedPreference(context, "access_token"));
        assertNotEquals(refresh, AppUtils.getSavedPreference(context, "refresh_token"));
    }

    /** A number the operator does not know comes back from the OTP request as error_not_exist. */
    @Test
    public void unknownNumberIsNotExist() {
        PlaceholderViewModel model = new PlaceholderViewModel();
        ApiRepository.updateMarketingConsent("0999999999", true, false, new TaggedDispatcher(5, model));
        assertEquals(EventCode.error_not_exist, await(model));
    }

    private static void loadSections(BaseViewModel model) {
        ImageDimensions options = new ImageDimensions();
        options.cropped = true;
        ServiceManager.getInstance().sendUsageList(new ArrayList<>(Arrays.asList("bill-info")), 30000, options, false, false, true, EventCode.success, model);
    }

    /** The first code the model's stream gets; replies arrive on OkHttp's threads and are posted to the main looper. */
    private static Object await(BaseViewModel model) {
        long end = System.currentTimeMillis() + 10000;
        while (model.state.d() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return model.state.d();
    }
}
