/*
 * Shows the 5G migration layout as a dialog, with the theme applied in onCreate before the view is
 * inflated. onViewCreated connects both controls to ClickRouter: index 0 on the cancel button
 * opens Contract5GActivity and then dismisses, and index 1 on the close icon only dismisses.
 */
package app.valsaza.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.brilerix.internet.R;

import dialogs.BaseDialogFragment;

public class Contract5GDialogFragment extends BaseDialogFragment {

   @Override
   public void onCreate(Bundle state) {
      super.onCreate(state);

      setTheme(
         R.style.BrilerixTransparentAndBlurAllScreenEnableSwipeToDismissDialogTheme
      );
   }

   @Override
   public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container
   ) {
      return inflater.inflate(
         R.layout.fragment_migrate_2go_5g,
         container,
         false
      );
   }

   @Override
   public void onViewCreated(
      View view,
      Bundle savedInstanceState
   ) {
      Button cantempBtn = view.findViewById(R.id.cancel_5g_btn);
      // Despite its id, this button uses index 0, which starts the contract screen before
      // dismissing.
      cantempBtn.setOnClickListener(new ClickRouter(this, 0));

      ImageView closeDialogIcon = view.findViewById(R.id.close_dialog_icon);
      closeDialogIcon.setOnClickListener(new ClickRouter(this, 1));
   }
}
