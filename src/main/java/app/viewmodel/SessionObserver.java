/*
 * Registers with RbtService on construction, unregisters in detach, and ignores every event it
 * receives.
 */
package app.viewmodel;

import app.network.RbtService;
import app.services.BaseViewModel;

public class SessionObserver extends BaseViewModel {
    public SessionObserver() {RbtService.getInstance().registerObserver(this);}

    @Override
    public final void detach() {
        RbtService.getInstance().unregisterObserver(this);
    }

    @Override
    public final void onEvent(int event) {}
}
