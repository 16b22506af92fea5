/*
 * Feeds the tone screens from RbtService's shared cache handler. Event 17 hands its data list to
 * listLive, creating that list in the cache if it is null. Event 16 hands the download tones of
 * the ToneCatalog payload to detailLive. The banner is read once from ServiceManager's profile,
 * keyed RANATI_FRAGMENT_UAT.
 */
package app.viewmodel2;

import app.api2.ApiResponseHandler;
import app.json.ContentType;
import app.network.RbtService;
import app.network.ServiceManager;
import app.services.BaseViewModel;
import app.tones.ToneCatalog;

import androidx.lifecycle.B_2;

import java.util.ArrayList;

public class RanatiViewModel extends BaseViewModel {
    public B_2 bannerLive;
    public B_2 detailLive;
    public B_2 listLive;

    public RanatiViewModel() {
        final RbtService instance = RbtService.getInstance();
        instance.registerObserver(this);
    }

    @Override
    public final void detach() {
        final RbtService instance = RbtService.getInstance();
        instance.unregisterObserver(this);
    }

    @Override
    public final void onEvent(final int n) {
        if (n == 17) {
            final B_2 listLive = this.listLive;
            final ApiResponseHandler cache = RbtService.getInstance().cache;
            // The empty list is stored back in the shared cache, so later readers get the same
            // instance.
            if ((ArrayList) cache.data == null) {
                cache.data = new ArrayList<>();
            }
            listLive.f((ArrayList) cache.data);
        }
        if (n == 16) {
            final ToneCatalog catalog = (ToneCatalog) RbtService.getInstance().cache.payload;
            // When there is no payload, detailLive is left untouched instead of receiving null.
            if (catalog != null) {
                this.detailLive.f(catalog.getDownloadTones());
            }
        }
    }

    public final B_2 getBanner() {
        if (this.bannerLive == null) {
            (this.bannerLive = new B_2()).f(ServiceManager.getInstance().getItems().findSupplementaryByType(ContentType.image, "RANATI_FRAGMENT_UAT"));
        }
        return this.bannerLive;
    }
}
