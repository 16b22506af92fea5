/*
 * Hosts a two-tab screen for legal assistance: a new request form and a history list. The tabs are
 * built with custom icon-and-title views. Selecting a tab swaps a fresh fragment into the frame
 * and repaints every tab, using the currentTab field as the shared record of which tab is active.
 * The listener is registered before the tabs are added, so TabLayout's automatic selection of the
 * first added tab opens the form without any further call.
 */
package com.brilerix.internet.ui.activities.legal;

import ui.RequestFormFragment;
import ui.LegalListFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import fragments.Fragment;
import fragments.FragmentHost;
import app.ui.fragment.FragmentTransaction;

import app.ui.helpers.BaseActivity;

import com.brilerix.internet.AppDelegate;
import com.brilerix.internet.R;
import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

public class LegalMainActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {

    public TabLayout tabLayout;
    /**
     * Must hold either "request_new" or "request_history", because the repaint loop compares
     * against these exact strings.
     */
    public String currentTab = "request_new";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_legal_main);

        hasMenu = false;
        setupToolbar(true);
        setTitle(getString(R.string.legal_assistance));
        tabLayout = findViewById(R.id.tab_layout);
        tabLayout.addOnTabSelectedListener(this);

        addTab("request_new", R.string.fragment_form_submit_title, R.drawable.ic_support);
        addTab("request_history", R.string.fragment_list_tabs_history, R.drawable.ic_history);
    }

    /**
     * The tag set here is what onTabSelected matches on, so the tags passed by onCreate and the
     * literals there must agree.
     */
    public final void addTab(String tag, int titleStringRes, int iconRes) {
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setTag(tag);

        // The view is inflated with the tab's view as parent so that layout params resolve, but it
        // is not attached; setCustomView attaches it.
        tab.setCustomView(LayoutInflater.from(tab.view.getContext())
                .inflate(R.layout.menu_main_item, tab.view, false));

        TabLayout.Tab item = tab;
        View rootView = item.getCustomView();
        if (rootView != null) {
            ImageView icon = rootView.findViewById(R.id.icon);
            icon.setImageResource(iconRes);

            TextView txtView = rootView.findViewById(R.id.title);
            txtView.setText(titleStringRes);
            // Every tab starts in the unselected colour; onTabSelected sets the highlighted colour
            // on the chosen tab.
            txtView.setTextColor(AppDelegate.getInstance().getApplicationContext().getColor(R.color.lead_text_format_unselected));
        }
        tabLayout.addTab(tab);
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {

        Fragment fragment;

        // Any tag other than "request_history" falls through to the request form.
        if (Objects.equals(tab.getTag(), "request_history")) {
            currentTab = "request_history";
            fragment = new LegalListFragment();
        } else {
            currentTab = "request_new";
            fragment = new RequestFormFragment();
        }

        FragmentHost fragmentManager = getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setReorderingAllowed(true);
        // Each selection replaces the frame's content with a new fragment instance, so the
        // previous tab's fragment state is discarded.
        fragmentTransaction.replace(R.id.frame_layout, fragment);
        fragmentTransaction.commit();

        // Repaints every tab from currentTab. Selecting history, for example, gives its tab
        // ic_history_selected with lead_text_format, and the support tab reverts to ic_support
        // with the unselected colour.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab refreshTab = tabLayout.getTabAt(i);
            if (refreshTab != null && refreshTab.getCustomView() != null) {
                ImageView tabImage = refreshTab.getCustomView().findViewById(R.id.icon);
                TextView titleSelection = refreshTab.getCustomView().findViewById(R.id.title);

                if ("request_history".equals(refreshTab.getTag())) {
                    if (currentTab.equals("request_history")) {
                        tabImage.setImageResource(R.drawable.ic_history_selected);
                        titleSelection.setTextColor(AppDelegate.getInstance().getApplicationContext().getColor(R.color.lead_text_format));
                    } else {
                        tabImage.setImageResource(R.drawable.ic_history);
                        titleSelection.setTextColor(AppDelegate.getInstance().getApplicationContext().getColor(R.color.lead_text_format_unselected));
                    }
                } else {
                    if (currentTab.equals("request_new")) {
                        tabImage.setImageResource(R.drawable.ic_support_selected);
                        titleSelection.setTextColor(AppDelegate.getInstance().getApplicationContext().getColor(R.color.lead_text_format));
                    } else {
                        tabImage.setImageResource(R.drawable.ic_support);
                        titleSelection.setTextColor(AppDelegate.getInstance().getApplicationContext().getColor(R.color.lead_text_format_unselected));
                    }
                }
            }
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        // Implementation required by TabLayout.OnTabSelectedListener interface
    }

    /**
     * Left empty, so tapping the active tab again does not rebuild its fragment.
     */
    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
        // Implementation required by TabLayout.OnTabSelectedListener interface
    }

}
