package o;

import android.widget.ListAdapter;
import android.widget.Spinner;

/** appcompat's AppCompatSpinner.DropdownPopup (stand-in): the popup list of spinner P, over adapter M. */
public class I_2 extends z0_2 {
    public final Spinner P;
    public ListAdapter M;

    public I_2(Spinner spinner, ListAdapter adapter) {
        super(spinner.getContext());
        this.P = spinner;
        this.M = adapter;
        k.setAdapter(adapter);
    }
}
