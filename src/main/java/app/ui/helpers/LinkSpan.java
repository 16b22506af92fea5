/*
 * A clickable text span that opens the privacy-policy document and draws its text underlined, in a
 * color taken from a theme attribute. Kind 0 casts the activity to Contract5GActivity and any
 * other kind casts it to LoginActivity, so the activity passed in must match its kind or the cast
 * fails. Both kinds choose between the same two addresses: one when the app language is "ar", the
 * other otherwise.
 */
package app.ui.helpers;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.util.AppUtils;

import com.brilerix.internet.AppDelegate;
import com.brilerix.internet.ui.activities.Contract5GActivity;
import com.brilerix.internet.ui.activities.otp.LoginActivity;

public final class LinkSpan extends ClickableSpan {
	public final int kind;
	public final BaseActivity activity;
	public LinkSpan(BaseActivity activity, int kind) {
		this.kind = kind;
		this.activity = activity;
	}
	@Override
	public final void onClick(View view) {
		switch (this.kind) {
			case 0: {
				// Cancels input events still queued for the view, such as a pending click, before
				// the document opens.
				view.cancelPendingInputEvents();
				String url = "https://www.operator.example/uploads/privacy-policy-app-2.pdf";
				if ("ar".equals(AppDelegate.getInstance().getLanguage())) {
					url = "https://www.operator.example/uploads/privacy-policy-2.pdf";
				}
				AppUtils.openUrl((Contract5GActivity) activity, url);
				return;
			}
			default: {
				view.cancelPendingInputEvents();
				String url = "https://www.operator.example/uploads/privacy-policy-app-2.pdf";
				if ("ar".equals(AppDelegate.getInstance().getLanguage())) {
					url = "https://www.operator.example/uploads/privacy-policy-2.pdf";
				}
				AppUtils.openUrl((LoginActivity) activity, url);
				return;
			}
		}
	}
	@Override
	public final void updateDrawState(TextPaint textPaint) {
		switch (this.kind) {
			case 0: {
				// The super call applies the default link color and underline; the color is then
				// replaced by the one resolved from the attribute.
				super.updateDrawState(textPaint);
				textPaint.setColor(((Contract5GActivity) activity)
					.getColor(com.bumptech.glide.c_2.r(
						(Contract5GActivity) activity,
						2130969670
					)));

				textPaint.setUnderlineText(true);
				return;
			}
			default: {
				super.updateDrawState(textPaint);
				textPaint.setColor(((LoginActivity) activity)
					.getColor(com.bumptech.glide.c_2.r(
						(LoginActivity) activity,
						2130969670
					)));

				textPaint.setUnderlineText(true);
				return;
			}
		}
	}
}
