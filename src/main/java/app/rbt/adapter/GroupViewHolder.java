/*
 * Holds one category row and turns taps on its optional add button into a range change on the
 * listener. GroupAdapter writes the position field on each bind, so a tap reports the category
 * currently shown, with -1 as the child index and 2 as the code.
 */
package app.rbt.adapter;

import app.base.RanatiFragment;
import app.ui.helpers.BaseActivity;

import android.view.View;

import com.brilerix.internet.R;

import recycler.RecyclerHolder;

public final class GroupViewHolder  extends RecyclerHolder  implements View.OnClickListener {


    public int position;
    /**
     * Host activity
     */
    public final BaseActivity context;

    /**
     * Callback interface for click events
     */
    public final RanatiFragment listener;


    public GroupViewHolder(BaseActivity context, View view, RanatiFragment listener){
        super(view);

        this.context=context;
        this.listener=listener;

        if(view.findViewById(R.id.btnAdd)!=null){
            view.findViewById(R.id.btnAdd).setOnClickListener(this);
            view.findViewById(R.id.btnAdd).setVisibility(View.VISIBLE);

        }
    }


    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btnAdd){
            if(listener!=null){
                listener.onRangeChanged(position, -1, 2);
            }
        }
    }
}
