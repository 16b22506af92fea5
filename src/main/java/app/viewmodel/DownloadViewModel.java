/*
 * Presents the download tones from RbtService's cached ToneCatalog and keeps the chosen group and
 * item indexes. An event matching flag 16 passes the cached catalog to response and runs
 * loadDownload. On the first pass, when itemIndex is -1, loadDownload finds the tone whose id
 * equals fileName, selects it in the catalog and passes its name to statusText. Later passes only
 * reselect the stored indexes. The category list then goes to groups, which getSelectedItem
 * indexes into.
 */
package app.viewmodel;

import androidx.lifecycle.B_2;

import java.util.ArrayList;
import java.util.List;

import support.BitFlags;
import app.services.BaseViewModel;
import app.network.RbtService;
import app.tones.Tone;
import app.tones.ToneCatalog;
import app.tones.ToneCategory;

public class DownloadViewModel extends BaseViewModel {
    public int attempts;
    public int itemIndex;
    public int groupIndex;
    public String fileName;
    public B_2 groups;
    public B_2 statusText;
    public B_2 response;

    public DownloadViewModel() {RbtService.getInstance().registerObserver(this);}

    @Override
    public final void detach() {
        RbtService.getInstance().unregisterObserver(this);
    }

    @Override
    public final void onEvent(int event) {
        if (BitFlags.matches(16, event)) {
            response.f((ToneCatalog) RbtService.getInstance().cache.payload);
            loadDownload();
        }
    }

    /**
     * Reads the catalog last passed to response. Returns true when there is none, when update is
     * false and the status is "created", or when update is true and the status is "deleted" or
     * "uncreated". For example, status "created" gives true for update false and false for update
     * true.
     */
    public final boolean isEligible(boolean update) {
        ToneCatalog response = (ToneCatalog) this.response.d();
        return null == response || (!update && "created".equals(response.status)) || (update && ("deleted".equals(response.status) || "uncreated".equals(response.status)));
    }

    public final Tone getSelectedItem() {
        // A negative index returns null, but an index past the end of either list throws.
        if (null != groups && null != groups.d() && groupIndex >= 0 && itemIndex >= 0)
            return (Tone) ((ToneCategory) ((List) groups.d()).get(groupIndex)).getTones().get(itemIndex);
        return null;
    }

    public final void loadDownload() {
        final ToneCatalog response = (ToneCatalog) RbtService.getInstance().cache.payload;
        if (null != response) {
            if (null == response.categories)
                response.categories = new ArrayList<>();
            final ArrayList categories = response.categories;
            if (null != categories) {
                if (itemIndex == -1) {
                    //select group
                    groupIndex = 0;
                    //select item
                    final String itemName = fileName;
                    int index = -1;
                    int iCount = 0;
                    ToneCategory category;
                    List<Tone> items;
                    if (null != categories)
                        iCount = categories.size();
                    // Only categories typed "download" are searched, and the labeled break leaves
                    // both loops at the first id match. groupIndex was just set to 0; only the
                    // item index comes from this search. If nothing matches, -1 is passed to
                    // selectTone and stored in itemIndex, so the next load searches again.
                    search:
                    for (int o = 0; o < iCount; o++) {
                        category = (ToneCategory) response.categories.get(o);
                        if ("download".equals(category.type)) {
                            items = ((ToneCategory) response.categories.get(o)).getTones();
                            int oCount = 0;
                            if (null != items)
                                oCount = items.size();
                            for (int i = 0; i < oCount; i++) {
                                Tone item = items.get(i);
                                if (itemName.equals(item.id)) {
                                    index = i;
                                    break search;
                                }
                            }
                        }
                    }
                    itemIndex = index;
                    final String name = response.selectTone(groupIndex, index);
                    if (null == statusText) statusText = new B_2();
                    statusText.f(name);
                } else {
                    response.selectTone(groupIndex, itemIndex);
                }
                if (null == response.categories)
                    response.categories = new ArrayList<>();
                groups.f(response.categories);
            }
        }
    }
}
