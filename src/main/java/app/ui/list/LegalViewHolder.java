/*
 * Row holder for ChatMessage items. A click on one optional child view is handled here. The click
 * formats the first attachment into a string through Constants and passes it to the activity's
 * onItemClicked.
 */
package app.ui.list;

import android.view.View;

import app.api.ApiRepository;
import app.model.legal.ChatMessage;

import com.brilerix.internet.Constants;
import com.brilerix.internet.ui.activities.legal.LegalDetailActivity;

import java.util.ArrayList;

import recycler.RecyclerHolder;

public final class LegalViewHolder extends RecyclerHolder implements View.OnClickListener {
    public ChatMessage item;
    public final LegalDetailActivity activity;

    public LegalViewHolder(View view, LegalDetailActivity legalDetailActivity) {
        super(view);
        activity = legalDetailActivity;
        View findViewById = view.findViewById(2131362075);
        // Rows whose layout lacks this view get no click handling.
        if (findViewById != null) {
            findViewById.setOnClickListener(this);
        }
    }

    @Override
    public final void onClick(View view) {
        ArrayList listOf = item.attachments;
        LegalDetailActivity legalDetailActivity = this.activity;
        // item is set by the adapter during binding. Without an activity or without attachments, a
        // click does nothing.
        if (legalDetailActivity == null || listOf == null || listOf.isEmpty()) {
            return;
        }
        ApiRepository defaultDataRepository = ApiRepository.getDefault();
        // Only the first attachment is used; any further entries are ignored.
        String str = (String) listOf.get(0);
        defaultDataRepository.getClass();
        legalDetailActivity.onItemClicked(view, String.format(Constants.getInstance().Fd12f231c(), str));
    }
}
