/*
 * Reacts to SplashActivity emissions by kind. Kind 0 forwards an EventCode to
 * handleOperationState, kind 1 applies a background job configuration carried by a QuizItem, and
 * any other kind adjusts the stored night mode from a PaymentOption. For kind 1, a null item
 * disables the job, cancels job id 1895 and starts RunnableTask 0x16. A present item reads period
 * and limit from the "fr" texts, stores them with job_status true, and calls
 * TextUtils2.setJobEnabled with whether the period changed.
 */
package app.ui.helpers;

import android.app.job.JobScheduler;
import android.content.Context;

import androidx.lifecycle.Observer;

import app.channel.EventCode;
import app.json.LocalizedText;
import app.json.PaymentOption;
import app.json.QuizItem;
import app.api2.ApiResponseHandler;
import app.concurrent.RunnableTask;
import app.util.AppUtils;
import text.TextUtils2;

import com.brilerix.internet.ui.activities.SplashActivity;

@SuppressWarnings("all")
/**
 * Helper class to sign for live changes in {@link SplashActivity}
 */
public final class SplashObserver implements Observer
{
	/**
	 * kind 0 expects an EventCode, 1 a QuizItem with the job settings, and any other kind
	 * a PaymentOption.
	 */
	public final int kind;
	public final SplashActivity act;
	
	public SplashObserver(SplashActivity act,int kind)
	{
		this.kind = kind;
		this.act = act;
	}
	
	@Override
	public final void onChanged(Object value)
	{
		SplashActivity splashActivity = this.act;
		switch(this.kind)
		{
			case 0: {
				splashActivity.handleOperationState((EventCode) value);
				return;
			}
			case 1: {
				
				var supData = (QuizItem) value;
				// period and limit start at 0, so a missing or non-numeric text stores 0.
				int period = 0,limit = 0,last_period;
				int count = SplashActivity.instanceCount;
				splashActivity.getClass();
				if (supData == null)
				{
					// no job configuration: disable the job and cancel it
					AppUtils.setEncryptedPref(splashActivity, "job_status", false);
					
					final JobScheduler jobScheduler = (JobScheduler) splashActivity.getSystemService(Context.JOB_SCHEDULER_SERVICE);
					if (TextUtils2.isNotNull(jobScheduler)) {
						jobScheduler.cancel(1895);
					}
					
					ApiResponseHandler handler = ApiResponseHandler.getInstance(splashActivity);
					handler.getClass();
					// The task runs on its own thread, so this callback returns without waiting
					// for it.
					new Thread(new RunnableTask(0x16,handler)).start();
				}else{
					LocalizedText description = supData.description;
					description.getClass();
					try
					{
						// Any exception here, such as "abc" failing to parse, keeps the default;
						// "30" gives 30.
						String pt = (String) description.texts.get("fr");
						if (pt != null)
							period = Integer.parseInt(pt);
					}catch (Exception ex) {}
					Object savedPeriod = AppUtils.getSavedPreference(splashActivity, "job_period");
					// The old period is read before job_period is overwritten below, so the
					// comparison further down sees the previous value. 15 is used when none was
					// saved.
					last_period = savedPeriod instanceof Integer ? (Integer) savedPeriod : 15;
					// reactivate running job on true status
					AppUtils.setEncryptedPref(splashActivity, "job_status",
							true);
					
					AppUtils.setEncryptedPref(splashActivity, "job_period", period);
					
					LocalizedText limitValue = supData.value;
					limitValue.getClass();
					try
					{
						String pt = (String) limitValue.texts.get("fr");
						if (pt != null)
							limit = Integer.parseInt(pt);
					}catch (Exception ex) {}
					// save the job limit
					AppUtils.setEncryptedPref(splashActivity, "job_limit", limit);
					
					
					// Example: a saved 15 and a new 30 give true. A saved 30 and a new 30 give
					// false, and so does a first run with period 15.
					boolean setJobEnabled = last_period != period; //force only if period has changed
					TextUtils2.setJobEnabled(splashActivity,setJobEnabled);
				}
				return;
			}
			default: {
				var item = (PaymentOption) value;
				int count = SplashActivity.instanceCount;
				splashActivity.getClass();
				String nightModeValue = AppUtils.getNightMode(splashActivity);
				// A null item or any other code only turns "izzy" back into "normal"; any other
				// stored mode is left alone.
				if (item != null && "OffreJeune".equals(item.code))
				{
					AppUtils.setNightMode(splashActivity,"izzy");
					
				}
				else if ("izzy".equals(nightModeValue))
				{
					AppUtils.setNightMode(splashActivity,"normal");
				}
			}
		}
	}
}
