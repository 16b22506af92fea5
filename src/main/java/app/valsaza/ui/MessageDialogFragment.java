/*
 * Dialog fragment that shows a title and a description taken from its arguments under the keys
 * "title" and "description". newInstance stores the two strings, onCreateDialog reads them into
 * fields, and onViewCreated writes them into the message_dialog layout's two text views.
 */
package app.valsaza.ui;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.brilerix.internet.R;

import dialogs.BaseDialogFragment;

public class MessageDialogFragment extends BaseDialogFragment {
    public String description;
    public String title;

    /**
     * The bundle keys must match the ones onCreateDialog reads back, where an absent key yields
     * "".
     */
    public static MessageDialogFragment newInstance(String title, String description) {
        MessageDialogFragment dialogFragment = new MessageDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("description", description);
        bundle.putString("title", title);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.message_dialog, container, false);
        // ColorDrawable(0) is fully transparent, so only the inflated layout's own background is
        // visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ((AppCompatTextView) view.findViewById(R.id.title)).setText(this.title);
        ((AppCompatTextView) view.findViewById(R.id.description)).setText(this.description);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        this.title = this.arguments.getString("title", "");
        this.description = this.arguments.getString("description", "");
        // If either value is empty, including when its key was absent and the "" default applied,
        // the fragment dismisses itself at once. super.onCreateDialog still runs and its dialog is
        // returned.
        if (this.description.isEmpty() || this.title.isEmpty()) {
            dismissInternal(false, false);
        }
        return super.onCreateDialog(savedInstanceState);
    }
}
