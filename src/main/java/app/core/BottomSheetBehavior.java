package app.core;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Material BottomSheetBehavior with its callback list open to the insets callback
 * (TaggedDispatcher), which the real class keeps private.
 */
public class BottomSheetBehavior extends com.google.android.material.bottomsheet.BottomSheetBehavior {
    public final ArrayList callbacks;

    public BottomSheetBehavior() {
        try {
            Field field = com.google.android.material.bottomsheet.BottomSheetBehavior.class.getDeclaredField("callbacks");
            field.setAccessible(true);
            callbacks = (ArrayList) field.get(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
