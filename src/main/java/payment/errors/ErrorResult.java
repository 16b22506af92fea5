/*
 * Checked exception that carries an EventCode. The LocalizedText constructor always sets the code
 * to error_payment_required and keeps the message, while the EventCode constructor leaves the
 * message null.
 */
package payment.errors;

import app.channel.EventCode;
import app.json.LocalizedText;

public final class ErrorResult extends Exception {
    public final EventCode code;
    public LocalizedText message;

    public ErrorResult(EventCode eventCode) {
        this.code = eventCode;
    }

    public ErrorResult(LocalizedText localizedText) {
        super();
        EventCode eventCode = EventCode.error_payment_required;
        this.code = eventCode;
        this.message = localizedText;
    }
}
