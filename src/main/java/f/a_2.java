package f;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import app.activity.ActivityResult;

/**
 * The activity-result contracts (androidx ActivityResultContracts): kind 1 starts the given intent
 * for a result and hands back its code and data as an ActivityResult.
 */
public final class a_2 extends ActivityResultContract<Intent, Object> {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Intent createIntent(Context context, Intent input) {
        return input;
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        return new ActivityResult(resultCode, intent);
    }
}
