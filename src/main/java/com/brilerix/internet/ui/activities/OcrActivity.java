package com.brilerix.internet.ui.activities;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the camera text scanner that RechargeFragment opens to read a scratch card's
 * number (request 20001). There is no camera here, so it reports a failed scan (result 2) at once
 * and the number is typed instead; a scan would return result 1 with extra "scratch_card_number".
 */
public class OcrActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(2);
        finish();
    }
}
