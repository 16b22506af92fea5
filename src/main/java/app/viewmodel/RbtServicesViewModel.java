/*
 * An event matching flag 18 runs refresh. refresh takes the category at groupIndex from the cache
 * and passes its tones to groups. While selectedIndex is -1, it also looks up serviceName, selects
 * that tone and passes its name to selectedName. requestServices then uses the category stored by
 * refresh to ask for its available services, and asks for the subscriptions too when update is
 * true.
 */
package app.viewmodel;

import androidx.lifecycle.B_2;

import com.brilerix.internet.Constants;

import java.util.List;

import app.api.ApiRepository;
import app.api2.ApiResponseHandler;
import support.BitFlags;
import app.core.TaggedDispatcher;
import app.helpers.EnumConverters;
import app.network.RbtService;
import app.network.ServicesCallback;
import app.services.BaseViewModel;
import app.tones.Tone;
import app.tones.ToneCatalog;
import app.tones.ToneCategory;

/**
 * Shows the tones of one category from RbtService's cache and fetches the available services,
 * counting outstanding requests before hideLoading.
 */
public class RbtServicesViewModel extends BaseViewModel {
    /**
     * Counts outstanding requests. hideLoading reaches the base class only when the count drops to
     * zero.
     */
    public int pendingCount;
    public B_2 groups;
    public int groupIndex;
    public String serviceName;
    public int selectedIndex;
    public B_2 selectedName;
    public ToneCategory selectedGroup;
    public B_2 itemData;

    public RbtServicesViewModel() {RbtService.getInstance().registerObserver(this);}

    @Override
    public final void detach() {
        RbtService.getInstance().unregisterObserver(this);
    }

    @Override
    public final void onEvent(int event) {
        if (BitFlags.matches(18, event)) {
            refresh();
        }
    }

    /**
     * Reads the status of RbtService's cached catalog. Returns true when there is no catalog, when
     * update is false and the status is "created", or when update is true and the status is
     * "deleted" or "uncreated".
     */
    public final boolean isEligible(boolean update) {
        ToneCatalog response = (ToneCatalog) RbtService.getInstance().cache.payload;
        return null == response || (!update && "created".equals(response.status)) || (update && ("deleted".equals(response.status) || "uncreated".equals(response.status)));
    }

    public final Tone getSelectedItem() {
        // groups holds the flat tone list of a single category, so selectedIndex indexes it
        // directly. An index of -1 returns null, and an index past the end throws.
        if (null != groups && null != groups.d() && selectedIndex >= 0)
            return (Tone) ((List) groups.d()).get(selectedIndex);
        return null;
    }

    public final B_2 getItemData() {
        if (null == itemData) {
            itemData = new B_2();

            final ApiResponseHandler cache = RbtService.getInstance().cache;

            // The holder is filled only when first created. A later change of groupIndex or of the
            // cache does not update it.
            if (null != cache && null != cache.getItem(groupIndex))
                itemData.f(cache.getItem(groupIndex).title);
        }
        return itemData;
    }


    public final void refresh() {
        final ApiResponseHandler cache = RbtService.getInstance().cache;

        // cache must be non-null and groups must already exist. A missing category at groupIndex
        // leaves every field unchanged.
        if (null != cache.getItem(groupIndex)) {
            List<Tone> tones;
            selectedGroup = cache.getItem(groupIndex);
            tones = cache.getItem(groupIndex).getTones();
            groups.f(tones);
            // The lookup runs only while there is no selection, so a selection made once survives
            // later refreshes.
            if (selectedIndex == -1) {
                selectedIndex = cache.getItem(groupIndex).indexOfTone(serviceName);
                String name = cache.getItem(groupIndex).selectTone(selectedIndex);
                if (null == selectedName) selectedName = new B_2();
                selectedName.f(name);
            }
        }
    }

    public final void requestServices(boolean update) {
        // Starts at 1 for the services request. update adds one for loadSubscriptions, so hideLoading
        // must be called once per request.
        pendingCount = 1;
        RbtService service = RbtService.getInstance();
        ToneCategory selectedGroup = this.selectedGroup;
        ApiRepository.getDefault();
        // selectedGroup is set only by refresh, so a refresh that found its category must run
        // first, or selectedGroup.key fails.
        String categoryId = selectedGroup.key;
        ServicesCallback callback = new ServicesCallback(service, selectedGroup, this, 5);
        String mobileNumber = (String) EnumConverters.getStoredValue("mobileNumber");
        String accessToken = (String) EnumConverters.getStoredValue("access_token");
        String tokenType = (String) EnumConverters.getStoredValue("token_type");
        String url = String.format(Constants.getInstance().Fbdef6330(), mobileNumber,
                EnumConverters.concat("/rbt-available-services/", categoryId));
        ApiRepository.getClient(10000, 0, false)
                .get(url, tokenType + " " + accessToken)
                .enqueue(new TaggedDispatcher(9, callback));
        if (update) {
            pendingCount = pendingCount + 1;
            RbtService.getInstance().loadSubscriptions(this);
        }
    }

    @Override
    public final void hideLoading() {
        // Each finished request decrements the count. With update true, the base hideLoading runs only
        // after the second one.
        --pendingCount;
        if (0 == pendingCount) {
            super.hideLoading();
        }
    }
}
