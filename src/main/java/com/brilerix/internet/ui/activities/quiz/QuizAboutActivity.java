/*
 * Static screen about the quiz with three tappable views: the prize view and the terms view each
 * open a web page chosen by the app language, where "ar" selects the Arabic page. The close view
 * finishes the activity. The language is read once in onCreate, before any listener is attached.
 */
package com.brilerix.internet.ui.activities.quiz;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.ui.helpers.BaseActivity;

import com.brilerix.internet.AppDelegate;
import com.brilerix.internet.R;

import app.util.AppUtils;

public class QuizAboutActivity extends BaseActivity implements View.OnClickListener {

    public TextView termsView, prizeView;
    public String language;

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        // The default label shares the close branch, so any other view routed here also finishes
        // the activity.
        switch (view.getId()) {
            case R.id.gain:
                if (language.equals("ar"))
                    AppUtils.openUrl(getApplicationContext(), "https://www.operator.example/ar/quiz-win/");
                else
                    AppUtils.openUrl(getApplicationContext(), "https://www.operator.example/quiz-win-sms/");
                break;
            case R.id.terms:
                if (language.equals("ar"))
                    AppUtils.openUrl(getApplicationContext(), "https://www.operator.example/ar/quiz-win-rules/");
                else
                    AppUtils.openUrl(getApplicationContext(), "https://www.operator.example/quiz-win-rules/");
                break;

            default:
            case R.id.close:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz_instruction_activity);
        // Read before the listeners are set, because onClick compares it against "ar".
        language = AppDelegate.getInstance().getLanguage();
        termsView = findViewById(R.id.terms);
        prizeView = findViewById(R.id.gain);
        termsView.setOnClickListener(this);
        prizeView.setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
    }
}
