/*
 * Drives the family sharing screen end to end under Robolectric, with OperatorServer answering the
 * calls. The members helper signs a number in by writing its session into encrypted preferences,
 * builds the activity, opens the screen and forces a fresh reload of the family usages, which it
 * returns. One test adds, accepts, updates and deletes a member, switching between both numbers.
 * The other checks that pausing and resuming reloads the data and that the refresh spinner then
 * stops.
 */
package app.base;

import static com.brilerix.internet.UiSteps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.channel.EventCode;
import app.payment.PaymentAdapter;
import app.usage.Subscription;
import app.usage.Threshold;
import app.usage.UsageRecord;
import app.util.AppUtils;

import com.brilerix.internet.R;
import com.brilerix.internet.ui.activities.NavigationActivity;

import java.util.List;

import operator.OperatorServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Family sharing between 0550000001 (its Internet 5 GB is shareable) and 0660000002, against the operator stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FamilySharingFragmentTest {
    private FamilySharingFragment screen;
    /**
     * Kept so the resume test can pause and resume the activity that members built.
     */
    private ActivityController<NavigationActivity> controller;

    /** The number signs in and opens the family page; the list comes from the family-share usages. */
    private List members(String number) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The session's token fields are written to preferences before the activity is built, so
        // it starts signed in as that number.
        JSONObject session = OperatorServer.shared().session(number);
        AppUtils.setEncryptedPref(context, "mobileNumber", number);
        AppUtils.setEncryptedPref(context, "access_token", session.getString("access_token"));
        AppUtils.setEncryptedPref(context, "token_type", session.getString("token_type"));
        // setup runs the activity through create, start and resume, so its pager and adapter exist
        // before showFragment.
        controller = Robolectric.buildActivity(NavigationActivity.class).setup();
        NavigationActivity activity = controller.get();
        // As the menu's family row does.
        activity.showFragment("sharing_fragment", "family_fragment");
        // The fragment is taken from the adapter's pages at the pager's current item.
        screen = (FamilySharingFragment) ((PaymentAdapter) activity.viewPager.getAdapter()).pages[activity.viewPager.getCurrentItem()];
        // Clearing the live data first lets the await below tell the fresh reply apart from a list
        // left over from an earlier sign-in.
        screen.viewModel.familyUsagesLive.f(null);
        // Idling the main looper runs the queued posts before the reload is requested.
        idle();
        // The reload a success dialog's button asks for (no cache).
        screen.onResult(app.ui.action.DialogAction.NEUTRAL, "success_consumer");
        await(() -> screen.viewModel.familyUsagesLive.d() != null);
        return (List) screen.viewModel.familyUsagesLive.d();
    }

    private UsageRecord usage(List members) {
        return (UsageRecord) ((Subscription) members.get(0)).getSharedUsages().get(0);
    }

    @Test
    public void addAcceptUpdateDelete() throws Exception {
        // Resetting the server keeps members added by earlier runs out of the lists.
        OperatorServer.shared().reset();
        members("0550000001");
        // Add: the sheet, a typed number (Done key) and a 1024 MB data threshold.
        screen.recyclerView.findViewById(R.id.member_add).performClick();
        idle();
        View sheet = screen.sharingDialog.rootView;
        sheet.findViewById(R.id.contact_form_toggle).performClick();
        TextView phone = sheet.findViewById(R.id.input_phone);
        phone.setText("0660000002");
        // Action 6 is the Done key, IME_ACTION_DONE.
        phone.onEditorAction(6);
        idle();
        ((TextView) sheet.findViewById(R.id.threshold_amount)).setText("1024");
        sheet.findViewById(R.id.submit).performClick();
        // await polls until the state live data reports that the add succeeded.
        await(() -> screen.viewModel.state.d() == EventCode.success_add);

        // The invited number sees the invitation from 0550000001, and accepts it.
        List invited = members("0660000002");
        assertFalse(((Subscription) invited.get(0)).provider);
        assertEquals("0550000001", usage(invited).providerMsisdn);
        // The status is 3 before acceptance and 1 after, as checked below.
        assertEquals(3, usage(invited).status);
        // The action codes match the steps that follow them: 5 comes before accept, 4 before the
        // edit sheet is read, and 3 before delete.
        screen.onRangeChanged(0, 0, 5);
        screen.onResult(app.ui.action.DialogAction.POSITIVE, "accept");
        await(() -> screen.viewModel.state.d() == EventCode.success_validate);
        // Each members call signs in again and rebuilds the activity, so the status is read from a
        // fresh reply.
        assertEquals(1, usage(members("0660000002")).status);

        // The provider sees the member with its threshold, updates it, then deletes the member.
        UsageRecord member = usage(members("0550000001"));
        assertEquals("0660000002", member.usageMsisdn);
        // The zero delta makes this an exact float match.
        assertEquals(1024, ((Threshold) member.sortedThresholds.get(0)).totalAmount, 0);
        screen.onRangeChanged(0, 0, 4);
        idle();
        ((TextView) screen.sharingDialog.rootView.findViewById(R.id.threshold_amount)).setText("2048");
        screen.sharingDialog.rootView.findViewById(R.id.submit).performClick();
        await(() -> screen.viewModel.state.d() == EventCode.success_update);
        assertEquals(2048, ((Threshold) usage(members("0550000001")).sortedThresholds.get(0)).totalAmount, 0);
        screen.onRangeChanged(0, 0, 3);
        screen.onResult(app.ui.action.DialogAction.POSITIVE, "delete");
        await(() -> screen.viewModel.state.d() == EventCode.success_delete);
        // Deleting the only member leaves the provider's shared usages empty.
        assertTrue(((Subscription) members("0550000001").get(0)).getSharedUsages().isEmpty());
    }

    /** Back from another app (pause, resume): the reload reaches the screen again, so its spinner stops. */
    @Test
    public void reloadAfterResumeStopsTheSpinner() throws Exception {
        OperatorServer.shared().reset();
        members("0550000001");
        // Resuming starts a reload; the spinner is checked right away, then awaited until the
        // reply stops it.
        controller.pause().resume();
        assertTrue(screen.refreshLayout.isRefreshing());
        await(() -> !screen.refreshLayout.isRefreshing());
    }

    private static void idle() {
        // Runs every task posted to the main looper so that view updates land before the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
