package com.brilerix.internet.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the camera text scanner that RechargeFragment opens to read a scratch card's
 * number (request 20001). There is no camera here: the card in front of it is the system property
 * scratch_card (the start command's -Dscratch_card=…), read at once as result 1 with extra
 * "scratch_card_number"; without it the scan fails (result 2) and the number is typed instead.
 */
public class OcrActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String card = System.getProperty("scratch_card");
        if (card != null) setResult(1, new Intent().putExtra("scratch_card_number", card));
        else setResult(2);
        finish();
    }
}
