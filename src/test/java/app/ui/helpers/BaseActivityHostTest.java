/*
 * Drives BaseActivity and its fragment manager through one long scenario. HostActivity gives the
 * screen a bare FrameLayout container and records the last dialog result before passing it on.
 * TextFragment shows its text in a TextView. The test replaces fragments, raises an operation
 * error and clicks the sheet's button, and dismisses a loading sheet before its add runs. It also
 * shows a dialog from a child manager while the activity is stopped, restarted and destroyed. idle
 * runs the queued main-looper work that commits and dismissals wait on.
 */
package app.ui.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.channel.EventCode;
import app.ui.action.DialogAction;
import app.valsaza.ui.LoadingDialogFragment;
import app.valsaza.ui.MessageDialogFragment;
import app.valsaza.ui.MessageDialogFragment2;
import com.brilerix.internet.R;
import fragments.Fragment;
import fragments.FragmentHost;
import sheet.SheetDialog;

/**
 * The screen host: fragments added and replaced in a screen's container, the message sheet of
 * an operation error and a title/text dialog, each shown and removed through BaseActivity's
 * fragment manager, with the lifecycle following the screen's.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityHostTest {
    public static class HostActivity extends BaseActivity {
        /**
         * The host builds its view in code, so the container needs an id that fragment
         * transactions can target.
         */
        static final int CONTAINER = 0x7f0affff;
        DialogAction lastAction;
        String lastTag;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(CONTAINER);
            setContentView(container);
        }

        @Override
        public void onResult(DialogAction action, String tag) {
            // The action and tag are recorded first, and the base class's handling still runs
            // afterwards.
            lastAction = action;
            lastTag = tag;
            super.onResult(action, tag);
        }
    }

    public static class TextFragment extends Fragment {
        final String text;

        public TextFragment(String text) {
            this.text = text;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container) {
            TextView view = new TextView(inflater.getContext());
            view.setText(text);
            return view;
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fragmentsSheetsAndDialogsAreAddedShownAndRemoved() {
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        HostActivity activity = controller.get();
        FragmentHost manager = activity.getSupportFragmentManager();
        ViewGroup container = activity.findViewById(HostActivity.CONTAINER);

        TextFragment first = new TextFragment("first");
        manager.beginTransaction().replace(HostActivity.CONTAINER, first).commit();
        idle();
        assertEquals(Lifecycle.State.RESUMED, first.getLifecycle().getCurrentState());
        // The fragment's view becomes the container's only child once the looper has run the
        // commit.
        assertSame(first.getView(), container.getChildAt(0));

        TextFragment second = new TextFragment("second");
        manager.beginTransaction().replace(HostActivity.CONTAINER, second).commit();
        idle();
        // Replacing destroys the old fragment rather than leaving it stopped, and only the new
        // view stays in the container.
        assertEquals(Lifecycle.State.DESTROYED, first.getLifecycle().getCurrentState());
        assertEquals(1, container.getChildCount());
        assertEquals("second", ((TextView) container.getChildAt(0)).getText().toString());

        // An operation error shows the app's message sheet; its button reports back and removes it.
        activity.handleOperationState(EventCode.error_network);
        idle();
        MessageDialogFragment2 sheet = (MessageDialogFragment2) manager.findFragmentByTag("generic_fragment");
        Dialog sheetDialog = ShadowDialog.getLatestDialog();
        assertTrue(sheetDialog instanceof SheetDialog);
        assertTrue(sheet.isShowing());
        assertEquals(activity.getString(2131951754), ((TextView) sheetDialog.findViewById(R.id.message_dialog_text)).getText().toString());
        sheetDialog.findViewById(R.id.bottom_dialog_button1).performClick();
        idle();
        // The sheet's single button reports NEUTRAL with the sheet's tag through onResult. The
        // sheet is then dismissed and its fragment removed.
        assertEquals(DialogAction.NEUTRAL, activity.lastAction);
        assertEquals("generic_fragment", activity.lastTag);
        assertFalse(sheetDialog.isShowing());
        assertNull(manager.findFragmentByTag("generic_fragment"));

        // A loading sheet dismissed before the manager ran its add is removed all the same.
        LoadingDialogFragment loading = new LoadingDialogFragment();
        loading.show(manager, "loading_fragment");
        // dismiss comes before idle lets the pending add run, and the fragment must still end up
        // neither added nor findable.
        loading.dismiss();
        idle();
        assertFalse(loading.isAdded());
        assertNull(manager.findFragmentByTag("loading_fragment"));

        // A dialog shown by a fragment lives in its child manager and follows the screen.
        MessageDialogFragment dialog = MessageDialogFragment.newInstance("Title", "Text");
        // Showing through the second fragment's child manager ties the dialog to that fragment's
        // lifecycle.
        dialog.show(second.getChildFragmentManager(), "message");
        idle();
        assertTrue(dialog.isShowing());
        assertEquals("Text", ((TextView) dialog.getView().findViewById(R.id.description)).getText().toString());
        controller.pause().stop();
        // Stopping the screen hides the dialog's window and moves the fragment to CREATED.
        // Starting it again shows the dialog without a new show call.
        assertFalse(dialog.dialog.isShowing());
        assertEquals(Lifecycle.State.CREATED, second.getLifecycle().getCurrentState());
        controller.start().resume();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        idle();
        assertNull(second.getChildFragmentManager().findFragmentByTag("message"));

        controller.pause().stop().destroy();
        // Destroying the activity takes the child fragment to DESTROYED.
        assertEquals(Lifecycle.State.DESTROYED, second.getLifecycle().getCurrentState());
    }
}
