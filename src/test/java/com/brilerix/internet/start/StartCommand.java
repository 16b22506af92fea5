/*
 * Plays the phone for the app inside Robolectric. It configures OperatorServer, sets up device
 * parts and launches an activity, then reads step commands one line at a time. Each step acts on
 * the topmost window, and the screen's views are printed after it. The activity stack is kept by
 * hand: start pushes a screen and stops the one beneath, and follow starts what the app asked for,
 * pops finished screens and hands results back. Every action ends in settle, which idles the main
 * looper until screens, services, the server and app threads have been still for ten rounds in a
 * row.
 */
package com.brilerix.internet.start;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.io.BufferedReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import operator.OperatorServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README, "Start"): plays the phone's part. It starts the operator stand-in, then
 * the launcher activity (or -Dactivity=CLASS), starts each activity the app starts and hands back
 * results, and runs the user steps of the file -Dsteps=FILE, printing the screen after each one.
 * Not a test of its own: surefire's default includes don't name it; run it with -Dtest=StartCommand.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartCommand {
    /** An activity of the stack: its controller, and the request code it was started with. */
    static final class Screen {
        /**
         * Drives this activity's lifecycle; follow and start call its pause, stop, restart and
         * destroy.
         */
        ActivityController<? extends Activity> controller;
        /**
         * The intent this screen was started with. It is passed back with the result so the caller
         * can match its request.
         */
        Intent intent;
        /**
         * -1 when the screen was not started for a result; follow delivers a result only when this
         * is 0 or more.
         */
        int requestCode;
        /**
         * The activity that started this screen. A result goes back only if that activity is
         * directly below when this screen finishes.
         */
        Activity caller;
        /**
         * Set when a newer screen covers this one, so follow skips pause and stop for an already
         * stopped screen before destroying it.
         */
        boolean stopped;
    }

    /**
     * The activity stack; the last element is the foreground screen that top() returns.
     */
    final List<Screen> stack = new ArrayList<>();
    /** The services the app started and hasn't stopped, by class name. */
    final Map<String, Service> services = new LinkedHashMap<>();
    /** The last request for a result that an app outside this one answers (the camera's). */
    Screen outside;
    OperatorServer server;
    /**
     * The last toast text printed, so print reports a toast only when the latest one changes.
     */
    String lastToast;

    @Test
    public void run() throws Exception {
        server = OperatorServer.shared();
        // A phone's network: an answer comes after the screen's next frame, as it would.
        server.latency = 200;
        System.out.println("Operator stand-in on " + server.baseUrl());
        // Optional: with -Dpublished_version set, the server announces that version as available
        // but not required.
        if (System.getProperty("published_version") != null) {
            // The operator has published a newer version of the app (optional to install).
            server.publishVersion(System.getProperty("published_version"), false);
        }
        String name = System.getProperty("activity");
        // With -Dactivity, that class is started explicitly; otherwise the package manager's
        // launch intent is used, which is null when no activity is a launcher.
        Intent launch = name != null
                ? new Intent().setClassName(RuntimeEnvironment.getApplication(), name)
                : RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        if (launch == null) {
            throw new IllegalStateException("The manifest names no launcher activity: give one with -Dactivity=CLASS");
        }
        // Device parts are set up before the first screen is created, so its sensors, location and
        // camera lookups find them.
        device();
        start(launch, -1, null);
        // ZERO means no extra clock advance: settle only runs until things are still.
        settle(Duration.ZERO);
        print("start");
        String steps = System.getProperty("steps");
        if (steps == null) {
            return;
        }
        // Read a line at a time: the steps may come from a pipe, typed as the screens (and the
        // codes the stand-in prints) come.
        BufferedReader reader = Files.newBufferedReader(Paths.get(steps));
        // Blank lines and lines starting with # are skipped. Every other line runs as one step,
        // and the screen is printed under that line as its heading.
        for (String line; (line = reader.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            step(line);
            print(line);
        }
    }

    /** The phone's own parts: a camera app, a step counter, a GPS fix, and streams that play. */
    static void device() {
        // The capture activity belongs to the package "phone.camera", so start sees a capture
        // intent as leaving the app and records it in outside.
        Context app = RuntimeEnvironment.getApplication();
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "phone.camera";
        camera.activityInfo.name = "phone.camera.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // Both the sensor and the feature flag are set, so the app finds a step counter whether it
        // checks the sensor list or the package feature.
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_SENSOR_STEP_COUNTER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(36.75);
        here.setLongitude(3.06);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // Every stream reports a duration of 3 600 000 ms, one hour, and a preparation delay of 0,
        // so a MediaPlayer can start playing at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        // Registers the provider under the authority "phone.gallery", the one the gallery step
        // puts in its content addresses.
        Robolectric.buildContentProvider(Gallery.class).create("phone.gallery");
    }

    /** The phone's gallery: its pictures by content address, with their type, name and size (their bytes: the gallery step). */
    public static class Gallery extends android.content.ContentProvider {
        /**
         * The gallery step writes its PNGs into the temp directory, and query finds them there by
         * file name.
         */
        static final java.io.File folder = new java.io.File(System.getProperty("java.io.tmpdir"));

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(android.net.Uri uri) {
            // Reports every address as image/png, whatever it points to.
            return "image/png";
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Ignores projection and selection and always returns one row: the file's name and
            // byte length. A missing file gives length 0, as File.length does.
            java.io.File file = new java.io.File(folder, uri.getLastPathSegment());
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[]{android.provider.OpenableColumns.DISPLAY_NAME, android.provider.OpenableColumns.SIZE});
            cursor.addRow(new Object[]{file.getName(), file.length()});
            return cursor;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            // Read-only: insert, delete and update change nothing.
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @SuppressWarnings("unchecked")
    void step(String line) throws Exception {
        // Splits the line at the first whitespace run into the command word and its argument. The
        // argument is trimmed and is empty when there is none.
        String[] words = line.split("\\s+", 2);
        String rest = words.length > 1 ? words[1].trim() : "";
        switch (words[0]) {
            case "tap": {
                View view = find(unquote(rest));
                // A text inside a clickable row or card: the row takes the tap; a row of a list:
                // the list's item click.
                while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
                    view = (View) view.getParent();
                }
                // A non-clickable row directly inside an AdapterView gets the list's item click,
                // with its position and item id, as a finger on a list row would.
                if (!view.isClickable() && view.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) view.getParent();
                    int position = list.getPositionForView(view);
                    list.performItemClick(view, position, list.getItemIdAtPosition(position));
                } else {
                    view.performClick();
                }
                settle(Duration.ZERO);
                break;
            }
            case "type": {
                // The target is either a quoted name or the first word, and the text is what
                // follows it. For example, `type "Phone number" 0550000001` gives the target
                // "Phone number"; `type code {sms}` gives the target "code" and the text "{sms}".
                String target = rest.startsWith("\"") ? rest.substring(1, rest.indexOf('"', 1)) : rest.split("\\s+")[0];
                String text = rest.substring(rest.startsWith("\"") ? rest.indexOf('"', 1) + 1 : target.length()).trim();
                TextView view = (TextView) find(target);
                view.requestFocus();
                // {sms} is replaced with the last code the server issued, so a verification step
                // can type it without knowing it beforehand.
                view.setText(unquote(text).replace("{sms}", String.valueOf(server.lastCode())));
                settle(Duration.ZERO);
                break;
            }
            case "scroll": {
                // To the end of a list (its last row), or of a scrolling view.
                View view = find(unquote(rest));
                // A pager jumps to its last page and a RecyclerView to its last position; any
                // other view scrolls by one view height.
                if (view instanceof androidx.viewpager.widget.ViewPager) {
                    androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager) view;
                    pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                } else if (view instanceof androidx.recyclerview.widget.RecyclerView) {
                    androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) view;
                    list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                } else {
                    view.scrollBy(0, view.getHeight());
                }
                // Advances the looper clock by 100 ms so work posted for the scroll, such as
                // binding the new rows, runs before the screen is printed.
                settle(Duration.ofMillis(100));
                break;
            }
            case "done":
                // The keyboard's Done key on that field.
                ((TextView) find(unquote(rest))).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
                settle(Duration.ZERO);
                break;
            case "back":
                back();
                settle(Duration.ZERO);
                break;
            case "wait": {
                // The app's own code reads the real clock (a double tap's guard): it moves on too.
                Duration time = Duration.ofMillis(rest.isEmpty() ? 0 : (long) (Double.parseDouble(rest) * 1000));
                Thread.sleep(time.toMillis());
                settle(time);
                break;
            }
            case "shot":
                shot(rest);
                break;
            case "allow": {
                // The user allows what the top screen last asked for.
                ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
                if (request == null) {
                    System.out.println("allow: the screen has asked for no permission");
                    break;
                }
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                // A new int array holds zeros, and PERMISSION_GRANTED is 0, so every requested
                // permission is reported as granted.
                top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
                settle(Duration.ZERO);
                break;
            }
            case "camera":
            case "gallery": {
                // The camera app takes a picture: a small one comes back as the result's "data"; the
                // gallery hands back a picture's content address, whose type the resolver knows.
                Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
                picture.eraseColor(Color.rgb(40, 120, 200));
                Intent result = new Intent().putExtra("data", picture);
                if (words[0].equals("gallery")) {
                    java.io.File file = java.io.File.createTempFile("picture", ".png", Gallery.folder);
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                    result = new Intent().setData(android.net.Uri.parse("content://phone.gallery/" + file.getName()));
                    shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(result.getData(), () -> {
                        try {
                            return new java.io.FileInputStream(file);
                        } catch (java.io.FileNotFoundException e) {
                            throw new IllegalStateException(e);
                        }
                    });
                }
                // Delivers RESULT_OK to the activity that made the outside request, with the
                // intent it asked with, then clears outside so the next request replaces it.
                shadowOf(outside.caller).receiveResult(outside.intent, Activity.RESULT_OK, result);
                outside = null;
                settle(Duration.ZERO);
                break;
            }
            case "steps": {
                // The step counter's reading: the steps since the phone started.
                SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
                // Sends the argument as a float, the counter's cumulative value, to every listener
                // registered for the step counter.
                shadowOf(sensors).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder
                        .newBuilder(sensors.getDefaultSensor(Sensor.TYPE_STEP_COUNTER), new float[]{Float.parseFloat(rest)}).build());
                settle(Duration.ZERO);
                break;
            }
            case "broadcast": {
                // A message to the app (a push): ACTION key=value …, handed to the receivers the open
                // screens registered, each with its screen as the context, as a phone does.
                Matcher extra = Pattern.compile("(\\S+)=(\"[^\"]*\"|\\S*)").matcher(rest);
                Intent intent = new Intent(rest.split("\\s+")[0]);
                while (extra.find()) {
                    intent.putExtra(extra.group(1), unquote(extra.group(2)));
                }
                // Only receivers whose filter names this action are called.
                for (org.robolectric.shadows.ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
                    if (receiver.getIntentFilter().hasAction(intent.getAction())) {
                        Context context = receiver.getContext();
                        for (Screen screen : stack) {
                            // A receiver registered through an activity holds that activity's base
                            // context, so this swaps in the activity itself. Otherwise the
                            // registered context is kept.
                            context = screen.controller.get().getBaseContext() == receiver.getContext() ? screen.controller.get() : context;
                        }
                        receiver.getBroadcastReceiver().onReceive(context, intent);
                    }
                }
                settle(Duration.ZERO);
                break;
            }
            case "refresh": {
                // The pull down on that refresh layout: it shows the spinner and tells its listener.
                androidx.swiperefreshlayout.widget.SwipeRefreshLayout layout = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) find(unquote(rest));
                // SwipeRefreshLayout exposes no getter for its listener, so the private mListener
                // field is read by reflection. setRefreshing alone does not call the listener, so
                // onRefresh is called directly.
                Field listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
                listener.setAccessible(true);
                layout.setRefreshing(true);
                ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
                settle(Duration.ZERO);
                break;
            }
            case "jobs": {
                // The phone runs the jobs the app scheduled.
                JobScheduler scheduler = (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
                // Starts each pending job's service and calls onStartJob(null). Nothing here
                // removes the jobs, so they stay pending unless the app cancels them.
                for (JobInfo job : scheduler.getAllPendingJobs()) {
                    System.out.println("-> job " + job.getService().getClassName());
                    ((JobService) Robolectric.setupService((Class<? extends Service>) Class.forName(job.getService().getClassName()))).onStartJob(null);
                }
                settle(Duration.ZERO);
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown step: " + line + " (tap, type, done, scroll, refresh, back, wait, shot, allow, camera, gallery, steps, broadcast, jobs)");
        }
    }

    /**
     * Strips one pair of surrounding double quotes. A lone `"` is left as is, since its length is
     * 1.
     */
    static String unquote(String text) {
        return text.length() > 1 && text.startsWith("\"") && text.endsWith("\"") ? text.substring(1, text.length() - 1) : text;
    }

    /**
     * Runs the main looper (advancing its clock by extra), follows the activities started and
     * finished, until no call is being answered by the stand-in and nothing moved for a while.
     */
    void settle(Duration extra) throws Exception {
        // A non-zero extra first advances the looper clock by that much, as wait and scroll need.
        Looper main = Looper.getMainLooper();
        if (!extra.isZero()) {
            shadowOf(main).idleFor(extra);
        }
        long deadline = System.currentTimeMillis() + 30000;
        int calm = 0;
        // Starts at -1 so the first round can never count as calm.
        int served = -1;
        // Ends after ten calm rounds in a row, each with 10 ms of looper time and a 10 ms real
        // sleep. It also ends without error once 30 s of wall time have passed.
        while (calm < 10 && System.currentTimeMillis() < deadline) {
            shadowOf(main).idleFor(Duration.ofMillis(10));
            boolean moved = follow();
            int[] activity = server.activity();
            // A round is calm when follow moved nothing, the server's first count is zero, its
            // second count is unchanged since the last round, and no app thread is busy. Any
            // movement resets the count to 0.
            calm = !moved && activity[0] == 0 && activity[1] == served && !appWorking() ? calm + 1 : 0;
            served = activity[1];
            Thread.sleep(10);
        }
    }

    /** Whether a thread the app started (a plain worker, or OkHttp's) is still running. */
    static boolean appWorking() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            String name = thread.getName();
            Thread.State state = thread.getState();
            // Only RUNNABLE or BLOCKED threads count. Pool threads waiting for work are in
            // WAITING, so idle pools do not hold settle open.
            if ((name.startsWith("Thread-") || name.startsWith("OkHttp Dispatcher"))
                    && (state == Thread.State.RUNNABLE || state == Thread.State.BLOCKED)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The shadow of the top screen, or null when the stack is empty.
     */
    ShadowActivity anyShadow() {
        return stack.isEmpty() ? null : shadowOf(stack.get(stack.size() - 1).controller.get());
    }

    /** Starts the activities the app asked for, and takes finished ones off the stack. */
    boolean follow() throws Exception {
        // Services go first, so an activity started by a service's onStartCommand is seen in the
        // same pass.
        boolean moved = runServices();
        ShadowActivity.IntentForResult next;
        // Re-reads the top after each push, so activities a new screen starts during its own setup
        // are followed too.
        while (anyShadow() != null && (next = anyShadow().getNextStartedActivityForResult()) != null) {
            // Removes the same start from the application's queue, so that record does not pile
            // up.
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            start(next.intent, next.requestCode, top());
            moved = true;
        }
        // Walks from the top down, so removing index i does not shift entries not yet visited.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen screen = stack.get(i);
            if (screen.controller.get().isFinishing()) {
                boolean wasTop = i == stack.size() - 1;
                stack.remove(i);
                if (!screen.stopped) {
                    screen.controller.pause().stop();
                }
                screen.controller.destroy();
                if (wasTop && !stack.isEmpty()) {
                    Screen below = stack.get(stack.size() - 1);
                    ShadowActivity finished = shadowOf(screen.controller.get());
                    // The result goes back only when the screen was started for one and its caller
                    // is the screen now exposed.
                    if (screen.requestCode >= 0 && screen.caller == below.controller.get()) {
                        shadowOf(below.controller.get()).receiveResult(screen.intent, finished.getResultCode(), finished.getResultIntent());
                    }
                    // The exposed screen goes through restart, resume and postResume, as a screen
                    // coming back to the front would.
                    below.controller.restart().resume().postResume();
                    below.stopped = false;
                    System.out.println("-> back to " + below.controller.get().getClass().getName());
                }
                moved = true;
            }
        }
        return moved;
    }

    /** Runs the services the app starts, and ends those it stops; the running ones are the phone's list. */
    @SuppressWarnings("unchecked")
    boolean runServices() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        boolean moved = false;
        for (Intent intent; (intent = shadowOf((android.app.Application) app).getNextStoppedService()) != null; moved = true) {
            Service service = services.remove(intent.getComponent().getClassName());
            if (service != null) {
                System.out.println("-> stop service " + intent.getComponent().getClassName());
                service.onDestroy();
            }
        }
        for (Intent intent; (intent = shadowOf((android.app.Application) app).getNextStartedService()) != null; moved = true) {
            String name = intent.getComponent().getClassName();
            System.out.println("-> service " + name + (intent.getAction() != null ? " " + intent.getAction() : ""));
            if (!services.containsKey(name)) {
                services.put(name, Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create().get());
            }
            services.get(name).onStartCommand(intent, 0, 1);
        }
        // Publishes the names in services as the running services ActivityManager reports, but
        // only after something changed.
        if (moved) {
            List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
            for (String name : services.keySet()) {
                ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
                info.service = new ComponentName(app, name);
                running.add(info);
            }
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(running);
        }
        return moved;
    }

    Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    @SuppressWarnings("unchecked")
    void start(Intent intent, int requestCode, Activity caller) throws Exception {
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (name == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info == null || !info.activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
                System.out.println("-> started outside the app: " + intent);
                if (requestCode >= 0) {
                    outside = new Screen();
                    outside.intent = intent;
                    outside.requestCode = requestCode;
                    outside.caller = caller;
                }
                return;
            }
            name = info.activityInfo.name;
        }
        // CLEAR_TASK finishes every screen. CLEAR_TOP finishes the first screen of the same class
        // and every screen above it: with stack A, B, C and CLEAR_TOP for B, B and C finish and A
        // stays. The finished screens leave the stack on follow's next pass.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (Screen screen : stack) {
                screen.controller.get().finish();
            }
        } else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            boolean found = false;
            for (Screen screen : stack) {
                found |= screen.controller.get().getClass().getName().equals(name);
                if (found) {
                    screen.controller.get().finish();
                }
            }
        }
        Screen screen = new Screen();
        screen.intent = intent;
        screen.requestCode = requestCode;
        screen.caller = caller;
        Activity below = top();
        // The old top pauses before the new screen is set up and stops only after it is pushed.
        // After the add, index size-2 is the old top.
        if (below != null) {
            stack.get(stack.size() - 1).controller.pause();
        }
        System.out.println("-> start " + name + (requestCode >= 0 ? " for result " + requestCode : ""));
        screen.controller = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name), intent).setup();
        stack.add(screen);
        if (below != null) {
            stack.get(stack.size() - 2).controller.stop();
            stack.get(stack.size() - 2).stopped = true;
        }
    }

    /** The windows on screen: the top activity's, then the dialogs and sheets above it. */
    List<View> windows() throws Exception {
        // The top activity's decor comes first, then the other window roots in the order
        // WindowManagerGlobal holds them.
        List<View> windows = new ArrayList<>();
        Activity top = top();
        if (top == null) {
            return windows;
        }
        List<View> roots = roots();
        View decor = top.getWindow().getDecorView();
        windows.add(decor);
        for (int i = 0; i < roots.size(); i++) {
            View root = roots.get(i);
            boolean activityWindow = false;
            for (Screen screen : stack) {
                activityWindow |= screen.controller.get().getWindow().getDecorView() == root;
            }
            // A dialog of the top screen (shown before its own window, too), or a popup above it.
            Activity owner = owner(root);
            // A root is kept when it is not an activity's decor and is visible. If it has an
            // owner, that owner must be the top screen; if it has none, it must come after the top
            // decor in the roots list.
            if (!activityWindow && root.getVisibility() == View.VISIBLE && (owner != null ? owner == top : i > roots.indexOf(decor))) {
                windows.add(root);
            }
        }
        return windows;
    }

    @SuppressWarnings("unchecked")
    static List<View> roots() throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        return new ArrayList<>((List<View>) views.get(instance));
    }

    /** The view with this id name, else the one showing this text (or hint), topmost window first. */
    /** The view of that id name, else showing that text or hint; "NAME#N" is the N-th of them. */
    View find(String target) throws Exception {
        // Lays the windows out first, so lists and pagers bind new rows before the search.
        layout(windows());
        // "OK#2" gives nth 2 and name "OK"; "OK#1" gives name "OK". A target without a #digits
        // suffix is used whole, with nth 1.
        int nth = target.matches(".*#\\d+") ? Integer.parseInt(target.substring(target.lastIndexOf('#') + 1)) : 1;
        String name = nth > 1 || target.endsWith("#1") ? target.substring(0, target.lastIndexOf('#')) : target;
        List<View> windows = windows();
        // All windows are searched by id first, then by text. Windows go from topmost down, so the
        // top window's matches come first in found.
        for (boolean byText : new boolean[]{false, true}) {
            List<View> found = new ArrayList<>();
            for (int i = windows.size() - 1; i >= 0; i--) {
                find(windows.get(i), name, byText, found);
            }
            if (found.size() >= nth) {
                return found.get(nth - 1);
            }
        }
        throw new IllegalArgumentException("Nothing on screen is named or shows: " + target);
    }

    static void find(View view, String target, boolean byText, List<View> found) {
        // A view that is not shown is skipped along with its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // In text mode a TextView matches on its trimmed text or hint, and any other view on its
        // content description, both case-insensitively. In id mode the entry name must match
        // exactly.
        if (byText ? view instanceof TextView && (target.equalsIgnoreCase(String.valueOf(((TextView) view).getText()).trim())
                || target.equalsIgnoreCase(String.valueOf(((TextView) view).getHint()).trim()))
                || !(view instanceof TextView) && target.equalsIgnoreCase(String.valueOf(view.getContentDescription()))
                : target.equals(idName(view))) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), target, byText, found);
            }
        }
    }

    static String idName(View view) {
        try {
            // A view id with no resource entry makes getResourceEntryName throw, and then null is
            // returned.
            return view.getId() != View.NO_ID ? view.getResources().getResourceEntryName(view.getId()) : null;
        } catch (Exception e) {
            return null;
        }
    }

    void back() throws Exception {
        List<View> windows = windows();
        View topmost = windows.get(windows.size() - 1);
        // With a dialog or sheet on top, the back key goes to its root so the window handles it
        // itself. Otherwise the activity's onBackPressed runs. A resulting finish is picked up by
        // follow during settle.
        if (windows.size() > 1) {
            topmost.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            topmost.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else {
            top().onBackPressed();
        }
    }

    void print(String step) throws Exception {
        System.out.println("== after: " + step);
        Activity top = top();
        if (top == null) {
            System.out.println("no activity: the app has closed");
            return;
        }
        System.out.println("activity: " + top.getClass().getName());
        List<View> windows = windows();
        layout(windows);
        for (int i = 0; i < windows.size(); i++) {
            View root = windows.get(i);
            if (i > 0) {
                System.out.println("dialog/sheet: " + windowOwner(root));
            }
            printViews(root, "  ");
        }
        String toast = ShadowToast.getTextOfLatestToast();
        // Only a toast whose text differs from the last one printed is shown, so one toast is not
        // reported after every later step.
        if (toast != null && !toast.equals(lastToast)) {
            System.out.println("toast: " + toast);
        }
        lastToast = toast;
    }

    /** The activity a dialog's window was made for, or null (a popup). */
    static Activity owner(View root) {
        try {
            // Reads the root's private mWindow and unwraps ContextWrappers down to an Activity.
            // Any failure to read the field, such as with a root that has no such field, gives
            // null.
            Field window = root.getClass().getDeclaredField("mWindow");
            window.setAccessible(true);
            Context context = ((Window) window.get(root)).getContext();
            while (!(context instanceof Activity) && context instanceof android.content.ContextWrapper) {
                context = ((android.content.ContextWrapper) context).getBaseContext();
            }
            return context instanceof Activity ? (Activity) context : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** The dialog (or other window callback) a window root belongs to, by class. */
    static String windowOwner(View root) {
        try {
            Field window = root.getClass().getDeclaredField("mWindow");
            window.setAccessible(true);
            Object callback = ((Window) window.get(root)).getCallback();
            // AppCompat wraps the dialog in its own window callback.
            while (true) {
                try {
                    // Follows getWrapped through each wrapper until a class lacks it, then names
                    // that innermost callback. If mWindow cannot be read, the root's own class is
                    // named.
                    callback = callback.getClass().getMethod("getWrapped").invoke(callback);
                } catch (NoSuchMethodException e) {
                    return callback.getClass().getName();
                }
            }
        } catch (Exception e) {
            return root.getClass().getName();
        }
    }

    static void printViews(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        String id = idName(view);
        String kind = view.getClass().getSimpleName();
        // A TextView is printed when it shows text or a hint, or has an id; "-" stands for no id.
        // Checked state is added for CompoundButtons, and "(disabled)" when needed.
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? "\"" + text.getText() + "\""
                    : text.getHint() != null ? "hint \"" + text.getHint() + "\"" : null;
            if (shown != null || id != null) {
                System.out.println(indent + (id != null ? id : "-") + " [" + kind + "] " + (shown != null ? shown : "")
                        + (view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? " (checked)" : " (unchecked)") : "")
                        + (view.isEnabled() ? "" : " (disabled)"));
            }
        } else if (id != null && (view.isClickable() || view.getBackground() != null && !(view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0))) {
            System.out.println(indent + id + " [" + kind + "]" + (view.getContentDescription() != null ? " \"" + view.getContentDescription() + "\"" : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children keep the same indent, so the output is a flat list in tree order.
                printViews(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    /**
     * Lays the windows out as the phone's next frame does: a window not laid out yet (a sheet, a
     * picker) takes the screen's size, the decor all of it; the rows a list or pager has new take their places.
     */
    static void layout(List<View> windows) {
        android.util.DisplayMetrics screen = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        for (View root : windows) {
            // Only roots never laid out, or asking for layout, are measured again.
            if (root.getWidth() == 0 || root.isLayoutRequested()) {
                // The decor and any window that already has a size are measured EXACTLY. A new
                // dialog or sheet gets AT_MOST the screen size, so it wraps its content: on a
                // 480-pixel-wide screen, it measures to at most 480.
                boolean whole = root == windows.get(0) || root.getWidth() > 0;
                int mode = whole ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST;
                root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth() > 0 ? root.getWidth() : screen.widthPixels, mode),
                        View.MeasureSpec.makeMeasureSpec(root.getHeight() > 0 ? root.getHeight() : screen.heightPixels, mode));
                root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
            }
        }
    }

    /** The windows drawn into a PNG, the dialogs placed by their gravity over a dimmed screen. */
    void shot(String file) throws Exception {
        List<View> windows = windows();
        layout(windows);
        View decor = windows.get(0);
        // The picture takes the decor's size, and each dialog is placed within that rectangle.
        int width = decor.getWidth();
        int height = decor.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View root : windows) {
            Rect place = new Rect(0, 0, root.getWidth(), root.getHeight());
            if (root != decor) {
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
                // For a window with FLAG_DIM_BEHIND, a black layer with alpha dimAmount × 255
                // covers everything drawn so far. A dimAmount of 0.5 gives an alpha of 127.
                if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
                }
                // Places the window by its gravity, or centres it when it has none. The canvas is
                // translated to that place before drawing and restored after.
                Gravity.apply(params.gravity != 0 ? params.gravity : Gravity.CENTER, root.getWidth(), root.getHeight(), new Rect(0, 0, width, height), place);
            }
            canvas.save();
            canvas.translate(place.left, place.top);
            root.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("shot: " + Paths.get(file).toAbsolutePath());
    }
}
