/*
 * Observer for VideosFragment: type 0 puts a list into the video list's BadgeAdapter, and any
 * other type passes an EventCode to showResult.
 */
package app.base;

import androidx.lifecycle.Observer;

import app.adapter.BadgeAdapter;
import app.channel.EventCode;

import java.util.List;

public final class VideoDataObserver implements Observer {
    public final int type;
    public final VideosFragment owner;

    public VideoDataObserver(VideosFragment fragment, int i) {
        this.type = i;
        this.owner = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        VideosFragment videosFragment = this.owner;
        // type selects which of the fragment's live data this observer handles
        switch (this.type) {
            case 0:
                List list = (List) obj;
                if (list == null) {
                    return;
                }
                // A null list, or an adapter other than BadgeAdapter, leaves the list as it was.
                if (videosFragment.videoList.getAdapter() instanceof BadgeAdapter) {
                    ((BadgeAdapter) videosFragment.videoList.getAdapter()).items = list;
                    videosFragment.videoList.getAdapter().notifyDataSetChanged();
                    return;
                }
                return;
            default:
                // VideosFragment creates this observer with type 1 for its view model's state.
                videosFragment.showResult((EventCode) obj);
                return;
        }
    }
}
