/*
 * Dialog with a transparent window that hosts two pages, RadioDetailFragment and
 * ProgramListFragment, in a ViewPager tied to a TabLayout. onCreateDialog dismisses at once when
 * the arguments lack a channelId. onViewCreated builds the pager from child fragments.
 */
package app.valsaza.ui;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.brilerix.internet.R;
import com.google.android.material.tabs.TabLayout;

import dialogs.BaseDialogFragment;
import pager.PageInfo;
import pager.TabPagerAdapter;
import base.RadioDetailFragment;
import base.ProgramListFragment;

public class TabbedRadioFragment extends BaseDialogFragment {
    public TabLayout tabLayout;
    public ViewPager viewPager;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.tabbed_radio_fragment, container, false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        this.tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        this.viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        // With the child fragment manager, the page fragments belong to this dialog rather than to
        // the activity.
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
        // Page order sets tab order. The first tab is the current-program page, tagged
        // radio_current_fragment, and the second is the program list, tagged
        // radio_program_fragment.
        adapter.addPage(new PageInfo(RadioDetailFragment.class, "radio_current_fragment", getResources().getString(R.string.title_tab_radio_current_program)));
        adapter.addPage(new PageInfo(ProgramListFragment.class, "radio_program_fragment", getResources().getString(R.string.title_tab_radio_program)));
        this.viewPager.setAdapter(adapter);
        // TabLayout takes its tab titles from the adapter, which is already set at this point.
        this.tabLayout.setupWithViewPager(this.viewPager);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // -1 is the default when channelId is absent. Both that and an explicit -1 trigger the
        // dismiss, yet super.onCreateDialog still returns a dialog.
        if (this.arguments.getInt("channelId", -1) == -1) {
            dismissInternal(false, false);
        }
        return super.onCreateDialog(savedInstanceState);
    }
}
