package ui;

import api.ResponseCallback;

/**
 * The app's HTTP reply callback as TaggedHolder implements it.
 */
public interface OfferInfo extends ResponseCallback {
}
