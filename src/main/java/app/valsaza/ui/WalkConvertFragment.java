/*
 * Bottom sheet that shows message under a single tab and asks for confirmation. Submit reports
 * WALK_CONFIRMATION to bottomSheetHelper with the tag walk_convert_fragment_dialog. Both submit
 * and close then dismiss the sheet.
 */
package app.valsaza.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilerix.internet.R;
import com.google.android.material.tabs.TabLayout;

import app.ui.action.DialogAction;
import callback.DataCallback;

public class WalkConvertFragment extends ExpandableSheetFragment implements View.OnClickListener {
    public TabLayout tabLayout;
    /**
     * Must be set before onCreateView. If it is left unset, the text view shows empty text.
     */
    public String message = "";

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.walk_convert_dialog, container, false);
        this.tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        // 0 is VISIBLE.
        this.tabLayout.setVisibility(0);
        TabLayout.Tab tab_bdk = this.tabLayout.newTab();
        // The tab carries the same tag string that the submit callback uses.
        tab_bdk.setTag("walk_convert_fragment_dialog");
        tab_bdk.setText(getString(R.string.menu_title_bdk));
        this.tabLayout.addTab(tab_bdk);
        ((TextView) view.findViewById(R.id.walk_message)).setText(this.message);
        view.findViewById(R.id.close).setOnClickListener(this);
        view.findViewById(R.id.submit).setOnClickListener(this);
        return view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (view.getId() == R.id.submit) {
            DialogAction dialogAction = DialogAction.WALK_CONFIRMATION;
            DataCallback dataCallback = this.bottomSheetHelper;
            if (dataCallback != null) {
                dataCallback.onResult(dialogAction, "walk_convert_fragment_dialog");
            }
        }
        dismiss();
    }
}
