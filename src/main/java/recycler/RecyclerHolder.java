package recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the app's lists.
 */
public abstract class RecyclerHolder extends RecyclerView.ViewHolder {
    public RecyclerHolder(View itemView) {
        super(itemView);
    }
}
