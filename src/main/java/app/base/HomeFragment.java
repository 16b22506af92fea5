/*
 * Runs the home screen. onCreateView inflates the layout and sets up swipe-to-refresh, a tabbed
 * banner pager and three vertical lists. It then attaches numbered HomeDataObserver instances to
 * holders on a HomeViewModel that survives view recreation, seeding any missing holder from the
 * ServiceManager profile. Clicks, dialog results (onResult) and view-model outcomes (showResult)
 * are routed by view id, result tag, DialogAction or EventCode to bottom sheets, activities and
 * ApiRepository requests. The walk feature drives StepService through toggleStepService, reads its
 * running state from ActivityManager, and picks a prize by comparing walkInfo items with
 * stepCount. A display-update receiver is added to BroadcastHub's maps in onCreateView and removed
 * in onDetach, both while holding a lock on the receivers map.
 */
package app.base;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.B_2;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.brilerix.internet.AppDelegate;
import com.brilerix.internet.Constants;
import com.brilerix.internet.R;
import com.brilerix.internet.services.Walk.StepService;
import com.brilerix.internet.ui.activities.HistoryActivity;
import com.brilerix.internet.ui.activities.ImtiyazActivity;
import com.brilerix.internet.ui.activities.InvoicesActivity;
import com.brilerix.internet.ui.activities.NavigationActivity;
import com.brilerix.internet.ui.activities.QrScannerActivity;
import com.brilerix.internet.ui.activities.quiz.QuizActivity;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.api2.ApiResponseHandler;
import broadcast.BroadcastHub;
import app.broadcast.ReceiverRecord;
import app.channel.EventCode;
import app.valsaza.ui.BPartyPaymentFragment;
import app.valsaza.ui.ValsaZaFragment;
import app.valsaza.ui.ContactPickerFragment;
import app.valsaza.ui.MessageDialogFragment;
import app.valsaza.ui.OfferDialogFragment;
import app.valsaza.ui.PaymentMethodFragment;
import app.valsaza.ui.RechargeFragment;
import app.valsaza.ui.WalkConvertFragment;
import app.core.TaggedDispatcher;
import app.ui.action.DialogAction;
import text.TextUtils2;
import dialogs.BaseDialogFragment;
import http.MediaType;
import http.RequestBody;
import http.RequestBodyFactory;
import app.network.MigrationCallback;
import app.network.ResultCallback;
import app.network.ServiceManager;
import app.json.ActionType;
import app.json.ContentType;
import app.json.Invoice;
import app.json.InvoiceSync;
import app.json.LocalizedText;
import app.json.Package;
import app.json.PackageCategory;
import app.json.PackageGroup;
import app.json.PaymentRequest;
import app.json.QuizItem;
import app.json.Section;
import app.json.SortableItem;
import app.json.StringList;
import app.json.SubscriberProfile;
import app.json.Subscription;
import app.api.ApiRepository;
import app.api.ImageDimensions;
import app.offers.ui.OfferAdapter;
import app.banner.BannerPagerAdapter;
import androidx.core.content.ContextCompat;
import app.services.BaseViewModel;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;
import androidx.core.app.ActivityCompat;
import app.ui.helpers.BaseActivity;
import app.helpers.EnumConverters;
import app.offers.adapter.SurpriseAdapter;
import app.binder.PagerBinder;
import app.dispatch.DispatchTask;
import app.util.AppUtils;
import app.viewmodel2.HomeViewModel;

/**
 * Fields such as rootView, host, refreshLayout, progressDialog, rechargeState, pendingItem,
 * retryCount and refreshing are not declared here, so they come from BannerFragment or its
 * supertypes. Implementing OnRefreshListener lets the swipe layout call onRefresh directly on this
 * fragment.
 */
public class HomeFragment extends BannerFragment implements OnRefreshListener {

    public TabLayout tabLayout2;
    public ViewPager viewPager;
    public HomeViewModel homeViewModel;
    /**
     * Set to true by both onDestroyView and onDetach. No method in this class sets it back to
     * false.
     */
    public boolean detached;
    /**
     * Each observer field holds the instance built in onCreateView for one view-model holder.
     * onDestroyView passes that same instance to g, so these fields must not be reassigned between
     * the two calls.
     */
    public HomeDataObserver walkObserver;
    public HomeDataObserver balanceObserver;
    public HomeDataObserver surpriseObserver;
    public HomeDataObserver walkPrizeObserver;
    public HomeDataObserver offersObserver;
    public HomeDataObserver secondaryListObserver;
    public HomeDataObserver notificationObserver;
    public RecyclerView flashList;
    public RecyclerView offersList;
    public RecyclerView bonusList;
    /**
     * Set to true when the donate button opens the conversion sheet. onResult uses it to choose
     * which button to disable and which flag to send with claimWalkReward, and showResult uses it
     * to pick the success text. success_gift_walk clears it.
     */
    public boolean walkRequested = false;
    /**
     * The BIP SMS sheet opened by the BIPSMS bonus. onActivityResult, the BIPSMS_CONFIRMATION
     * branch of onResult and the three BIP SMS outcomes in showResult all read it.
     */
    public ValsaZaFragment bipSmsFragment;
    /**
     * Set when the MGM bonus opens the contact picker. Its selectedNumber is read by the mgm_tag
     * branch of onResult and by every MGM outcome in showResult, so those paths expect this sheet
     * to have been created first.
     */
    public ContactPickerFragment mgmFragment;
    public PaymentMethodFragment invoicesFragment;
    /**
     * When true, the MGM bonus click shows the activation-missing message instead of opening the
     * contact picker.
     */
    public boolean mgmInProgress;
    public BPartyPaymentFragment otherPaymentFragment;
    /**
     * Built by the success_set_epayment outcome from ServiceManager.formUrl, then passed to
     * AppUtils.handleLinkAction.
     */
    public QuizItem ePaymentOffer;
    /**
     * Searched by code for OTHER_PAYMENT and VISA_PAYMENT in onItemClicked. When several items
     * share a code, the last match in the list wins.
     */
    public ArrayList bonuses;
    /**
     * Debounce timestamp for the walk play button. It is set at view creation, so a tap within
     * 1200 ms of the view being built is ignored.
     */
    public long lastClickTime;
    /**
     * Set to true by updateProgressColor and back to false by hideProgress.
     */
    public boolean progressVisible = false;
    /**
     * Cleared after a successful walk gift.
     */
    public boolean giftPending = false;

    /**
     * Runs only when walkInfo exists, StepService is not running and a root view exists. Each call
     * flips the walk card between hidden and shown, so two WALKWINV3 clicks in a row show the card
     * and then hide it again. The description text is set only when the card becomes visible.
     */
    public final void updateWalkCard() {
        // Expanded, the condition reads walkInfo != null && !isStepServiceRunning() && rootView !=
        // null.
        if (!(homeViewModel.walkInfo == null || isStepServiceRunning()) && rootView != null) {
            if (rootView.findViewById(R.id.walk_tracking_layout).getVisibility() == View.VISIBLE) {
                rootView.findViewById(R.id.walk_tracking_layout).setVisibility(View.GONE);
            } else {
                rootView.findViewById(R.id.walk_tracking_layout).setVisibility(View.VISIBLE);
                ((TextView) rootView.findViewById(R.id.walk_step_description)).setText(homeViewModel.walkInfo.description.getText(AppDelegate.getInstance().getLanguage()));
            }
            // For Arabic, the play button and its background are mirrored by a 180° rotation
            // around the Y axis. Other languages rotate back to 0, because the same views persist
            // across language changes.
            if (AppDelegate.getInstance().getLanguage().equals("ar")) {
                rootView.findViewById(R.id.walk_play_button).setRotationY(180);
                rootView.findViewById(R.id.walk_step_background).setRotationY(180);
            } else {
                rootView.findViewById(R.id.walk_play_button).setRotationY(0);
                rootView.findViewById(R.id.walk_step_background).setRotationY(0);
            }
        }
    }

    /** Ends the pull-to-refresh indicator that onRefresh starts, once the refreshed data is in. */
    public final void hideProgress() {
        progressVisible = false;
        // refreshLayout is assigned in onCreateView, so a call made before the view exists only
        // resets the flag.
        if (refreshLayout != null)
            refreshLayout.setRefreshing(false);
    }

