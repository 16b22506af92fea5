package client;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import calls.RequestBuilder;
import tasks.TaskResult;

/**
 * Play services FusedLocationProviderClient stand-in: a request is answered with the device's last
 * known location (GPS, then network), or null when there is none.
 */
public final class LocationClient {
    public static final Object CLIENT_KEY = new Object();
    public final Context context;

    public LocationClient(Context context, Activity activity, Object api, Object options, Object settings) {
        this.context = context;
    }

    @SuppressLint("MissingPermission")
    public TaskResult submit(int method, RequestBuilder request) {
        TaskResult task = new TaskResult();
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            task.setResult(location);
        } catch (RuntimeException e) {
            task.setException(e);
        }
        return task;
    }
}
