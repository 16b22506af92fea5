/*
 * Supplies list rows as plain TextViews, one for each answer holder. A recycled row is reused only
 * when it is a TextView; otherwise a new one is built. The count is zero for a null array.
 */
package app.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.api2.ApiResponseHandler;

/** The answers of a quiz question, one row each showing the answer's text (its holder's data). */
public final class QuizAnswerAdapter extends BaseAdapter {
    public final Context context;
    public final ApiResponseHandler[] answers;

    public QuizAnswerAdapter(Context context, ApiResponseHandler[] answers) {
        this.context = context;
        this.answers = answers;
    }

    @Override
    public int getCount() {
        return answers != null ? answers.length : 0;
    }

    @Override
    public Object getItem(int position) {
        return answers[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Converts 16dp to pixels for this screen, for example 32 pixels at density 2, and applies
        // it on all four sides.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        // String.valueOf turns a null data field into the text "null" rather than failing.
        row.setText(String.valueOf(answers[position].data));
        return row;
    }
}
