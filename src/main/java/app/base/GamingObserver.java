/*
 * Routes one of GamingViewModel's updates into GamingFragment, with the branch chosen by the kind
 * given at construction.
 */
package app.base;

import androidx.lifecycle.Observer;

import app.channel.EventCode;

import java.util.List;

public final class GamingObserver implements Observer {

    public final int kind;
    public final GamingFragment owner;

    public GamingObserver(GamingFragment gamingFragment, int i) {
        this.kind = i;
        this.owner = gamingFragment;
    }

    @Override
    public void onChanged(Object obj) {

        GamingFragment element = owner;
        // Kind 0 casts the value to a list for setItems; every other kind treats it as an
        // EventCode for showResult.
        switch (kind) {
            case 0: {
                element.setItems((List) obj);
                return;
            }
            default: {
                element.showResult((EventCode) obj);
            }
        }
    }
}
