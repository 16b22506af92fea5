/*
 * Shows a loading sheet that cannot be cancelled, with a message and a rippling view. The message
 * comes from messageResId if set, otherwise from message, and showMessage can change it before or
 * after the view exists. onResume starts the ripple and onPause ends it, so the animation runs
 * only while the sheet is in the foreground.
 */
package app.valsaza.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.brilerix.internet.R;
import com.brilerix.internet.ui.controls.RippleRelativeLayout;

public class LoadingDialogFragment extends ExpandableSheetFragment
{
    public int messageResId;
    public String message;

    public TextView messageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Set both on the fragment and on a dialog that already exists, so the user cannot cancel
        // the loading sheet.
        cancelable = false;
        if(dialog != null)
            dialog.setCancelable(false);
        setTheme(R.style.Theme_AppCompat_DayNight_NoActionBar);
        View rootView = inflater.inflate(R.layout.dialog_loading, container, false);

        messageView = (TextView) rootView.findViewById(R.id.loading_fragment_message);
        AppCompatImageView imageView = (AppCompatImageView) rootView.findViewById(R.id.loading_fragment_spinner);

        // A resource id wins over the text; with neither, the layout's own text stays.
        if(messageResId != 0) {
            messageView.setText(messageResId);
        } else if(message != null && !message.isEmpty()) {
            messageView.setText(message);
        }

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        if(rootView == null)
            return;

        RippleRelativeLayout rippleView = rootView.findViewById(R.id.custom_loading_view);
        if (rippleView.started) {
            rippleView.animatorSet.end();
            rippleView.started = false;
        }
    }

    @Override
    public void onResume() {
        called = true;
        if(rootView == null)
            return;

        RippleRelativeLayout rippleView = rootView.findViewById(R.id.custom_loading_view);
        rippleView.startRippling();
    }

    // The message comes from the given string resource
    public void showMessage(int resId) {
        // Stored first so a view built later still picks up this resource, even when there is no
        // context yet.
        messageResId = resId;
        if(getContext() == null)
            return;

        message = getContext().getResources().getString(resId);
        // Only a view that is already built is updated here; otherwise onCreateView applies
        // messageResId when it runs.
        if(messageView != null && !message.isEmpty()) {
            messageView.setText(message);
        }
    }
}
