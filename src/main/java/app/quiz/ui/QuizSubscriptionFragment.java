/*
 * Subscription screen. The submit button sends a request through the view model only when the
 * checkbox is ticked, and shows a non-cancelable loading dialog first. showResult closes that
 * dialog, replaces the container with QuizListFragment on success and calls b_2.v on a
 * subscription or network error. Any other code that is neither loading nor starting goes to the
 * superclass.
 */
package app.quiz.ui;

import app.ui.fragment.FragmentTransaction;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.lifecycle.ViewModelProvider;

import app.base.OperationFragment;
import app.valsaza.ui.Dispatcher;
import app.valsaza.ui.LoadingDialogFragment;
import app.channel.EventCode;
import app.helpers.EnumConverters;
import app.viewmodel.QuizSubscriptionViewModel;

import com.brilerix.internet.AppDelegate;

import fragments.FragmentHost;

public class QuizSubscriptionFragment extends OperationFragment {
    public LoadingDialogFragment loadingDialog;
    public Dispatcher observer;

    public Button submitButton;
    public CheckBox checkBox;

    public String phoneNumber;
    public String sessionToken;

    public QuizSubscriptionViewModel viewModel;

    public QuizSubscriptionFragment() {
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container) {
        final View view = inflater.inflate(2131558513, container, false);
        submitButton = (Button) view.findViewById(2131362607);
        checkBox = (CheckBox) view.findViewById(2131362612);
        submitButton.setOnClickListener(this);

        // sessionToken holds the value from AppDelegate.getLanguage and is passed as the second
        // argument to submitSubscription.
        sessionToken = AppDelegate.getInstance().getLanguage();
        phoneNumber = (String) EnumConverters.getStoredValue("mobileNumber");

        observer = new app.valsaza.ui.Dispatcher(5, this);
        viewModel = new ViewModelProvider(this).get(QuizSubscriptionViewModel.class);
        viewModel.initialize();
        viewModel.state.observe(getViewLifecycleOwner(), observer);

        return view;
    }

    @Override
    public final void onClick(final View view) {
        // An unticked checkbox makes the click do nothing: no dialog and no request.
        if (checkBox.isChecked()) {
            loadingDialog = new LoadingDialogFragment();
            loadingDialog.cancelable = false;
            Dialog d = loadingDialog.dialog;
            if (d != null) {
                d.setCancelable(false);
            }
            loadingDialog.showMessage(2131951977);
            loadingDialog.bottomSheetHelper = this;
            loadingDialog.show(getActivity().getSupportFragmentManager(), "loading_fragment");
            // The request is sent after the dialog is shown, so a result that arrives finds a
            // dialog to close.
            viewModel.submitSubscription(phoneNumber, sessionToken, true);
        }
    }

    @Override
    public final void showResult(EventCode status) {
        EventCode eventName = EventCode.starting;
        // starting keeps the dialog open; every other code, loading included, dismisses it if it
        // is still added.
        if (!status.equals(eventName) && loadingDialog != null && loadingDialog.isAdded()) {
            loadingDialog.dismiss();
        }

        // loading and starting stop here; success_set_quiz_subscription swaps in the menu, and
        // error_network takes the error branch.
        if (status != EventCode.loading && status != eventName) {

            if (EventCode.success_set_quiz_subscription.equals(status)) {
                android.support.v4.media.session.b_2.v(getActivity().getSupportFragmentManager(), this, true, 2131951779, 2131951708, 2131231259);
                FragmentHost fragmentManager = getActivity().getSupportFragmentManager();
                fragmentManager.getClass();
                final FragmentTransaction transaction = new FragmentTransaction(fragmentManager);
                transaction.reorderingAllowed = true;
                // This is the same container id that QuizIntroFragment fills with
                // QuizLoadingFragment.
                transaction.replace(2131362182, QuizListFragment.class);
                transaction.commit(false);

            } else if (EventCode.error_set_quiz_subscription.equals(status) || EventCode.error_network.equals(status)){
                android.support.v4.media.session.b_2.v(getActivity().getSupportFragmentManager(), this, true, 2131951786, 2131951773, 2131230930);

            } else {
                super.showResult(status);

            }
        }
    }
}
