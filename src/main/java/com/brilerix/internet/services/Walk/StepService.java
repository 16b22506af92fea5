package com.brilerix.internet.services.Walk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.ArrayList;

import app.broadcast.ReceiverRecord;
import broadcast.BroadcastHub;

/**
 * The walk and win step counter that HomeFragment starts and stops. It counts the device's step
 * counter sensor from the moment counting starts, keeps the count as "steps" in "StepServicePrefs"
 * and tells the home screen through its local com.brilerix.internet.UPDATE_DISPLAY broadcast.
 * "ResetCounters" starts the count again from zero; the notification actions (StartNotif,
 * StopNotif, StartNoNotif) only keep it counting, as no notification is shown here.
 */
public class StepService extends Service implements SensorEventListener {
    public static final String PREFS = "StepServicePrefs";
    private boolean listening;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SharedPreferences prefs = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (intent != null && "ResetCounters".equals(intent.getAction()))
            prefs.edit().remove("steps").remove("base").apply();
        if (!listening) {
            SensorManager sensors = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            Sensor counter = sensors == null ? null : sensors.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
            if (counter != null)
                listening = sensors.registerListener(this, counter, SensorManager.SENSOR_DELAY_NORMAL);
        }
        return START_STICKY;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The sensor gives the steps since boot; the first value seen is the count's zero.
        int total = (int) event.values[0];
        SharedPreferences prefs = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        int base = prefs.getInt("base", -1);
        if (base < 0 || base > total) {
            base = total;
            prefs.edit().putInt("base", base).apply();
        }
        prefs.edit().putInt("steps", total - base).apply();
        Intent update = new Intent("com.brilerix.internet.UPDATE_DISPLAY");
        BroadcastHub hub = BroadcastHub.getInstance(this);
        ArrayList entries;
        synchronized (hub.receivers) {
            entries = (ArrayList) hub.actions.get(update.getAction());
            entries = entries == null ? new ArrayList() : new ArrayList(entries);
        }
        for (Object entry : entries) {
            ReceiverRecord record = (ReceiverRecord) entry;
            new Handler(Looper.getMainLooper()).post(() -> record.receiver.onReceive(this, update));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onDestroy() {
        if (listening)
            ((SensorManager) getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
        listening = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
