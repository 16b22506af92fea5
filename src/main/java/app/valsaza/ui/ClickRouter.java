package app.valsaza.ui;

import android.content.Intent;
import android.view.View;

import com.brilerix.internet.ui.activities.Contract5GActivity;

/**
 * One listener class serves both controls of Contract5GDialogFragment; the index picks the
 * behaviour.
 */
public final class ClickRouter implements View.OnClickListener {

   public final int mClickedIndex;
   public final Contract5GDialogFragment mHostAccessor;

   public ClickRouter(Contract5GDialogFragment owner, int index) {
      mClickedIndex = index;
      mHostAccessor = owner;
   }

   @Override
   public void onClick(View v) {
      switch (mClickedIndex) {
         case 0: {
            // opens the 5G contract screen, then closes the dialog
            Contract5GDialogFragment owner = mHostAccessor;
            // When getContext() is null no activity is started, but dismissInternal(false, false) still runs.
            if (owner.getContext() != null) {
               Intent intent = new Intent(owner.getContext(), Contract5GActivity.class);
               owner.getContext().startActivity(intent);
            }
            owner.dismissInternal(false, false);
            return;
         }
         // Every index other than 0 only calls dismissInternal(false, false).
         default:
            mHostAccessor.dismissInternal(false, false);
            return;
      }
   }
}
