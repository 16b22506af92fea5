package fragment;

import cancellation.EventCallback;
import location.LocationRequestConfig;

/** Play services remote call stand-in (kind 25: the current-location call with its request and token). */
public final class Downsampler {
    public final int kind;
    public final LocationRequestConfig request;
    public final EventCallback cancellation;

    public Downsampler(int kind, LocationRequestConfig request, EventCallback cancellation) {
        this.kind = kind;
        this.request = request;
        this.cancellation = cancellation;
    }
}
