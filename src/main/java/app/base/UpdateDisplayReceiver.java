package app.base;

import android.content.Context;
import android.content.Intent;

import base.SubscriberDetails;

import com.brilerix.internet.services.Walk.StepService;

/**
 * HomeFragment's receiver of com.brilerix.internet.UPDATE_DISPLAY: the walk's step count is taken
 * from StepService's preferences and the home data is reloaded.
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
        fragment.homeViewModel.stepCount = context.getSharedPreferences(StepService.PREFS, Context.MODE_PRIVATE).getInt("steps", 0);
        fragment.onRefresh();
    }
}
