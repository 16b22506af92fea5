package timers;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.brilerix.internet.R;

import java.util.Locale;

import app.offers.adapter.FlashHolder;

/**
 * The countdown of a flash offer row: the time left, shown as hours, minutes and seconds, once a
 * second until the offer ends.
 */
public final class FlashTimer extends CountDownTimer {
    public final FlashHolder holder;
    public final int kind;

    public FlashTimer(FlashHolder holder, long millisInFuture, int kind) {
        super(millisInFuture, 1000);
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        show(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        show(0);
    }

    private void show(long millis) {
        TextView view = holder.itemView.findViewById(R.id.time);
        long seconds = millis / 1000;
        if (view != null)
            view.setText(String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }
}
