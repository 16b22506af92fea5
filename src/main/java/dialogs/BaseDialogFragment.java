package dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import fragments.Fragment;
import fragments.FragmentHost;
import app.ui.fragment.FragmentTransaction;

/**
 * A fragment shown in its own dialog window. show adds it to a manager without a container;
 * the manager's state then creates, shows, hides and dismisses the dialog.
 */
public class BaseDialogFragment extends Fragment implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
    public Dialog dialog;
    public int theme;
    public boolean cancelable = true;
    public boolean showsDialog = true;
    public boolean dismissed;
    public boolean shownByMe;
    public boolean viewDestroyed;
    /** The manager show added this fragment to, before the manager has run the add. */
    public FragmentHost shownIn;

    public void show(FragmentHost manager, String tag) {
        dismissed = false;
        shownByMe = true;
        shownIn = manager;
        new FragmentTransaction(manager).add(this, tag).commit();
    }

    public void dismiss() {
        dismissInternal(false, false);
    }

    /** Dismisses even when the activity's state is already saved. */
    public void dismissSafely() {
        dismissInternal(true, false);
    }

    public void dismissInternal(boolean allowStateLoss, boolean fromOnDismiss) {
        if (dismissed)
            return;
        dismissed = true;
        shownByMe = false;
        viewDestroyed = true;
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
            // As the listener is off, onDismiss is told here, as the library's DialogFragment does.
            if (!fromOnDismiss)
                onDismiss(dialog);
        }
        // The remove is queued after a pending add, so a sheet dismissed at once never shows.
        FragmentHost owner = manager != null ? manager : shownIn;
        if (owner != null)
            new FragmentTransaction(owner).remove(this).commit(allowStateLoss);
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null)
            dialog.setCancelable(cancelable);
    }

    /** Added into a container (a transaction with a view id), it is a plain fragment, without a dialog. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showsDialog = containerId == 0;
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(requireContext(), theme);
    }

    /** The dialog is made before the view, so the view is inflated with the dialog's theme. */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        if (!showsDialog)
            return super.onGetLayoutInflater(savedInstanceState);
        dialog = onCreateDialog(savedInstanceState);
        return LayoutInflater.from(dialog.getContext());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!showsDialog || dialog == null)
            return;
        View view = getView();
        if (view != null) {
            if (view.getParent() != null)
                throw new IllegalStateException("DialogFragment can not be attached to a container view");
            dialog.setContentView(view);
        }
        dialog.setOwnerActivity(requireActivity());
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(this);
        dialog.setOnDismissListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (dialog != null) {
            viewDestroyed = false;
            dialog.show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (dialog != null)
            dialog.hide();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dialog != null) {
            viewDestroyed = true;
            dialog.setOnDismissListener(null);
            dialog.dismiss();
            if (!dismissed)
                onDismiss(dialog);
            dialog = null;
        }
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
    }

    /** A dialog closed by the user removes its fragment. */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (!viewDestroyed)
            dismissInternal(true, true);
    }
}
