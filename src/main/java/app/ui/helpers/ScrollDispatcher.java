/*
 * Acts on RecyclerView scrolls for two uses chosen by kind. For kind 0, host is a FaqActivity and
 * payload its LinearLayoutManager, and reaching the end of the list asks the view model for the
 * next FAQ page. Any other kind maps the first or last visible position to a month offset from a
 * calendar reached through payload, and stores that month as host.j0. It then writes a
 * month-and-year title into the TextView host.s0 and finally calls host.p0.
 */
package app.ui.helpers;

import android.icu.text.DateFormat;
import android.icu.text.DisplayContext;
import android.os.Build;
import android.text.format.DateUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.recycler.ScrollListener;
import app.util.TimeZoneUtils;

import com.brilerix.internet.ui.activities.FaqActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

@SuppressWarnings("all")
/**
 * Listener for recyclerviews scrolling
 */
public final class ScrollDispatcher extends ScrollListener
{
	public final int kind;
	public final Object host;
	public final Object payload;
	
	public ScrollDispatcher(int kind, Object host, Object payload)
	{
		this.kind = kind;
		this.host = host;
		this.payload = payload;
	}
	
	
	/**
	 * Kind 0 fetches the next faqs when the list is scrolled near its end,
	 * any other kind updates the month title of the calendar
	 */
	@Override
	public final void onScrolled(RecyclerView recyclerView, int dx, int dy)
	{
		switch(this.kind)
		{
			case 0: {
				var layoutManager = (LinearLayoutManager) this.payload;
				int visibleItemCount = layoutManager.getChildCount();
				int totalItemCount = layoutManager.getItemCount();
				//noinspection UnnecessaryLocalVariable
				int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
				var context = (FaqActivity) this.host;
				// Loads only when the last page has not been reached, no load is in flight, the
				// visible window reaches the last item and at least 20 items exist. Example: total
				// 20, first visible 14 and 6 visible give 20 >= 20, so it loads; a list of 19
				// never pages. pastVisibleItems >= 0 rules out NO_POSITION when nothing is laid
				// out.
				if (!context.lastPageLoaded && !context.viewModel.loaded && (visibleItemCount + pastVisibleItems) >= totalItemCount && pastVisibleItems >= 0 && totalItemCount >= 20)
				{
					// loaded is set before the request, so later scroll events skip this branch
					// until it is cleared again and the same page is not requested twice.
					context.viewModel.loaded = true;
					context.viewModel.page = context.viewModel.getPage() + 1;
					String faqs = (String) context.viewModel.getFaqs().d();
					context.viewModel.loadFaqs(context.viewModel.getPage(), faqs);
				}
				break;
			}
			default: {
				
				var context = (com.google.android.material.datepicker.i) this.host;
				int firstVisibleItemPosition;
				
				// Scrolling back takes the first visible item and scrolling forward the last. A dx
				// of 0, as in a purely vertical scroll, counts as forward.
				if(dx<0)
					firstVisibleItemPosition =((LinearLayoutManager)context.n0.getLayoutManager()).findFirstVisibleItemPosition(); // scrolling backwards
				else
					firstVisibleItemPosition =((LinearLayoutManager)context.n0.getLayoutManager()).findLastVisibleItemPosition(); // scrolling forwards
				
				com.google.android.material.datepicker.b_2 unchangeableCalendar = ((com.google.android.material.datepicker.q_2) this.payload).d;
				Calendar newcal = com.google.android.material.datepicker.u_2.a(unchangeableCalendar.i.i);
				// Each list position is one month, so position 3 lands three months after the
				// copied calendar.
				newcal.add(Calendar.MONTH,firstVisibleItemPosition);
				context.j0=new com.google.android.material.datepicker.m_2(newcal);
				
				
				String dateString;
				TextView monthTitleView = context.s0;
				Calendar dummyCalendar = com.google.android.material.datepicker.u_2.a(unchangeableCalendar.i.i);
				dummyCalendar.add(Calendar.MONTH,firstVisibleItemPosition);
				// The title is built from the first day of that month, so only the year and month
				// affect it.
				dummyCalendar.set(Calendar.DAY_OF_MONTH, 1);
				Calendar monthCalendar = com.google.android.material.datepicker.u_2.a(dummyCalendar);
				// These calls read MONTH (2), YEAR (1), the DAY_OF_WEEK maximum (7) and the
				// DAY_OF_MONTH actual maximum (5). get() also makes the Calendar recompute its
				// fields after the add and set above.
				monthCalendar.get(2);
				monthCalendar.get(1);
				monthCalendar.getMaximum(7);
				monthCalendar.getActualMaximum(5);
				monthCalendar.getTimeInMillis();
				long timeInMilliseconds = monthCalendar.getTimeInMillis();
				
				// From API 24, the ICU skeleton "yMMMM" gives the full month name and the year in
				// the default locale, with the time zone from TimeZoneUtils and standalone
				// capitalization. Older versions use DateUtils with the year shown, no day, in
				// UTC.
				if (Build.VERSION.SDK_INT >= 24)
				{
					Locale locale = Locale.getDefault();
					AtomicReference timeSource = com.google.android.material.datepicker.u_2.a;
					DateFormat dateFormat = DateFormat.getInstanceForSkeleton("yMMMM", locale);
					dateFormat.setTimeZone(TimeZoneUtils.getTimeZone());
					dateFormat.setContext(DisplayContext.CAPITALIZATION_FOR_STANDALONE);
					dateString = dateFormat.format(new Date(timeInMilliseconds));
				}
				else
				{
					dateString = DateUtils.formatDateTime(null, timeInMilliseconds, DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_UTC);
				}
				monthTitleView.setText(dateString);
				
				context.p0(unchangeableCalendar.i.g(context.j0));
			}
		}
	}
}
