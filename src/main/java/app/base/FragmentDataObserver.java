/*
 * Observer that feeds RamadanFragment from its view model. One class serves four live-data
 * streams, chosen by the type number given at construction: 0 for the banner list, 1 for the
 * selected department, 2 for state events and 3 for the department list. Each branch casts the
 * value to what its stream carries and writes it into the fragment's views or adapters.
 */
package app.base;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.adapter.BadgeAdapter;
import app.channel.EventCode;
import app.json.QuizItem;
import text.TextUtils2;
import time.DateFormatter;

import com.brilerix.internet.AppDelegate;
import com.brilerix.internet.R;

import java.util.Calendar;
import java.util.List;

public final class FragmentDataObserver implements Observer {
    public final int type;
    public final RamadanFragment owner;

    public FragmentDataObserver(RamadanFragment fragment, int i) {
        this.type = i;
        this.owner = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        RamadanFragment ramadanFragment = this.owner;
        // type selects which of the fragment's live data this observer handles
        switch (this.type) {
            case 0:
                ramadanFragment.setItems((List) obj);
                return;
            case 1: {
                QuizItem quizItem = (QuizItem) obj;
                // The header is filled only when the department is non-null, the prayer list holds
                // a BadgeAdapter and the root view exists. In every other case the code below
                // hides dateholder, if the root view exists.
                if (quizItem != null && ramadanFragment.prayerList.getAdapter() instanceof BadgeAdapter) {
                    View view = ramadanFragment.rootView;
                    if (view != null) {
                        view.findViewById(R.id.dateholder).setVisibility(View.VISIBLE);
                        Calendar calendar = Calendar.getInstance();
                        // The date text has two lines: today's Gregorian date in the pattern EEEE
                        // dd MMMM yyyy, then the Hijri date, both passed through localizeDigits.
                        String hijriDate = DateFormatter.getHijriDate(ramadanFragment.host);
                        ((TextView) ramadanFragment.rootView.findViewById(R.id.date)).setText(TextUtils2.localizeDigits(DateFormatter.format(calendar.getTime(), "EEEE dd MMMM yyyy")) + "\n" + TextUtils2.localizeDigits(hijriDate));
                        ((TextView) ramadanFragment.rootView.findViewById(R.id.department)).setText(quizItem.name.getText(AppDelegate.getInstance().getLanguage()));
                        ((BadgeAdapter) ramadanFragment.prayerList.getAdapter()).items = quizItem.informations;
                        // The prayer list now shows the selected department's informations list,
                        // which was assigned on the line above.
                        ramadanFragment.prayerList.getAdapter().notifyDataSetChanged();
                        return;
                    }
                }
                View view = ramadanFragment.rootView;
                if (view != null) {
                    view.findViewById(R.id.dateholder).setVisibility(View.GONE);
                }
                return;
            }
            case 2:
                ramadanFragment.showResult((EventCode) obj);
                return;
            default: {
                List list = (List) obj;
                // A null list, or an adapter other than BadgeAdapter, leaves the department list
                // as it was.
                if (list != null && ramadanFragment.itemList.getAdapter() instanceof BadgeAdapter) {
                    ((BadgeAdapter) ramadanFragment.itemList.getAdapter()).items = list;
                    ramadanFragment.itemList.getAdapter().notifyDataSetChanged();
                }
                return;
            }
        }
    }
}
