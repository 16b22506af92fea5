/*
 * Pushes observed values into HomeFragment's home screen. Each instance is built with a kind
 * number, and onChanged casts the incoming value to the type that kind expects. It then refreshes
 * the matching part of the fragment's view. Kinds 0 and 1 hand off to fragment methods. The other
 * kinds bind lists into RecyclerView, ViewPager or LinearLayout widgets, fill balance and
 * walk-and-win text, set fragment and view-model fields and encrypted preferences, or open
 * dialogs. Several kinds do nothing while the fragment's rootView is null, so values arriving
 * without a view are dropped.
 */
package app.base;

import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brilerix.internet.R;
import com.brilerix.internet.ui.controls.FontTextView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.valsaza.ui.BonusConfirmationFragment;
import app.valsaza.ui.Contract5GDialogFragment;
import app.channel.EventCode;
import app.json.ContentType;
import app.json.Package;
import app.json.PackageCategory;
import app.json.PackageGroup;
import app.json.QuizItem;
import app.json.Section;
import app.json.SortableItem;
import app.json.Usage2;
import app.network.ServiceManager;
import app.offers.adapter.SurpriseAdapter;
import app.offers.ui.OfferAdapter;
import app.payment.PaymentListAdapter;
import text.TextUtils2;
import app.adapter.BadgeAdapter;
import app.ui.helpers.BaseActivity;
import app.banner.BannerPage;
import app.banner.BannerPagerAdapter;
import app.util.AppUtils;
import app.viewmodel2.HomeViewModel;
import app.viewmodel2.ItemIdFunction;
import support.BitFlags;

public final class HomeDataObserver implements Observer {
    // Selects which of the fragment's observed values this instance handles
    public final int kind;
    public final HomeFragment fragment;

