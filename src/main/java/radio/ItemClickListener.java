package radio;

import android.content.Context;
import android.view.View;

import app.ui.action.DialogAction;
import player.RadioService;

/**
 * A tap on a part of a radio row. The logo (part 0) and the whole row (part 2) play the channel,
 * or pause it when it is the one playing; the programme text (part 1) opens the current programme.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final RadioViewHolder holder;
    public final int position;
    public final int part;

    public ItemClickListener(RadioViewHolder holder, int position, int part) {
        this.holder = holder;
        this.position = position;
        this.part = part;
    }

    @Override
    public void onClick(View view) {
        if (part == 1) {
            holder.listener.handleAction(DialogAction.RADIO_CURRENT_PROGRAM, position);
            return;
        }
        boolean playing = holder.context.getSharedPreferences("isPlayingRadio", Context.MODE_PRIVATE)
                .getBoolean("isPlaying", false);
        holder.listener.handleAction(playing && RadioService.currentIndex == position
                ? DialogAction.RADIO_PAUSE : DialogAction.RADIO_PLAY, position);
    }
}
