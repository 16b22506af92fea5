/*
 * Drives a credit transfer through the signed-in navigation screen with Robolectric and checks the
 * balances kept by the shared OperatorServer. setUp resets the server before each test. open saves
 * a session and shows the transfer page, sendCredit walks the add sheet (credit tab, amount steps,
 * typed number, confirm), and enterPin submits the PIN. Every tap goes through click, which drains
 * the main looper so posted UI work has run before the next step, while await polls until the
 * loaded subscriber or the view model state matches.
 */
package app.base;

import com.brilerix.internet.SavedSession;
import static com.brilerix.internet.UiSteps.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.channel.EventCode;
import app.network.ServiceManager;
import app.payment.PaymentAdapter;
import app.util.AppUtils;
import app.valsaza.ui.FlexySuccessFragment;
import app.valsaza.ui.MessageDialogFragment2;

import com.brilerix.internet.R;
import com.brilerix.internet.ui.activities.NavigationActivity;

import operator.OperatorServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Credit transfer (Flexy) from the transfer history screen, against the operator stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FlexyFragmentTest {
    /**
     * Obtained from OperatorServer.shared() and reset before each test, so the balances asserted
     * here start from the server's reset values.
     */
    private OperatorServer server;
    private FlexyFragment screen;

    @Before
    public void setUp() throws Exception {
        server = OperatorServer.shared();
        server.reset();
    }

    /** The number signs in and opens the transfer page, whose first load brings the history and the offers. */
    private void open(String number) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SavedSession.save(context, server, number);
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        // As the menu's Flexy row does.
        activity.showFragment("sharing_fragment", "flexy_fragment");
        // The page is read from the adapter's pages array at the pager's current item, so this
        // cast holds only while showFragment has left the Flexy page current.
        screen = (FlexyFragment) ((PaymentAdapter) activity.viewPager.getAdapter()).pages[activity.viewPager.getCurrentItem()];
        // Waits until the subscriber held by ServiceManager is the signed-in number, which means
        // the first load has returned before any tap is made.
        await(() -> number.equals(ServiceManager.getInstance().getItems().getSubscriber().msisdn));
    }

    /** Credit tab, the amount stepped to index, the number typed (Done key), then Send. */
    private void sendCredit(int steps, String to) {
        click(screen.getView(), R.id.btn_add);
        View sheet = screen.flexyDialog.rootView;
        // Tab index 1 is the credit tab, and each btn_next click then steps the amount once: one
        // step gives the 100 transferred in the success test, and zero steps gives the amount the
        // 20-balance sender cannot cover.
        screen.flexyDialog.tabLayout.getTabAt(1).select();
        for (int i = 0; i < steps; i++) {
            click(sheet, R.id.btn_next);
        }
        click(sheet, R.id.btn_manual_entry);
        TextView phone = sheet.findViewById(R.id.phone_input);
        phone.setText(to);
        // 6 is EditorInfo.IME_ACTION_DONE, the Done key that submits the typed number; idling lets
        // that handling run before Send is pressed.
        phone.onEditorAction(6);
        idle();
        click(sheet, R.id.btn_confirm);
    }

    private void enterPin(String pin) {
        TextView input = screen.pinFragment.rootView.findViewById(R.id.input_pin);
        input.setText(pin);
        click(screen.pinFragment.rootView, R.id.submit);
    }

    @Test
    public void creditMovesToTheOtherNumber() throws Exception {
        open("0550000001");
        sendCredit(1, "0770000003");
        enterPin("1234");
        await(() -> screen.getFragmentManager().findFragmentByTag("success_fragment_dialog") != null);
        // The sender starts at 1500 and sends 100, so it ends at 1400, while the receiver rises
        // from 20 to 120.
        assertEquals(1400, server.balance("0550000001"));
        assertEquals(120, server.balance("0770000003"));
        FlexySuccessFragment success = (FlexySuccessFragment) screen.getFragmentManager().findFragmentByTag("success_fragment_dialog");
        assertEquals("100", ((TextView) success.rootView.findViewById(R.id.flexy_success_name)).getText().toString());
    }

    /** A short balance shows its dialog; a wrong PIN and an unknown number come back with their codes; nothing moves. */
    @Test
    public void transferErrors() throws Exception {
        open("0770000003");
        sendCredit(0, "0550000001");
        enterPin("3456");
        // The sender holds only 20, so the server refuses the transfer; the state becomes
        // error_no_balance and the generic dialog shows the matching string.
        await(() -> screen.viewModel.state.d() == EventCode.error_no_balance);
        MessageDialogFragment2 dialog = (MessageDialogFragment2) screen.getFragmentManager().findFragmentByTag("generic_fragment");
        assertEquals(screen.getString(R.string.error_no_balance), ((TextView) dialog.rootView.findViewById(R.id.message_dialog_text)).getText().toString());
        // Calls the view model directly, without the sheet, with PIN 0000 instead of 3456 so the
        // server answers with the PIN error.
        screen.viewModel.transfer("FLEXY", "0550000001", "0000", "10", 1);
        await(() -> screen.viewModel.state.d() == EventCode.error_pin_code);
        // The PIN is right but the destination number is unknown to the server, which gives
        // error_not_exist.
        screen.viewModel.transfer("FLEXY", "0990000000", "3456", "10", 1);
        await(() -> screen.viewModel.state.d() == EventCode.error_not_exist);
        // None of the three attempts moved credit, so both numbers keep their starting balances of
        // 20 and 1500.
        assertEquals(20, server.balance("0770000003"));
        assertEquals(1500, server.balance("0550000001"));
    }

    /**
     * Clicks the view with this id under root, then drains the main looper so the click's posted
     * work has finished when this returns.
     */
    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /**
     * Runs every task already queued on the main looper; it does not wait for network replies,
     * which is what await is for.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
