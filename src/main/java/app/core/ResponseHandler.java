/*
 * A single multipurpose handler: each instance pairs an int kind with an untyped target, and every
 * method casts target to the type that its own use of the handler expects. Switch-based callbacks
 * (menu, error, JSON, toString) choose a branch by kind, while the other methods assume one fixed
 * target type, such as an InputStream, a SharedPreferences, a latch or a list. Network replies
 * flow from onResponse or onFailure into another ResponseHandler's onError or onJsonResponse,
 * which turn them into EventCode values for a view model. The extra constructors fix kind and
 * build target themselves, so a caller must use only the methods that match the target it created.
 */
package app.core;

import app.activity.ActivityResult;
import app.activity.ResultRegistry;
import app.adapters.ForwardingCallback;
import app.captions.ActivityResultCallback;
import payment.errors.ErrorResult;
import payment.errors.NotFoundError;
import payment.errors.UnauthorizedError;
import app.channel.EventCode;
import fragments.Fragment;
import fragments.FragmentHost;
import fragments.LaunchedRequest;
import app.helpers.EnumConverters;
import appcompat.PanelManager;
import http.HeaderList;
import http.HttpResponse;
import http.ResponseBody;
import app.layout.ChildParams;
import app.listeners.MenuListener;
import app.logging.Logger;
import app.media.MediaRenderer;
import menu.MenuTree;
import app.menu.SubMenuCallback;
import app.menu.SubMenuImpl;
import app.model.legal.LegalRequest;
import calls.Call;
import calls.Response;
import app.network.Cancelable;
import rest.HttpCallback;
import app.network.ObserverImpl;
import app.json.PackageCategory;
import app.offers.ValuePair;
import app.products.EndOfStreamException;
import app.products.ProductItem;
import common.ProductKind;
import app.progress.ProgressCallback;
import api.ResponseCallback;
import app.dispatch.DispatchTask;
import tasks.TaskCallback;
import tasks.TaskResult;
import app.ui.HomeFragment;
import app.view.ViewCompat;
import app.view.WindowInsetsImpl;

import viewcompat.InsetsSnapshot;
import viewcompat.ResultProvider;
import app.viewmodel.LegalRequestsViewModel;
import app.viewmodel.QuizListViewModel;
import app.widget.LocalizedName;
import app.widget.OfferInfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Casting target to the wrong type for a method throws ClassCastException, so a method's kind and
 * its target must be chosen together.
 */
public final class ResponseHandler implements ResponseCallback, MenuListener, Cancelable, TaskCallback, ResultProvider, ActivityResultCallback, SubMenuCallback, ResultRegistry, ProductItem, HttpCallback, OfferInfo, ProgressCallback {
    /**
     * Shared by every method and never reassigned; each method decides its type by casting it.
     */
    public final Object target;
    /**
     * Selects the branch in the switch-based callbacks; values that no case lists take the default
     * branch.
     */
    public final int kind;

    /**
     * Stores both values as given; nothing checks that target fits the kind.
     */
    public ResponseHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** Kind 20: the registry of the activity the target fragment is attached to. */
    @Override
    public androidx.activity.result.ActivityResultRegistry getActivityResultRegistry() {
        return ((Fragment) target).requireActivity().getActivityResultRegistry();
    }

    /**
     * Deliberately does nothing for this event.
     */
    public void onDownloadIgnored(app.data.SupplementaryInfo info) {
    }

