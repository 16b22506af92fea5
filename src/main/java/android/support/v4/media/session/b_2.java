package android.support.v4.media.session;

import app.valsaza.ui.MessageDialogFragment2;
import callback.DataCallback;
import fragments.FragmentHost;

/**
 * Two roles under one name. The static methods show the app's message sheets: v an error or
 * notice with one button (a confirmation with two when not cancelable, optionally with a tag), w the same from texts with the button's text and a tag, x a notice
 * without icon, y a confirmation with two buttons (cancel, then the action); each shows a {@link MessageDialogFragment2}
 * whose answer goes to callback with the tag. An instance is an animatable float property of an
 * object: i reads it, u writes it.
 */
public abstract class b_2 {
    public abstract float i(Object object);

    public abstract void u(Object object, float value);

    public static void v(FragmentHost manager, DataCallback callback, boolean cancelable, int titleRes, int messageRes, int iconRes) {
        v(manager, callback, cancelable, titleRes, messageRes, iconRes, null);
    }

    public static void v(FragmentHost manager, DataCallback callback, boolean cancelable, int titleRes, int messageRes, int iconRes, String tag) {
        MessageDialogFragment2 fragment = new MessageDialogFragment2();
        fragment.titleResId = titleRes;
        fragment.messageResId = messageRes;
        fragment.iconResId = iconRes;
        fragment.setCancelable(cancelable);
        // A sheet that can't be cancelled asks yes or no (MenuFragment's logout_tag waits for POSITIVE).
        show(manager, fragment, callback, cancelable, tag);
    }

    public static void w(FragmentHost manager, DataCallback callback, String title, String message, String buttonText, String tag, int iconRes) {
        MessageDialogFragment2 fragment = new MessageDialogFragment2();
        fragment.title = title;
        fragment.message = message;
        fragment.neutralText = buttonText;
        fragment.iconResId = iconRes;
        show(manager, fragment, callback, true, tag);
    }

    public static void x(FragmentHost manager, DataCallback callback, int titleRes, int messageRes) {
        MessageDialogFragment2 fragment = new MessageDialogFragment2();
        fragment.titleResId = titleRes;
        fragment.messageResId = messageRes;
        show(manager, fragment, callback, true, null);
    }

    public static void y(FragmentHost manager, DataCallback callback, String negativeText, String positiveText, String title, String message, String tag, int iconRes) {
        MessageDialogFragment2 fragment = new MessageDialogFragment2();
        fragment.title = title;
        fragment.positiveText = positiveText;
        fragment.negativeText = negativeText;
        fragment.message = message;
        fragment.iconResId = iconRes;
        show(manager, fragment, callback, false, tag);
    }

    private static void show(FragmentHost manager, MessageDialogFragment2 fragment, DataCallback callback, boolean singleButton, String tag) {
        fragment.bottomSheetHelper = callback;
        fragment.singleButton = singleButton;
        fragment.sourceTag = tag;
        fragment.show(manager, "generic_fragment");
    }
}
