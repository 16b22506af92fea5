/*
 * Wires the status switch of the tone list to the host activity. Each checked change, whether from
 * a tap or from a bind, reports -1, -1 with code 8 when the switch turns on and code 9 when it
 * turns off. Without a switch view or a listener nothing is reported.
 */
package app.rbt.adapter;

import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.brilerix.internet.R;
import com.brilerix.internet.ui.activities.RbtUserActivity;

import recycler.RecyclerHolder;

public final class ToggleViewHolder extends RecyclerHolder implements CompoundButton.OnCheckedChangeListener {
	public final RbtUserActivity context;

	/**
	 * Callback interface for actions
	 */
	public final RbtUserActivity listener;

	public ToggleViewHolder(RbtUserActivity context, View view, RbtUserActivity listener) {
		super(view);
		this.context = context;
        this.listener = listener;

        SwitchCompat button = view.findViewById(R.id.switchRbt);
        if (button != null) button.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (listener != null) {
			listener.onRangeChanged(-1, -1, isChecked ? 8 : 9);
		}
	}
}
