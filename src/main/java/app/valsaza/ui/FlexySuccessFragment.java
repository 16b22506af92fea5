/*
 * Shows the result sheet for the request held in request, which must be set before onCreateView.
 * The view shows one of two titles depending on precision, the unit label, the request name and a
 * single row with the destination, and it loads an image through Glide. onStart reports
 * FLEXY_SUCCESS to bottomSheetHelper, and each of the three buttons does its action and then
 * dismisses the sheet.
 */
package app.valsaza.ui;

import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilerix.internet.AppDelegate;

import app.json.DataUnit;
import app.json.DataUsage;
import app.ui.action.DialogAction;
import app.ui.helpers.BaseActivity;
import app.util.AppUtils;
import callback.DataCallback;
import com.bumptech.glide.util.Preconditions;

public class FlexySuccessFragment extends ExpandableSheetFragment implements View.OnClickListener {
    public DataUsage request;
    
    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup) {
        final View inflate = layoutInflater.inflate(2131558477, viewGroup, false);
        // Precision 1 is what FlexyFragment.buildRequest writes for credit; any other value gets
        // the second title.
        if (FlexySuccessFragment.this.request.getPrecision() == 1) {
            ((TextView)inflate.findViewById(2131361885)).setText(2131951861);
        }
        else {
            ((TextView)inflate.findViewById(2131361885)).setText(2131951863);
        }
        ((TextView)inflate.findViewById(2131362860)).setText((CharSequence) DataUnit.shortLabel(FlexySuccessFragment.this.host, FlexySuccessFragment.this.request.unit));
        ((TextView)inflate.findViewById(2131361886)).setText((CharSequence) FlexySuccessFragment.this.request.getName());
        // The destination row reuses the row layout of FlexyObserver's contact rows and shows
        // request.label as given.
        final ViewGroup viewGroup2 = (LinearLayout)inflate.findViewById(2131362004);
        final View inflate2 = (LinearLayout)layoutInflater.inflate(2131558540, viewGroup2, false);
        final TextView textView = (TextView)inflate2.findViewById(2131362007);
        textView.setText((CharSequence)FlexySuccessFragment.this.request.label);
        viewGroup2.addView(inflate2);
        inflate.findViewById(2131362700).setOnClickListener((View.OnClickListener)FlexySuccessFragment.this);
        inflate.findViewById(2131362704).setOnClickListener((View.OnClickListener)FlexySuccessFragment.this);
        inflate.findViewById(2131361955).setOnClickListener((View.OnClickListener)FlexySuccessFragment.this);
        final Context context = getContext();
        // Both checks throw when the fragment is not attached, before any image load starts.
        Preconditions.checkNotNull(context,
                "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        Preconditions.checkNotNull(getContext(), "You cannot start a load on a fragment before it is attached or after it is destroyed");
        com.bumptech.glide.RequestManager requestManager;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // off the main thread the load is bound to the application
            requestManager = com.bumptech.glide.Glide.with(getContext().getApplicationContext());
        }
        else {
            // On the main thread, the image load is tied to the screen that hosts this sheet.
            requestManager = com.bumptech.glide.Glide.with(context);
        }
        // The chosen request manager loads a drawable resource into the image view.
        requestManager.load(2131230849).into((ImageView)inflate.findViewById(2131362763));
        return inflate;
    }
    
    @Override
    public final void onStart() {
        // onStart can run more than once during the sheet's life, and when bottomSheetHelper is
        // set the callback fires each time.
        super.onStart();
        DataCallback bottomSheetHelper;
        if ((bottomSheetHelper = FlexySuccessFragment.this.bottomSheetHelper) == null) {
            return;
        }
        bottomSheetHelper.onResult(DialogAction.FLEXY_SUCCESS, "success_fragment_dialog");
    }
    
    @Override
    public final void onClick(final View view) {
        // Resend goes back through bottomSheetHelper, and share sends a fixed string and logs
        // EVENT_SHARE. Every click, including ids not matched here, ends with dismiss.
        if (view.getId() == 2131362700) {
            final DataCallback bottomSheetHelper = FlexySuccessFragment.this.bottomSheetHelper;
            if (bottomSheetHelper != null) {
                bottomSheetHelper.onResult(DialogAction.RESEND, "success_fragment_dialog");
            }
        }
        else if (view.getId() == 2131362704) {
            final BaseActivity host = FlexySuccessFragment.this.host;
            AppUtils.shareText(host, host.getString(2131951771));
            AppDelegate.getInstance().logEvent("EVENT_SHARE", "", "", "flexy");
        }
        dismiss();
    }

}
