package o;

import android.content.Context;
import android.widget.ListView;

/** appcompat's DropDownListView (stand-in): the list of a popup, which can hide its selection while touched. */
public class o0_2 extends ListView {
    public boolean listSelectionHidden;

    public o0_2(Context context) {
        super(context);
    }

    public void setListSelectionHidden(boolean hidden) {
        listSelectionHidden = hidden;
        invalidate();
    }
}
