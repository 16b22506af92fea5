/*
 * Screen that places the banner from BannerFragment above a department header with dates, a
 * prayer-times list and an item list, all fed by a RamadanViewModel. onCreateView builds the
 * lists, gets the view model and attaches four FragmentDataObserver instances, and onDestroyView
 * detaches the same four. The first resume of a view model starts fetchDepartments with the
 * refresh spinner on, and a swipe repeats that fetch. A positive answer from the department list
 * dialog stores the chosen position and calls selectDepartment. Tapping an item either opens a
 * message dialog or follows the item's link.
 */
package app.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.B_2;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.BadgeAdapter;
import app.valsaza.ui.ListDialogFragment;
import app.valsaza.ui.MessageDialogFragment2;
import fragments.FragmentHost;
import app.json.ContentType;
import app.json.QuizItem;
import app.network.RbtService;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;
import app.services.BaseViewModel;
import app.ui.action.DialogAction;
import app.util.AppUtils;
import app.viewmodel2.RamadanViewModel;

import com.brilerix.internet.AppDelegate;
import com.brilerix.internet.R;

import java.util.ArrayList;

public class RamadanFragment extends BannerFragment implements OnRefreshListener {
    public ListDialogFragment dialog;
    public FragmentDataObserver headerObserver, prayerObserver, listObserver;
    public RamadanViewModel viewModel;
    public RecyclerView prayerList;
    public RecyclerView itemList;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.ramadan_fragment, viewGroup, false);
        // refreshLayout is an inherited field; onRefresh and onResume turn its spinner on.
        refreshLayout = (SwipeRefreshLayout) inflate.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        inflate.findViewById(R.id.department).setOnClickListener(new base.ActionClickListener(0, this));
        itemList = (RecyclerView) inflate.findViewById(R.id.items);
        // Orientation 1 is vertical, and false means the items are not laid out in reverse.
        itemList.setLayoutManager(new LinearLayoutManager(itemList.getContext(), 1, false));
        BadgeAdapter adapter = new BadgeAdapter(this.host);
        // Taps in itemList come back to onItemClicked; the prayer adapter below is given no
        // listener here.
        adapter.listener = this;
        itemList.setAdapter(adapter);
        prayerList = (RecyclerView) inflate.findViewById(R.id.prayer_times);
        prayerList.setLayoutManager(new LinearLayoutManager(prayerList.getContext(), 1, false));
        BadgeAdapter adapter2 = new BadgeAdapter(this.host, null, ContentType.prayer);
        prayerList.setAdapter(adapter2);
        // The type numbers match the cases in FragmentDataObserver: 0 for the banner, 1 for the
        // selected department, 2 for state and 3 for the department list.
        this.dataObserver = new FragmentDataObserver(this, 0);
        this.headerObserver = new FragmentDataObserver(this, 1);
        this.prayerObserver = new FragmentDataObserver(this, 2);
        this.listObserver = new FragmentDataObserver(this, 3);
        // A ViewModelProvider scoped to this fragment returns the same view model after the view
        // is recreated. That is what lets the null checks below and the ramadanLoaded flag skip
        // repeated work.
        this.viewModel = new ViewModelProvider(this).get(RamadanViewModel.class);
        this.viewModel.initialize();
        this.viewModel.getBanner().e(getViewLifecycleOwner(), this.dataObserver);
        RamadanViewModel ramadanViewModel = this.viewModel;
        // selectedDepartment is created lazily, and selectDepartment runs only on that first
        // creation, so a recreated view reuses the view model's value instead of loading again.
        if (ramadanViewModel.selectedDepartmentLive == null) {
            ramadanViewModel.selectedDepartmentLive = new B_2();
            ramadanViewModel.selectDepartment();
        }
        ramadanViewModel.selectedDepartmentLive.e(getViewLifecycleOwner(), this.headerObserver);
        this.viewModel.state.e(getViewLifecycleOwner(), this.prayerObserver);
        RamadanViewModel ramadanViewModel2 = this.viewModel;
        // The department list is seeded once from RbtService's inboxTones, using an empty list
        // when that is null, so the first value given to observer 3 is never null.
        if (ramadanViewModel2.departmentsLive == null) {
            ramadanViewModel2.departmentsLive = new B_2();
            ArrayList departmentList = RbtService.getInstance().inboxTones;
            if (departmentList == null) {
                departmentList = new ArrayList<>();
            }
            ramadanViewModel2.departmentsLive.f(departmentList);
        }
        ramadanViewModel2.departmentsLive.e(getViewLifecycleOwner(), this.listObserver);
        return inflate;
    }

    @Override
    public final void onDestroyView() {
        // Repeats the lazy creation from onCreateView so that no live-data field is null when the
        // observers are detached. Each observer is passed to g on the same object it was passed to
        // e on.
        RamadanViewModel ramadanViewModel = this.viewModel;
        if (ramadanViewModel != null) {
            ramadanViewModel.getBanner().g(this.dataObserver);
            RamadanViewModel ramadanViewModel2 = this.viewModel;
            if (ramadanViewModel2.selectedDepartmentLive == null) {
                ramadanViewModel2.selectedDepartmentLive = new B_2();
                ramadanViewModel2.selectDepartment();
            }
            ramadanViewModel2.selectedDepartmentLive.g(this.headerObserver);
            this.viewModel.state.g(this.prayerObserver);
            RamadanViewModel ramadanViewModel3 = this.viewModel;
            if (ramadanViewModel3.departmentsLive == null) {
                ramadanViewModel3.departmentsLive = new B_2();
                ArrayList departmentList = RbtService.getInstance().inboxTones;
                if (departmentList == null) {
                    departmentList = new ArrayList<>();
                }
                ramadanViewModel3.departmentsLive.f(departmentList);
            }
            ramadanViewModel3.departmentsLive.g(this.listObserver);
        }
        this.called = true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        RamadanViewModel ramadanViewModel = this.viewModel;
        // ramadanLoaded lives on the view model, so the automatic fetch runs once per view model
        // rather than at every resume. Later fetches come from onRefresh.
        if (ramadanViewModel != null && !ramadanViewModel.ramadanLoaded) {
            ramadanViewModel.ramadanLoaded = true;
            this.refreshLayout.setRefreshing(true);
            this.viewModel.fetchDepartments();
        }
    }

    @Override
    public final void onRangeChanged(int i, int i2, int i3) {
    }

    @Override
    public final void onResult(DialogAction dialogAction, String str) {
        // Only a positive answer from the dialog tagged "list_fragment" changes the department;
        // the position is saved under "department_key" before selectDepartment runs.
        if (dialogAction.equals(DialogAction.POSITIVE) && "list_fragment".equals(str) && this.dialog != null) {
            RamadanViewModel ramadanViewModel = this.viewModel;
            int selectedPosition = this.dialog.selectedPosition;
            RbtService.getInstance();
            AppUtils.setEncryptedPref(AppDelegate.getInstance().getApplicationContext(), "department_key", selectedPosition);
            ramadanViewModel.selectDepartment();
        } else {
            // Any other action or tag, or a null dialog, is handled by the superclass.
            super.onResult(dialogAction, str);
        }
    }

    @Override
    public final String getScreenName() {
        return "ramadan_fragment";
    }

    @Override
    public final void onRefresh() {
        SwipeRefreshLayout swipeRefreshLayout = this.refreshLayout;
        // Both the layout and the view model must exist; the spinner is turned on before the fetch
        // starts.
        if (swipeRefreshLayout != null && this.viewModel != null) {
            swipeRefreshLayout.setRefreshing(true);
            this.viewModel.fetchDepartments();
        }
    }

    @Override
    public final void onItemClicked(Object obj, Object obj2) {
        // The name and description are read in the app's current language.
        String language = AppDelegate.getInstance().getLanguage();
        // Taps on anything other than a QuizItem do nothing here; unlike in RanatiFragment, this
        // override never calls the superclass.
        if (obj2 instanceof QuizItem) {
            QuizItem quizItem = (QuizItem) obj2;
            String localize = quizItem.name.getText(language);
            String localize2 = quizItem.description.getText(language);
            ContentType contentType = quizItem.category;
            // Text-only categories (scoop, boukalat, recipe, joke, quote, prayer) open a
            // single-button dialog with the item's name as title and its description as message. A
            // null or any other category follows the link instead: a joke item shows the dialog,
            // while an item with a null category reaches handleLinkAction.
            if (contentType != null && (contentType == ContentType.scoop || contentType == ContentType.boukalat || contentType == ContentType.recipe || contentType == ContentType.joke || contentType == ContentType.quote || contentType == ContentType.prayer)) {
                FragmentHost fragmentHost = getFragmentManager();
                MessageDialogFragment2 messageDialogFragment2 = new MessageDialogFragment2();
                messageDialogFragment2.title = localize;
                messageDialogFragment2.singleButton = true;
                messageDialogFragment2.message = localize2;
                messageDialogFragment2.bottomSheetHelper = this;
                messageDialogFragment2.iconResId = R.drawable.splash_logos;
                messageDialogFragment2.show(fragmentHost, "generic_fragment");
                return;
            }
            AppUtils.handleLinkAction(this.host, this.viewModel, quizItem);
        }
    }

    @Override
    public final BaseViewModel getPresenter() {
        // The code in BannerFragment reaches this view model only through this method.
        return this.viewModel;
    }
}
