package text;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import app.util.AppUtils;

import com.brilerix.internet.AppDelegate;
import com.brilerix.internet.services.logging.BrilerixSenderService;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;

/**
 * Text helpers: capitalised labels, phone numbers in their national form, query strings, digits;
 * and the clickstream job's scheduling, which the splash screen asks for here.
 */
public final class TextUtils2 {

    private TextUtils2() {
    }

    /** The text with its first letter in upper case ("janv. 2025" gives "Janv. 2025"). */
    public static String capitalize(String text) {
        if (text == null || text.isEmpty()) return text;
        return text.substring(0, 1).toUpperCase(Locale.getDefault()) + text.substring(1);
    }

    /**
     * The number in its national form: separators dropped, and an international prefix
     * ("+213", "00213" or "213" before nine digits) replaced by the trunk "0".
     */
    public static String formatPhoneNumber(String number) {
        if (number == null) return "";
        String digits = number.replaceAll("[\\s\\-().]", "");
        if (digits.startsWith("+")) digits = digits.substring(1);
        else if (digits.startsWith("00")) digits = digits.substring(2);
        if (digits.startsWith("213") && digits.length() == 12) digits = "0" + digits.substring(3);
        return digits;
    }

    /** Whether the text is a phone number: ten digits starting with 0 once in national form. */
    public static boolean isValidPhoneNumber(String number) {
        return formatPhoneNumber(number).matches("0\\d{9}");
    }

    /** The entries as URL-encoded name=value pairs joined by "&". */
    public static String toQueryString(Map<?, ?> params) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<?, ?> entry : params.entrySet()) {
            if (query.length() > 0) query.append('&');
            query.append(URLEncoder.encode(String.valueOf(entry.getKey()), StandardCharsets.UTF_8))
                    .append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), StandardCharsets.UTF_8));
        }
        return query.toString();
    }

    /** In Arabic, the digits 0-9 written as Arabic-Indic digits; other languages keep them. */
    public static String localizeDigits(String text) {
        if (text == null || !"ar".equals(AppDelegate.getInstance().getLanguage())) return text;
        StringBuilder localized = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            localized.append(c >= '0' && c <= '9' ? (char) ('\u0660' + (c - '0')) : c);
        }
        return localized.toString();
    }

    public static boolean isNotNull(Object value) {
        return value != null;
    }

    /**
     * Schedules the clickstream sender (job 1895) every "job_period" minutes (15 when unset) on any
     * network. force replaces a job already scheduled; otherwise a scheduled job is kept.
     */
    public static void setJobEnabled(Context context, boolean force) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler == null || (!force && scheduler.getPendingJob(BrilerixSenderService.JOB_ID) != null)) return;
        Object period = AppUtils.getSavedPreference(context, "job_period");
        long minutes = period instanceof Integer && (Integer) period > 0 ? (Integer) period : 15;
        scheduler.schedule(new JobInfo.Builder(BrilerixSenderService.JOB_ID, new ComponentName(context, BrilerixSenderService.class))
                .setPeriodic(minutes * 60000L)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build());
    }
}