    public final void updateProgressColor() {
        // The view may not be properly created so he is not always able to get the asked item
        if (rootView == null) return;
        // The flag is raised before the color choice. It is not raised when rootView is null,
        // because the method returns early.
        progressVisible = true;
        Section walk = homeViewModel.walkInfo;
        boolean selected = false;
        if (!(walk == null || walk.items.isEmpty())) {
            // Sorts walk.items in place by the items' natural ordering, so the last element is the
            // greatest. Because the list is shared, this also changes the order that
            // getCurrentPrize and getSelectedPrize iterate.
            Collections.sort(walk.items);
            List<SortableItem> list = walk.items;
            // Only the last item after sorting decides the color. For example, with three items,
            // index 2 being enabled gives walk_complete and index 2 disabled gives walk_progress.
            SortableItem prize = list.get(list.size() - 1);
            selected = prize.enabled;
        }
        // A null walkInfo or an empty item list leaves selected false, which gives the progress
        // color.
        if (selected)
            ((LinearProgressIndicator) rootView.findViewById(R.id.progressBar)).setIndicatorColor(getResources().getColor(R.color.walk_complete));
        else
            ((LinearProgressIndicator) rootView.findViewById(R.id.progressBar)).setIndicatorColor(getResources().getColor(R.color.walk_progress));
    }

