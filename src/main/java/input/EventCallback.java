package input;

/** androidx InputContentInfoCompat: contentInfo is its inputcontent.InputContentWrapper. */
public final class EventCallback {
    public final Object contentInfo;

    public EventCallback(Object contentInfo) {
        this.contentInfo = contentInfo;
    }
}
