package com.brilerix.internet.ui.activities;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.base.FamilySharingFragment;
import app.base.FlexyFragment;
import app.base.GamingFragment;
import app.base.HomeFragment;
import app.base.MenuFragment;
import app.base.RamadanFragment;
import app.base.RanatiFragment;
import app.base.VideosFragment;
import app.payment.PaymentAdapter;
import app.services.BaseViewModel;
import app.ui.helpers.BaseActivity;
import app.ui.helpers.NavigationObserver;
import app.ui.helpers.TabSelectionListener;
import app.viewmodel.PlaceholderViewModel;
import app.viewmodel.VersionItemViewModel;

import base.QuizFragment;
import base.RadioFragment;
import app.dispatch.DispatchTask;
import app.tasks.TaskSource;
import app.util.AppUtils;
import com.google.firebase.messaging.FirebaseMessaging;
import tasks.TaskExecutors;

import com.brilerix.internet.R;

import fragments.Fragment;

/**
 * The main screen: its sections are pages of viewPager (home, Flexy, family sharing, menu); the
 * other sections that links name open over them. A "request_param" extra (and
 * "request_sub_param") opens that section.
 */
public class NavigationActivity extends BaseActivity {
    /** The page names, in the order of the pages. */
    private static final String[] PAGES = {"home_fragment", "flexy_fragment", "family_fragment", "menu_fragment"};
    public static int instanceCount;
    public ViewPager viewPager;
    /**
     * An action waiting for the home page to resume.
     */
    public Object pendingAction;
    /**
     * The payment tile last chosen: "self", "other" or "visa".
     */
    public String paymentType;
    /**
     * Sends the push token to the server.
     */
    public BaseViewModel notifier;
    /** The section shown over the pages, or null. */
    public Fragment section;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instanceCount++;
        setContentView(R.layout.navigation_activity);
        viewPager = findViewById(R.id.view_pager);
        notifier = new ViewModelProvider(this).get(PlaceholderViewModel.class);
        notifier.state.e(this, new NavigationObserver(this, 1));
        new ViewModelProvider(this).get(VersionItemViewModel.class).getVersionItem().e(this, new NavigationObserver(this, 0));
        viewPager.setOffscreenPageLimit(PAGES.length);
        viewPager.setAdapter(new PaymentAdapter(getSupportFragmentManager(),
                new Fragment[]{new HomeFragment(), new FlexyFragment(), new FamilySharingFragment(), new MenuFragment()},
                new CharSequence[]{getString(R.string.nav_home), getString(R.string.label_flexy), getString(R.string.offer_category_family), getString(R.string.nav_menu)}));
        TabLayout tabs = findViewById(R.id.nav_tabs);
        tabs.setupWithViewPager(viewPager);
        tabs.addOnTabSelectedListener(new TabSelectionListener(this, 0));
        if (getIntent().getStringExtra("request_param") != null)
            showFragment(getIntent().getStringExtra("request_param"), getIntent().getStringExtra("request_sub_param"));
        // The messaging token goes to the server (NavigationObserver.onAction) unless the user
        // turned notifications off in the menu.
        if (!"disabled".equals(AppUtils.getNotificationStatus(this))) {
            FirebaseMessaging messaging = FirebaseMessaging.getInstance();
            TaskSource source = new TaskSource();
            messaging.f.execute(new DispatchTask(18, messaging, source));
            NavigationObserver tokenListener = new NavigationObserver(this, 0);
            source.task.addListener(TaskExecutors.DEFAULT_EXECUTOR, task -> {
                if (task.exception == null) tokenListener.onAction(task.result);
            });
        }
    }

    /**
     * Opens the section named param (and its sub-section subParam, or null): a page of the pager,
     * the offer catalog, or one of the sections shown over the pages.
     */
    public void showFragment(String param, String subParam) {
        String name = "sharing_fragment".equals(param) && subParam != null ? subParam : param;
        closeSection();
        for (int i = 0; i < PAGES.length; i++) {
            if (PAGES[i].equals(name)) {
                viewPager.setCurrentItem(i);
                return;
            }
        }
        if ("offers_fragment".equals(name)) {
            navigateTo(CatalogActivity.class, false);
            return;
        }
        Fragment fragment = "radio_fragment".equals(name) ? new RadioFragment()
                : "quiz_fragment".equals(name) ? new QuizFragment()
                : "ranati_fragment".equals(name) ? new RanatiFragment()
                : "ramadan_fragment".equals(name) ? new RamadanFragment()
                : "videos_fragment".equals(name) ? new VideosFragment()
                : "gaming_fragment".equals(name) ? new GamingFragment() : null;
        if (fragment != null) {
            section = fragment;
            getSupportFragmentManager().beginTransaction().add(R.id.nav_container, fragment, name).commit();
        }
    }

    private boolean closeSection() {
        if (section == null)
            return false;
        getSupportFragmentManager().beginTransaction().remove(section).commit();
        section = null;
        return true;
    }

    @Override
    public void onDestroy() {
        instanceCount--;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (!closeSection())
            super.onBackPressed();
    }
}
