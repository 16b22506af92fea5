/*
 * Caches the row's card, icon and text views once in the constructor, so binding sets them without
 * looking them up again. The whole row is clickable. A click hands the bound LegalRequest to the
 * fragment's onItemClicked together with the clicked view.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.model.legal.LegalRequest;

import recycler.RecyclerHolder;

import ui.LegalListFragment;

public final class PlanViewHolder extends RecyclerHolder implements View.OnClickListener {
    /**
     * Set by the adapter in onBindViewHolder. It stays null until the holder is first bound.
     */
    public LegalRequest item;
    public final ImageView iconView;
    public final CardView cardView;
    public final TextView titleView;
    public final TextView detailView;
    public final TextView statusView;
    public final TextView actionView;
    public final LegalListFragment listener;

    public PlanViewHolder(View view, LegalListFragment legalListFragment) {
        super(view);
        this.listener = legalListFragment;
        this.cardView = (CardView) view.findViewById(2131362751);
        this.titleView = (TextView) view.findViewById(2131362039);
        this.detailView = (TextView) view.findViewById(2131362860);
        this.statusView = (TextView) view.findViewById(2131362753);
        this.actionView = (TextView) view.findViewById(2131362750);
        this.iconView = (ImageView) view.findViewById(2131362647);
        // Registered on the root view, so a tap anywhere on the row triggers onClick.
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        LegalListFragment legalListFragment = this.listener;
        // With no fragment the click is ignored.
        if (legalListFragment != null) {
            legalListFragment.onItemClicked(view, item);
        }
    }
}
