/*
 * LiveData observer that forwards values to a QuizFragment. Kind 0 passes the value as a List to
 * setItems, and any other kind passes it as an EventCode to showResult.
 */
package base;

import androidx.lifecycle.Observer;

import java.util.List;

import app.channel.EventCode;

public final class QuizObserver implements Observer {
    public final int kind;
    public final QuizFragment owner;

    public QuizObserver(QuizFragment quizFragment, int i) {
        this.kind = i;
        this.owner = quizFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                this.owner.setItems((List) obj);
                return;
            default:
                // A value of another type here throws ClassCastException.
                this.owner.showResult((EventCode) obj);
                return;
        }
    }
}
