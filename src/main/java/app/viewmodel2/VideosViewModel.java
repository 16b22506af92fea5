/*
 * Supplies the videos screen banner. getBanner lazily creates the holder, gives it the image
 * supplementary content keyed VIDEOS_FRAGMENT, and returns the same holder on every later call.
 */
package app.viewmodel2;

import app.json.ContentType;
import app.network.ServiceManager;
import app.services.BaseViewModel;

import androidx.lifecycle.B_2;

/**
 * Registered with ServiceManager until detach. onEvent ignores every code.
 */
public class VideosViewModel extends  BaseViewModel{

    public B_2 bannerLive;

    public VideosViewModel() {
        ServiceManager serviceManager = ServiceManager.getInstance();
        serviceManager.registerObserver(this);
    }

    @Override
    public final void detach() {
        ServiceManager serviceManager = ServiceManager.getInstance();
        serviceManager.unregisterObserver(this);
    }

    @Override
    public final void onEvent(int event) {

    }


    public final B_2 getBanner() {
        // The profile is consulted only at creation, so a later change to it never updates the
        // banner.
        if(bannerLive == null) {
            bannerLive = new B_2();
            bannerLive.f(ServiceManager.getInstance().getItems()
                    .findSupplementaryByType(ContentType.image, "VIDEOS_FRAGMENT"));
        }
        return bannerLive;
    }
}
