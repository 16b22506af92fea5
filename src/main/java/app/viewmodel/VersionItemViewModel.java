/*
 * Exposes the first version-type supplementary info from ServiceManager's profile and keeps
 * selectedPackage in step with ServiceManager's offer. getVersionItem searches only on its first
 * call, and the holder keeps that item afterwards. An event matching flag 1 copies offer into
 * selectedPackage. The view model registers with ServiceManager on construction and unregisters in
 * detach.
 */
package app.viewmodel;

import androidx.lifecycle.B_2;

import support.BitFlags;
import app.json.ActionType;
import app.json.QuizItem;
import app.json.SubscriberProfile;
import app.network.ServiceManager;
import app.services.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

public class VersionItemViewModel extends BaseViewModel {
    public B_2 versionItem;

    public VersionItemViewModel() {
        ServiceManager.getInstance().registerObserver(this);
    }

    @Override
    public final void detach() {
        ServiceManager.getInstance().unregisterObserver(this);
    }

    @Override
    public final void onEvent(int event) {
        if (BitFlags.matches(1, event)) {
            selectedPackage = ServiceManager.getInstance().offer;
        }
    }

    public final B_2 getVersionItem() {
        if (null == versionItem) {
            versionItem = new B_2();
            SubscriberProfile items = ServiceManager.getInstance().getItems();
            ActionType version = ActionType.version;
            // An absent list is replaced with an empty one in the shared profile, so the loop runs
            // zero times and item stays null.
            if (null == items.supplementaryInfos)
                items.supplementaryInfos = new ArrayList<>();
            // first supplementary info of the "version" type
            int size = ((List) items.supplementaryInfos).size();
            QuizItem item = null;
            for (int i = 0; i < size; i++) {
                QuizItem candidate = (QuizItem) ((List) items.supplementaryInfos).get(i);
                if (version.equals(candidate.type)) {
                    item = candidate;
                    break;
                }
            }
            versionItem.f(item);
        }
        return versionItem;
    }

}
