/*
 * Checks how EventCallback turns replies and errors into the view model's state. A reply with
 * status done gives success_event_set and is kept as model.response, while a pending status gives
 * error_unknown. An unknown host gives error_network, an ErrorResult gives its own code, and other
 * exceptions give error_unknown.
 */
package app.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.net.UnknownHostException;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.channel.EventCode;
import app.viewmodel.PlaceholderViewModel;
import payment.errors.ErrorResult;

@RunWith(RobolectricTestRunner.class)
public class EventCallbackTest {
    /**
     * One model is shared by the calls in each test, so each assertion reads the state left by the
     * call just before it.
     */
    private final BaseViewModel model = new PlaceholderViewModel();

    @Test
    public void eventSetNeedsStatusDone() throws Exception {
        JSONObject done = new JSONObject("{\"status\":\"done\"}");
        new EventCallback(model, 0).onJsonResponse(done);
        assertEquals(EventCode.success_event_set, model.state.d());
        assertSame(done, model.response);

        new EventCallback(model, 0).onJsonResponse(new JSONObject("{\"status\":\"pending\"}"));
        assertEquals(EventCode.error_unknown, model.state.d());
    }

    @Test
    public void pushErrorsMapToTheirCodes() {
        new EventCallback(model, 2).onError(new UnknownHostException());
        assertEquals(EventCode.error_network, model.state.d());
        new EventCallback(model, 2).onError(new ErrorResult(EventCode.error_not_allowed));
        assertEquals(EventCode.error_not_allowed, model.state.d());
        new EventCallback(model, 2).onError(new IllegalStateException());
        assertEquals(EventCode.error_unknown, model.state.d());
    }
}
