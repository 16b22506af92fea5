/*
 * Opens the Ramadan fragment in a host activity and checks its department and first prayer time,
 * before and after a new department is picked from its list dialog. signIn stores a session and
 * clears the static RbtService, which the page shares with the ringback tones. The test waits for
 * the first load with await, then idles the main looper after each click so the picker and the new
 * times appear. firstPrayer lays out the prayer list so that its first row exists to be read.
 */
package app.base;

import com.brilerix.internet.SavedSession;
import static com.brilerix.internet.UiSteps.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.BaseActivityHostTest.HostActivity;
import app.util.AppUtils;
import app.valsaza.ui.ListDialogFragment;
import com.brilerix.internet.R;

import operator.OperatorServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Ramadan page: the prayer times of the department picked, kept as department_key. */
@RunWith(RobolectricTestRunner.class)
public class RamadanFragmentTest {
    @Before
    public void signIn() throws Exception {
        // Stores the session for 0550000001 that the services use for their requests.
        OperatorServer server = SavedSession.signIn("0550000001");
        // A fresh process's RbtService: other tests' screens stay registered with the static one.
        app.network.RbtService.sharedInstance = null;
    }

    @Test
    public void prayerTimesFollowTheDepartmentPicked() throws Exception {
        // The ringback tones, seen first, share RbtService with the departments.
        app.network.RbtService.getInstance().loadSubscriptions(new app.services.BaseViewModel());
        // Waits for the subscriptions to finish loading before the page is built.
        await(() -> app.network.RbtService.getInstance().subscriptionsLoaded);
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        RamadanFragment fragment = new RamadanFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        TextView department = activity.findViewById(R.id.department);
        // The department view is looked up again on each poll, because it exists only once the
        // fragment's view is created and shows Algiers only once the data has arrived.
        await(() -> activity.findViewById(R.id.department) != null && "Algiers".contentEquals(((TextView) activity.findViewById(R.id.department)).getText()));
        department = activity.findViewById(R.id.department);
        assertEquals("Algiers", department.getText().toString());
        // For Algiers, the first row shows Fajr at 05:41.
        assertEquals("Fajr  05:41", firstPrayer(fragment));

        department.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListDialogFragment picker = (ListDialogFragment) fragment.getChildFragmentManager().findFragmentByTag("list_fragment");
        RecyclerView rows = picker.rootView.findViewById(R.id.bottomsheet_list_view);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        // Row 1 of the picker is Oran; picking it shows Oran with its Fajr at 05:53 and saves 1 as
        // department_key.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Oran", department.getText().toString());
        assertEquals("Fajr  05:53", firstPrayer(fragment));
        assertEquals(1, AppUtils.getSavedPreference(activity, "department_key"));
    }

    /** The first prayer's row as shown: its name and time. */
    private static String firstPrayer(RamadanFragment fragment) {
        RecyclerView list = fragment.prayerList;
        // A manual measure and layout creates the row holders, because
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title)).getText().toString();
    }
}
