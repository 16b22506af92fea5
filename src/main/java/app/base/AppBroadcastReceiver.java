package app.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.media.session.b_2;

import app.ui.helpers.BaseActivity;
import push.PushMessage;

/**
 * The app's broadcast receivers, one role per kind. Kind 2 takes the "brilerix_event" message
 * of a screen: it keeps the message as target and asks the user to open what it points to; a
 * POSITIVE answer comes back to the screen's onResult with the message's type as tag.
 */
public final class AppBroadcastReceiver extends BroadcastReceiver {
    public final int kind;
    public Object target;

    public AppBroadcastReceiver(int kind) {
        this.kind = kind;
    }

    public AppBroadcastReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (kind != 2 || !(context instanceof BaseActivity))
            return;
        PushMessage message = new PushMessage(intent);
        target = message;
        BaseActivity activity = (BaseActivity) context;
        b_2.y(activity.getSupportFragmentManager(), activity, activity.getString(android.R.string.cancel),
                activity.getString(android.R.string.ok), message.data.optString("title"),
                message.data.optString("body"), message.data.optString("type"), 0);
    }
}
