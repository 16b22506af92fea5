/*
 * Bottom sheet that shows message with later and update buttons. Update reports UPDATE to
 * bottomSheetHelper. Later reports NEGATIVE only when forced is true, and otherwise just closes.
 * Each reporting path clears bottomSheetHelper afterwards, so the callback fires at most once.
 * Every click dismisses.
 */
package app.valsaza.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brilerix.internet.R;

import app.ui.action.DialogAction;

public class VersionUpdateFragment extends ExpandableSheetFragment implements View.OnClickListener {
    /**
     * When true, the later button notifies the helper with NEGATIVE. When false, it only
     * dismisses.
     */
    public boolean forced;
    public String message;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.version_update_fragment, container, false);
        TextView message = (TextView) view.findViewById(R.id.version_message);
        Button buttonLater = (Button) view.findViewById(R.id.button_later);
        Button buttonUpdate = (Button) view.findViewById(R.id.button_update);
        message.setText(this.message);
        buttonLater.setOnClickListener(this);
        buttonUpdate.setOnClickListener(this);
        return view;
    }

    @Override
    public final void onDestroyView() {
        // Only sets the inherited called flag. Nothing is reported when the view goes away.
        this.called = true;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The sheet is expanded on every start, once the root view exists.
        expandSheetHeight(this.rootView);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.bottomSheetHelper != null) {
            if (view.getId() == R.id.button_update) {
                this.bottomSheetHelper.onResult(DialogAction.UPDATE, "version_fragment");
                this.bottomSheetHelper = null;
            } else if (this.forced) {
                this.bottomSheetHelper.onResult(DialogAction.NEGATIVE, "version_fragment");
                this.bottomSheetHelper = null;
            }
        }
        dismiss();
    }
}
