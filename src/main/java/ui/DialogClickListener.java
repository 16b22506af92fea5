/*
 * Click listener whose action decides how owner and extra are cast. 0 shows extra, a
 * MessageDialogFragment, under the tag "legal_fragment" through the owning RequestFormFragment's
 * fragment manager. 1 sends the text of an EditText to InvoicesActivity.onItemClicked. Any other
 * value sends an Invoice there. Owner and extra must match the action, or the cast throws
 * ClassCastException.
 */
package ui;

import android.view.View;
import android.widget.EditText;

import app.valsaza.ui.MessageDialogFragment;
import app.json.Invoice;

import com.brilerix.internet.ui.activities.InvoicesActivity;

public final class DialogClickListener implements View.OnClickListener {
    public final Object extra;
    public final int action;
    public final Object owner;

    public DialogClickListener(int action, Object owner, Object extra) {
        this.action = action;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ((MessageDialogFragment) this.extra).show(((RequestFormFragment) owner).getFragmentManager(), "legal_fragment");
                break;
            case 1:
                ((InvoicesActivity) owner).onItemClicked(null, ((EditText) extra).getText().toString());
                break;
            default:
                ((InvoicesActivity) owner).onItemClicked(null, (Invoice) extra);
                break;
        }
    }
}
