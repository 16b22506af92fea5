package app.base;

import static com.brilerix.internet.UiSteps.await;
import static com.brilerix.internet.UiSteps.find;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.api.ApiRepository;
import app.channel.EventCode;
import app.network.MigrationCallback;
import app.services.BaseViewModel;

import com.brilerix.internet.R;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Member get member, as HomeFragment sends it: an invitation succeeds, the same number again gets its 409.
 * Bip SMS from the home's "Call me" sheet: sent, and past three a day the daily limit.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberInviteTest {
    private static EventCode invite(String number) throws Exception {
        BaseViewModel model = new BaseViewModel();
        HashMap body = new HashMap<>();
        body.put("b-number", number);
        body.put("id", "MemberGetMember");
        ApiRepository.sendProductRequest("MGM-BONUS", "/member-get-member", "POST", body, new MigrationCallback(model, 1));
        await(() -> model.state.d() != null);
        return (EventCode) model.state.d();
    }

    @Test
    public void invitedOnceThenAlreadyInvited() throws Exception {
        new RamadanFragmentTest().signIn();
        assertEquals(EventCode.success_mgm_invitation, invite("213770000009"));
        assertEquals(EventCode.error_mgm_already_invited, invite("0770000009"));
        assertEquals(EventCode.error_mgm_already_accepted, invite("0660000002"));
    }

    @Test
    public void bipSmsSentThenTheDailyLimit() throws Exception {
        HomeFragmentTest steps = new HomeFragmentTest();
        HomeFragment home = steps.signIn("0550000001");
        assertEquals(home.getString(R.string.conf_bipsms), bipSms(steps, home));
        bipSms(steps, home);
        bipSms(steps, home);
        assertEquals(home.getString(R.string.msg_bipsms_remaining), bipSms(steps, home));
    }

    /** One Bip SMS as the user sends it (a number typed, Send), and the message then shown, its dialog closed. */
    private static String bipSms(HomeFragmentTest steps, HomeFragment home) throws Exception {
        steps.tap(find(home.getView(), "Call me"));
        TextView number = home.bipSmsFragment.phoneInput;
        number.setText("0660000002");
        number.onEditorAction(EditorInfo.IME_ACTION_DONE);
        steps.tap(home.bipSmsFragment.getView().findViewById(R.id.confirm_button));
        View message = home.getFragmentManager().findFragmentByTag("generic_fragment").getView();
        String shown = ((TextView) message.findViewById(R.id.message_dialog_text)).getText().toString();
        steps.tap(message.findViewById(R.id.bottom_dialog_button1));
        return shown;
    }
}
