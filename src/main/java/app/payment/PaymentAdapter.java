package app.payment;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import fragments.Fragment;
import fragments.FragmentHost;

/**
 * The pager adapter of the main screen's sections (home, Flexy, family, menu): each page is a
 * fragment added to the pager through the screen's fragment manager when it is first shown.
 */
public class PaymentAdapter extends PagerAdapter {
    public final FragmentHost pageManager;
    public final Fragment[] pages;
    public final CharSequence[] titles;

    public PaymentAdapter(FragmentHost pageManager, Fragment[] pages, CharSequence[] titles) {
        this.pageManager = pageManager;
        this.pages = pages;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (!pages[position].isAdded())
            pageManager.beginTransaction().add(container.getId(), pages[position]).commit();
        return pages[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        pageManager.execPendingActions(true);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
