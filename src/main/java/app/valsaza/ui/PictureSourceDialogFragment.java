/*
 * Lets the user choose camera or gallery as a picture source. The choice is reported as CAMERA or
 * GALLERY to bottomSheetHelper under "picture_fragment", and the sheet then closes.
 */
package app.valsaza.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui.action.DialogAction;
import com.brilerix.internet.R;

public class PictureSourceDialogFragment extends ExpandableSheetFragment implements View.OnClickListener
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container)
    {
        View rootView = inflater.inflate(R.layout.dialog_bottom_picture, container, false);

        rootView.findViewById(R.id.btn_camera).setOnClickListener(this);
        rootView.findViewById(R.id.btn_gallery).setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onClick(View v)
    {

        // The helper is cleared after its one report, so a repeated click cannot report twice; the
        // sheet closes after any click, even with no helper.
        if(v.getId() == R.id.btn_camera && bottomSheetHelper != null)
        {
            bottomSheetHelper.onResult(DialogAction.CAMERA, "picture_fragment");
            bottomSheetHelper = null;
        }
        else if(v.getId() == R.id.btn_gallery)
        {
            if(bottomSheetHelper != null)
            {
                bottomSheetHelper.onResult(DialogAction.GALLERY, "picture_fragment");
                bottomSheetHelper = null;
            }
        }

        dismiss();
    }
}
