/*
 * Checks that RBT requests refused by OperatorServer end in the matching EventCode, and that
 * refused purchases change no balance. Each request runs through the local await: it hands a fresh
 * model to a lambda, then polls the model's state until a code other than starting arrives or ten
 * seconds pass. signIn saves a session for a number, so the calls after it run as that subscriber.
 */
package app.network;

import com.brilerix.internet.SavedSession;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.api.ApiRepository;
import app.channel.EventCode;
import app.services.BaseViewModel;
import app.util.AppUtils;

import operator.OperatorServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The RBT requests against the operator stand-in: what the operator refuses reaches the view model as its code. */
@RunWith(RobolectricTestRunner.class)
public class RbtRequestsTest {
    private OperatorServer server;

    @Before
    public void reset() throws Exception {
        // OperatorServer.shared returns one instance across tests, so its state is reset before
        // each one.
        server = OperatorServer.shared();
        server.reset();
    }

    @Test
    public void refusalsComeBackAsTheirCodes() throws Exception {
        signIn("0550000001");
        assertEquals(EventCode.error_already_exist, await(model -> RbtService.sendInboxTone("T-201", "0550000001", EventCode.success_download, model)));
        assertEquals(EventCode.error_not_exist, await(model -> RbtService.sendInboxTone("T-999", "0550000001", EventCode.success_download, model)));
        assertEquals(EventCode.error_not_exist, await(model -> RbtService.sendPresentTone("T-101", "0550000001", "0999999999", null, false, EventCode.success_gift, model)));
        assertEquals(EventCode.error_not_exist, await(model -> RbtService.sendPresentTone("T-101", "0770000003", "0550000001", "ak-unknown", true, EventCode.success_accept_gift, model)));
        assertEquals(EventCode.success_deactivate, await(model -> service("DELETE", EventCode.success_deactivate, model)));
        // The first delete succeeds; the same delete again is refused as error_already_exist.
        assertEquals(EventCode.error_already_exist, await(model -> service("DELETE", EventCode.success_deactivate, model)));
        assertEquals(1500, server.balance("0550000001"));

        signIn("0770000003");
        assertEquals(EventCode.error_no_balance, await(model -> RbtService.sendInboxTone("T-101", "0770000003", EventCode.success_download, model)));
        assertEquals(EventCode.error_no_balance, await(model -> RbtService.sendPresentTone("T-101", "0770000003", "0550000001", null, false, EventCode.success_gift, model)));
        // The second number's balance reads 20 after both refusals for lack of balance. The first
        // number has no recorded presents.
        assertEquals(20, server.balance("0770000003"));
        assertEquals(0, server.rbt("0550000001").getJSONArray("presents").length());
    }

    private static void service(String method, EventCode done, BaseViewModel model) {
        ApiRepository.sendResourceRequest(method, "/subscription-service", null, "rbt-subscription", new RequestCallback(model, done, 1));
    }

    private void signIn(String number) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SavedSession.save(context, server, number);
    }

    interface Request {
        void send(BaseViewModel model);
    }

    /** The code the request ends with (after "starting"); replies arrive on other threads and are posted to the main looper. */
    private static Object await(Request request) throws InterruptedException {
        BaseViewModel model = new BaseViewModel();
        request.send(model);
        long end = System.currentTimeMillis() + 10000;
        // Replies arrive on other threads and are posted to the main looper, so each pass idles
        // it. After the timeout the method returns whatever state holds, which can still be null
        // or starting.
        while ((model.state.d() == null || model.state.d() == EventCode.starting) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return model.state.d();
    }
}