    public final void updateStepIcons() {
        // The view may not be properly created so he is not always able to get the asked item
        if (rootView == null) return;
        // A running service shows the play drawables and a stopped one shows the pause drawables.
        // Writing the check as "night".equals(...) means a null night-mode value falls back to the
        // day variant instead of throwing.
        if (isStepServiceRunning()) {
            ((AppCompatImageView) rootView.findViewById(R.id.walk_play_button)).setImageResource(R.drawable.ic_play);
            ((AppCompatImageView) rootView.findViewById(R.id.walk_step_background)).setImageResource("night".equals(AppUtils.getNightMode(host))
                ? R.drawable.ic_play_night
                : R.drawable.ic_play_day);
        } else {
            ((AppCompatImageView) rootView.findViewById(R.id.walk_play_button)).setImageResource(R.drawable.ic_pause);
            ((AppCompatImageView) rootView.findViewById(R.id.walk_step_background)).setImageResource("night".equals(AppUtils.getNightMode(host))
                    ? R.drawable.ic_pause_night
                    : R.drawable.ic_pause_day);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 2 matches the startActivityForResult call in the PICK_CONTACT branch of
        // onResult. Other codes, and any cancelled result, are ignored here after super has
        // handled them.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            // The StringList comes from com.bumptech.glide.d.n(host, data). It reaches the BIP SMS
            // sheet only when it is non-null and the sheet still exists.
            StringList contact = com.bumptech.glide.d.n(host, data);
            if (contact != null && bipSmsFragment != null) bipSmsFragment.updateRequest(contact);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // refreshLayout is the inherited field that hideProgress and onRefresh also use, so it has
        // to be set here before either can act on it.
        refreshLayout = view.findViewById(R.id.home_swipe_layout);
        refreshLayout.setOnRefreshListener(this);

        tabLayout2 = view.findViewById(R.id.tabs_laoyut);
        viewPager = view.findViewById(R.id.home_pager);

        // Keeps three pages on each side of the current page alive instead of recreating them as
        // the user swipes.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
        // The adapter's second argument is the result of com.bumptech.glide.e_2.q(host, 2).
        BannerPagerAdapter pagerAdapter = new BannerPagerAdapter(getFragmentManager(), com.bumptech.glide.e_2.q(host, 2));
        viewPager.setAdapter(pagerAdapter);
        // PagerBinder is both added as a page-change listener and bound. onDestroyView clears
        // every page-change listener, including this one and TabPageChangeListener, and the next
        // onCreateView adds new ones.
        PagerBinder mediator = new PagerBinder(viewPager, pagerAdapter);
        viewPager.addOnPageChangeListener(mediator);
        mediator.bind();

        // Initialize lists
        flashList = view.findViewById(R.id.flash_gaming_list);
        // Each list sizes to its content and has nested scrolling turned off, so scrolling is
        // handled by the enclosing layout instead of by each list. The same three settings are
        // repeated for the bonus and offers lists.
        flashList.setHasFixedSize(false);
        flashList.setNestedScrollingEnabled(false);
        flashList.setLayoutManager(new LinearLayoutManager(flashList.getContext(), LinearLayoutManager.VERTICAL, false));
        // The flash adapter is limited to PackageCategory.flash. Setting listener to this routes
        // item taps back into onItemClicked, and the same wiring is used for the bonus and offers
        // adapters.
        SurpriseAdapter flashAdapter = new SurpriseAdapter(host, PackageCategory.flash);
        flashAdapter.listener = this;
        flashList.setAdapter(flashAdapter);

        bonusList = view.findViewById(R.id.bonus_list);
        bonusList.setHasFixedSize(false);
        bonusList.setNestedScrollingEnabled(false);
        bonusList.setLayoutManager(new LinearLayoutManager(bonusList.getContext(), LinearLayoutManager.VERTICAL, false));
        SurpriseAdapter bonusAdapter = new SurpriseAdapter(host);
        bonusAdapter.listener = this;
        bonusList.setAdapter(bonusAdapter);

        offersList = view.findViewById(R.id.offers_list);
        offersList.setHasFixedSize(false);
        offersList.setNestedScrollingEnabled(false);
        offersList.setLayoutManager(new LinearLayoutManager(offersList.getContext(), LinearLayoutManager.VERTICAL, false));
        // Unlike the two SurpriseAdapter lists, the offers list uses OfferAdapter, built with the
        // value 3.
        OfferAdapter offerAdapter = new OfferAdapter(host, 3);
        offerAdapter.listener = this;
        offersList.setAdapter(offerAdapter);

        // All eight buttons report to onClick. home_more_button and get_steps_button have no
        // branch there and fall through to super.onClick.
        view.findViewById(R.id.home_more_button).setOnClickListener(this);
        view.findViewById(R.id.my_offers_button).setOnClickListener(this);
        view.findViewById(R.id.offers_button).setOnClickListener(this);
        view.findViewById(R.id.get_steps_button).setOnClickListener(this);
        view.findViewById(R.id.walk_play_button).setOnClickListener(this);
        view.findViewById(R.id.walk_ok_button).setOnClickListener(this);
        view.findViewById(R.id.walk_donate_button).setOnClickListener(this);
        view.findViewById(R.id.walk_info_button).setOnClickListener(this);

        lastClickTime = System.currentTimeMillis();

        // Create observers, the number selects what each observer updates
        dataObserver = new HomeDataObserver(this, 0);
        // The numbers map to sources as follows: 0 home banner, 1 state, 2 subscriberLive, 3
        // historyLive, 4 surpriseLive, 5 walkProductsLive, 6 flashLive, 7 btonsLive. A ninth
        // observer, numbered 8, is created inline for statusLive.
        notificationObserver = new HomeDataObserver(this, 1);
        balanceObserver = new HomeDataObserver(this, 2);
        offersObserver = new HomeDataObserver(this, 3);
        surpriseObserver = new HomeDataObserver(this, 4);
        walkObserver = new HomeDataObserver(this, 5);
        walkPrizeObserver = new HomeDataObserver(this, 6);
        secondaryListObserver = new HomeDataObserver(this, 7);

        // Create view model
        homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        // A ViewModelProvider keyed on this fragment returns the same model across view
        // recreation, so initialize runs again on that surviving instance each time a view is built.
        homeViewModel.initialize();

        // Every observer is registered with getViewLifecycleOwner, which ties it to this view's
        // lifecycle rather than to the fragment's.
        homeViewModel.getHomeBanner().observe(getViewLifecycleOwner(), dataObserver);

        HomeViewModel model = homeViewModel;
        // Each holder is created lazily and seeded only once, from the profile's current
        // subscriber. When the view is recreated, the surviving model already has the holder, so
        // the seed is not repeated and the existing value stays.
        if (model.subscriberLive == null) {
            model.subscriberLive = new B_2();
            model.subscriberLive.f(ServiceManager.getInstance().getItems().getSubscriber());
        }
        model.subscriberLive.observe(getViewLifecycleOwner(), balanceObserver);

        homeViewModel.state.observe(getViewLifecycleOwner(), notificationObserver);

        if (model.surpriseLive == null) {
            model.surpriseLive = new B_2();
            model.surpriseLive.f(ServiceManager.getInstance().getItems().getOffersByCategory(PackageCategory.surprise));
        }
        model.surpriseLive.observe(getViewLifecycleOwner(), surpriseObserver);

        if (model.walkProductsLive == null) {
            model.walkProductsLive = new B_2();
            // Unlike the other holders, the walk products holder is not seeded directly. The model
            // is sent onEvent(10) right after the holder is created.
            model.onEvent(10);
        }
        model.walkProductsLive.observe(getViewLifecycleOwner(), walkObserver);

        if (model.flashLive == null) {
            model.flashLive = new B_2();
            SubscriberProfile items = ServiceManager.getInstance().getItems();
            // A null flashProducts list on the shared profile is replaced with an empty list, so
            // the holder is never seeded with null. availableServices below is handled the same
            // way.
            if ((List) items.flashProducts == null) {
                items.flashProducts = new ArrayList<>();
            }
            model.flashLive.f((List) items.flashProducts);
        }
        model.flashLive.observe(getViewLifecycleOwner(), walkPrizeObserver);

        if (model.historyLive == null) {
            model.historyLive = new B_2();
            model.historyLive.f(ServiceManager.getInstance().getItems().getSubscriptionHistory());
        }
        model.historyLive.observe(getViewLifecycleOwner(), offersObserver);

        if (model.btonsLive == null) {
            model.btonsLive = new B_2();
            SubscriberProfile items = ServiceManager.getInstance().getItems();
            if ((List) items.availableServices == null) {
                items.availableServices = new ArrayList<>();
            }
            model.btonsLive.f((List) items.availableServices);
        }
        model.btonsLive.observe(getViewLifecycleOwner(), secondaryListObserver);

        // The observer numbered 8 is kept in no field, and onDestroyView does not reference it.
        homeViewModel.statusLive.observe(getViewLifecycleOwner(), new HomeDataObserver(this, 8));

        // Register the display update receiver for each action of its filter
        BroadcastHub hub = BroadcastHub.getInstance(host);
        // bonusReceiver is initialized when the fragment is constructed, so it already exists here
        // and is the same reference that onDetach later removes.
        UpdateDisplayReceiver receiver = bonusReceiver;
        // The filter declares a single action, so the loop below runs once and adds one entry to
        // hub.actions.
        IntentFilter filter = new IntentFilter("com.brilerix.internet.UPDATE_DISPLAY");
        // A view recreated from the back stack finds the receiver still registered and skips this.
        if (hub.receivers.get(receiver) == null) synchronized (hub.receivers) {
            // One record pairs the filter with the receiver. The same record object goes into both
            // hub.receivers (keyed by receiver) and hub.actions (keyed by each action), and
            // onDetach walks both maps.
            ReceiverRecord record = new ReceiverRecord(filter, receiver);
            ArrayList records = (ArrayList) hub.receivers.get(receiver);
            if (records == null) {
                records = new ArrayList<>(1);
                hub.receivers.put(receiver, records);
            }
            records.add(record);
            // Appending the same record under every action of the filter lets a lookup by action
            // reach the receiver. This is also the index that onDetach uses to remove it.
            for (int i = 0; i < filter.countActions(); i++) {
                String action = filter.getAction(i);
                ArrayList entries = (ArrayList) hub.actions.get(action);
                if (entries == null) {
                    entries = new ArrayList<>(1);
                    hub.actions.put(action, entries);
                }
                entries.add(record);
            }
        }

        return view;
    }

    /**
     * A single receiver instance per fragment. Registration uses it as a map key and
     * unregistration compares it by reference (==), so replacing it between onCreateView and
     * onDetach would leave the old entries in place.
     */
    public final UpdateDisplayReceiver bonusReceiver = new UpdateDisplayReceiver(0, this);

    @Override
    public final void onDestroyView() {
        // Skipped when no view model was ever created, for example when onCreateView never ran.
        if (homeViewModel != null) {
            // Unsubscribe from the data
            homeViewModel.getHomeBanner().g(dataObserver);

            // Each holder is reached with the same lazy creation used in onCreateView, so a holder
            // that is somehow missing is created and seeded before g is called with the stored
            // observer.
            HomeViewModel model = homeViewModel;
            if (model.subscriberLive == null) {
                model.subscriberLive = new B_2();
                model.subscriberLive.f(ServiceManager.getInstance().getItems().getSubscriber());
            }
            model.subscriberLive.g(balanceObserver);

            homeViewModel.state.g(notificationObserver);

            if (model.surpriseLive == null) {
                model.surpriseLive = new B_2();
                model.surpriseLive.f(ServiceManager.getInstance().getItems().getOffersByCategory(PackageCategory.surprise));
            }
            model.surpriseLive.g(surpriseObserver);

            if (model.walkProductsLive == null) {
                model.walkProductsLive = new B_2();
                model.onEvent(10);
            }
            model.walkProductsLive.g(walkObserver);

            if (model.flashLive == null) {
                model.flashLive = new B_2();
                SubscriberProfile items = ServiceManager.getInstance().getItems();
                if ((List) items.flashProducts == null) {
                    items.flashProducts = new ArrayList<>();
                }
                model.flashLive.f((List) items.flashProducts);
            }
            model.flashLive.g(walkPrizeObserver);

            if (model.historyLive == null) {
                model.historyLive = new B_2();
                model.historyLive.f(ServiceManager.getInstance().getItems().getSubscriptionHistory());
            }
            model.historyLive.g(offersObserver);

            if (model.btonsLive == null) {
                model.btonsLive = new B_2();
                SubscriberProfile items = ServiceManager.getInstance().getItems();
                if ((List) items.availableServices == null) {
                    items.availableServices = new ArrayList<>();
                }
                model.btonsLive.f((List) items.availableServices);
            }
            model.btonsLive.g(secondaryListObserver);
        }

        // clearOnPageChangeListeners drops TabPageChangeListener and PagerBinder together,
        // matching the two listeners that onCreateView adds.
        if (viewPager != null)
            viewPager.clearOnPageChangeListeners();

        detached = true;
    }

    @Override
    public final void onDetach() {
        detached = true;
        // Unregister the display update receiver from all of its actions
        BroadcastHub hub = BroadcastHub.getInstance(host);
        UpdateDisplayReceiver receiver = bonusReceiver;
        // Holds the same lock as registration in onCreateView, so adding and removing cannot
        // interleave on hub.receivers and hub.actions.
        synchronized (hub.receivers) {
            // The receiver's record list is removed first. If it was never registered, remove
            // returns null and nothing else changes.
            ArrayList records = (ArrayList) hub.receivers.remove(receiver);
            if (records != null) {
                // Walks the records backwards and marks each one dead before clearing its action
                // entries.
                for (int i = records.size() - 1; i >= 0; i--) {
                    ReceiverRecord record = (ReceiverRecord) records.get(i);
                    record.dead = true;
                    for (int j = 0; j < record.filter.countActions(); j++) {
                        String action = record.filter.getAction(j);
                        ArrayList entries = (ArrayList) hub.actions.get(action);
                        if (entries != null) {
                            // Walks backwards so that remove(k) only shifts entries already
                            // visited. Entries are matched by receiver reference, so other
                            // receivers listening to the same action stay in place.
                            for (int k = entries.size() - 1; k >= 0; k--) {
                                ReceiverRecord entry = (ReceiverRecord) entries.get(k);
                                if (entry.receiver == receiver) {
                                    entry.dead = true;
                                    entries.remove(k);
                                }
                            }
                            // An action whose list becomes empty is removed from hub.actions. For
                            // example, one action with only this fragment's record ends up with an
                            // empty list, and its key is dropped.
                            if (entries.size() <= 0) {
                                hub.actions.remove(action);
                            }
                        }
                    }
                }
            }
        }
        detached = true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // When the fragment is destroyed while StepService is running, the service is sent the
        // StartNotif action. onResume sends StopNotif when the screen comes back with the service
        // still running.
        if (isStepServiceRunning())
            toggleStepService("StartNotif", true);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (isStepServiceRunning()) {
            // Both showing the walk card and sending StopNotif need a root view. Without one, only
            // the icon refresh below runs.
            if (rootView != null) {
                rootView.findViewById(R.id.walk_tracking_layout).setVisibility(View.VISIBLE);
                toggleStepService("StopNotif", true);
            }
        }

        // Refreshes the icons on every resume, so they match the service state checked at this
        // moment.
        updateStepIcons();

        // The activity is cast to NavigationActivity. When it has a pendingAction,
        // DispatchTask(13, ...) is posted with a 1000 ms delay on a Handler bound to the current
        // thread's looper.
        if (getActivity() != null) {
            NavigationActivity activity = (NavigationActivity) getActivity();
            if (activity.pendingAction != null)
                new Handler().postDelayed(new DispatchTask(13, activity, this), 1000);
        }
    }

    @Override
    public final void onRangeChanged(int first, int second, int third) {
    }

    @Override
    public final void onResult(DialogAction action, String result) {
        // Branches are checked in order, mixing result tags and actions. For example, result
        // "payment_b_party_fragment_dialog" with action EFLEXY_CONFIRMATION takes the EFLEXY
        // branch and never reaches the later branch for that tag, which only runs for the
        // remaining actions.
        if ("mgm_tag".equals(result)) {

            if (DialogAction.POSITIVE.equals(action)) {
                // The event parameters start from h_2.o("event", "mgm") and then get the formatted
                // destination number. The send_request event is recorded before the request goes
                // out.
                HashMap params2 = androidx.datastore.preferences.protobuf.h_2.o("event", "mgm");
                params2.put("destination", TextUtils2.formatPhoneNumber(mgmFragment.selectedNumber));
                ApiResponseHandler.getInstance(host).recordEventWithParams("send_request", params2);

                BaseViewModel presenter = homeViewModel;
                String bNumber = TextUtils2.formatPhoneNumber(mgmFragment.selectedNumber);
                ServiceManager.getInstance();
                // showLoading runs before the request. MigrationCallback(presenter, 1) receives
                // the outcome, which then arrives through showResult as one of the MGM event
                // codes.
                presenter.showLoading();
                HashMap body = new HashMap<>();
                body.put("b-number", bNumber);
                body.put("id", "MemberGetMember");
                ApiRepository.getDefault();
                MigrationCallback callback = new MigrationCallback(presenter, 1);
                // The POST body holds exactly two keys: b-number, the formatted selected number,
                // and id, set to MemberGetMember.
                ApiRepository.sendProductRequest("MGM-BONUS", "/member-get-member", "POST", body, callback);
            }

            // CANCEL M&GM
            else {
                // Any action other than POSITIVE counts as a cancel and records close_item with
                // the same destination.
                HashMap params2 = androidx.datastore.preferences.protobuf.h_2.o("event", "mgm");
                params2.put("destination", TextUtils2.formatPhoneNumber(mgmFragment.selectedNumber));
                ApiResponseHandler.getInstance(host).recordEventWithParams("close_item", params2);
            }
        }

        else if ("beep_sms_fragment".equals(result)) {
            // Handle the request
            if (action == DialogAction.PICK_CONTACT) {
                // With READ_CONTACTS granted, the contacts picker opens with request code 2, and
                // onActivityResult handles the answer. Any exception from launching it, such as
                // ActivityNotFoundException, is swallowed. Without the permission, it is requested
                // with request code 1 and no picker opens on this call.
                if (ContextCompat.checkSelfPermission(host, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        startActivityForResult(intent, 2);
                    } catch (Exception ignored) {
                    }
                } else requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 1);
            } else if (action == DialogAction.BIPSMS_CONFIRMATION) {
                // Both the option id and the B number come from the sheet's view model. Each
                // holder is created and seeded from the model's plain field the first time it is
                // read.
                ValsaZaFragment sheet = bipSmsFragment;
                if (sheet != null) {
                    BaseViewModel presenter = homeViewModel;
                    HomeViewModel idModel = sheet.viewModel;
                    if (idModel.stepsLive == null) {
                        idModel.stepsLive = new B_2();
                        idModel.stepsLive.f(idModel.steps);
                    }
                    int optionId = (Integer) idModel.stepsLive.getValue();
                    HomeViewModel numberModel = sheet.viewModel;
                    if (numberModel.mobileNumberLive == null) {
                        numberModel.mobileNumberLive = new B_2();
                        numberModel.mobileNumberLive.f(numberModel.mobileNumber);
                    }
                    String bNumber = (String) numberModel.mobileNumberLive.getValue();
                    // The subscriber type comes from the payment code of the cached subscriber
                    // profile.
                    String subscriberTypeId = ServiceManager.getInstance().getItems().getSubscriber().payment.code;
                    presenter.showLoading();
                    ApiRepository.getShared();
                    TaggedDispatcher dispatcher = new TaggedDispatcher(7, presenter);
                    Context applicationContext = AppDelegate.getInstance().getApplicationContext();
                    // The MSISDN and the token pair are read from saved preferences on the
                    // application context.
                    String msisdn = (String) AppUtils.getSavedPreference(applicationContext, "mobileNumber");
                    String accessToken = (String) AppUtils.getSavedPreference(applicationContext, "access_token");
                    String tokenType = (String) AppUtils.getSavedPreference(applicationContext, "token_type");
                    try {
                        // The JSON built here has this shape:
                        // {"type":"bipsms","data":{"Subscriber":{"msisdn","SubscriberTypeId"},"Option":{"id","bNumber","channel":2}}}.
                        // Putting a null value for IMSI removes that key in org.json, so IMSI does
                        // not appear in the sent body.
                        JSONObject request = new JSONObject();
                        request.put("type", "bipsms");
                        JSONObject data = new JSONObject();
                        JSONObject subscriber = new JSONObject();
                        JSONObject option = new JSONObject();
                        subscriber.put("msisdn", msisdn);
                        subscriber.put("SubscriberTypeId", subscriberTypeId);
                        subscriber.put("IMSI", null);
                        data.put("Subscriber", subscriber);
                        option.put("id", optionId);
                        option.put("bNumber", bNumber);
                        option.put("channel", 2);
                        data.put("Option", option);
                        request.put("data", data);
                        RequestBody body = RequestBodyFactory.create(MediaType.parse("application/json"), request.toString());
                        // The URL is built by inserting the MSISDN into the Constants template.
                        String url = String.format(Constants.getInstance().Fccd83952(), msisdn);
                        // The authorization value joins the token type and the access token with
                        // one space. TaggedDispatcher(9, dispatcher) wraps the tag-7 dispatcher
                        // that handles the result.
                        ApiRepository.getClient(30000, 0, false).post(url, body, tokenType + " " + accessToken).enqueue(new TaggedDispatcher(9, dispatcher));
                    } catch (Exception e) {
                        // Any failure while building or sending, including JSONException, goes to
                        // the same dispatcher's onError. This matters because showLoading has
                        // already been called.
                        dispatcher.onError(e);
                    }
                }
            }
        } else if (DialogAction.EFLEXY_CONFIRMATION.equals(action)) {
            // A new payment-method sheet is opened. Its paymentRequest comes from the B-party
            // sheet when the result tag belongs to that sheet, and from the recharge sheet in
            // every other case.
            invoicesFragment = new PaymentMethodFragment();
            invoicesFragment.bottomSheetHelper = this;
            invoicesFragment.show(getFragmentManager(), "invoices_payment_fragment");

            if ("payment_b_party_fragment_dialog".equals(result))
                invoicesFragment.paymentRequest = otherPaymentFragment.paymentRequest;
            else
                invoicesFragment.paymentRequest = rechargeState.rechargeRequest;

        } else if (DialogAction.EPAYMENT_CONFIRMATION.equals(action)) {
            // Posts the request stored in invoicesFragment, which the EFLEXY branch sets. That
            // confirmation therefore has to have run first.
            PaymentRequest request = invoicesFragment.paymentRequest;
            ServiceManager.getInstance().postOrder(request, homeViewModel);
        } else if ("walk_donate_tag".equals(result)) {
            // Confirming the donation dialog claims the current prize with the flag TRUE.
            if (DialogAction.POSITIVE.equals(action))
                homeViewModel.claimWalkReward(getCurrentPrize(), Boolean.TRUE);

        } else if (DialogAction.WALK_CONFIRMATION.equals(action)) {
            // The flag sent depends on walkRequested. The matching button (donate when true, OK
            // when false) is then passed to disableButtonTemporarily.
            homeViewModel.claimWalkReward(getCurrentPrize(), walkRequested);
            if (walkRequested) disableButtonTemporarily(R.id.walk_donate_button);
            else disableButtonTemporarily(R.id.walk_ok_button);
        }

        else if ("go_offers_tag".equals(result)) {
            // Only a NavigationActivity host can switch to the offers fragment, and an action of
            // NONE is ignored.
            if (host instanceof NavigationActivity && !DialogAction.NONE.equals(action))
                ((NavigationActivity) host).showFragment("offers_fragment", null);

        } else if (DialogAction.EPAYMENT_BPARTY_CONFIRMATION.equals(action)) {
            Toast.makeText(host, "OTHER_PAYMENT", Toast.LENGTH_SHORT).show();
        } else if ("payment_b_party_fragment_dialog".equals(result)) {

            // Only CONFIRMATION starts the lookup. The GET URL is built by inserting the MSISDN
            // and the formatted B number into the Constants template.
            if (DialogAction.CONFIRMATION == action) {
                BaseViewModel presenter = homeViewModel;
                String number = otherPaymentFragment.viewModel.selectedNumber;
                ServiceManager manager = ServiceManager.getInstance();
                String bNumber = TextUtils2.formatPhoneNumber(number);
                presenter.showLoading();
                ApiRepository.getDefault();
                ResultCallback callback = new ResultCallback(manager, presenter, 1);
                // Unlike the BIP SMS branch, the credentials here are read through
                // EnumConverters.getStoredValue.
                String msisdn = (String) EnumConverters.getStoredValue("mobileNumber");
                String accessToken = (String) EnumConverters.getStoredValue("access_token");
                String tokenType = (String) EnumConverters.getStoredValue("token_type");
                String url = String.format(Constants.getInstance().F4148be56(), msisdn, bNumber);
                // ResultCallback(manager, presenter, 1) is wrapped in TaggedDispatcher(9, ...). A
                // successful result reaches showResult as success_get_b_party_info.
                ApiRepository.getClient(30000, 0, false).get(url, tokenType + " " + accessToken).enqueue(new TaggedDispatcher(9, callback));
            }
        } else
            super.onResult(action, result);
    }

