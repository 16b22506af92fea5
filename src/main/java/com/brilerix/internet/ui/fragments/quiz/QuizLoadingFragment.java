/*
 * A dialog fragment whose view is the quiz_loading layout. onCreate reads the "param1" and
 * "param2" arguments when arguments are present.
 */
package com.brilerix.internet.ui.fragments.quiz;

import com.brilerix.internet.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dialogs.BaseDialogFragment;

public class QuizLoadingFragment extends BaseDialogFragment {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (arguments != null) {
            arguments.getString("param1");
            arguments.getString("param2");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.quiz_loading, container, false);
        return v;
    }
}
