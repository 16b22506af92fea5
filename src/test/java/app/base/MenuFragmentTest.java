/*
 * Signs in one number, opens the menu page of the main screen, and drives its account actions
 * against the operator server. openMenu builds the splash, then a NavigationActivity from the
 * splash's started intent, then selects the menu page. The helpers tap a menu row by its text,
 * answer the generic message dialog and read its text, and settle the server after each step. The
 * tests check the result in server attributes, saved preferences, the next started activity or the
 * dialog's message.
 */
package app.base;

import com.brilerix.internet.SavedSession;
import static com.brilerix.internet.UiSteps.find;
import static com.brilerix.internet.UiSteps.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.channel.EventCode;
import app.payment.PaymentAdapter;
import app.util.AppUtils;
import app.valsaza.ui.MessageDialogFragment2;

import com.brilerix.internet.R;
import com.brilerix.internet.ui.activities.NavigationActivity;
import com.brilerix.internet.ui.activities.SplashActivity;
import com.brilerix.internet.ui.activities.SupParametersActivity;
import com.brilerix.internet.ui.activities.otp.LoginActivity;

import operator.OperatorServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The menu's account jobs, from the signed-in main screen, against the operator stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MenuFragmentTest {
    /**
     * The signed-in number whose server attributes the tests read.
     */
    private static final String NUMBER = "0550000001";
    private OperatorServer server;
    private NavigationActivity activity;
    private MenuFragment menu;

    @Before
    public void openMenu() throws Exception {
        server = SavedSession.signIn(NUMBER);
        // The start: the splash screen loads the sections, then opens the main screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle(server);
        activity = Robolectric.buildActivity(NavigationActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // Settled before showing the menu so that the main screen has its sections loaded.
        settle(server);
        activity.showFragment("menu_fragment", null);
        // Page 3 of the pager's adapter is the menu once showFragment has selected menu_fragment.
        menu = (MenuFragment) ((PaymentAdapter) activity.viewPager.getAdapter()).pages[3];
        settle(server);
    }

    @Test
    public void arabicIsSavedAndTheAppRestartsInIt() throws Exception {
        tap("Language");
        tap("العربية");
        assertEquals("ar", server.attribute(NUMBER, "language"));
        // Saving the language finishes the activity and starts NavigationActivity again; a newly
        // built one then resolves to the ar locale.
        assertRestartsAs(NavigationActivity.class);
        NavigationActivity restarted = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        assertEquals("ar", restarted.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void nightModeRestartsInTheNightTheme() throws Exception {
        menu.getView().findViewById(R.id.night_mode).performClick();
        settle(server);
        assertRestartsAs(NavigationActivity.class);
        NavigationActivity restarted = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        assertEquals(2132017499, (int) shadowOf(restarted).callGetThemeResId());
    }

    @Test
    public void logoutClearsTheSessionAndStartsOver() throws Exception {
        tap("Log out");
        // Button 3 is the dialog's confirming choice, and only after it is pressed does logout
        // clear the session.
        answer(R.id.bottom_dialog_button3);
        // Once the access token is gone, a new splash sends the user to LoginActivity instead of
        // the main screen.
        assertEquals(null, AppUtils.getSavedPreference(activity, "access_token"));
        assertRestartsAs(SplashActivity.class);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** A camera photo chosen from the header is kept in the app's files (pref user_photo). */
    @Test
    public void aCameraPhotoIsKept() throws Exception {
        // Grants CAMERA and registers an activity for ACTION_IMAGE_CAPTURE so the app's capture
        // intent resolves under Robolectric.
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        android.content.pm.ResolveInfo camera = new android.content.pm.ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // Drains any intents started for a result earlier, so the next one read is the capture
        // intent.
        while (shadowOf(activity).getNextStartedActivityForResult() != null) {
        }
        menu.getView().findViewById(R.id.user_photo).performClick();
        settle(server);
        ((fragments.Fragment) menu.getFragmentManager().findFragmentByTag("picture_fragment")).getView().findViewById(R.id.btn_camera).performClick();
        settle(server);
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // Delivers the result by hand with request code 100 and result code -1 (RESULT_OK),
        // passing an 8x8 bitmap in the data extra, the way a camera app returns a thumbnail.
        menu.onActivityResult(100, -1, new Intent().putExtra("data", android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)));
        String photo = (String) AppUtils.getSavedPreference(activity, "user_photo");
        // The preference holds a file path, and a non-empty file shows that the bitmap was
        // written.
        assertTrue(new java.io.File(photo).length() > 0);
    }

    /** The PUK of a SIM of the account is shown; another SIM's is refused until it is connected. */
    @Test
    public void pukIsShownForASimOfTheAccountAndAfterConnectingAnother() throws Exception {
        tap("My line");
        // The signed-in SIM gets its PUK in the dialog, while 0790000004 is not on the account yet
        // and the second request gets a refusal message.
        askPuk("0550000001", "1111");
        assertTrue(dialogText().contains("55012345"));
        answer(R.id.bottom_dialog_button1);
        askPuk("0790000004", "4444");
        assertEquals(activity.getString(2131951762), dialogText());
        answer(R.id.bottom_dialog_button1);

        tap("Connected numbers");
        View sheet = menu.disconnectDialog.getView();
        ((TextView) sheet.findViewById(R.id.fragment_sim_connect_edit)).setText("0790000004");
        ((TextView) sheet.findViewById(R.id.fragment_sim_connect_pin_edit)).setText("4444");
        // Connects 0790000004 with its PIN through the connected-numbers sheet, after which its
        // PUK request succeeds.
        sheet.findViewById(R.id.fragment_sim_connect_submit_button).performClick();
        settle(server);
        assertEquals(activity.getString(2131951710), dialogText());
        answer(R.id.bottom_dialog_button1);
        askPuk("0790000004", "4444");
        assertTrue(dialogText().contains("79045678"));
    }

    /** A migration changes the plan on the server; a second one the same day is an ongoing one (409). */
    @Test
    public void migrationChangesThePlanThenASecondIsRefused() throws Exception {
        tap("My line");
        tap("Change my plan");
        View sheet = menu.migrationDialog.getView();
        RecyclerView list = sheet.findViewById(R.id.migration_list_view);
        // Measures and lays out the list so its rows exist as children that find can reach.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        find(list, "Plan 3500").performClick();
        // The confirm button is clicked twice before the plan change reaches the server.
        sheet.findViewById(R.id.btn_confirm).performClick();
        sheet.findViewById(R.id.btn_confirm).performClick();
        settle(server);
        // Choosing Plan 3500 moves the line to postpaid on the server.
        assertEquals("postpaid", server.attribute(NUMBER, "payment-type"));
        assertTrue(dialogText().contains("Plan 3500"));
        answer(R.id.bottom_dialog_button1);

        tap("Change my plan");
        // A second attempt the same day sets warning_ongoing_migration on the menu's view model,
        // and the dialog shows its message.
        assertEquals(EventCode.warning_ongoing_migration, menu.viewModel.state.d());
        assertEquals(activity.getString(2131951752), dialogText());
    }

    @Test
    public void fiveGOffThenOnIsSeenInTheMenu() throws Exception {
        tap("My line");
        tap("Activate 5G");
        // Each toggle is confirmed with button 3, which writes is-fiveG-enabled on the server, and
        // the result dialog is closed with button 1.
        answer(R.id.bottom_dialog_button3);
        assertEquals(true, server.attribute(NUMBER, "is-fiveG-enabled"));
        answer(R.id.bottom_dialog_button1);
        tap("Deactivate 5G");
        answer(R.id.bottom_dialog_button3);
        assertEquals(false, server.attribute(NUMBER, "is-fiveG-enabled"));
        answer(R.id.bottom_dialog_button1);
        // With 5G off again, the menu row once more reads Activate 5G.
        assertNotNull(find(menu.getView(), "Activate 5G"));
    }

    @Test
    public void emergencyNumbersAreListed() throws Exception {
        tap("Help");
        tap("Emergency numbers");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        SupParametersActivity page = Robolectric.buildActivity(SupParametersActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.recycler);
        // The server's list gives three emergency entries.
        assertEquals(3, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertNotNull(find(list, "Police 17"));
    }

    /**
     * Opens the PUK sheet from the menu, types the number and the code, submits, and settles so
     * the dialog holds the answer.
     */
    private void askPuk(String number, String code) throws Exception {
        tap("PUK code");
        View sheet = menu.pukDialog.getView();
        ((TextView) sheet.findViewById(R.id.input_phone)).setText(number);
        ((TextView) sheet.findViewById(R.id.input_puk)).setText(code);
        sheet.findViewById(R.id.submit).performClick();
        settle(server);
    }

    /**
     * The activity finishing and the next started intent naming the given class together mean the
     * app restarted into that screen.
     */
    private void assertRestartsAs(Class<?> next) {
        assertTrue(activity.isFinishing());
        assertEquals(next.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The generic message dialog is looked up by its fragment tag; if none is showing, this
     * returns null and the callers fail.
     */
    private MessageDialogFragment2 dialog() {
        return (MessageDialogFragment2) menu.getFragmentManager().findFragmentByTag("generic_fragment");
    }

    private String dialogText() {
        return ((TextView) dialog().getView().findViewById(R.id.message_dialog_text)).getText().toString();
    }

    /**
     * Clicks the given button of the open generic dialog, then settles the server.
     */
    private void answer(int button) throws Exception {
        dialog().getView().findViewById(button).performClick();
        settle(server);
    }

    /** Taps the menu row showing text (rows are laid out first, as on a screen). */
    private void tap(String text) throws Exception {
        RecyclerView list = menu.recyclerView;
        // Exact measure specs of 1000 by 5000 lay out enough rows for find to reach rows lower in
        // the menu.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
        View view = find(list, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle(server);
    }
}
