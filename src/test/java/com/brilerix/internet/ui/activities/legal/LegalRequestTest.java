/*
 * Exercises the legal request screens under Robolectric against an OperatorServer signed in as one
 * subscriber. LegalMainActivity shows the request form in R.id.frame_layout and swaps in the
 * history when its second tab is selected; LegalDetailActivity shows one request's message thread.
 * fill selects a request type on the spinner and returns the form, file writes a small attachment
 * into the cache directory, lay sizes a RecyclerView so it creates rows, and idle drains the main
 * looper. Most tests set the form's file fields directly; the last one goes through the document
 * picker's result instead.
 */
package com.brilerix.internet.ui.activities.legal;

import com.brilerix.internet.SavedSession;
import static com.brilerix.internet.UiSteps.await;
import static com.brilerix.internet.UiSteps.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import app.channel.EventCode;
import app.model.legal.ChatMessage;
import app.ui.list.LegalListAdapter;
import app.ui.list.PlanListAdapter;
import app.util.AppUtils;

import com.brilerix.internet.R;
import com.brilerix.internet.start.StartCommand;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import operator.OperatorServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ui.LegalListFragment;
import ui.RequestFormFragment;

/** Legal requests: the form, the history, the thread with its reply and attachment, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LegalRequestTest {
    /**
     * Used to count the requests served and, through the thread, to read back what was stored.
     */
    private OperatorServer server;
    private Context context;

    @Before
    public void signIn() throws Exception {
        server = SavedSession.signIn("0550000001");
        context = RuntimeEnvironment.getApplication();
    }

    /** A request with a file joins the history; its thread takes a reply with a file; the attachment downloads. */
    @Test
    public void requestThreadReplyAndDownload() throws Exception {
        LegalMainActivity main = Robolectric.buildActivity(LegalMainActivity.class).setup().get();
        // Type 2 is the type that needs a file; setting selectedFile with fileState 1 marks the
        // file as picked without opening the picker.
        RequestFormFragment form = fill(main, 2);
        form.mobileNumberInput.setText("0550000009");
        form.selectedFile = file("proof.pdf", "proof of the number");
        form.fileState = 1;
        form.agreeCheckBox.setChecked(true);
        form.submitButton.performClick();
        await(() -> EventCode.success_submit_new_request.equals(form.viewModel.state.d()));

        // Tab 1 swaps LegalListFragment into the same frame, so the form reference no longer
        // points at the fragment on screen.
        main.tabLayout.getTabAt(1).select();
        await(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof LegalListFragment);
        LegalListFragment history = (LegalListFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        PlanListAdapter requests = (PlanListAdapter) history.recyclerView.getAdapter();
        await(() -> requests.items != null);
        // Without a measured size the RecyclerView creates no children, and getChildAt(0) would
        // return null.
        lay(history.recyclerView);
        history.recyclerView.getChildAt(0).performClick();
        // A click on a row starts LegalDetailActivity by intent; the test builds that activity
        // from the recorded intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        LegalDetailActivity detail = Robolectric.buildActivity(LegalDetailActivity.class, intent).setup().get();
        LegalListAdapter thread = (LegalListAdapter) detail.recyclerView.getAdapter();
        await(() -> thread.getItemCount() == 1);
        // The thread's first message is the request itself, whose text is the mobile number typed
        // on the form.
        assertEquals("0550000009", ((ChatMessage) thread.items.get(0)).text);

        detail.responseInput.setText("Here is the page");
        detail.attachedFile = file("page.pdf", "the page");
        detail.fileUri = Uri.fromFile(detail.attachedFile);
        detail.findViewById(R.id.btn_send_response).performClick();
        await(() -> EventCode.success_push_response.equals(detail.viewModel.state.d()));
        // The pushed reply shows only after reload fetches the thread again, which takes the count
        // from 1 to 2.
        detail.viewModel.reload();
        await(() -> thread.getItemCount() == 2);

        lay(detail.recyclerView);
        // Row 1 is the reply carrying page.pdf; clicking the view inside it starts the download,
        // whose data holds the saved file's path.
        detail.recyclerView.getChildAt(1).findViewById(2131362075).performClick();
        await(() -> detail.viewModel.getDownloadData() != null);
        File saved = new File(((JSONObject) detail.viewModel.getDownloadData()).getString("path"));
        // The downloaded content must equal what was attached, so the file went through the server
        // and back unchanged.
        assertEquals("the page", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }

    /** Without the agreement, or type 2 without its file, nothing is sent and the form says why. */
    @Test
    public void formChecks() throws Exception {
        LegalMainActivity main = Robolectric.buildActivity(LegalMainActivity.class).setup().get();
        RequestFormFragment form = fill(main, 1);
        // Count read before the invalid submits; it is compared at the end with the sum of both
        // counters.
        int served = server.activity()[1];
        form.submitButton.performClick();
        // The toast is read right after the click without idling, so the refusal happens at once,
        // before any network call.
        assertEquals(form.getString(2131951711), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        form = fill(main, 2);
        form.mobileNumberInput.setText("0550000009");
        form.agreeCheckBox.setChecked(true);
        form.submitButton.performClick();
        // Type 2 with the agreement but no file is refused with a different toast.
        assertEquals(form.getString(2131951979), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Drains the looper so any request the clicks had queued would be sent before counting.
        idle();
        // An extra request counted on either index would break this equality, so it shows that
        // neither refused submit reached the server.
        assertEquals(served, server.activity()[1] + server.activity()[0]);
    }

    /** A second request of a type still open: the form says it already exists, not an unknown error. */
    @Test
    public void secondRequestOfAnOpenType() throws Exception {
        LegalMainActivity main = Robolectric.buildActivity(LegalMainActivity.class).setup().get();
        RequestFormFragment form = fill(main, 1);
        form.agreeCheckBox.setChecked(true);
        form.submitButton.performClick();
        await(() -> EventCode.success_submit_new_request.equals(form.viewModel.state.d()));
        // The same type is submitted again while the first request of that type is still open.
        form.submitButton.performClick();
        await(() -> EventCode.error_already_exist.equals(form.viewModel.state.d()));
        // settle lets any later server answer arrive; the state must still be error_already_exist
        // and not be replaced by another error.
        settle(server);
        assertEquals(EventCode.error_already_exist, form.viewModel.state.d());
    }

    /** A picked document the provider cannot open leaves the form without a file and tells the user; nothing crashes. */
    @Test
    public void unreadablePickedFileIsNotAttached() throws Exception {
        // Registers StartCommand.Gallery under the phone.gallery authority, so the content URI
        // given below resolves to it; gone.png is a document it cannot open.
        Robolectric.buildContentProvider(StartCommand.Gallery.class).create("phone.gallery");
        LegalMainActivity main = Robolectric.buildActivity(LegalMainActivity.class).setup().get();
        RequestFormFragment form = fill(main, 2);
        form.getView().findViewById(R.id.uploadAssistanceButton).performClick();
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        // Delivers the picker's result straight to the activity, as if the user had chosen that
        // document.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://phone.gallery/gone.png")));
        idle();
        // fileState 0 and an empty file name show that the file was dropped, and the generic error
        // toast tells the user.
        assertEquals(0, form.fileState);
        assertEquals("", form.fileNameText.getText().toString());
        assertEquals(form.getString(R.string.error_generic_message), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /**
     * Spinner position equals the request type; after the looper runs the selection listener, the
     * assert checks that the fragment took the type.
     */
    private static RequestFormFragment fill(LegalMainActivity main, int type) {
        idle();
        RequestFormFragment form = (RequestFormFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        ((Spinner) form.getView().findViewById(R.id.requestTypeOptions)).setSelection(type);
        idle();
        assertEquals(type, form.requestType);
        return form;
    }

    private File file(String name, String text) throws Exception {
        File file = new File(context.getCacheDir(), name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static void lay(RecyclerView list) {
        // A zero measure spec is unspecified; the fixed 480 by 1600 box is enough to lay out the
        // first rows.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
    }

    private static void idle() {
        // Runs only the work that is already due on the main looper; replies from other threads
        // need await instead.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
