/*
 * Quiz menu screen. It builds a list from four resource id arrays, sends clicks to
 * ItemClickDispatcher kind 0, appends the stored mobile number to the header text and initializes
 * the subscription view model.
 */
package app.quiz.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.adapters.QuizMenuAdapter;
import app.helpers.EnumConverters;
import common.QuizQuestion;
import app.network.RbtService;
import quiz.QuizPlayer;
import app.viewmodel.QuizSubscriptionViewModel;

import fragments.Fragment;

public class QuizListFragment extends Fragment {
    /**
     * Each array holds three entries; ItemClickDispatcher opens screens by position alone (0, 1,
     * any other), so reordering rows here changes which screen a row opens.
     */
    public final Integer[] titleIds;
    public final Integer[] colorIds;
    public final Integer[] iconIds;
    public final Integer[] backgroundIds;

    public QuizListFragment() {
        this.contentLayoutId = 2131558514;
        this.titleIds = new Integer[]{2131952212, 2131952216, 2131952195};
        this.colorIds = new Integer[]{2131099718, 2131099703, 2131099703};
        this.iconIds = new Integer[]{2131231199, 2131231198, 2131231198};
        this.backgroundIds = new Integer[]{2131231200, 2131231201, 2131231188};
    }

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup) {
        final View inflatedView = layoutInflater.inflate(2131558514, viewGroup, false);
        final ListView listView = (ListView) inflatedView.findViewById(2131362590);
        final TextView textView = (TextView) inflatedView.findViewById(2131362620);
        final String number = (String) EnumConverters.getStoredValue("mobileNumber");
        // If getStoredValue returns null, string concatenation makes the text end in "null".
        textView.setText(textView.getText() + " " + number);
        new ViewModelProvider(this).get(QuizSubscriptionViewModel.class).initialize();
        final QuizPlayer player = RbtService.getInstance().player;
        final QuizQuestion progress = RbtService.getInstance().nextQuestion;
        listView.setAdapter(new QuizMenuAdapter(requireContext(), this.titleIds, this.colorIds, this.iconIds, this.backgroundIds));
        listView.setOnItemClickListener(new ItemClickDispatcher(0, this));
        return inflatedView;
    }
}
