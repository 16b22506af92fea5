/*
 * When an event matches flag 4, copies two pieces of ServiceManager's profile into holders: the
 * subscriber's payment, and the first supplementary info whose type is ActionType.none and whose
 * code is "clickstream". The view model registers with ServiceManager on construction and
 * unregisters in detach. super.onEvent sees every event first.
 */
package app.viewmodel;

import androidx.lifecycle.B_2;

import java.util.ArrayList;
import java.util.List;

import support.BitFlags;
import app.json.ActionType;
import app.json.QuizItem;
import app.json.SubscriberProfile;
import app.json.Usage2;
import app.network.ServiceManager;
import app.services.BaseViewModel;

public class ClickstreamViewModel extends BaseViewModel {
    public B_2 subscriptionInfo;
    public B_2 clickstreamItem;

    public ClickstreamViewModel() {
        ServiceManager.getInstance().registerObserver(this);
    }

    @Override
    public final void detach() {
        ServiceManager.getInstance().unregisterObserver(this);
    }

    @Override
    public final void onEvent(int event) {
        super.onEvent(event);
        if (BitFlags.matches(4, event)) {
            final Usage2 usage2 = ServiceManager.getInstance().getItems().getSubscriber();
            // The value is null when there is no subscriber. Both holders must be set by the owner
            // before an event matching flag 4 arrives.
            subscriptionInfo.f(null != usage2 ? usage2.payment : null);

            SubscriberProfile items = ServiceManager.getInstance().getItems();
            ActionType none = ActionType.none;
            if (null == items.supplementaryInfos)
                items.supplementaryInfos = new ArrayList<>();
            // first untyped supplementary info carrying the clickstream code
            int size = ((List) items.supplementaryInfos).size();
            QuizItem item = null;
            for (int i = 0; i < size; i++) {
                QuizItem candidate = (QuizItem) ((List) items.supplementaryInfos).get(i);
                if (none.equals(candidate.type) && "clickstream".equals(candidate.code)) {
                    item = candidate;
                    break;
                }
            }
            // item stays null when no entry matches, including when the list is empty.
            clickstreamItem.f(item);
        }
    }
}
