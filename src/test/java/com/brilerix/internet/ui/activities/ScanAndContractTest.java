/*
 * Drives two screens under Robolectric against an OperatorServer signed in as one subscriber. The
 * first is QrScannerActivity, scanning the code the test puts in the qr_code system property. The
 * second is Contract5GActivity, whose consent must record an event on the server and then show a
 * ShopFragment. scan builds a new activity on every call, so a second call shows what the server
 * remembers about the code, not what an activity kept. noCode clears the property after each test
 * so a code cannot reach another test in the same JVM.
 */
package com.brilerix.internet.ui.activities;

import com.brilerix.internet.SavedSession;
import static com.brilerix.internet.UiSteps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import app.base.ShopFragment;
import app.channel.EventCode;
import app.util.AppUtils;

import operator.OperatorServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Scan & win (a code wins once) and the 5G contract consent (event sent, then ShopFragment). */
@RunWith(RobolectricTestRunner.class)
public class ScanAndContractTest {
    /**
     * Server the session was signed in to; tests read the subscriber's JSON from it to see what
     * the screens sent.
     */
    private OperatorServer server;

    @Before
    public void signIn() throws Exception {
        server = SavedSession.signIn("0550000001");
    }

    @After
    public void noCode() {
        // System properties outlive a test, so clearing here keeps a code set by one test from
        // reaching later ones.
        System.clearProperty("qr_code");
    }

    private EventCode scan() throws Exception {
        // The extras name the gift and the service the scan is for; SCANWIN is also the prefix of
        // the code aScannedCodeWinsOnce sets.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QrScannerActivity.class)
                .putExtra("id", "GIFTSCANWIN").putExtra("service-id", "SCANWIN");
        QrScannerActivity activity = Robolectric.buildActivity(QrScannerActivity.class, intent).setup().get();
        // Waits past EventCode.starting, so the returned value is the scan's outcome and not the
        // loading state; a state that is not an EventCode keeps the wait going.
        await(() -> activity.viewModel.state.d() instanceof EventCode && activity.viewModel.state.d() != EventCode.starting);
        return (EventCode) activity.viewModel.state.d();
    }

    @Test
    public void aScannedCodeWinsOnce() throws Exception {
        System.setProperty("qr_code", "SCANWIN-7Q2M");
        assertEquals(EventCode.success_gift_scan, scan());
        // The reward is matched as a quoted JSON string, so only that exact offer id counts, not a
        // longer id that merely contains it.
        assertTrue(server.subscriber("0550000001").toString().contains("\"O-REWARD-1G-0\""));
        // The same code scanned a second time is refused, because a code wins only once.
        assertEquals(EventCode.error_gift_scan, scan());
    }

    @Test
    public void consentReachesTheOperatorThenTheShops() throws Exception {
        // Fine location and phone state are granted before the activity starts, and the GPS last
        // known fix at 36.75, 3.06 is what the event must carry.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(36.75);
        here.setLongitude(3.06);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Contract5GActivity activity = Robolectric.buildActivity(Contract5GActivity.class).setup().get();
        activity.termsCheckBox.setChecked(true);
        activity.continueButton.performClick();
        // Waits for any fragment in the container, then asserts its type, so a wrong fragment
        // fails the assert instead of timing out.
        await(() -> activity.getSupportFragmentManager().findFragmentById(com.brilerix.internet.R.id.fragmentContainer) != null);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(com.brilerix.internet.R.id.fragmentContainer) instanceof ShopFragment);
        // The first entry of the subscriber's events array is the consent; it must name Contrat_5G
        // and carry the coordinates as latitude, comma, longitude.
        String event = server.subscriber("0550000001").getJSONArray("events").getJSONObject(0).toString();
        assertTrue(event, event.contains("Contrat_5G") && event.contains("36.75, 3.06"));
    }
}
