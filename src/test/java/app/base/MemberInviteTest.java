package app.base;

import static com.brilerix.internet.UiSteps.await;
import static org.junit.Assert.assertEquals;

import app.api.ApiRepository;
import app.channel.EventCode;
import app.network.MigrationCallback;
import app.services.BaseViewModel;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Member get member, as HomeFragment sends it: an invitation succeeds, the same number again gets its 409. */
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
}
