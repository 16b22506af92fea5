/*
 * Builds a configurable message sheet with a title, text, an optional icon, one button or two, and
 * an optional help button. Each text comes from its resource id when that is non-zero, else from
 * its string, else it stays as in the layout. Button clicks and dismissal report a DialogAction to
 * bottomSheetHelper under sourceTag, or under "generic_fragment" when sourceTag is null or empty.
 * The helper is cleared after the first report, so each display yields at most one result.
 */
package app.valsaza.ui;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.ui.action.DialogAction;
import app.util.AppUtils;
import com.brilerix.internet.R;

public class MessageDialogFragment2 extends ExpandableSheetFragment implements View.OnClickListener
{
    public int titleResId;
    public String title;

    public int messageResId;
    public String message;

    public int iconResId;

    public int positiveResId;
    public String positiveText;

    public int negativeResId;
    public String negativeText;

    public int neutralResId;
    public String neutralText;

    public boolean singleButton;
    public String sourceTag;

    public boolean showHelp = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container)
    {
        View rootView = inflater.inflate(R.layout.dialog_bottom, container, false);

        Button btn_neutral = (Button) rootView.findViewById(R.id.bottom_dialog_button1);
        Button btn_negative = (Button) rootView.findViewById(R.id.bottom_dialog_button2);
        Button btn_positive = (Button) rootView.findViewById(R.id.bottom_dialog_button3);

        AppCompatImageView helpButton = rootView.findViewById(R.id.btn_help);

        TextView title_textView = (TextView) rootView.findViewById(R.id.message_dialog_title);
        if (titleResId != 0)
            title_textView.setText(titleResId);
        else if (title != null)
            title_textView.setText(title);

        TextView message_textView = (TextView) rootView.findViewById(R.id.message_dialog_text);
        if (messageResId != 0)
            message_textView.setText(messageResId);
        else if (message != null)
            message_textView.setText(message);

        AppCompatImageView icon_imageView = (AppCompatImageView) rootView.findViewById(R.id.message_dialog_icon);
        // The icon is shown only when the view exists and iconResId is non-zero; otherwise it
        // keeps its layout visibility.
        if (icon_imageView != null && iconResId != 0)
        {
            icon_imageView.setVisibility(View.VISIBLE);
            icon_imageView.setImageResource(iconResId);
        }

        if (neutralResId != 0)
            btn_neutral.setText(neutralResId);
        else if (neutralText != null)
            btn_neutral.setText(neutralText);

        if (negativeResId != 0)
            btn_negative.setText(negativeResId);
        else if (negativeText != null)
            btn_negative.setText(negativeText);

        if (positiveResId != 0)
            btn_positive.setText(positiveResId);
        else if (positiveText != null)
            btn_positive.setText(positiveText);

        // In single-button mode only the neutral button shows, so its label comes from
        // neutralResId or neutralText; otherwise negative and positive show and neutral is hidden.
        if (singleButton) {
            btn_positive.setVisibility(View.GONE);
            btn_negative.setVisibility(View.GONE);
            btn_neutral.setVisibility(View.VISIBLE);
        } else {
            btn_neutral.setVisibility(View.GONE);
            btn_positive.setVisibility(View.VISIBLE);
            btn_negative.setVisibility(View.VISIBLE);
        }

        // The help button gets a listener only when showHelp is set; otherwise it keeps the
        // layout's visibility and has no listener.
        if (showHelp) {
            helpButton.setVisibility(View.VISIBLE);
            helpButton.setOnClickListener(this);
        }

        btn_neutral.setOnClickListener(this);
        btn_negative.setOnClickListener(this);
        btn_positive.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onClick(View v)
    {
        // Example: a sourceTag of null or "" gives "generic_fragment", and a sourceTag of
        // "settings" is passed through unchanged.
        String source = sourceTag != null && !sourceTag.isEmpty() ? sourceTag : "generic_fragment";


        // Buttons 1, 2 and 3 map to neutral, negative and positive. Each branch clears
        // bottomSheetHelper after reporting, so the dismiss below does not report NONE as well.
        if (v.getId() == R.id.bottom_dialog_button3 && bottomSheetHelper != null) {
            bottomSheetHelper.onResult(DialogAction.POSITIVE, source);
            bottomSheetHelper = null;
        } else if (v.getId() == R.id.bottom_dialog_button2 && bottomSheetHelper != null) {
            bottomSheetHelper.onResult(DialogAction.NEGATIVE, source);
            bottomSheetHelper = null;
        } else if (v.getId() == R.id.bottom_dialog_button1 && bottomSheetHelper != null) {
            bottomSheetHelper.onResult(DialogAction.NEUTRAL, source);
            bottomSheetHelper = null;
        } else if (v.getId() == R.id.btn_help) {
            AppUtils.shareText(host, host.getString(R.string.download_invite));
            bottomSheetHelper = null;
        }

        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);
        String source = sourceTag != null && !sourceTag.isEmpty() ? sourceTag : "generic_fragment";

        // A helper is still set here only when no click handled it, so the caller receives NONE.
        if (bottomSheetHelper != null)
        {
            bottomSheetHelper.onResult(DialogAction.NONE, source);
            bottomSheetHelper = null;
        }
    }
}
