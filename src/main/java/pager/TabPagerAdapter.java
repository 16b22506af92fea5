/*
 * Backs a ViewPager with fragments built from PageInfo entries: instantiateItem reuses a fragment
 * already in the manager under the page's tag or creates and adds one, destroyItem removes it, and
 * finishUpdate runs the manager's pending actions so the queued adds and removals take effect
 * together.
 */
package pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import app.ui.fragment.FragmentTransaction;
import fragments.Fragment;
import fragments.FragmentHost;

import java.util.ArrayList;

/**
 * A ViewPager adapter whose pages are fragments of the given manager, one per PageInfo, titled for
 * the tabs.
 */
public final class TabPagerAdapter extends PagerAdapter {
    public final FragmentHost manager;
    public final ArrayList<PageInfo> pages = new ArrayList<>();

    public TabPagerAdapter(FragmentHost manager) {
        this.manager = manager;
    }

    public void addPage(PageInfo page) {
        pages.add(page);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).title;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PageInfo page = pages.get(position);
        // Looking up by tag first keeps a fragment still held by the manager from being added
        // twice.
        Fragment fragment = manager.findFragmentByTag(page.tag);
        if (fragment == null) {
            try {
                // Each fragment class needs a no-argument constructor; any reflection failure is
                // rethrown unchecked.
                fragment = page.fragmentClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            new FragmentTransaction(manager).add(container.getId(), fragment, page.tag).commit(true);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        new FragmentTransaction(manager).remove((Fragment) object).commit(true);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        manager.execPendingActions(true);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The fragment's rootView must be the page view for the pager to match them.
        return ((Fragment) object).rootView == view;
    }
}
