/*
 * Shows a bottom sheet with a vertical list of items, with one row marked as selected and scrolled
 * into view. The caller fills items and selectedPosition before the view is built. The adapter
 * reports taps back through onRangeChanged, which records the new position, reports a positive
 * result to bottomSheetHelper and closes the sheet.
 */
package app.valsaza.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.action.DialogAction;
import app.ui.helpers.ItemAdapter;
import callback.SelectionListener;
import com.brilerix.internet.R;
import support.BitFlags;

import java.util.ArrayList;

public class ListDialogFragment extends ExpandableSheetFragment implements SelectionListener {
    public ArrayList items;
    public int selectedPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.Theme_AppCompat_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.dialog_bottom_nobuttons, container, false);
        RecyclerView listView = (RecyclerView) rootView.findViewById(R.id.bottomsheet_list_view);
        listView.setLayoutManager(new LinearLayoutManager(host, LinearLayoutManager.VERTICAL, false));

        // The adapter gets this fragment as its listener, so row selections arrive in
        // onRangeChanged below.
        ItemAdapter adapter = new ItemAdapter(host, items, selectedPosition);
        adapter.listener = this;
        listView.setAdapter(adapter);
        listView.scrollToPosition(selectedPosition);

        return rootView;
    }

    @Override
    public void onItemClicked(Object sender, Object itemData) {
    }

    @Override
    public void onDestroyView() {
        called = true;
    }

    @Override
    public void onStart() {
        super.onStart();

        expandSheetHeight(rootView);
    }

    @Override
    public void onRangeChanged(int oldStart, int newStart, int newDiff) {

        if (BitFlags.matches(7, newDiff)) {
            // Stored before onResult so the helper sees the newly chosen index when it handles the
            // result.
            selectedPosition = newStart;
            bottomSheetHelper.onResult(DialogAction.POSITIVE, "list_fragment");
        }
        // The sheet closes on every range change, even when the flag check fails and nothing is
        // reported.
        dismiss();
    }
}