    @Override
    public void onMenuChanged(MenuTree menu, boolean toggled) {
        // Kind 18 forwards to a PanelManager; every other kind treats target as a LocalizedName
        // and forwards to its callback, if one is set.
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 18:
                ((PanelManager) obj).onMenuItemsChanged(menu);
                break;
            default:
                // Only a SubMenuImpl carries a popup, so it is dismissed before the change is
                // passed on.
                if (menu instanceof SubMenuImpl) {
                    ((SubMenuImpl) menu).popup.getHelper().dismiss(false);
                }
                SubMenuCallback registryOwner = ((LocalizedName) obj).callback;
                if (registryOwner != null) {
                    registryOwner.onMenuChanged(menu, toggled);
                }
                break;
        }
    }

    @Override
    public void onError(Exception e) {
        Object obj = this.target;
        switch (kind) {
            // Kind 3 reports to a QuizListViewModel and tests UnauthorizedError before the generic
            // ErrorResult check.
            case 3:
                if (!(e instanceof UnknownHostException) && !(e instanceof SocketTimeoutException) && !(e instanceof TimeoutException)) {
                    if (!(e instanceof UnauthorizedError)) {
                        if (!(e instanceof ErrorResult)) {
                            ((QuizListViewModel) obj).showError(EventCode.error_unknown, null);
                            break;
                        } else {
                            ((QuizListViewModel) obj).showError(((ErrorResult) e).code, null);
                            break;
                        }
                    } else {
                        ((QuizListViewModel) obj).showError(EventCode.error_unauthorized, null);
                        break;
                    }
                } else {
                    ((QuizListViewModel) obj).showError(EventCode.error_network, null);
                    break;
                }
            // Every other kind reports to a LegalRequestsViewModel and has no separate
            // UnauthorizedError test.
            default:
                if (!(e instanceof UnknownHostException) && !(e instanceof SocketTimeoutException) && !(e instanceof TimeoutException)) {
                    if (!(e instanceof ErrorResult)) {
                        ((LegalRequestsViewModel) obj).showError(EventCode.error_unknown, null);
                        break;
                    } else {
                        ((LegalRequestsViewModel) obj).showError(((ErrorResult) e).code, null);
                        break;
                    }
                } else {
                    ((LegalRequestsViewModel) obj).showError(EventCode.error_network, null);
                    break;
                }
        }
    }

    // Names too long for the file system are replaced by their MD5 hash
    public static String cacheFileName(String source, CacheFormat type, boolean rtl) {
        // The suffix is the format's extension, with ".temp" put in front of it when rtl is true.
        String str = type.extension;
        if (rtl) {
            str = ".temp".concat(str);
        }
        // Strips every run of non-word characters, so "a/b c.zip" becomes "abczip".
        String sanitized = source.replaceAll("\\W+", "");
        // Leaves room for the suffix inside 242 characters; a five-character extension with the
        // ".temp" prefix allows 232 characters of name.
        int allowedNameLength = 242 - str.length();
        if (sanitized.length() > allowedNameLength) {
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                byte[] bytes = digest.digest(sanitized.getBytes());
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < bytes.length; i++) {
                    // For a Byte, %02x adds 256 to negative values, so each byte gives exactly two
                    // hex digits and the 16-byte digest gives 32 characters.
                    builder.append(String.format("%02x", Byte.valueOf(bytes[i])));
                }
                sanitized = builder.toString();
            } catch (NoSuchAlgorithmException e) {
                // Without MD5 the name is cut to the allowed length instead.
                sanitized = sanitized.substring(0, allowedNameLength);
            }
        }
        return EnumConverters.concatThree("lottie_cache_", sanitized, str);
    }

    @Override
    public int readFully(int length, byte[] buffer) throws IOException {
        // Keeps reading until length bytes are in buffer or the stream ends, and returns how many
        // bytes arrived; with length 4 and three bytes left it returns 3.
        int offset2 = 0;
        int i = 0;
        int count = i;
        while (i < length) {
            InputStream inputStream = (InputStream) this.target;
            int remaining = length - i;
            count = inputStream.read(buffer, i, remaining);
            if (count == -1) break;
            i += count;
        }
        // Throws only when the stream was already at its end before any byte was read; a zero
        // length skips the loop and returns 0.
        if (i == offset2 && count == -1) {
            throw new EndOfStreamException();
        }
        return i;
    }

    public void onDownloadStarted(app.data.SupplementaryInfo info) {
    }

    public File getCacheDir2() {
        // Target is a Dispatcher whose own target is the Context that supplies the cache
        // directory.
        app.valsaza.ui.Dispatcher rootFragmentManager = (app.valsaza.ui.Dispatcher) this.target;
        File cacheDir = new File(((Context) rootFragmentManager.target).getCacheDir(), "lottie_network_cache");
        // A plain file occupying the directory's path is removed so that mkdirs can create the
        // directory there.
        if (cacheDir.isFile()) {
            cacheDir.delete();
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    public File writeToCache(String filename, InputStream source, CacheFormat type) throws IOException {
        // Passing true adds the ".temp" prefix to the suffix of the cached name.
        String fileName = cacheFileName(filename, type, true);
        File cacheFile = new File(getCacheDir2(), fileName);
        try {
            // Copies the source in 1 KB chunks; the nested finally blocks close the file first and
            // then the source, and the source is closed even if opening the file fails.
            OutputStream os = new FileOutputStream(cacheFile);
            try {
                byte[] buffer = new byte[1024];
                while (true) {
                    int length = source.read(buffer);
                    if (length == -1) {
                        break;
                    }
                    os.write(buffer, 0, length);
                }
                os.flush();
                return cacheFile;
            } finally {
                os.close();
            }
        } finally {
            source.close();
        }
    }

    public static String getFileName(HeaderList response) {
        // The fallback name is a fixed prefix, the current time in milliseconds and ".docx".
        String fileName = "sample_app_".concat(new Date().getTime()+".docx");
        try {
            // For `attachment; filename="report.pdf"` the split yields `"report.pdf"`, the quotes
            // are removed, and getName drops any directory part; any exception on the way keeps
            // the fallback.
            fileName = new File(response.get("Content-Disposition").split("filename=")[1].replace("\"", "")).getName();
        } catch (Exception ignore) {}
        return fileName;
    }

    @Override
    public boolean onMenuOpened(MenuTree subMenu) {
        int i = this.kind;
        Object obj = this.target;
        boolean z = false;
        // Kind 18 always returns true after notifying the window callback, if one exists; other
        // kinds return false unless a callback answers.
        switch (i) {
            case 18:
                Window.Callback callback = ((PanelManager) obj).window.getCallback();
                if (callback != null) {
                    callback.onMenuOpened(108, subMenu);
                }
                z = true;
                break;
            default:
                LocalizedName menuPresenterCallback = (LocalizedName) obj;
                MenuTree menuBuilder = menuPresenterCallback.currentItem;
                // Only a submenu other than currentItem is forwarded; requireNonNull throws if
                // that submenu has no owner.
                if (subMenu != menuBuilder) {
                    Object rootMenu = ((SubMenuImpl) subMenu).owner;
                    Objects.requireNonNull(rootMenu);
                    SubMenuCallback callback2 = menuPresenterCallback.callback;
                    if (callback2 != null) {
                        z = callback2.onMenuOpened(subMenu);
                        break;
                    }
                }
                break;
        }
        return z;
    }

    /**
     * Synchronized on this, the same lock the kind-16 constructor takes to read the preferences;
     * commit writes synchronously.
     */
    public synchronized void clearPreferences() {
        ((SharedPreferences) target).edit().clear().commit();
    }

    public app.delegate.DelegateHost getDelegate() {
        return (app.delegate.DelegateHost) target;
    }

    @Override
    public long getLength(int newLength) {
        // Ignores its argument and always reports 0.
        return 0;
    }

    @Override
    public String toString() {
        switch (kind) {
            case 7:
                // Kind 7 wraps its string target, so "abc" prints as "<abc>".
                return "<" + ((String) target) + ">";
            case 29:
                return super.toString() + "{fragment=" + target + "}";
            default:
                return super.toString();
        }
    }

    @Override
    public void onJsonResponse(JSONObject response) {
        Object obj = this.target;
        switch (kind) {
            // Kind 3 hands the raw JSON on unchanged.
            case 3:
                ((QuizListViewModel) obj).onResult(response, EventCode.success_download);
                break;
            default:
                // Other kinds build a LegalRequest for each element of the "list" array; a missing
                // array or any element that fails to parse yields error_unknown, and no partial
                // list is delivered.
                try {
                    ArrayList<LegalRequest> requests = new ArrayList<>();
                    JSONArray array = response.getJSONArray("list");
                    for (int i = 0; i < array.length(); i++) {
                        requests.add(LegalRequest.fromJson(array.getJSONObject(i)));
                    }
                    ((LegalRequestsViewModel) obj).onResult(requests, EventCode.success_get_legal_requests);
                    return;
                } catch (Exception e) {
                    ((LegalRequestsViewModel) obj).showError(EventCode.error_unknown, null);
                    return;
                }
        }
    }

    public UUID getAppId() {
        return app.ids.AppIdentifiers.appId;
    }

    @Override
    public void onActivityResult(Object result) {
        ActivityResult activityResult = (ActivityResult) result;
        FragmentHost host = (FragmentHost) this.target;
        // Pending requests are taken oldest first, so each result is matched to the earliest
        // launched request that has not been answered yet.
        LaunchedRequest pendingFragmentResult = (LaunchedRequest) host.pendingIntentSenders.pollFirst();
        if (pendingFragmentResult == null) {
            Log.w("FragmentManager", "No IntentSenders were started for " + this);
        } else {
            Fragment f = host.fragmentStore.findFragmentByWho(pendingFragmentResult.who);
            // A fragment that the store no longer knows by its who value gets only a warning, and
            // the result is dropped.
            if (f == null) {
                Log.w("FragmentManager", "Intent Sender result delivered for unknown Fragment " + pendingFragmentResult.who);
            } else {
                f.onActivityResult(pendingFragmentResult.requestCode, activityResult.resultCode, activityResult.data);
            }
        }
    }

    @Override
    public void onFailure(Call call, Throwable response) {
        Object obj = this.target;
        // A null message is treated as empty so that the contains test below cannot throw.
        String localizedMessage = response.getMessage() != null ? response.getMessage() : "";
        // An IllegalArgumentException whose message mentions "number" is reported as unauthorized.
        if (response instanceof IllegalArgumentException && localizedMessage.contains("number")) {
            ((ResponseHandler) obj).onError(new ErrorResult(EventCode.error_unauthorized));
        } else {
            // An ErrorResult wrapped as the cause is unwrapped so that its own code reaches
            // onError.
            if (response.getCause() instanceof ErrorResult) {
                ((ResponseHandler) obj).onError((Exception) response.getCause());
                return;
            }
            ((ResponseHandler) obj).onError((Exception) response);
        }
    }

    @Override
    public void onComplete(TaskResult task) {
        ((java.util.concurrent.CountDownLatch) this.target).countDown();
    }

    public void reportAudioSinkError(Exception audioSinkError) {
        Logger.error("MediaCodecAudioRenderer", "Audio sink error", audioSinkError);
        HomeFragment eventDispatcher = ((MediaRenderer) this.target).listener;
        Handler handler = eventDispatcher.handler;
        // Without a handler the error is only logged and the listener is not notified.
        if (handler != null) {
            handler.post(new DispatchTask(22, eventDispatcher, audioSinkError));
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        File path;
        boolean unauthorized;
        ResponseHandler target1 = (ResponseHandler) this.target;
        JSONObject errorObject;
        try {
            HttpResponse r = response.raw;
            int code = r.code;
            // A 200 saves the body to the public Downloads directory under the name from
            // Content-Disposition, then reports {"status":200,"path":...} through the target's
            // onJsonResponse.
            if (code == 200) {
                ResponseBody body = (ResponseBody) response.body;
                String fileName = getFileName(r.headers);
                path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
                InputStream inputStream = body.source().inputStream();
                try {
                    OutputStream fileOutputStream = new FileOutputStream(path);
                    try {
                        // Copies in 4 KB chunks; the file is closed before the input stream, and
                        // both are closed even if the copy fails.
                        byte[] buf = new byte[4096];
                        int len;
                        while ((len = inputStream .read(buf)) !=-1)
                            fileOutputStream.write(buf, 0, len);
                        fileOutputStream.flush();
                    } finally {
                        fileOutputStream.close();
                    }
                } finally {
                    inputStream.close();
                }
                JSONObject result = new JSONObject();
                result.put("status", 200);
                result.put("path", path.getPath());
                target1.onJsonResponse(result);
            } else {
                ResponseBody errorBody = response.errorBody;
                String string = errorBody != null ? errorBody.string() : "";
                // An absent error body becomes "", which JSONObject cannot parse, so the catch
                // below reports it as a plain Exception that ends up as error_unknown.
                JSONObject json = new JSONObject(string);
                EventCode errorUnauthorized = EventCode.error_unauthorized;
                // For a 401 the "status" is read from a nested "error" object when there is one,
                // so {"error":{"status":423}} gives error_not_allowed.
                if (code == 401) {
                    if (json.has("error") && json.get("error") instanceof JSONObject) {
                        errorObject = json.getJSONObject("error");
                    } else {
                        errorObject = json;
                    }
                    // Despite its name, unauthorized only records whether a "status" key is
                    // present.
                    unauthorized = errorObject.has("status");
                    EventCode errorNotExist = EventCode.error_not_exist;
                    if (unauthorized && errorObject.getInt("status") == 404) {
                        target1.onError(new ErrorResult(errorNotExist));
                    } else if (errorObject.has("status") && errorObject.getInt("status") == 403) {
                        target1.onError(new ErrorResult(errorNotExist));
                    } else if (errorObject.has("status") && errorObject.getInt("status") == 423) {
                        target1.onError(new ErrorResult(EventCode.error_not_allowed));
                    } else if (errorObject.has("status") && errorObject.getInt("status") == 401) {
                        target1.onError(new ErrorResult(EventCode.error_illegibility));
                    } else {
                        target1.onError(new ErrorResult(errorUnauthorized));
                    }
                    return;
                }

                // A 400 whose body status is 412 is a PIN code error; any other 400 becomes an
                // UnauthorizedError.
                if (code == 400) {
                    EventCode errorPinCode = EventCode.error_pin_code;
                    if (json.has("status") && json.getInt("status") == 412) {
                        target1.onError(new ErrorResult(errorPinCode));
                    } else {
                        target1.onError(new UnauthorizedError());
                    }
                    return;
                }

                // 403 and 503 share one table keyed on the body status, for example a 403 with
                // {"status":402} gives error_no_balance, and a status not in the table gives
                // error_unknown.
                if (code == 403 || code == 503) {
                    if (json.has("status") && json.getInt("status") == 417) {
                        target1.onError(new ErrorResult(EventCode.error_code_invalid));
                    } else if (json.has("status") && json.getInt("status") == 201) {
                        target1.onError(new ErrorResult(EventCode.error_code_used));
                    } else if (json.has("status") && json.getInt("status") == 208) {
                        target1.onError(new ErrorResult(EventCode.error_code_stolen));
                    } else if (json.has("status") && json.getInt("status") == 402) {
                        target1.onError(new ErrorResult(EventCode.error_no_balance));
                    } else if (json.has("status") && json.getInt("status") == 421) {
                        target1.onError(new ErrorResult(EventCode.error_account_blocked));
                    } else if (json.has("status") && json.getInt("status") == 412) {
                        target1.onError(new ErrorResult(EventCode.error_pin_code));
                    } else if (json.has("status") && json.getInt("status") == 429) {
                        target1.onError(new ErrorResult(EventCode.error_max_reached));
                    } else if (json.has("status") && json.getInt("status") == 406) {
                        target1.onError(new ErrorResult(errorUnauthorized));
                    } else {
                        target1.onError(new ErrorResult(EventCode.error_unknown));
                    }
                    return;
                }

                if (code == 409) {
                    if (json.has("status") && json.getInt("status") == 409) {
                        target1.onError(new ErrorResult(EventCode.error_already_exist));
                    } else {
                        target1.onError(new ErrorResult(errorUnauthorized));
                    }
                    return;
                }

                // A body status of 451 gives error_agreement_consent for any HTTP code not handled
                // above.
                if (json.has("status") && json.getInt("status") == 451) {
                    target1.onError(new ErrorResult(EventCode.error_agreement_consent));
                    return;
                }
                if (code == 404) {
                    target1.onError(new NotFoundError());
                    return;
                } else {
                    // Any other code is thrown here so that it reaches the catch and is reported
                    // like every other failure.
                    throw new Exception();
                }
            }
        } catch (Exception exception) {
            // Every exception in this method, including I/O and JSON errors, reaches onError as a
            // plain Exception, which maps to error_unknown.
            target1.onError(new Exception());
        }
    }

    @Override
    public List getItems(long timeUs) {
        // Ignores timeUs and returns the same target list every time.
        return (List) this.target;
    }

    @Override
    public int getTrackType() {
        return 1;
    }

    @Override
    public short readShort() throws IOException {
        InputStream inputStream = (InputStream) this.target;
        // Returns one byte as a value from 0 to 255 and never combines two bytes.
        int read = inputStream.read();
        if (read == -1) {
            throw new EndOfStreamException();
        }
        return (short) read;
    }

    @Override
    public Object createPair() {
        app.data.PairHolder pair = (app.data.PairHolder) this.target;
        return new ValuePair((PackageCategory) pair.category, (ProductKind) pair.kind);
    }

    @Override
    public Object adapt(Call call) {
        // The observer is returned right after the call is enqueued; a ForwardingCallback of kind
        // 24 passes the call's outcome to it.
        ObserverImpl observer = new ObserverImpl(call);
        call.enqueue(new ForwardingCallback(24, observer));
        return observer;
    }

    @Override
    public InsetsSnapshot onApplyWindowInsets(View v, InsetsSnapshot insets) {
        CoordinatorLayout parent = (CoordinatorLayout) this.target;
        // Nothing changes when the insets equal the ones already stored in parent.v.
        if (!Objects.equals(parent.v, insets)) {
            parent.v = insets;
            boolean newDrawStatusBarBackground = false;
            int insetTop = insets.getTop();
            if (insetTop > 0) {
                newDrawStatusBarBackground = true;
            }
            // parent.w is true only when the top inset is positive.
            parent.w = newDrawStatusBarBackground;
            // Drawing is skipped only when there is neither a status bar background to draw nor a
            // view background.
            parent.setWillNotDraw(!newDrawStatusBarBackground && parent.getBackground() == null);
            WindowInsetsImpl impl=insets.a;
            if (!impl.isConsumed()) {
                int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = parent.getChildAt(i);
                    WeakHashMap map = ViewCompat.a;
                    if (child.getFitsSystemWindows() && ((ChildParams) child.getLayoutParams()).behavior != null && impl.isConsumed()) {
                        break;
                    }
                }
            }
            // Requests a new layout whenever the stored insets change; the insets are returned
            // unchanged in every case.
            parent.requestLayout();
        }
        return insets;
    }

    @Override
    public int available(long minLength) {
        // Always reports -1 and ignores minLength.
        return -1;
    }

    @Override
    public long skipBytes(long n) throws IOException {
        // A negative count skips nothing and returns 0.
        if (n < 0) {
            return 0L;
        }
        long remaining = n;
        while (remaining > 0L) {
            InputStream stream = (InputStream) this.target;
            long skipped = stream.skip(remaining);
            // When skip makes no progress, one byte is read to tell a stalled stream from its end,
            // and that byte counts as skipped.
            if (skipped <= 0) {
                if (stream.read() == -1) {
                    break;
                }
                remaining -= 1L;
            } else {
                remaining -= skipped;
            }
        }
        // Returns the number of bytes actually skipped; asking for 10 with 6 bytes left returns 6.
        return n - remaining;
    }

    @Override
    public int readUnsignedShort() throws IOException {
        int ch1 = readShort();
        int ch2 = readShort();
        // Puts the first byte in the high half, so bytes 0x01 then 0x02 give 0x0102, which is 258.
        return (ch1 << 8) | ch2;
    }

    @Override
    public Type getType() {
        return (Type) this.target;
    }

    public ResponseHandler(app.base.SessionCache cacheProvider) {
        this.kind = 13;
        // Copies the map into a new HashMap and wraps it read-only, so later changes to
        // cacheProvider.map are not seen; the entries themselves are shared, not copied.
        this.target = Collections.unmodifiableMap(new HashMap<>(cacheProvider.map));
    }

    public int getVersion() {
        // Always returns 1.
        return 1;
    }

    public ResponseHandler(Context context) {
        this.kind = 16;
        // Preferences are opened with mode 0, which is private to the app.
        this.target = context.getSharedPreferences("com.google.android.gms.appid", 0);
        File noBackupFilesDir = context.getNoBackupFilesDir();
        // The marker file is not backed up, so creating it while preferences exist means the data was restored
        File toBeDeleted = new File(noBackupFilesDir, "com.google.android.gms.appid-no-backup");
        // Only a successful createNewFile shows that this run created the marker, and only then
        // are non-empty preferences cleared.
        if (!toBeDeleted.exists()) {
            try {
                if (toBeDeleted.createNewFile()) {
                    boolean empty;
                    synchronized (this) {
                        empty = ((SharedPreferences) this.target).getAll().isEmpty();
                    }
                    if (!empty) {
                        Log.i("FirebaseMessaging", "App restored, clearing state");
                        clearPreferences();
                    }
                }
            } catch (IOException e) {
                // A failure to create the marker is logged only when debug logging is on for the
                // tag, and the constructor then returns with its fields already set.
                if (!Log.isLoggable("FirebaseMessaging", 3)) {
                    return;
                }
                Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.getMessage());
            }
        }
    }

    public ResponseHandler(int requestCode) {
        this.kind = requestCode;
        Object obj;
        // Kind 10 gets a counter starting at 0, kind 17 a HashMap, and every other kind a
        // CopyOnWriteArrayList.
        switch (requestCode) {
            case 10:
                obj = new AtomicInteger(0);
                break;
            case 17:
                obj = new HashMap();
                break;
            default:
                obj = new CopyOnWriteArrayList();
                break;
        }
        this.target = obj;
    }
}