    @Override
    public final String getScreenName() {
        return "home_fragment";
    }

    // ___________________________________________________________________
    // OnClickListener events
    // ___________________________________________________________________

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.offers_button) {
            if (host instanceof NavigationActivity)
                ((NavigationActivity) host).showFragment("offers_fragment", null);
        } else if (view.getId() == R.id.my_offers_button) {
            if (host instanceof BaseActivity)
                host.navigateTo(HistoryActivity.class, false);
        }

        // Steps walk
        else if (view.getId() == R.id.walk_play_button) {
            // The play button is debounced. For example, with lastClickTime at 10000, a tap at
            // 11000 (1000 ms later) is ignored, while a tap at 11300 (1300 ms later) is handled
            // and moves lastClickTime to 11300.
            long now = System.currentTimeMillis();
            if (now - lastClickTime > 1200) {
                lastClickTime = now;
                if (!isStepServiceRunning()) {

                    // From API 29 onward, step counting needs the ACTIVITY_RECOGNITION runtime
                    // permission. The service starts only once it is granted.
                    if (Build.VERSION.SDK_INT >= 29) {
                        if (ContextCompat.checkSelfPermission(host, Manifest.permission.ACTIVITY_RECOGNITION) == PackageManager.PERMISSION_GRANTED) {
                            toggleStepService("StartNoNotif", true);
                            updateStepIcons();
                        } else {
                            BaseActivity activity = getActivity();
                            // The permission request, with code 4, is made only when no rationale
                            // is due. When a rationale is due, the tap does nothing.
                            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACTIVITY_RECOGNITION)) {
                                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACTIVITY_RECOGNITION}, 4);
                            }
                        }
                    } else {
                        // Below API 29, the service starts directly, and any exception from
                        // starting it is swallowed.
                        try {
                            toggleStepService("StartNoNotif", true);
                            updateStepIcons();
                        } catch (Exception ignored) {
                        }
                    }

                } else {
                    // Stopping sends no action; toggleStepService(null, false) calls stopService.
                    toggleStepService(null, false);
                    updateStepIcons();
                }
            }
        } else if (view.getId() == R.id.walk_ok_button) {
            // With walkInfo selected, the reward is claimed with FALSE and the button is passed to
            // disableButtonTemporarily. Otherwise the walk card is hidden and a reminder dialog is
            // shown.
            if (homeViewModel.walkInfo != null) {
                if (homeViewModel.walkInfo.selected) {
                    homeViewModel.claimWalkReward(getCurrentPrize(), Boolean.FALSE);
                    disableButtonTemporarily(view.getId());
                } else {
                    if (rootView != null)
                        rootView.findViewById(R.id.walk_tracking_layout).setVisibility(View.GONE);

                    BaseDialogFragment message = MessageDialogFragment.newInstance(getString(R.string.reminder), host.getString(R.string.walk_warning_message));
                    message.show(getFragmentManager(), "home_fragment");
                }
            }
        } else if (view.getId() == R.id.walk_donate_button) {
            // A selected walk opens the conversion sheet, using the donation service's value text
            // as its message. If that service is null, the message stays an empty string.
            if (homeViewModel.walkInfo != null) {
                if (homeViewModel.walkInfo.selected) {
                    walkRequested = true;
                    String message = "";

                    if (HomeViewModel.getWalkDonationService() != null)
                        message = HomeViewModel.getWalkDonationService().value.getText(AppDelegate.getInstance().getLanguage());

                    WalkConvertFragment steps_dialog = new WalkConvertFragment();
                    steps_dialog.bottomSheetHelper = this;
                    steps_dialog.message = message;

                    steps_dialog.show(getFragmentManager(), "disconnect_fragment_dialog");
                } else {

                    if (rootView != null)
                        rootView.findViewById(R.id.walk_tracking_layout).setVisibility(View.GONE);

                    BaseDialogFragment message = MessageDialogFragment.newInstance(getString(R.string.reminder), host.getString(R.string.walk_warning_message));
                    message.show(getFragmentManager(), "home_fragment");
                }
            }
            // Runs for every donate tap, including when walkInfo is null.
            disableButtonTemporarily(view.getId());
        } else if (view.getId() == R.id.walk_info_button) {
            // The info dialog opens only when the info service exists and gives a non-empty
            // description. Its title is a fixed English string.
            String description = "";

            if (HomeViewModel.getWalkInfoService() != null)
                description = HomeViewModel.getWalkInfoService().description.getText(AppDelegate.getInstance().getLanguage());

            if (!description.isEmpty()) {
                BaseDialogFragment message = MessageDialogFragment.newInstance("Walk & Win Infos", description);
                message.show(getFragmentManager(), "home_fragment");
            }
        } else super.onClick(view);
    }

    // ___________________________________________________________________
    // Swipe refresh events
    // ___________________________________________________________________

    @Override
    public final void onRefresh() {
        // Starts the spinner, then asks the model to refresh with PackageCategory.none.
        // hideProgress is what stops the spinner.
        if (refreshLayout != null)
            refreshLayout.setRefreshing(true);

        homeViewModel.refresh(false, PackageCategory.none);
    }

    // ___________________________________________________________________
    // Response Presenter
    // ___________________________________________________________________

    @Override
    public final BaseViewModel getPresenter() {
        return homeViewModel;
    }

    // ___________________________________________________________________
    // Response Presenter Responder
    // ___________________________________________________________________

    @Override
    public final void showResult(EventCode messageCode) {
        // Every branch below dismisses progressDialog when one is showing. The MGM branches also
        // record an analytics event tagged with the formatted number of mgmFragment.
        if (messageCode == EventCode.success_mgm_invitation) {

            HashMap params = androidx.datastore.preferences.protobuf.h_2.o("event", "mgm");
            params.put("destination", TextUtils2.formatPhoneNumber(mgmFragment.selectedNumber));

            ApiResponseHandler.getInstance(host).recordEventWithParams("success", params);

            // Dismiss dialog
            if (progressDialog != null) progressDialog.dismiss();

            // Title, message, button text, the tag mgm_success_tag and an icon are passed to
            // b_2.w. onResult has no branch for that tag, so the dialog's answer reaches
            // super.onResult.
            android.support.v4.media.session.b_2.w(getFragmentManager(), this,
                    getString(R.string.mgm_success_title), getString(R.string.mgm_request_sent),
                    getString(R.string.mgm_ok), "mgm_success_tag", R.drawable.mgm_success_icon);
        } else if (messageCode == EventCode.error_mgm_already_invited) {

            HashMap params = androidx.datastore.preferences.protobuf.h_2.o("event", "mgm");
            params.put("destination", TextUtils2.formatPhoneNumber(mgmFragment.selectedNumber));

            ApiResponseHandler.getInstance(host).recordEventWithAttributes("error", "error_already_exist", params);

            // Dismiss dialog
            if (progressDialog != null) progressDialog.dismiss();

            // The three MGM error codes differ only in the recorded attribute and the message
            // string passed to b_2.v.
            android.support.v4.media.session.b_2.v(getFragmentManager(), this, true,
                    R.string.warning_title, R.string.mgm_error_already_invited, R.drawable.mgm_warning_icon);
        } else if (messageCode == EventCode.error_mgm_already_accepted) {

            HashMap params = androidx.datastore.preferences.protobuf.h_2.o("event", "mgm");
            params.put("destination", TextUtils2.formatPhoneNumber(mgmFragment.selectedNumber));

            ApiResponseHandler.getInstance(host).recordEventWithAttributes("error", "error_already_accepted", params);

            // Dismiss dialog
            if (progressDialog != null) progressDialog.dismiss();

            android.support.v4.media.session.b_2.v(getFragmentManager(), this, true,
                    R.string.warning_title, R.string.mgm_error_already_accepted, R.drawable.mgm_warning_icon);
        } else if (messageCode == EventCode.error_mgm_max_reached) {

            HashMap params = androidx.datastore.preferences.protobuf.h_2.o("event", "mgm");
            params.put("destination", TextUtils2.formatPhoneNumber(mgmFragment.selectedNumber));

            ApiResponseHandler.getInstance(host).recordEventWithAttributes("error", "error_max_reached", params);

            // Dismiss dialog
            if (progressDialog != null) progressDialog.dismiss();

            android.support.v4.media.session.b_2.v(getFragmentManager(), this, true,
                    R.string.warning_title, R.string.mgm_error_max_reached, R.drawable.mgm_warning_icon);
        } else if (messageCode == EventCode.success_set_epayment) {

            // Dismiss dialog
            if (progressDialog != null) progressDialog.dismiss();

            // Nothing happens when formUrl is empty. Otherwise the name becomes
            // {"text":{"fr":"Epayment Flexy"}} and the value
            // {"text":{"fr":url,"ar":url,"en":url}}, so every supported language resolves to the
            // same URL.
            if (!ServiceManager.getInstance().formUrl.isEmpty()) {
                JSONObject description = new JSONObject();
                JSONObject title = new JSONObject();
                JSONObject link = new JSONObject();
                JSONObject urls = new JSONObject();

                try {
                    title.put("fr", "Epayment Flexy");
                    description.put("text", title);

                    urls.put("fr", ServiceManager.getInstance().formUrl);

                    urls.put("ar", ServiceManager.getInstance().formUrl);

                    urls.put("en", ServiceManager.getInstance().formUrl);

                    link.put("text", urls);
                    ePaymentOffer = new QuizItem();
                    ePaymentOffer.type = ActionType.url_service;
                    ePaymentOffer.name = LocalizedText.fromJson(description);
                    ePaymentOffer.value = LocalizedText.fromJson(link);

                } catch (JSONException ignored) {
                }

                // The url_service item is passed to handleLinkAction only when its type, value and
                // name are all set.
                if (ePaymentOffer.type != null &&
                        ePaymentOffer.value != null && ePaymentOffer.name != null)

                    AppUtils.handleLinkAction(getActivity(), null, ePaymentOffer);
            }

        } else if (messageCode == EventCode.success_send_bip_sms) {
            // Dismiss dialog
            if (progressDialog != null) progressDialog.dismiss();

            // Close the dialog
            if (bipSmsFragment != null) {
                // On success, the dismissal and the confirmation dialog both require the sheet.
                // The warning and error codes below show their dialog even when the sheet is gone.
                bipSmsFragment.dismiss();

                android.support.v4.media.session.b_2.w(getFragmentManager(), this,
                        getResources().getString(R.string.conf), getResources().getString(R.string.conf_bipsms),
                        getResources().getString(R.string.close), "", R.drawable.bars_thumbs_up_circle_green);
            }
        } else if (messageCode == EventCode.warning_no_bip_sms) {

            // Dismiss dialog
            if (progressDialog != null) progressDialog.dismiss();

            // Close the dialog
            if (bipSmsFragment != null) {
                bipSmsFragment.dismiss();
            }

            android.support.v4.media.session.b_2.w(getFragmentManager(), this,
                    getResources().getString(R.string.warning_title), getResources().getString(R.string.msg_bipsms_remaining),
                    getResources().getString(R.string.close), "", R.drawable.ic_warning);
        } else if (messageCode == EventCode.error_send_bip_sms) {

            // Dismiss dialog
            if (progressDialog != null) progressDialog.dismiss();

            // Close the dialog
            if (bipSmsFragment != null) {
                bipSmsFragment.dismiss();
            }

            android.support.v4.media.session.b_2.w(getFragmentManager(), this,
                    getResources().getString(R.string.warning_title), getResources().getString(R.string.error_offer_not_available),
                    getResources().getString(R.string.close), "", R.drawable.ic_warning);
        } else if (messageCode == EventCode.success_gift_walk) {
            // Dismiss dialog
            if (progressDialog != null) progressDialog.dismiss();

            // A donation shows the donation service's description, or an empty text if that
            // service is null. A normal claim shows step_digidelight.
            String description = "";
            if (walkRequested) {

                if (HomeViewModel.getWalkDonationService() != null)
                    description = HomeViewModel.getWalkDonationService().description.getText(AppDelegate.getInstance().getLanguage());

            } else
                description = getResources().getString(R.string.step_digidelight);

            android.support.v4.media.session.b_2.w(getFragmentManager(), this,
                    getResources().getString(R.string.conf), description,
                    getResources().getString(R.string.close), "", R.drawable.bars_thumbs_up_circle_green);

            // After any successful gift, both flags are cleared, StepService is sent
            // ResetCounters, and the icons are refreshed to its current state.
            walkRequested = false;
            giftPending = false;
            toggleStepService("ResetCounters", true);
            updateStepIcons();
        } else if (messageCode == EventCode.error_gift_gaming) {
            // Dismiss dialog
            if (progressDialog != null) progressDialog.dismiss();

            android.support.v4.media.session.b_2.w(getFragmentManager(), this,
                    getResources().getString(R.string.warning_title), getResources().getString(R.string.error_offer_not_available),
                    getResources().getString(R.string.close), "", R.drawable.ic_warning);

        } else if (messageCode == EventCode.error_payment_required) {
            // Dismiss dialog
            if (progressDialog != null) progressDialog.dismiss();

            String language = AppDelegate.getInstance().getLanguage();
            // The model's errorMessage is used only when it is a LocalizedText with non-null
            // texts. Anything else falls back to surprise_not_enough.
            Object paymentInfo = homeViewModel.errorMessage;

            LocalizedText description = paymentInfo instanceof LocalizedText
                ? (LocalizedText) paymentInfo
                : null;
            String defaultMessage = getString(R.string.surprise_not_enough);
            String message = description != null && description.texts != null
                    ? description.getText(language)
                    : defaultMessage;

            // The button tag go_offers_tag leads back to onResult, which opens the offers fragment
            // unless the action is NONE.
            android.support.v4.media.session.b_2.w(getFragmentManager(), this,
                    getResources().getString(R.string.warning_title), message,
                    getResources().getString(R.string.my_offers), "go_offers_tag", R.drawable.ic_warning_green);

        } else if (messageCode == EventCode.success_get_b_party_info) {
            // Dismiss dialog
            if (progressDialog != null) progressDialog.dismiss();

            // Tabs are added according to the source of the cached B-party info. For example,
            // source postpaid with emptyString "enable" and two invoices adds e_facture and
            // info_facture, prepaid adds only e_flexy, and any other source adds e_flexy and
            // e_facture.
            if (otherPaymentFragment != null) {
                InvoiceSync invoiceSync = ServiceManager.getInstance().bPartyInfo;
                otherPaymentFragment.bPartyData = invoiceSync;

                otherPaymentFragment.tabLayout.setVisibility(View.VISIBLE);
                otherPaymentFragment.flexyDetailsLayout.setVisibility(View.VISIBLE);
                switch ((String) otherPaymentFragment.bPartyData.source) {
                    case "postpaid":
                        otherPaymentFragment.addTab(R.string.e_facture, "e_facture");
                        // emptyString is the OTHER_PAYMENT offer's value text, set in
                        // onItemClicked. The invoice-details tab needs that text to equal "enable"
                        // and also needs a non-empty invoice array.
                        if (otherPaymentFragment.emptyString.equals("enable")) {
                            Invoice[] invoices = (Invoice[]) invoiceSync.owner;
                            if (invoices != null && invoices.length > 0)
                                otherPaymentFragment.addTab(R.string.invoice_details, "info_facture");
                        }
                        break;
                    case "prepaid":
                        otherPaymentFragment.addTab(R.string.e_flexy, "e_flexy");
                        break;
                    default:
                        otherPaymentFragment.addTab(R.string.e_flexy, "e_flexy");
                        otherPaymentFragment.addTab(R.string.e_facture, "e_facture");
                        if (otherPaymentFragment.emptyString.equals("enable")) {
                            Invoice[] invoices = (Invoice[]) invoiceSync.owner;
                            if (invoices != null && invoices.length > 0)
                                otherPaymentFragment.addTab(R.string.invoice_details, "info_facture");
                        }
                        break;
                }

                // Whatever the source, the third tab content is shown while the balance text and
                // the second tab content are hidden.
                otherPaymentFragment.tabContentThree.setVisibility(View.VISIBLE);
                otherPaymentFragment.balanceText.setVisibility(View.GONE);
                otherPaymentFragment.tabContentTwo.setVisibility(View.GONE);
            }
        } else if (EventCode.success_get_offers.equals(messageCode)) {
            // Dismiss dialog
            if (progressDialog != null) progressDialog.dismiss();

            // A null rewardSurpriseProducts list on the profile is replaced with an empty one. The
            // reward screen opens only when the list has items; otherwise a warning is shown.
            SubscriberProfile items = ServiceManager.getInstance().items;
            boolean has_reward_products;
            if (items != null) {
                if ((List) items.rewardSurpriseProducts == null)
                    items.rewardSurpriseProducts = new ArrayList<>();
                has_reward_products = !((List) items.rewardSurpriseProducts).isEmpty();
            } else
                has_reward_products = false;

            if (has_reward_products)
                host.navigateTo(ImtiyazActivity.class, false);
            else
                android.support.v4.media.session.b_2.v(getFragmentManager(), this, true,
                        R.string.warning_title, R.string.surprises_not_available, R.drawable.ic_warning);
        } else
            super.showResult(messageCode);
    }

    @Override
    public final void onItemClicked(Object action, Object obj) {
        String language = AppDelegate.getInstance().getLanguage();
        // Three paths exist. A QuizItem is handled by its code or as a link, a String marked
        // E_PAYMENT_CLICK picks a payment mode, and anything else is treated as a Package or a
        // Subscription.
        if (obj instanceof QuizItem) {

            if (action instanceof DialogAction) {

                if (action.equals(DialogAction.BONUS_CLICK)) {
                    QuizItem Btons_model = (QuizItem) obj;
                    // Only the six codes below react to BONUS_CLICK; any other code does nothing.
                    switch (Btons_model.code) {
                        case "QUIZV3":
                            host.navigateTo(QuizActivity.class, false);
                            break;
                        case "WALKWINV3":
                            PackageManager pkg_manager = host.getPackageManager();
                            // A step counter sensor is preferred and an accelerometer is accepted
                            // as a fallback. Both toggle the walk card but record different
                            // strings. With neither sensor, an error event is recorded and a
                            // dialog is shown.
                            if (pkg_manager.hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER)) {
                                updateWalkCard();
                                ApiResponseHandler.getInstance(host).recordEventWithAttributes("success", host.getString(R.string.FEATURE_SENSOR_STEP_COUNTER_YES), new HashMap<>());

                            } else if (pkg_manager.hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER)) {
                                updateWalkCard();
                                ApiResponseHandler.getInstance(host).recordEventWithAttributes("success", host.getString(R.string.FEATURE_SENSOR_STEP_COUNTER_NO), new HashMap<>());
                            } else {
                                ApiResponseHandler.getInstance(host).recordEventWithAttributes("error", host.getString(R.string.FEATURE_SENSOR_STEP_COUNTER_ERROR), new HashMap<>());

                                BaseDialogFragment message = MessageDialogFragment.newInstance(Btons_model.name.getText(language), getString(R.string.step_offer_error));
                                message.show(getFragmentManager(), "home_fragment");
                            }
                            break;

                        case "MGM":
                            // The MGM offer is the first supplementary item of type service
                            // matching "MGM". With no such item, or while mgmInProgress is true,
                            // the activation-missing message is shown instead.
                            ArrayList mgm = ServiceManager.getInstance().getItems().findSupplementaryByType(ContentType.service, "MGM");
                            QuizItem offer = !mgm.isEmpty()
                                ? (QuizItem) mgm.get(0)
                                : null;

                            if (offer != null && !mgmInProgress) {
                                // record stats
                                ApiResponseHandler.getInstance(host).recordEvent("mgm");

                                mgmFragment = new ContactPickerFragment();
                                mgmFragment.resultTag = "mgm_tag";
                                mgmFragment.bottomSheetHelper = this;
                                mgmFragment.setTitleRes(R.string.member_get_member);
                                mgmFragment.show(getFragmentManager(), "mgm_tag");
                            } else {
                                BaseDialogFragment message = MessageDialogFragment.newInstance(Btons_model.name.getText(AppDelegate.getInstance().getLanguage()), host.getString(R.string.service_activation_missing));
                                message.show(getFragmentManager(), "home_fragment");
                            }
                            break;
                        case "SCANWIN3":
                            // Scanning is allowed only when walkAward exists and is selected. The
                            // scanner activity receives the fixed id and service-id extras.
                            Section walkAward = homeViewModel.walkAward;
                            if (walkAward != null) {
                                if (walkAward.selected) {
                                    Intent intent = new Intent(host, QrScannerActivity.class);
                                    intent.putExtra("id", "GIFTSCANWIN");
                                    intent.putExtra("service-id", "SCANWIN");
                                    startActivity(intent);
                                } else {
                                    BaseDialogFragment message = MessageDialogFragment.newInstance(Btons_model.name.getText(AppDelegate.getInstance().getLanguage()), host.getString(R.string.service_activation_missing));
                                    message.show(getFragmentManager(), "home_fragment");
                                }
                            } else
                                Log.i("click", "error");
                            break;
                        case "REWARD_SURPRISE":
                            // Requests the reward-surprise-products list with the given image
                            // settings. The outcome comes back as EventCode.success_get_offers,
                            // which showResult uses to open the reward screen or warn.
                            if (homeViewModel != null) {
                                ArrayList list = new ArrayList<>();
                                list.add("reward-surprise-products");
                                ImageDimensions imageResolution = new ImageDimensions();
                                imageResolution.scaled = false;
                                imageResolution.cropped = true;
                                imageResolution.width = 43200;
                                imageResolution.height = 300;
                                ServiceManager.getInstance().sendUsageList(list, 10000, imageResolution, true, true, true, EventCode.success_get_offers, homeViewModel);
                            }
                            break;
                        case "BIPSMS":
                            // A new BIP SMS sheet replaces the field each time, so the later
                            // results apply to the most recently opened sheet.
                            bipSmsFragment = new ValsaZaFragment();
                            bipSmsFragment.bottomSheetHelper = this;
                            bipSmsFragment.show(getFragmentManager(), "beep_sms_fragment");
                            break;
                    }
                }
                if (action.equals(DialogAction.BONUS_DETAIL)) {
                    QuizItem Btons_model = (QuizItem) obj;
                    // The detail dialog is built before the switch but shown only for the same six
                    // codes that BONUS_CLICK handles.
                    BaseDialogFragment detailDialog = MessageDialogFragment.newInstance(Btons_model.name.getText(language), Btons_model.value.getText(language));
                    switch (Btons_model.code) {
                        case "QUIZV3":
                        case "WALKWINV3":
                        case "MGM":
                        case "SCANWIN3":
                        case "REWARD_SURPRISE":
                        case "BIPSMS":
                            detailDialog.show(getFragmentManager(), "home_fragment");
                            break;
                    }
                }

            } else {
                // A QuizItem arriving without a DialogAction is passed straight to the link
                // handler together with the model.
                AppUtils.handleLinkAction(host, homeViewModel, (QuizItem) obj);
            }
        } else if (action instanceof DialogAction && action.equals(DialogAction.E_PAYMENT_CLICK)) {
            switch ((String) obj) {
                case "SELF_PAYMENT":

                    // For a postpaid line (refreshing, set by the balance observer), self payment
                    // goes to the invoices screen; otherwise the recharge sheet opens with that mode.
                    if (refreshing)
                        host.navigateTo(InvoicesActivity.class, false);
                    else
                        openChargeFragment((String) obj);

                    break;
                case "OTHER_PAYMENT":
                    // The payment offer is looked up among bonuses by code. Its value text is
                    // stored as the sheet's emptyString, which showResult later compares with
                    // "enable".
                    QuizItem offer = null;

                    if (bonuses != null)
                        for (int i = 0; i < bonuses.size(); i++)
                            if (((QuizItem) bonuses.get(i)).code.equals("OTHER_PAYMENT"))
                                offer = (QuizItem) bonuses.get(i);

                    if (offer != null && offer.value != null) {
                        otherPaymentFragment = new BPartyPaymentFragment();
                        otherPaymentFragment.bottomSheetHelper = this;
                        otherPaymentFragment.emptyString = offer.value.getText(AppDelegate.getInstance().getLanguage());
                        otherPaymentFragment.show(getFragmentManager(), "sharing_fragment_dialog");
                    }
                    break;
                case "VISA_PAYMENT":
                    offer = null;

                    if (bonuses != null)
                        for (int i = 0; i < bonuses.size(); i++)
                            if (((QuizItem) bonuses.get(i)).code.equals("VISA_PAYMENT"))
                                offer = (QuizItem) bonuses.get(i);

                    // VISA_PAYMENT opens the offer's value text as a URL in the current language.
                    if (offer != null && offer.value.texts != null) {
                        AppUtils.openUrl(host, offer.value.getText(AppDelegate.getInstance().getLanguage()));
                    }
                    break;
                default:
                    // Any other payment string opens the recharge sheet with that string as its
                    // payment mode.
                    openChargeFragment((String) obj);
                    break;
            }
        } else {
            // pendingItem is reset first, so a stale item from an earlier click is never shown. A
            // Subscription is resolved to a profile item by its code, and an item that cannot be
            // resolved shows no dialog.
            pendingItem = null;
            if (obj instanceof Package)
                pendingItem = (Package) obj;
            else if (obj instanceof Subscription)
                pendingItem = ServiceManager.getInstance().getItems().findItemById(((Subscription) obj).code);

            if (pendingItem == null) return;
            OfferDialogFragment offerDialog = new OfferDialogFragment();
            offerDialog.bottomSheetHelper = this;
            offerDialog.product = pendingItem;
            offerDialog.show(getFragmentManager(), "offer_confirmation_fragment");
        }
    }

    /**
     * Returns early when there is no root view or the id is missing. Otherwise the button is
     * disabled and ViewRunnable(button, 0) is posted to run after 60000 ms, which is one minute.
     */
    public final void disableButtonTemporarily(int buttonId) {
        if (rootView == null) return;
        final View button = rootView.findViewById(buttonId);
        if (button == null) return;
        rootView.findViewById(buttonId).setEnabled(false);
        int delay = 60000;

        new Handler().postDelayed(new ViewRunnable(button, 0), delay);
    }

    /**
     * Compares the class name of each running service with StepService. Integer.MAX_VALUE removes
     * any limit on how many are returned. No activity, or any exception, gives false.
     */
    public final boolean isStepServiceRunning() {
        try {
            if (getActivity() != null) {
                ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
                for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                    if (StepService.class.getName().equals(service.service.getClassName()))
                        return true;
                }
                return false;
            }

        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * The action is optional. With impact true, startService delivers the action to the service;
     * with impact false, stopService is called and the action has no effect. Examples are
     * ("StartNoNotif", true) to start and (null, false) to stop.
     */
    public final void toggleStepService(String action, boolean impact) {
        Intent serviceCounter = new Intent(host, StepService.class);
        if (action != null)
            serviceCounter.setAction(action);
        if (impact)
            host.startService(serviceCounter);
        else host.stopService(serviceCounter);
    }

    /**
     * Returns null unless walkInfo is selected. Otherwise it returns the last enabled item in the
     * list's current order, which after updateProgressColor's sort is the greatest enabled one.
     */
    public final SortableItem getSelectedPrize() {
        Section walk = homeViewModel.walkInfo;
        SortableItem selection = null;
        if (walk != null && walk.selected) {
            for (SortableItem item : (ArrayList<SortableItem>) walk.items) {
                if (item.enabled)
                    selection = item;
            }
        }
        return selection;
    }

    /**
     * Returns the last enabled item in list order whose rank is at most stepCount. For example,
     * with enabled ranks 1000, 5000 and 10000 in that order and stepCount 6200, it returns the
     * 5000 item. It returns null when walkInfo is null or no item qualifies.
     */
    public final SortableItem getCurrentPrize() {
        Section walk = homeViewModel.walkInfo;
        SortableItem selection = null;
        if (walk != null) {
            for (SortableItem item : (ArrayList<SortableItem>) walk.items) {
                if (homeViewModel.stepCount >= item.rank && item.enabled)
                    selection = item;
            }
        }
        return selection;
    }

    public final void openChargeFragment(String payment_mode) {
        // The new sheet replaces the inherited rechargeState, which the EFLEXY branch of onResult
        // later reads for its paymentRequest.
        rechargeState = new RechargeFragment();
        rechargeState.bottomSheetHelper = this;
        rechargeState.callback = this;
        rechargeState.paymentType = payment_mode;

        List offers = new ArrayList<>();
        List group = ServiceManager.getInstance().getItems().getOffers();
        int size = group != null ? group.size() : 0;

        // Takes the products of the loan group; if several groups are loan groups, the last one
        // wins. With no group, offers stays an empty list.
        for (int i = 0; i < size; i++)
            if (((PackageGroup) group.get(i)).category.equals(PackageCategory.loan))
                offers = ((PackageGroup) group.get(i)).getProducts();

        rechargeState.offers = offers;

        SubscriberProfile subscriber = ServiceManager.getInstance().getItems();

        ActionType type = ActionType.url_service;
        // A null supplementaryInfos on the shared profile is replaced with an empty list before it
        // is counted.
        if ((ArrayList) subscriber.supplementaryInfos == null)
            subscriber.supplementaryInfos = new ArrayList<>();

        ArrayList supplementaries = new ArrayList<>();
        int count = ((ArrayList) subscriber.supplementaryInfos).size();
        for (int i = 0; i < count; i++)
            if (type.equals(((QuizItem) ((ArrayList) subscriber.supplementaryInfos).get(i)).type))
                supplementaries.add(((QuizItem) ((ArrayList) subscriber.supplementaryInfos).get(i)));

        // paymentFlags is set only when retryCount is nonzero. A zero retryCount leaves the
        // sheet's own default.
        if (retryCount != 0)
            rechargeState.paymentFlags = retryCount;

        rechargeState.show(getFragmentManager(), "charge_fragment");
    }

}
