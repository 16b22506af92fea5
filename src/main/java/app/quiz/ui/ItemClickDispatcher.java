/*
 * Routes list item clicks to one of three handlers chosen by kind, casting target to the type that
 * handler needs; a target of another type throws ClassCastException. The menu branch opens an
 * activity, and the other two branches dismiss their popup after handling the click.
 */
package app.quiz.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brilerix.internet.ui.activities.quiz.QuizAboutActivity;
import com.brilerix.internet.ui.activities.quiz.QuizProfileActivity;
import com.brilerix.internet.ui.activities.quiz.QuizQuestionActivity;

import o.I_2;
import o.z0_2;

// kind picks the handler: 0 is the quiz menu, 1 a spinner popup, anything else an auto-complete dropdown.
public final class ItemClickDispatcher implements android.widget.AdapterView.OnItemClickListener {
    public final int kind;
    public final Object target;

    public ItemClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
       switch (this.kind) {
           case 0: {
               final QuizListFragment fragment = (QuizListFragment) this.target;
               // Position 0 opens QuizQuestionActivity, 1 opens QuizProfileActivity, and any other
               // position, such as 2, opens QuizAboutActivity.
               if (position != 0) {
                   if (position != 1) {
                       fragment.startActivity(new Intent(fragment.getContext(), QuizAboutActivity.class));
                       return;
                   } else {
                       fragment.startActivity(new Intent(fragment.getContext(), QuizProfileActivity.class));
                       return;
                   }
               } else {
                   fragment.startActivity(new Intent(fragment.getContext(), QuizQuestionActivity.class));
               }
               return;
           }
           case 1: {
               I_2 popup = (I_2) this.target;
               popup.P.setSelection(position);
               AdapterView spinner = popup.P;
               // The selection is set first; the click is forwarded only when a listener is
               // registered, using the id reported for that position.
               if (spinner.getOnItemClickListener() != null) {
                   spinner.performItemClick(view, position, popup.M.getItemId(position));
               }
               popup.dismiss();
               return;
           }
           default: {
               View selectedView = null;
               o5.t_2 textView = (o5.t_2) this.target;
               Object item;
               // A negative position means no row was given, so the item comes from the popup's
               // current selection while it is showing, or is null otherwise.
               if (position < 0) {
                   z0_2 popup = textView.m;
                   item = !popup.H.isShowing() ? null : popup.k.getSelectedItem();
               } else {
                   item = textView.getAdapter().getItem(position);
               }
               textView.setText(o5.t_2.a(textView, item), false);
               AdapterView.OnItemClickListener onItemClickListener = textView.getOnItemClickListener();
               z0_2 popup = textView.m;
               if (onItemClickListener != null) {
                   // With no view or a negative position, view, position and id are replaced from
                   // the popup's selection; when it is hidden they become null, -1 and
                   // Long.MIN_VALUE.
                   if (view == null || position < 0) {
                       view = popup.H.isShowing() ? popup.k.getSelectedView() : selectedView;
                       position = !popup.H.isShowing() ? -1 : popup.k.getSelectedItemPosition();
                       if (!popup.H.isShowing()) {
                           id = Long.MIN_VALUE;
                       } else {
                           id = popup.k.getSelectedItemId();
                       }
                   }
                   onItemClickListener.onItemClick(popup.k, view, position, id);
               }
               popup.dismiss();
               return;
           }
       }
     }

   }
