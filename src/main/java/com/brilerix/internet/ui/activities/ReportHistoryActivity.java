package com.brilerix.internet.ui.activities;

import android.os.Bundle;

import app.ui.helpers.BaseActivity;
import app.ui.reports.ReportsFragment;

import com.brilerix.internet.R;
import com.brilerix.internet.ui.fragments.report.AddReportFragment;
import com.google.android.material.tabs.TabLayout;

import fragments.Fragment;

/**
 * The menu's reports page: a tab for a new complaint (AddReportFragment) and one for the reports
 * already sent (ReportsFragment), each swapped into frame_layout when its tab is selected.
 */
public class ReportHistoryActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {
    public TabLayout tabLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_history);
        setupToolbar(true);
        setTitle(getString(R.string.menu_reports_history));
        tabLayout = findViewById(R.id.tab_layout);
        // Attached before the tabs are added: adding the first tab selects it and loads its page.
        tabLayout.addOnTabSelectedListener(this);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.report_new).setTag("report_new"));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.report_history).setTag("report_history"));
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        Fragment fragment = "report_history".equals(tab.getTag()) ? new ReportsFragment() : new AddReportFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, fragment).commit();
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
