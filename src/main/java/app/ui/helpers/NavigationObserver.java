/*
 * Serves NavigationActivity in two roles. As an action listener it shows a string as a success
 * notification; as a LiveData observer it handles emissions by kind. Kind 1 forwards an EventCode
 * to handleOperationState. Every other kind, 0 included, takes a QuizItem whose value is a
 * VersionItem and may show a VersionUpdateFragment. The fragment needs the remote versionCode to
 * be newer than "2.7.8" and, unless the update is forced, a saved "version" preference that
 * differs from currentVersion.
 */
package app.ui.helpers;

import app.valsaza.ui.VersionUpdateFragment;

import app.channel.EventCode;
import app.json.QuizItem;
import app.json.VersionItem;
import app.ui.listeners.OnActionListener;
import app.util.AppUtils;

import androidx.lifecycle.Observer;

import com.brilerix.internet.AppDelegate;
import com.brilerix.internet.ui.activities.NavigationActivity;

@SuppressWarnings({"rawtypes","unchecked","unused"})
/**
 * Helper class to sign for live changes in {@link NavigationActivity}
 */
public final class NavigationObserver implements OnActionListener, Observer
{
	public final int kind;
	public final NavigationActivity activity;
	
	public NavigationObserver(NavigationActivity activity,int kind)
	{
		this.kind = kind;
		this.activity = activity;
	}
	
	/* shows the given message as a success notification */
	@Override
	public void onAction(Object value)
	{
		activity.notifier.executeAction((String) value, false, EventCode.success_notification);
	}
	
	/**
	 * Shows the version update dialog when the received version is newer than the app's one
	 */
	@Override
	public void onChanged(Object value)
	{
		NavigationActivity activity = this.activity;
		switch(this.kind)
		{
			// Here kind 1, not 0, is the operation-state branch.
			case 1: {
				activity.handleOperationState((EventCode) value);
				break;
			}
			default: {
				var item = (QuizItem) value;
				int count = NavigationActivity.instanceCount;
				
				activity.getClass();
				
				if (item != null)
				{
					VersionItem versionItem = (VersionItem) item.value;
					String versionCode = versionItem.versionCode;
					int actualCode = versionItem.currentVersion;
					try
					{
						// Versions are compared part by part as integers, so "2.8.0" and "10.0"
						// show the dialog and "2.7.8" does not.
						int appVersion = Integer.parseInt("2.7.8".replace(".", ""));
						// parseInt on the dot-stripped versionCode throws for any non-digit
						// character, for example "2.8b" becomes "28b". The catch below then skips
						// the dialog silently, and compareVersions fails the same way on such
						// parts.
						int latestVersion = Integer.parseInt(versionCode.replace(".", ""));
						// previously saved version
						Object version = AppUtils.getSavedPreference(activity, "version");
						// savedVersion is 0 both when nothing is stored and when the stored value
						// is not an Integer.
						int savedVersion = version instanceof Integer? (int) version : 0;
						boolean force = versionItem.forceUpdate;
						// Example: versionCode "2.9", currentVersion 29, saved 29, not forced: the
						// version is newer, but the saved value matches, so nothing shows. With a
						// saved value of 28, no saved value, or forceUpdate true, the dialog
						// shows.
						if (compareVersions("2.7.8", versionCode) < 0 && (force || version == null || savedVersion != actualCode))
						{
							// Only non-forced prompts record currentVersion, so they appear once
							// per currentVersion while a forced prompt reappears on every
							// emission.
							if (!force)
								AppUtils.setEncryptedPref(activity, "version", actualCode);
							VersionUpdateFragment fragment = new VersionUpdateFragment();
							fragment.bottomSheetHelper = activity;
							fragment.forced = force;
							fragment.message = item.description.getText(AppDelegate.getInstance().getLanguage());
							fragment.show(activity.getSupportFragmentManager(), "version_fragment");
						}
					}
					catch (NumberFormatException e)
					{
					}
				}
			}
		}
	}
	
	// Splits both strings on dots and compares the parts as numbers, treating a missing part as 0,
	// and returns the sign of the first difference. Example: "2.7" against "2.7.0" gives 0, and
	// "2.7.8" against "2.7.10" is negative because 8 < 10. A part that is not a number throws
	// NumberFormatException.
	private static int compareVersions(String a, String b)
	{
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++)
		{
			int p = i < x.length ? Integer.parseInt(x[i]) : 0;
			int q = i < y.length ? Integer.parseInt(y[i]) : 0;
			if (p != q)
				return Integer.compare(p, q);
		}
		return 0;
	}
}
