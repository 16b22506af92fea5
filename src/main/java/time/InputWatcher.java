package time;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/** Counts the characters typed into a field (kind 0) and shows the count in counter (LegalDetailActivity, RequestFormFragment). */
public final class InputWatcher implements TextWatcher {
    public final TextView counter;
    public final int kind;

    public InputWatcher(TextView counter, int kind) {
        this.counter = counter;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        counter.setText(String.valueOf(s.length()));
    }
}
