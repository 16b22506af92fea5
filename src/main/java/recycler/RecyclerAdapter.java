package recycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The app's list adapters: a RecyclerView adapter of {@link RecyclerHolder} rows.
 */
public abstract class RecyclerAdapter extends RecyclerView.Adapter<RecyclerHolder> {
}
