/*
 * Handles two kinds of results for a RequestFormFragment. As an Observer it forwards each
 * EventCode to showResult. As a ResultCallback it checks a picked document: the URI is accepted
 * when its MIME type from the content resolver is PDF, Word (.docx or .doc) or any image type. On
 * acceptance the fragment shows the value f_2.m gives for the URI, keeps the File from f_2.g and
 * sets fileState to 1. Any other type, or no type at all, shows a toast, clears the name and sets
 * fileState to 0.
 */
package ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.channel.EventCode;

import app.activity.ActivityResult;
import activityresult.ResultCallback;

import com.brilerix.internet.R;

import java.io.File;
import java.io.IOException;

public final class ActivityResultHandler implements ResultCallback, Observer {
    public final RequestFormFragment fragment;

    public ActivityResultHandler(RequestFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object eventCode) {
        this.fragment.showResult((EventCode) eventCode);
    }

    @Override
    public void onActivityResult(Object result) {
        int kind = -1;
        ActivityResult data = (ActivityResult) result;
        RequestFormFragment fragment = this.fragment;
        // -1 is Activity.RESULT_OK; a cancelled pick, or a result without an Intent, leaves the
        // fragment unchanged.
        if (data.resultCode == -1) {
            Intent intent = data.data;
            if (intent != null) {
                Uri uri = intent.getData();
                String type = fragment.requireContext().getContentResolver().getType(uri);
                Boolean isValid;
                if (type == null) {
                    isValid = Boolean.FALSE;
                } else {
                    // kind only records the three document types. For example "image/png" leaves
                    // it at -1 and is then accepted by the image prefix below, while "text/plain"
                    // is rejected.
                    switch (type) {
                        case "application/pdf":
                            kind = 0;
                            break;
                        case "application/vnd.openxmlformats-officedocument.wordprocessingml.document":
                            kind = 1;
                            break;
                        case "application/msword":
                            kind = 2;
                            break;
                        default:
                            break;
                    }
                    switch (kind) {
                        case 0:
                        case 1:
                        case 2:
                            isValid = Boolean.TRUE;
                            break;
                        default:
                            isValid = type.startsWith("image/") ? Boolean.TRUE : Boolean.FALSE;
                            break;
                    }
                }
                if (!isValid) {
                    Toast.makeText(fragment.requireContext(), fragment.getString(2131952283), Toast.LENGTH_LONG).show();
                    fragment.fileNameText.setText("");
                    fragment.fileState = 0;
                } else {
                    Context context = fragment.requireContext();
                    TextView fileNameText = fragment.fileNameText;
                    String fileName = com.bumptech.glide.f_2.m(context, uri);
                    // The name is shown only when both it and the TextView are non-null; the file
                    // is still read either way.
                    if (!(fileName == null || fileNameText == null)) {
                        fileNameText.setText(fileName);
                    }
                    try {
                        // fileState becomes 1 only after f_2.g returns. On an IOException the user
                        // is told, the name is cleared and fileState set to 0.
                        File file = com.bumptech.glide.f_2.g(context, uri);
                        fragment.selectedFile = file;
                        fragment.fileState = 1;
                    } catch (IOException ex) {
                        Toast.makeText(context, fragment.getString(R.string.error_generic_message), Toast.LENGTH_LONG).show();
                        if (fileNameText != null) {
                            fileNameText.setText("");
                        }
                        fragment.fileState = 0;
                    }
                }
            }
        }
    }
}
