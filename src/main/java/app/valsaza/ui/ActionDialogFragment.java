/*
 * Shows a bottom sheet whose title, message, subtitle and Lottie animation are filled only from
 * the non-zero resource id fields, which the caller sets before the view is built. A tap reports a
 * DialogAction to bottomSheetHelper and then dismisses. onDismiss reports NEUTRAL for any
 * dismissal that happened before a result was sent.
 */
package app.valsaza.ui;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.brilerix.internet.R;

import app.ui.action.DialogAction;
import app.util.AppUtils;

public class ActionDialogFragment extends ExpandableSheetFragment implements View.OnClickListener {

    /**
     * Resource ids read once in onCreateView, so they must be set before the view is created; zero
     * leaves the text as the layout defines it.
     */
    public int titleRes, messageRes, animationRes, subtitleRes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.fragment_action_dialog, container, false);

        Button neutralButton = v.findViewById(R.id.action_dialog_neutral_button);

        TextView title = v.findViewById(R.id.action_dialog_title_text);
        if (titleRes != 0)
            title.setText(titleRes);

        TextView message = v.findViewById(R.id.action_dialog_message_text);
        if (messageRes != 0)
            message.setText(messageRes);

        TextView subTitle = v.findViewById(R.id.action_dialog_sub_title_text);
        if (subtitleRes != 0)
            subTitle.setText(subtitleRes);

        LottieAnimationView animView = v.findViewById(R.id.action_dialog_animation_view);
        // The animation view is made visible and started only when a resource is given; with zero
        // its visibility stays as the layout sets it.
        if (animationRes != 0) {
            animView.setVisibility(View.VISIBLE);
            animView.setAnimation(animationRes);
            animView.playAnimation();
        }

        // The neutral button goes to onClick, which reports NEUTRAL and dismisses.
        neutralButton.setOnClickListener(this);

        return v;
    }


    @Override
    public void onClick(View v) {
        // Clearing bottomSheetHelper after reporting stops onDismiss from sending a second NEUTRAL.
        // The share branch clears it without reporting anything.
        if (v.getId() == R.id.action_dialog_positive_button) {
            if (null != bottomSheetHelper) {
                bottomSheetHelper.onResult(DialogAction.POSITIVE, "event_fragment");
                bottomSheetHelper = null;
            }
        } else if (v.getId() == R.id.action_dialog_negative_button) {
            if (null != bottomSheetHelper) {
                bottomSheetHelper.onResult(DialogAction.NEGATIVE, "event_fragment");
                bottomSheetHelper = null;
            }
        } else if (v.getId() == R.id.action_dialog_neutral_button) {
            if (null != bottomSheetHelper) {
                bottomSheetHelper.onResult(DialogAction.NEUTRAL, "event_fragment");
                bottomSheetHelper = null;
            }
        } else if (v.getId() == R.id.dialog_action_share_low_balance) {
            AppUtils.shareText(host, host.getString(R.string.low_balance_share_msg));
            bottomSheetHelper = null;
        }

        // Runs for every id, including ones that match no branch; those leave bottomSheetHelper
        // set, so onDismiss then reports NEUTRAL.
        dismiss();
    }

    /**
     * Any dismissal while bottomSheetHelper is still set reports NEUTRAL exactly once.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // The parent's dismissal handling runs before the result is reported.
        super.onDismiss(dialog);
        if (bottomSheetHelper != null) {
            bottomSheetHelper.onResult(DialogAction.NEUTRAL, "event_fragment");
            bottomSheetHelper = null;
        }
    }

}
