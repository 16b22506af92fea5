package o;

import android.content.Context;
import android.widget.PopupWindow;

/** appcompat's ListPopupWindow (stand-in): H the popup window, k the list shown in it. */
public class z0_2 {
    public final PopupWindow H;
    public final o0_2 k;

    public z0_2(Context context) {
        this.k = new o0_2(context);
        this.H = new PopupWindow(context);
        H.setContentView(k);
    }

    public void dismiss() {
        H.dismiss();
    }
}
