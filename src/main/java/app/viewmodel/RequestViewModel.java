/*
 * On the first getResult call, looks up supplementary infos in ServiceManager's profile by type,
 * version and identifier, and keeps the lookup in result. The three fields must be set before that
 * call; later changes to them have no effect.
 */
package app.viewmodel;

import app.json.ActionType;
import app.json.ContentType;
import app.network.ServiceManager;
import app.services.BaseViewModel;

import androidx.lifecycle.B_2;

public class RequestViewModel extends BaseViewModel {
    public ContentType type;
    public ActionType version;
    public String identifier;

    public B_2 result;

    public final B_2 getResult() {
        if (null == result) {
            result = new B_2();
            result.f(ServiceManager.getInstance()
                    .getItems().findSupplementaryInfos(
                            type, version, identifier));
        }
        return result;
    }
}
