package app.banner;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import callback.SelectionListener;
import fragments.Fragment;
import fragments.FragmentHost;

/**
 * The banner pager's pages: one {@link BannerPage} per item, added to the pager through the
 * screen's child fragment manager as it scrolls to them and removed as it leaves them. New pages replace
 * all old ones when the items change.
 */
public final class BannerPagerAdapter extends PagerAdapter {
    public final FragmentHost pageManager;
    public final float cornerRadius;
    public List items;
    public ArrayList pages = new ArrayList();
    public SelectionListener listener;

    public BannerPagerAdapter(FragmentHost pageManager, float cornerRadius) {
        this.pageManager = pageManager;
        this.cornerRadius = cornerRadius;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        while (pages.size() <= position) pages.add(new BannerPage());
        BannerPage page = (BannerPage) pages.get(position);
        if (!page.isAdded()) {
            page.item = items.get(position);
            page.listener = listener;
            page.cornerRadius = cornerRadius;
            pageManager.beginTransaction().add(container.getId(), page).commit();
        }
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        pageManager.beginTransaction().remove((Fragment) object).commit();
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        pageManager.execPendingActions(true);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public int getItemPosition(Object object) {
        return pages.contains(object) ? POSITION_UNCHANGED : POSITION_NONE;
    }
}
