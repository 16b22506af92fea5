package com.brilerix.internet.start;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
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
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.io.BufferedReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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
        ActivityController<? extends Activity> controller;
        Intent intent;
        int requestCode;
        Activity caller;
        boolean stopped;
    }

    final List<Screen> stack = new ArrayList<>();
    OperatorServer server;
    String lastToast;

    @Test
    public void run() throws Exception {
        server = OperatorServer.shared();
        System.out.println("Operator stand-in on " + server.baseUrl());
        String name = System.getProperty("activity");
        Intent launch = name != null
                ? new Intent().setClassName(RuntimeEnvironment.getApplication(), name)
                : RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        if (launch == null) {
            throw new IllegalStateException("The manifest names no launcher activity: give one with -Dactivity=CLASS");
        }
        start(launch, -1, null);
        settle(Duration.ZERO);
        print("start");
        String steps = System.getProperty("steps");
        if (steps == null) {
            return;
        }
        // Read a line at a time: the steps may come from a pipe, typed as the screens (and the
        // codes the stand-in prints) come.
        BufferedReader reader = Files.newBufferedReader(Paths.get(steps));
        for (String line; (line = reader.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            step(line);
            print(line);
        }
    }

    void step(String line) throws Exception {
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
                String target = rest.startsWith("\"") ? rest.substring(1, rest.indexOf('"', 1)) : rest.split("\\s+")[0];
                String text = rest.substring(rest.startsWith("\"") ? rest.indexOf('"', 1) + 1 : target.length()).trim();
                TextView view = (TextView) find(target);
                view.requestFocus();
                view.setText(unquote(text).replace("{sms}", String.valueOf(server.lastCode())));
                settle(Duration.ZERO);
                break;
            }
            case "scroll": {
                // To the end of a list (its last row), or of a scrolling view.
                View view = find(unquote(rest));
                if (view instanceof androidx.recyclerview.widget.RecyclerView) {
                    androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) view;
                    list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                } else {
                    view.scrollBy(0, view.getHeight());
                }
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
            case "wait":
                settle(Duration.ofMillis(rest.isEmpty() ? 0 : (long) (Double.parseDouble(rest) * 1000)));
                break;
            case "shot":
                shot(rest);
                break;
            default:
                throw new IllegalArgumentException("Unknown step: " + line + " (tap, type, done, scroll, back, wait, shot)");
        }
    }

    static String unquote(String text) {
        return text.length() > 1 && text.startsWith("\"") && text.endsWith("\"") ? text.substring(1, text.length() - 1) : text;
    }

    /**
     * Runs the main looper (advancing its clock by extra), follows the activities started and
     * finished, until no call is being answered by the stand-in and nothing moved for a while.
     */
    void settle(Duration extra) throws Exception {
        Looper main = Looper.getMainLooper();
        if (!extra.isZero()) {
            shadowOf(main).idleFor(extra);
        }
        long deadline = System.currentTimeMillis() + 30000;
        int calm = 0;
        int served = -1;
        while (calm < 10 && System.currentTimeMillis() < deadline) {
            shadowOf(main).idleFor(Duration.ofMillis(10));
            boolean moved = follow();
            int[] activity = server.activity();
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
            if ((name.startsWith("Thread-") || name.startsWith("OkHttp Dispatcher"))
                    && (state == Thread.State.RUNNABLE || state == Thread.State.BLOCKED)) {
                return true;
            }
        }
        return false;
    }

    ShadowActivity anyShadow() {
        return stack.isEmpty() ? null : shadowOf(stack.get(stack.size() - 1).controller.get());
    }

    /** Starts the activities the app asked for, and takes finished ones off the stack. */
    boolean follow() throws Exception {
        boolean moved = false;
        ShadowActivity.IntentForResult next;
        while (anyShadow() != null && (next = anyShadow().getNextStartedActivityForResult()) != null) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            start(next.intent, next.requestCode, top());
            moved = true;
        }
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
                    if (screen.requestCode >= 0 && screen.caller == below.controller.get()) {
                        shadowOf(below.controller.get()).receiveResult(screen.intent, finished.getResultCode(), finished.getResultIntent());
                    }
                    below.controller.restart().resume().postResume();
                    below.stopped = false;
                    System.out.println("-> back to " + below.controller.get().getClass().getName());
                }
                moved = true;
            }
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
            if (info == null) {
                System.out.println("-> started outside the app: " + intent);
                return;
            }
            name = info.activityInfo.name;
        }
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
        List<View> windows = new ArrayList<>();
        Activity top = top();
        if (top == null) {
            return windows;
        }
        List<View> roots = roots();
        View decor = top.getWindow().getDecorView();
        windows.add(decor);
        for (int i = roots.indexOf(decor) + 1; i < roots.size(); i++) {
            View root = roots.get(i);
            boolean activityWindow = false;
            for (Screen screen : stack) {
                activityWindow |= screen.controller.get().getWindow().getDecorView() == root;
            }
            if (!activityWindow && root.getVisibility() == View.VISIBLE) {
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
    View find(String target) throws Exception {
        List<View> windows = windows();
        for (boolean byText : new boolean[]{false, true}) {
            for (int i = windows.size() - 1; i >= 0; i--) {
                View view = find(windows.get(i), target, byText);
                if (view != null) {
                    return view;
                }
            }
        }
        throw new IllegalArgumentException("Nothing on screen is named or shows: " + target);
    }

    static View find(View view, String target, boolean byText) {
        if (!view.isShown()) {
            return null;
        }
        if (byText ? view instanceof TextView && (target.equalsIgnoreCase(String.valueOf(((TextView) view).getText()).trim())
                || target.equalsIgnoreCase(String.valueOf(((TextView) view).getHint()).trim())) : target.equals(idName(view))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), target, byText);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String idName(View view) {
        try {
            return view.getId() != View.NO_ID ? view.getResources().getResourceEntryName(view.getId()) : null;
        } catch (Exception e) {
            return null;
        }
    }

    void back() throws Exception {
        List<View> windows = windows();
        View topmost = windows.get(windows.size() - 1);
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
        for (int i = 0; i < windows.size(); i++) {
            View root = windows.get(i);
            if (i > 0) {
                System.out.println("dialog/sheet: " + windowOwner(root));
            }
            printViews(root, "  ");
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            System.out.println("toast: " + toast);
        }
        lastToast = toast;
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
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? "\"" + text.getText() + "\""
                    : text.getHint() != null ? "hint \"" + text.getHint() + "\"" : null;
            if (shown != null || id != null) {
                System.out.println(indent + (id != null ? id : "-") + " [" + kind + "] " + (shown != null ? shown : "")
                        + (view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? " (checked)" : " (unchecked)") : "")
                        + (view.isEnabled() ? "" : " (disabled)"));
            }
        } else if (id != null && view.isClickable()) {
            System.out.println(indent + id + " [" + kind + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printViews(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    /** The windows drawn into a PNG, the dialogs placed by their gravity over a dimmed screen. */
    void shot(String file) throws Exception {
        List<View> windows = windows();
        View decor = windows.get(0);
        int width = decor.getWidth() > 0 ? decor.getWidth() : RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        int height = decor.getHeight() > 0 ? decor.getHeight() : RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View root : windows) {
            if (root.getWidth() == 0) {
                root.measure(View.MeasureSpec.makeMeasureSpec(width, root == decor ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(height, root == decor ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST));
                root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
            }
            Rect place = new Rect(0, 0, root.getWidth(), root.getHeight());
            if (root != decor) {
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
                if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
                }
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