    /**
     * The kind picks the onChanged branch and so fixes the type the observed value must have; a
     * value of another type fails at the cast with a ClassCastException.
     */
    public HomeDataObserver(final HomeFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(final Object o) {
        final HomeFragment h = this.fragment;
        switch (this.kind) {
            // Kind 0 hands the list to setItems unchanged, with no null or rootView check here.
            case 0: {
                h.setItems((List) o);
                return;
            }
            // Kind 1 passes the EventCode straight to showResult.
            case 1: {
                final EventCode p2 = (EventCode) o;
                h.showResult(p2);
                return;
            }
            case 2: {
                final Usage2 walkInfo = (Usage2) o;
                h.getClass();
                // Kind 2 takes a Usage2 that may be null and fills the step text, the refresh
                // button, the workTime text and two horizontal service rows. The pattern prints a
                // whole balance with no fraction or grouping, so 1234 shows as 1234.
                final NumberFormat numberFormat = new DecimalFormat("#.##");
                if (h.rootView != null) {
                    int d = 0;
                    if (walkInfo != null) {
                        d = walkInfo.balance;
                    }
                    ((TextView) h.rootView.findViewById(R.id.walk_steps)).setText(String.format(h.host.getString(R.string.walk_steps), new Object[] { numberFormat.format(d) }));
                    int g;
                    // A missing usage or a paymentType of 0 falls back to 4, so this path never
                    // stores 0 in retryCount; the chosen value then decides the refresh button's
                    // state.
                    if (walkInfo == null || (g = walkInfo.paymentType) == 0) {
                        g = 4;
                    }
                    h.retryCount = g;
                    final View viewById = h.rootView.findViewById(R.id.btn_refresh);
                    // While BitFlags.matches(3, g) holds, the fragment is marked refreshing and
                    // the refresh button is hidden but keeps its space; otherwise it is shown
                    // again and refreshing is cleared.
                    if (BitFlags.matches(3, g)) {
                        h.refreshing = true;
                        viewById.setVisibility(4);
                    }
                    else {
                        h.refreshing = false;
                        viewById.setVisibility(0);
                    }
                    // A null usage or null msisdn leaves the text empty rather than printing
                    // "null"; digits are localized before display.
                    String workTime = "";
                    if (walkInfo != null) {
                        final String b = walkInfo.msisdn;
                        if (b != null) {
                            workTime = b;
                        }
                    }
                    ((TextView) h.rootView.findViewById(R.id.workTime)).setText(TextUtils2.localizeDigits(workTime));
                    // mgmInProgress is recomputed on every update, and the code below reads it to
                    // suppress both the badge row and the card payment entry.
                    if (walkInfo != null && walkInfo.isCompany) {
                        h.mgmInProgress = true;
                    }
                    else {
                        h.mgmInProgress = false;
                    }
                    final HomeViewModel viewModel = h.homeViewModel;
                    viewModel.getClass();
                    // Service names looked up for the badge row; an empty result becomes null, and
                    // then the row is left exactly as it was.
                    final ArrayList list = new ArrayList<Object>();
                    list.add("MGM");
                    list.add("BIPSMS");
                    list.add("WALKWINV3");
                    list.add("SCANWIN3");
                    list.add("QUIZV3");
                    list.add("REWARD_SURPRISE");
                    final ArrayList findSupplementaryByNames = ServiceManager.getInstance().getItems().findSupplementaryByNames(ContentType.service, list);
                    ArrayList list2;
                    if (findSupplementaryByNames.isEmpty()) {
                        list2 = null;
                    }
                    else {
                        list2 = findSupplementaryByNames;
                    }
                    if (list2 != null && !h.mgmInProgress) {
                        h.rootView.findViewById(R.id.supplementary_frame_layout).setVisibility(0);
                        final RecyclerView list3 = (RecyclerView) h.rootView.findViewById(R.id.bibooster_recycler);
                        list3.setHasFixedSize(false);
                        list3.setNestedScrollingEnabled(false);
                        list3.setLayoutManager(new LinearLayoutManager(list3.getContext(), 0, false));
                        list3.setVisibility(0);
                        // The adapter gets drawable ids by position alongside the looked-up items,
                        // and the fragment as its listener.
                        final BadgeAdapter adapter = new BadgeAdapter(h.host, new int[] { R.drawable.ic_mgm, R.drawable.ic_bi_sms, R.drawable.ic_walk_win, R.drawable.gift, R.drawable.gift });
                        adapter.items = list2;
                        adapter.listener = h;
                        list3.setAdapter(adapter);
                    }
                    final HomeViewModel paymentViewModel = h.homeViewModel;
                    final boolean refreshing = h.refreshing;
                    paymentViewModel.getClass();
                    final ArrayList list4 = new ArrayList<Object>();
                    list4.add("SELF_PAYMENT");
                    list4.add("OTHER_PAYMENT");
                    list4.add("VISA_PAYMENT");
                    // CARD_PAYMENT joins the lookup only when neither mgmInProgress nor refreshing
                    // is set, both as computed above in this same update.
                    if (!h.mgmInProgress && !refreshing) {
                        list4.add("CARD_PAYMENT");
                    }
                    final ArrayList findSupplementaryByNames2 = ServiceManager.getInstance().getItems().findSupplementaryByNames(ContentType.service, list4);
                    // Sorting by ItemIdFunction happens only on API 24 and later; on older
                    // versions the list keeps the order the lookup returned.
                    if (Build.VERSION.SDK_INT >= 24) {
                        findSupplementaryByNames2.sort(Comparator.comparingInt(new ItemIdFunction()));
                    }
                    ArrayList payments = null;
                    if (!findSupplementaryByNames2.isEmpty()) {
                        payments = findSupplementaryByNames2;
                    }
                    // bonuses is overwritten on every update and becomes null when no payment
                    // service matched, so entries from an earlier update do not linger.
                    h.bonuses = payments;
                    if (payments != null && !payments.isEmpty() && h.rootView != null) {
                        h.rootView.findViewById(R.id.payment_frame_layout).setVisibility(0);
                        final RecyclerView list5 = (RecyclerView) h.rootView.findViewById(R.id.payment_recycler);
                        list5.setHasFixedSize(false);
                        list5.setNestedScrollingEnabled(false);
                        // When payments exist, a fresh layout manager and adapter replace whatever
                        // the payment row held before.
                        list5.setLayoutManager(new HorizontalLayoutManager(0));
                        list5.setVisibility(0);
                        final BaseActivity x = h.getActivity();
                        final PaymentListAdapter e3 = new PaymentListAdapter();
                        e3.activity = x;
                        e3.holder = h;
                        e3.items = payments;
                        list5.setAdapter(e3);
                    }
                }
                return;
            }
            // Kind 3 shows either the offers list or the empty-offers text, treating a null list
            // like an empty one. The items are swapped only when the adapter is an OfferAdapter;
            // otherwise the visibility still changes but the contents stay.
            case 3: {
                final List s = (List) o;
                if (h.rootView != null) {
                    final View viewById2 = h.rootView.findViewById(R.id.OffersList);
                    final View viewById3 = h.rootView.findViewById(R.id.empty_offers_t);
                    int size = 0;
                    if (s != null) {
                        size = s.size();
                    }
                    if (size == 0) {
                        viewById2.setVisibility(8);
                        viewById3.setVisibility(0);
                    }
                    else {
                        viewById3.setVisibility(8);
                        viewById2.setVisibility(0);
                    }
                    if (h.offersList.getAdapter() instanceof OfferAdapter) {
                        ((OfferAdapter) h.offersList.getAdapter()).items = s;
                        h.offersList.getAdapter().notifyDataSetChanged();
                    }
                }
                return;
            }
            // Kind 4 feeds the surprise list. A null list changes nothing and an empty one hides
            // the section with this id. A SurpriseAdapter gets the new items and a full refresh.
            case 4: {
                final List s2 = (List) o;
                if (s2 != null) {
                    if (h.rootView != null) {
                        if (!s2.isEmpty()) {
                            h.rootView.findViewById(2131362538).setVisibility(0);
                        }
                        else {
                            h.rootView.findViewById(2131362538).setVisibility(8);
                        }
                        if (h.bonusList.getAdapter() instanceof SurpriseAdapter) {
                            ((SurpriseAdapter) h.bonusList.getAdapter()).items = s2;
                            h.bonusList.getAdapter().notifyDataSetChanged();
                            return;
                        }
                        return;
                    }
                }
                else {
                    h.getClass();
                }
                return;
            }
            // Kind 5 rebinds the banner pager. It needs a BannerPagerAdapter already installed;
            // otherwise, or when the list is null, nothing changes.
            case 5: {
                final List s3 = (List) o;
                if (s3 != null) {
                    if (h.viewPager.getAdapter() instanceof BannerPagerAdapter) {
                        final BannerPagerAdapter levelAdapter = (BannerPagerAdapter) h.viewPager.getAdapter();
                        levelAdapter.items = s3;
                        // pages is rebuilt with one fresh BannerPage for each getCount(), read
                        // after items has been replaced.
                        levelAdapter.pages = new ArrayList<BannerPage>();
                        // Fragments held by the adapter's page manager are cleared before the page
                        // list is rebuilt, so the store starts empty for the new items.
                        levelAdapter.pageManager.fragmentStore.getFragments().clear();
                        levelAdapter.pages = new ArrayList<BannerPage>();
                        for (int count = levelAdapter.getCount(), i = 0; i < count; ++i) {
                            levelAdapter.pages.add(new BannerPage());
                        }
                        h.viewPager.getAdapter().notifyDataSetChanged();
                        // Tabs are rebuilt from the pager only after the adapter was notified, so
                        // they follow the new page count.
                        BannerFragment.populateTabs(h.viewPager, h.tabLayout2);
                        // The section's visibility is touched only when the root view exists and
                        // contains that id.
                        if (h.rootView != null && h.rootView.findViewById(2131362501) != null) {
                            if (!s3.isEmpty()) {
                                h.rootView.findViewById(2131362501).setVisibility(0);
                            }
                            else {
                                h.rootView.findViewById(2131362501).setVisibility(8);
                            }
                        }
                        return;
                    }
                    return;
                }
                else {
                    h.getClass();
                }
                return;
            }
            // Kind 6 binds the flash list the same way kind 4 binds surprises, then looks for a
            // bonus to confirm.
            case 6: {
                final List<Object> list6 = (List<Object>) o;
                if (list6 != null) {
                    if (h.rootView != null) {
                        if (!list6.isEmpty()) {
                            h.rootView.findViewById(2131362165).setVisibility(0);
                        }
                        else {
                            h.rootView.findViewById(2131362165).setVisibility(8);
                        }
                        if (h.flashList.getAdapter() instanceof SurpriseAdapter) {
                            ((SurpriseAdapter) h.flashList.getAdapter()).items = (List) list6;
                            h.flashList.getAdapter().notifyDataSetChanged();
                        }
                        // Only the first group whose category is flash is examined; the method
                        // returns after that group whether or not a product qualified.
                        for (int size2 = list6.size(), j = 0; j < size2; ++j) {
                            final PackageGroup packageGroup = (PackageGroup) list6.get(j);
                            if (PackageCategory.flash.equals(packageGroup.category)) {
                                final List<Package> b2 = packageGroup.getProducts();
                                for (int size3 = b2.size(), k = 0; k < size3; ++k) {
                                    // A product qualifies when BitFlags.matches(5, its package
                                    // type) holds and no saved preference exists under its code.
                                    // The first such product becomes pendingItem and opens a bonus
                                    // confirmation sheet with the fragment as helper, so at most
                                    // one sheet opens per update.
                                    if (BitFlags.matches(5, b2.get(k).getPackageType()) && AppUtils.getSavedPreference(h.host, b2.get(k).getCode()) == null) {
                                        h.pendingItem = b2.get(k);
                                        final BonusConfirmationFragment i2 = new BonusConfirmationFragment();
                                        i2.bottomSheetHelper = h;
                                        i2.bonusState = h.pendingItem;
                                        i2.show(h.getFragmentManager(), "bonus_confirmation_fragment");
                                        return;
                                    }
                                }
                                return;
                            }
                        }
                        return;
                    }
                    return;
                }
                else {
                    h.getClass();
                }
                return;
            }
            // Kind 7 takes the walk-and-win sections. It hides the fragment's progress indicator
            // if shown, then inspects every section by its code.
            case 7: {
                final List s4 = (List) o;
                if (s4 != null && h.rootView != null) {
                    if (h.progressVisible) {
                        h.hideProgress();
                    }
                    final LinearLayout linearLayout = (LinearLayout) h.rootView.findViewById(R.id.layout_list_walk_win);
                    final List<Object> list7 = (List<Object>) s4;
                    for (int size4 = list7.size(), l = 0; l < size4; ++l) {
                        final Section section = (Section) list7.get(l);
                        // Codes are matched ignoring case: the scan & win section is kept for
                        // its badge; sections with any other code are skipped.
                        if (section.code.equalsIgnoreCase("SCANWIN")) {
                            h.homeViewModel.walkAward = section;
                        }
                        if (section.code.equalsIgnoreCase("WALKWIN")) {
                            if (section.items != null) {
                                // Items must be mutually comparable for this in-place sort; after
                                // it, the first item feeds minLevelSteps and the last sets the
                                // progress bar's maximum.
                                Collections.sort((List<Comparable>) section.items);
                            }
                            if (section.items != null && !section.items.isEmpty()) {
                                h.homeViewModel.walkInfo = section;
                                int max = 15;
                                // Old rank labels are removed so repeated updates do not stack
                                // duplicate rows.
                                if (linearLayout.getChildCount() > 0) {
                                    linearLayout.removeAllViews();
                                    linearLayout.invalidate();
                                }
                                ((LinearProgressIndicator) h.rootView.findViewById(R.id.walk_progress_bar)).setMax(((SortableItem) section.items.get(section.items.size() - 1)).rank);
                                final AppCompatImageView appCompatImageView = (AppCompatImageView) h.rootView.findViewById(R.id.levelTracker);
                                int n2;
                                if ("night".equals(AppUtils.getNightMode(h.host))) {
                                    n2 = R.drawable.checked_white;
                                }
                                else {
                                    n2 = R.drawable.checked_orange;
                                }
                                appCompatImageView.setImageResource(n2);
                                // Label size starts at 15 and drops by half the item count, plus
                                // one more when the count is odd: 6 items give 15 - 3 = 12, and 7
                                // items give 15 - 3 - 1 = 11.
                                final int n3 = max -= section.items.size() / 2;
                                if (section.items.size() % 2 != 0) {
                                    max = n3 - 1;
                                }
                                // Three encrypted preferences are written: the first rank, the
                                // selected prize's rank or 0 when none is selected, and the last
                                // rank of walkInfo, which was set to this section just above.
                                AppUtils.setEncryptedPref(h.getActivity(), "minLevelSteps", ((SortableItem) section.items.get(0)).rank);
                                final BaseActivity y = h.getActivity();
                                int j2;
                                if (h.getSelectedPrize() != null) {
                                    j2 = h.getSelectedPrize().rank;
                                }
                                else {
                                    j2 = 0;
                                }
                                AppUtils.setEncryptedPref(y, "maxLevelEligibleSteps", j2);
                                final BaseActivity y2 = h.getActivity();
                                final Section walkInfo2 = h.homeViewModel.walkInfo;
                                SortableItem sortableItem;
                                if (walkInfo2 != null) {
                                    sortableItem = (SortableItem) walkInfo2.items.get(walkInfo2.items.size() - 1);
                                }
                                else {
                                    sortableItem = null;
                                }
                                AppUtils.setEncryptedPref(y2, "lastLevelSteps", sortableItem.rank);
                                // One label per item shows its rank, each with layout weight 1 so
                                // the labels share the row width equally. The theme colour is
                                // applied only while getActivity() returns an activity.
                                for (final SortableItem sortableItem2 : (List<SortableItem>) section.items) {
                                    final FontTextView fontTextView = new FontTextView(h.host, null, 0);
                                    fontTextView.setTextSize(2, max);
                                    fontTextView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2, 1.0f));
                                    fontTextView.setGravity(8388613);
                                    fontTextView.setText(String.valueOf(sortableItem2.rank));
                                    if (h.getActivity() != null) {
                                        final TypedValue typedValue = new TypedValue();
                                        h.getActivity().getTheme().resolveAttribute(R.attr.textColor2, typedValue, true);
                                        fontTextView.setTextColor(h.host.getColor(typedValue.resourceId));
                                    }
                                    linearLayout.addView(fontTextView);
                                }
                                h.homeViewModel.getClass();
                                // The view with this id is shown only when
                                // HomeViewModel.getWalkInfoService() returns a value, and hidden
                                // otherwise.
                                if (HomeViewModel.getWalkInfoService() != null) {
                                    h.rootView.findViewById(2131362890).setVisibility(0);
                                }
                                else {
                                    h.rootView.findViewById(2131362890).setVisibility(8);
                                }
                            }
                        }
                        else if (section.code.equalsIgnoreCase("SCANWIN")) {
                            h.homeViewModel.walkAward = section;
                        }
                    }
                    return;
                }
                h.getClass();
                return;
            }
            // Any kind outside 0 to 7 expects a QuizItem. A non-null one opens a
            // Contract5GDialogFragment with an empty argument bundle in the child fragment
            // manager, and afterwards statusLive.h is called with null.
            default: {
                final QuizItem quizItem = (QuizItem) o;
                h.getClass();
                if (quizItem != null) {
                    final Contract5GDialogFragment d2 = new Contract5GDialogFragment();
                    final Bundle x2 = new Bundle();
                    d2.setArguments(x2);
                    d2.show(h.getChildFragmentManager(), "FiveGContractDialogTag");
                    h.homeViewModel.statusLive.h(null);
                }
                return;
            }
        }
    }
}
