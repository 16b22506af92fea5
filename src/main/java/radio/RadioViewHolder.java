package radio;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.RadioSelectionListener;
import recycler.RecyclerHolder;

/**
 * A radio channel row: title, programme time, the play logo and the player strip of the channel
 * that plays. The player is the strip's pulse, started and paused with playback.
 */
public final class RadioViewHolder extends RecyclerHolder {
    public final Context context;
    public final RadioSelectionListener listener;
    public TextView title;
    public TextView time;
    public ImageView logo;
    public RelativeLayout playerLayout;
    public ValueAnimator player;

    public RadioViewHolder(View itemView, Context context, RadioSelectionListener listener) {
        super(itemView);
        this.context = context;
        this.listener = listener;
    }

    public ValueAnimator getPlayer() {
        if (player == null) {
            player = ObjectAnimator.ofFloat(playerLayout, "alpha", 1f, 0.4f);
            player.setDuration(800);
            player.setRepeatMode(ValueAnimator.REVERSE);
            player.setRepeatCount(ValueAnimator.INFINITE);
        }
        return player;
    }
}
