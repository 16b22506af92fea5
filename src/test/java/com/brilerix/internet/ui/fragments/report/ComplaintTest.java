/*
 * Tests the complaint form and the reports list of ReportHistoryActivity under Robolectric. The
 * first test loads the supplementary-informations usage list so ServiceManager holds the complaint
 * services, which become link rows on AddReportFragment. It then checks that a later Flexy-history
 * load doesn't drop them before it opens the screen. The second test sets an empty
 * SubscriberProfile, so the form has no link rows. Both tests read the form from R.id.frame_layout
 * after draining the main looper.
 */
package com.brilerix.internet.ui.fragments.report;

import com.brilerix.internet.SavedSession;
import static com.brilerix.internet.UiSteps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import app.api.ImageDimensions;
import app.channel.EventCode;
import app.json.SubscriberProfile;
import app.network.ServiceManager;
import app.services.BaseViewModel;
import app.ui.reports.ReportsFragment;
import app.util.AppUtils;

import com.brilerix.internet.R;
import com.brilerix.internet.ui.activities.ReportHistoryActivity;

import java.util.ArrayList;
import java.util.Arrays;

import operator.OperatorServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Complaints: the form of the complaint services, then the reports list, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintTest {

    /** A complaint with an e-mail and a link is stored and shows in the reports tab; a bad link is refused first. */
    @Test
    public void complaintJoinsTheReports() throws Exception {
        OperatorServer server = SavedSession.signIn("0550000001");
        BaseViewModel sections = new BaseViewModel();
        // Each sendUsageList call reports to the BaseViewModel it is given; a non-null state means
        // the reply has been handled.
        ServiceManager.getInstance().sendUsageList(new ArrayList<>(Arrays.asList("supplementary-informations")), 30000, new ImageDimensions(), false, false, true, EventCode.success, sections);
        await(() -> sections.state.d() != null);
        // A later reply without the operator's content (as the Flexy page's) keeps the complaint services.
        BaseViewModel history = new BaseViewModel();
        ServiceManager.getInstance().sendUsageList(new ArrayList<>(Arrays.asList("Flexy-history")), 30000, new ImageDimensions(), false, false, true, EventCode.success, history);
        await(() -> history.state.d() != null);

        ReportHistoryActivity activity = Robolectric.buildActivity(ReportHistoryActivity.class).setup().get();
        idle();
        AddReportFragment form = (AddReportFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        // Measuring and laying out gives the RecyclerView children, so the first link row's edit
        // text can be found.
        form.recyclerView.measure(0, 0);
        form.recyclerView.layout(0, 0, 480, 800);
        EditText link = form.recyclerView.getChildAt(0).findViewById(R.id.edit_text);
        form.email.setText("amina@example.com");
        link.setText("not a link");
        form.getView().findViewById(R.id.sendBtn).performClick();
        // A bad link is caught before sending: the toast is there right after the click.
        assertEquals(form.getString(R.string.INVALID_URL), ShadowToast.getTextOfLatestToast());
        link.setText("https://social.example/post/1");
        form.getView().findViewById(R.id.sendBtn).performClick();
        // With a valid link the complaint is sent, and the form's view model reports success.
        await(() -> EventCode.success_submit_new_report.equals(form.viewModel.state.d()));

        // Tab 1 replaces the form with ReportsFragment in the same frame.
        activity.tabLayout.getTabAt(1).select();
        idle();
        ReportsFragment reports = (ReportsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        await(() -> reports.recyclerView.getAdapter().getItemCount() == 1);
        reports.recyclerView.measure(0, 0);
        reports.recyclerView.layout(0, 0, 480, 800);
        String row = ((TextView) reports.recyclerView.getChildAt(0).findViewById(R.id.title)).getText().toString();
        // The single row must be the new complaint, starting with TPM and ending with its open
        // status; the row text is the failure message.
        assertTrue(row, row.startsWith("TPM") && row.endsWith("open"));
    }

    /** Without complaint services the form has no link rows: a valid e-mail and send ask for the steps, nothing crashes. */
    @Test
    public void sendWithoutComplaintServicesAsksForTheSteps() throws Exception {
        SavedSession.signIn("0550000001");
        // A profile built with 0 carries no complaint services, so the form gets no link rows.
        ServiceManager.getInstance().items = new SubscriberProfile(0);
        ReportHistoryActivity activity = Robolectric.buildActivity(ReportHistoryActivity.class).setup().get();
        idle();
        AddReportFragment form = (AddReportFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        form.email.setText("amina@example.com");
        form.getView().findViewById(R.id.sendBtn).performClick();
        // A valid e-mail with no link rows is still refused, with the all-steps toast.
        assertEquals(form.getString(R.string.ALL_STEPS_MANDATORY), ShadowToast.getTextOfLatestToast());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
