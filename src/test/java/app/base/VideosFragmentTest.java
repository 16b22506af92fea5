/*
 * Checks that the videos screen lists the supplementary-informations section and opens each item
 * in its activity. The test signs in, loads that one section through ServiceManager, and waits for
 * the view model's state. It then hosts a VideosFragment in HostActivity and forces a layout.
 * Finally it clicks each row and reads back the intent Robolectric recorded.
 */
package app.base;

import static com.brilerix.internet.UiSteps.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ImageDimensions;
import app.channel.EventCode;
import app.network.ServiceManager;
import app.services.BaseViewModel;
import app.ui.helpers.BaseActivityHostTest.HostActivity;
import com.brilerix.internet.ui.activities.WebViewActivity;
import com.brilerix.internet.ui.activities.YoutubeActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Videos: the items of the supplementary sections; a video opens YoutubeActivity, a web item WebViewActivity. */
@RunWith(RobolectricTestRunner.class)
public class VideosFragmentTest {
    @Test
    public void itemsOpenTheirLinks() throws Exception {
        new RamadanFragmentTest().signIn();
        BaseViewModel sections = new BaseViewModel();
        // The load is awaited before the fragment is added, so the item count checked below is
        // taken after the reply has been handled.
        ServiceManager.getInstance().sendUsageList(new ArrayList<>(Arrays.asList("supplementary-informations")), 30000, new ImageDimensions(), false, false, true, EventCode.success, sections);
        await(() -> sections.state.d() != null);

        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        VideosFragment fragment = new VideosFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = fragment.videoList;
        // Without an explicit measure and layout, the recycler view has no size under Robolectric
        // and creates no view holders. findViewHolderForAdapterPosition would then return null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // getNextStartedActivity removes the intent it returns, so the later call sees only the
        // second click's intent.
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(YoutubeActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("https://www.youtube.com/watch?v=5g-intro", video.getStringExtra("web_url"));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(WebViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
