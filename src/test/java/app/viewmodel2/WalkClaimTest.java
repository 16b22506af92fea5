package app.viewmodel2;

import static com.brilerix.internet.UiSteps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import app.base.RamadanFragmentTest;
import app.channel.EventCode;
import app.json.SortableItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Walk & win: a claim with the steps reached credits the prize once a day; short of steps it is refused. */
@RunWith(RobolectricTestRunner.class)
public class WalkClaimTest {
    private static Object claim(int steps) throws Exception {
        HomeViewModel model = new HomeViewModel();
        model.stepCount = steps;
        SortableItem prize = new SortableItem();
        prize.rank = 5000;
        prize.packageId = "O-REWARD-1G";
        model.claimWalkReward(prize, Boolean.FALSE);
        await(() -> model.state.d() != null && model.state.d() != EventCode.starting);
        // Off ServiceManager's observers, as the screen's model is once its screen is gone.
        model.detach();
        return model.state.d();
    }

    @Test
    public void prizeOnceTheStepsReachIt() throws Exception {
        new RamadanFragmentTest().signIn();
        assertNotEquals(EventCode.success_gift_walk, claim(1200));
        assertEquals(EventCode.success_gift_walk, claim(6200));
        assertNotEquals(EventCode.success_gift_walk, claim(6300));
    }
}
