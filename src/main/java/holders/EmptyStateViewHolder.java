package holders;

import android.view.View;
import android.widget.TextView;

import com.brilerix.internet.R;

import recycler.RecyclerHolder;

/**
 * The empty-list row of the app's lists: one message text.
 */
public final class EmptyStateViewHolder extends RecyclerHolder {

    public EmptyStateViewHolder(View itemView) {
        super(itemView);
    }

    public void setMessage(String message) {
        ((TextView) itemView.findViewById(R.id.message)).setText(message);
    }
}
