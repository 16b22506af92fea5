package app.base;

import android.content.Context;
import android.content.Intent;

import base.SubscriberDetails;

/**
 * HomeFragment's receiver of com.brilerix.internet.UPDATE_DISPLAY: the home data is reloaded.
 */
public final class UpdateDisplayReceiver extends SubscriberDetails {
    public final int kind;
    public final HomeFragment fragment;

    public UpdateDisplayReceiver(int kind, HomeFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.onRefresh();
    }
}
