/*
 * Takes the user through choosing a payment option to migrate to, in two steps on one sheet. Step
 * 1 lists the option names in the app language, and a selection from the adapter updates
 * selectedIndex and fills in the description. Confirm moves to step 2, which hides the list and
 * shows that description; confirming again reports POSITIVE to bottomSheetHelper and closes the
 * sheet. Showing, confirming and closing each record an event through ApiResponseHandler, tagged
 * with source.
 */
package app.valsaza.ui;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api2.ApiResponseHandler;
import app.json.LocalizedText;
import app.json.PaymentOption;
import app.ui.action.DialogAction;
import app.ui.helpers.ItemAdapter;
import callback.SelectionListener;
import com.brilerix.internet.AppDelegate;
import com.brilerix.internet.R;
import fragments.FragmentHost;
import support.BitFlags;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MigrationDialogFragment extends ExpandableSheetFragment implements View.OnClickListener, SelectionListener {

    public String source;
    public ArrayList items;
    /**
     * -1 means nothing is selected yet, and confirm is ignored until a row is chosen.
     */
    public int selectedIndex = -1;

    public int step;

    public AppCompatButton confirmButton;
    public RecyclerView listView;

    public TextView titleView;
    public TextView descriptionView;

    /**
     * Stays NONE unless step 2 is confirmed; onDismiss uses it to choose which event to record.
     */
    public DialogAction result = DialogAction.NONE;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container)
    {
        View rootView = inflater.inflate(R.layout.dialog_bottom_migration, container, false);

        confirmButton = (AppCompatButton) rootView.findViewById(R.id.btn_confirm);
        titleView = (TextView) rootView.findViewById(R.id.step_title);
        descriptionView = (TextView) rootView.findViewById(R.id.step_description);
        listView = (RecyclerView) rootView.findViewById(R.id.migration_list_view);
        listView.setLayoutManager(new LinearLayoutManager(listView.getContext(), LinearLayoutManager.VERTICAL, false));

        // items is cast to PaymentOption row by row, and a null list gives an empty adapter. A
        // missing name becomes the text of an empty LocalizedText for the current language.
        int count = items != null ? items.size() : 0;
        ArrayList list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            LocalizedText text = ((PaymentOption)items.get(i)).name;
            list.add( text != null ? text.getText(AppDelegate.getInstance().getLanguage()) : new LocalizedText().getText(AppDelegate.getInstance().getLanguage()));
        }

        ItemAdapter adapter = new ItemAdapter(host, list, selectedIndex);
        adapter.listener = this;
        listView.setAdapter(adapter);
        // step resets to 1 each time the view is built.
        step = 1;
        confirmButton.setOnClickListener(this);
        rootView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onItemClicked(Object sender, Object itemData) {
    }

    @Override
    public void onRangeChanged(int oldStart, int newStart, int newDiff) {
        // Only range changes that match flag 7 count as selections. The adapter's highlight is
        // moved by hand and then redrawn.
        if (BitFlags.matches(7, newDiff)) {
            if (listView.getAdapter() instanceof ItemAdapter) {
                selectedIndex = newStart;
                ((ItemAdapter) listView.getAdapter()).selectedPosition = selectedIndex;
                listView.getAdapter().notifyDataSetChanged();
                // The description is filled in now, while it is still hidden in step 1, so step 2
                // can show it without a lookup.
                PaymentOption item = items != null ? (PaymentOption) items.get(selectedIndex) : null;
                if (item != null) {
                    LocalizedText text = item.description;
                    descriptionView.setText((text != null ? text : new LocalizedText()).getText(AppDelegate.getInstance().getLanguage()));
                }
            }
        }

    }

    // Step 1 lists the options, step 2 shows the chosen one's description before confirming
    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.btn_confirm) {
            // Confirm does nothing until an option is chosen, so selectedIndex is valid whenever
            // result becomes POSITIVE.
            if (selectedIndex < 0) {
                return;
            }
            if (step == 1) {
                step = 2;
                showStep(step);
            } else {
                result = DialogAction.POSITIVE;
                if (bottomSheetHelper != null) {
                    bottomSheetHelper.onResult(result, "migration_fragment_dialog");
                }
                dismiss();
            }
        } else if (v.getId() == R.id.btn_cancel) {
            // Cancel in step 2 goes back to the list instead of closing the sheet.
            if (step == 1) {
                dismiss();
            } else {
                step = 1;
                showStep(step);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);

        // selectedIndex is non-negative here, because POSITIVE is set only after the check in
        // onClick. A confirmed dismissal records "send_request" with the chosen option's code as
        // destination; any other outcome records "close_item" with no destination.
        if(DialogAction.POSITIVE.equals(result)) {
            PaymentOption item = items != null ? (PaymentOption)items.get(selectedIndex) : null;
            if (item == null) {
                return;
            }
            Map params = new HashMap();
            params.put("source", source);
            params.put("event", "migration");
            params.put("destination", item.code);

            ApiResponseHandler.getInstance(host).recordEventWithParams("send_request", params);
        } else {
            Map params = new HashMap();
            params.put("source", source);
            params.put("event", "migration");
            ApiResponseHandler.getInstance(host).recordEventWithParams("close_item", params);
        }
    }

    @Override
    public void show(FragmentHost manager, String tag) {
        // The "migration" event is recorded when the sheet is shown, before either of the
        // dismissal events.
        super.show(manager, tag);
        Map params = new HashMap();
        params.put("source", source);
        ApiResponseHandler.getInstance(host).recordEventWithParams("migration", params);
    }

    public void showStep(int step) {
        // Any step other than 1 shows the description instead of the list, with the confirm label
        // and the step-2 title.
        listView.setVisibility(step == 1 ? View.VISIBLE : View.GONE);
        descriptionView.setVisibility(step != 1 ? View.VISIBLE : View.GONE);
        confirmButton.setText(step == 1 ? R.string.btn_continue_simple : R.string.confirm);
        titleView.setText(step == 1 ? R.string.migration_popup_title : R.string.migration_popup_title_step2);
    }
}
