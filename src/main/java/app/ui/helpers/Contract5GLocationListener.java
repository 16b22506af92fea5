/*
 * Turns the result of a location lookup into the coordinate text passed to
 * Contract5GActivity.submitConsent, along with the tag given at construction. A null location or a
 * failure sends "0.0, 0.0".
 */
package app.ui.helpers;

import android.location.Location;
import android.util.Log;

import androidx.annotation.NonNull;

import com.brilerix.internet.ui.activities.Contract5GActivity;

import tasks.OnActionListener;
import tasks.ResultListener;

public final class Contract5GLocationListener implements OnActionListener, ResultListener {
	public final Contract5GActivity activity;
	public final String tag;

	public Contract5GLocationListener(
		Contract5GActivity activity,
		String tag
	) {
		this.activity = activity;
		this.tag = tag;
	}

	@Override
	public void onFailure(@NonNull Exception exception) {
		Contract5GActivity activity = this.activity;
		String tag = this.tag;
		activity.submitConsent("0.0, 0.0", tag);

		// String.valueOf turns a null exception message into the text "null".
		Log.v("mylog1812", String.valueOf(exception.getMessage()));
	}

	@Override
	public void onSuccess(Object object) {
		Location location = (Location) object;
		Contract5GActivity activity = this.activity;
		String coordinates = "0.0, 0.0";
		if (location != null) {
			// Latitude and longitude are joined with a comma and a space; for example, 33.5 and
			// 36.3 give "33.5, 36.3".
			coordinates = location.getLatitude() +
				", " +
				location.getLongitude();
		}
		activity.submitConsent(coordinates, tag);
	}
}
