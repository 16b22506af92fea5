package content;

import android.content.ClipData;
import android.widget.TextView;

import contentinfo.EventCallback;

public final class ViewContent {
    private ViewContent() {
    }

    /**
     * Hands the content to the text view and returns what it did not take, null when it took it
     * all. From API 31 the platform view decides; before it, the clip's items are inserted as text
     * at the selection.
     */
    public static ContentInfo performReceiveContent(TextView view, ContentInfo payload) {
        if (payload.compat != null) {
            android.view.ContentInfo remainder = view.performReceiveContent(payload.compat.info);
            return remainder == null ? null : new ContentInfo(new EventCallback(remainder));
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < payload.clip.getItemCount(); i++) {
            ClipData.Item item = payload.clip.getItemAt(i);
            CharSequence itemText = item.coerceToText(view.getContext());
            if (itemText != null) {
                text.append(itemText);
            }
        }
        int start = Math.max(0, view.getSelectionStart());
        int end = Math.max(0, view.getSelectionEnd());
        if (view.getEditableText() != null) {
            view.getEditableText().replace(Math.min(start, end), Math.max(start, end), text);
        }
        return null;
    }
}
