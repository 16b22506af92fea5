/*
 * Pairs a View with a map of captured values and a list of target ids, and gives equality, hashing
 * and a printable dump for them.
 */
package transition;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public final class TransitionValues {
    public final HashMap values = new HashMap();
    public final ArrayList targetIds = new ArrayList();
    public final View view;

    public TransitionValues(View view) {
        this.view = view;
    }

    /**
     * Equal only for the very same View instance and equal value maps; targetIds play no part here
     * or in hashCode, so equal objects always hash alike.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof TransitionValues) {
            TransitionValues transitionValues = (TransitionValues) obj;
            if (this.view == transitionValues.view && this.values.equals(transitionValues.values)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.values.hashCode() + (this.view.hashCode() * 31);
    }

    @Override
    public final String toString() {
        String str = "TransitionValues@" + Integer.toHexString(hashCode()) + ":\n";
        String e = v.a_2.e(str + "    view = " + this.view + "\n", "    values:");
        HashMap hashMap = this.values;
        // Keys are cast to String while printing, so a map holding a non-String key fails here.
        for (String str2 : (Set<String>) hashMap.keySet()) {
            e = e + "    " + str2 + ": " + hashMap.get(str2) + "\n";
        }
        return e;
    }
}
