package app.ui.timer;

import android.os.CountDownTimer;

import com.brilerix.internet.R;
import com.brilerix.internet.ui.activities.otp.CheckActivity;
import com.brilerix.internet.ui.activities.otp.LoginActivity;

/**
 * The wait before a code can be asked for again, counted down once a second. Kind 2 holds
 * LoginActivity's button, with the seconds left in its info text; any other kind holds
 * CheckActivity's resend button, the seconds left on it. Both come back when the time is over.
 */
public class ResendTimer extends CountDownTimer {
    public final Object target;
    public final int kind;

    public ResendTimer(Object target, long millisInFuture, int kind) {
        super(millisInFuture, 1000);
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Rounded up, so that a fresh 60 s timer shows 60 and its last tick shows 1.
        long seconds = (millisUntilFinished + 999) / 1000;
        if (kind == 2) {
            LoginActivity activity = (LoginActivity) target;
            activity.loginButton.setEnabled(false);
            activity.infoText.setText(activity.getString(R.string.msg_resend_wait, seconds));
        } else {
            CheckActivity activity = (CheckActivity) target;
            activity.resendButton.setEnabled(false);
            activity.resendButton.setText(activity.getString(R.string.msg_resend_wait, seconds));
        }
    }

    @Override
    public void onFinish() {
        if (kind == 2) {
            LoginActivity activity = (LoginActivity) target;
            activity.loginButton.setEnabled(true);
            activity.infoText.setText("");
        } else {
            CheckActivity activity = (CheckActivity) target;
            activity.resendButton.setEnabled(true);
            activity.resendButton.setText(R.string.label_resend);
        }
    }
}
