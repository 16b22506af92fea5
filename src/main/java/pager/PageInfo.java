package pager;

import fragments.Fragment;

/** One tab of a TabPagerAdapter: the fragment class it shows, its tag and its title. */
public final class PageInfo {
    public final Class<? extends Fragment> fragmentClass;
    public final String tag;
    public final String title;

    public PageInfo(Class<? extends Fragment> fragmentClass, String tag, String title) {
        this.fragmentClass = fragmentClass;
        this.tag = tag;
        this.title = title;
    }
}
