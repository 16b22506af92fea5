package observer;

import android.content.Intent;

import androidx.lifecycle.Observer;

import activityresult.ResultCallback;
import app.activity.ActivityResult;
import app.channel.EventCode;
import app.ui.list.LegalListAdapter;

import com.brilerix.internet.ui.activities.legal.LegalDetailActivity;

import java.io.IOException;
import java.util.List;

/**
 * LegalDetailActivity's observers: mode 0 forwards state codes to handleOperationState, mode 1
 * puts the request's messages in the list, mode 2 takes the picked file.
 */
public final class ResultObserver implements Observer, ResultCallback {
    public final LegalDetailActivity activity;
    public final int mode;

    public ResultObserver(LegalDetailActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onChanged(Object data) {
        if (mode == 0) {
            activity.handleOperationState((EventCode) data);
        } else if (activity.recyclerView.getAdapter() instanceof LegalListAdapter) {
            ((LegalListAdapter) activity.recyclerView.getAdapter()).items = (List) data;
            activity.recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(Object result) {
        ActivityResult picked = (ActivityResult) result;
        // -1 is Activity.RESULT_OK; anything else, or no intent, leaves the attachment as it was.
        Intent intent = picked.data;
        if (picked.resultCode != -1 || intent == null || intent.getData() == null) return;
        try {
            activity.attachedFile = com.bumptech.glide.f_2.g(activity, intent.getData());
            activity.fileUri = intent.getData();
        } catch (IOException e) {
            // The file could not be read; the attachment stays as it was.
            return;
        }
    }
}
