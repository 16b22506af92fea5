/*
 * Applies RbtUserActivity emissions by kind. Kind 0 stores a ToneCatalog as the RbtListAdapter's
 * status, 1 forwards an EventCode to handleOperationState, 2 hands a media URL to the playback
 * controller, and any other kind installs the ToneCategory groups. After installing groups it may
 * scroll to a preselected tone, using viewModel.attempts as the cached adapter position. A
 * negative value means no position has been found yet, so the search runs again on later
 * emissions; once the value is non-negative, the list scrolls there on each emission.
 */
package app.ui.helpers;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.channel.EventCode;
import app.rbt.adapter.RbtListAdapter;
import app.tones.ToneCatalog;
import app.tones.ToneCategory;
import app.tones.Tone;

import com.brilerix.internet.ui.activities.RbtUserActivity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
/**
 * Helper class to sign for live changes in {@link RbtUserActivity}
 */
public final class RbtUserObserver implements Observer
{
	public final int kind;
	public final RbtUserActivity activity;
	
	public RbtUserObserver(RbtUserActivity act,int kind)
	{
		this.kind = kind;
		activity = act;
	}
	
	@Override
	public final void onChanged(Object value)
	{
		RbtUserActivity activity = this.activity;
		switch(this.kind)
		{
			case 0: {
				var status = (ToneCatalog) value;
				if (activity.recyclerView != null)// this is only to prevent null pointer exception
				{
					if (activity.recyclerView.getAdapter() instanceof RbtListAdapter)
					{
						((RbtListAdapter) activity.recyclerView.getAdapter()).status = status;
						// Only position 0 is rebound, so a status change redraws the first row and
						// no other.
						activity.recyclerView.getAdapter().notifyItemChanged(0);
					}
				}
				return;
			}
			
			case 1: {
				activity.handleOperationState((EventCode) value);
				return;
			}
			
			case 2: {
				String url = (String) value;
				if (activity.playbackController != null)
					activity.playbackController.prepareMedia(url);
				return;
			}
			
			default: {
				List<ToneCategory> groups = (List<ToneCategory>) value;
				
				RecyclerView recyclerView = activity.recyclerView;
				if (recyclerView != null)// this is only to prevent null pointer exception
				{
					if (recyclerView.getAdapter() instanceof RbtListAdapter)
					{
						((RbtListAdapter) recyclerView.getAdapter()).groups = groups;
						recyclerView.getAdapter().notifyDataSetChanged();
						// if media selected, set recyclerview initial index (only once)
						if (activity.viewModel.attempts < 0)
						{
							// if a toneId has been selected, search for its position
							if (activity.selectedToneId != null && !activity.selectedToneId.isEmpty())
							{
								RbtListAdapter adapter = (RbtListAdapter) recyclerView.getAdapter();
								String toneId = activity.selectedToneId;
								List adapterGroups = adapter.groups;
								int groupCount = adapterGroups != null ? adapterGroups.size() : 0;
								// position counts every group header and every tone before the match
								int position = -1;
								// The first group header counts as position 1, so position 0 lies
								// before every group. Example: G0 holds tones t0 and t1, then G1
								// holds t2. Searching t2 counts G0 as 1, t0 as 2, t1 as 3, G1 as 4
								// and t2 as 5, giving 5.
								int index = 0;
								search:
								for (int group = 0; group < groupCount; group++)
								{
									index++;
									List tones = ((ToneCategory) adapter.groups.get(group)).getTones();
									int toneCount = tones != null ? ((ArrayList) tones).size() : 0;
									for (int tone = 0; tone < toneCount; tone++)
									{
										index++;
										if (((Tone) ((ArrayList) tones).get(tone)).id.equals(toneId))
										{
											position = index;
											break search;
										}
									}
								}
								// With no match, position stays -1, so attempts stays negative and
								// no scroll happens. A null or empty selectedToneId skips the
								// search and leaves attempts as it was.
								activity.viewModel.attempts = position;
							}
						}
						if (activity.viewModel.attempts >= 0)
							activity.recyclerView.scrollToPosition(activity.viewModel.attempts);
					}
				}
				return;
			}
		}
	}
}
