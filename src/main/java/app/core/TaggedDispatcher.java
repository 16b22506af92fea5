/*
 * Routes many unrelated callback interfaces through one class. Each instance holds an int kind and
 * an Object target that are set at construction. Most methods cast target to the one type they
 * need and forward to it, so an instance works only through the methods that match the object it
 * was built with; any other method fails with a ClassCastException. Only onError, onJsonResponse
 * and the int constructor switch on kind. HTTP results flow from onResponse or onFailure into a
 * ResponseCallback target, which may itself be an instance of this class that maps the result onto
 * view-model messages.
 */
package app.core;

import anim.LottieParser;
import anim.ParseResult;

import api.ResponseCallback;

import appcompat.PanelManager;
import appcompat.PanelState;

import audio.AudioProfile;
import audio.AudioRenderer;
import audio.AudioSinkRenderer;
import audio.OutputCapabilities;

import base.UnitValue;

import binder.BinderHandle;
import binder.BinderHolder;

import buffer.BufferWriter;

import callbacks.ReadableCallback;

import camera.MotionRenderer;

import capture.CamSourceManager;

import app.channel.EventCode;

import clock.TimeSource;

import config.Options;

import app.anim.content.TrimPathContent;

import suspending.ContinuationBase;

import app.coroutine.ContinuationInvoker;
import coroutine.ForwardingCollector;
import app.coroutine.SuspendFunction;

import payment.errors.ErrorResult;
import payment.errors.NotFoundError;
import payment.errors.UnauthorizedError;

import focus.OnFocusListener;

import fragments.FragmentHost;
import fragments.FragmentHostCallbacks;

import frame.FrameCallback;
import frame.FrameSource;

import host.ActionHost;

import http.ResponseBody;
import http.SyncLock;

import input.TextInputHelper;

import intrinsics.SuspendMarkers;

import app.json.LocalizedText;

import lazy.LazyValue;

import mapping.Mapper;
import mapping.Repository;

import marshal.ParcelHelper;

import menu.MenuTree;
import menu.ViewFactory;

import metadata.MetadataTrackRenderer;

import app.model.legal.ChatMessage;

import app.network.ChannelState;

import parcel.ParcelableData;

import platform.VersionInfo;

import player.MediaRenderer;
import player.PlayerListener;

import pool.BufferPool;

import progress.ProgressListener;

import resource.KeyDigestUpdater;
import resource.LoadOptions;
import resource.StreamWriter;

import rest.HttpCallback;

import calls.Call;
import calls.Response;

import app.services.BaseViewModel;

import sheet.EdgeInsetsCallback;
import sheet.SheetDialog;

import source.DataFlow;

import store.DataStore;

import support.Disposable;
import support.ScrollHolder;

import tasks.FirebaseBooleanState;
import tasks.OnActionListener;
import tasks.RemoteBinderRequest;

import text.AudioSinkListener;
import text.SinkRenderer;

import app.ui.helpers.BaseActivity;

import utils.LogHelper;
import utils.PathUtils;

import video.VideoTrackRenderer;

import viewcompat.InsetsSnapshot;
import viewcompat.MenuCallback;
import viewcompat.ResultProvider;

import app.viewmodel.PlaceholderViewModel;
import app.viewmodel.QuizListViewModel;

import widget.BuilderHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeoutException;
import java.util.zip.ZipInputStream;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Path;
import android.net.Uri;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The constructor used decides which interface methods are meaningful. For example, the
 * ResponseHandler constructor sets kind 0 for parseLottie, the Uri constructor sets kind 8 for
 * query and close, and kind 28 gives updateDigest its 8-byte buffer.
 */
public final class TaggedDispatcher implements OnActionListener, AudioSinkListener, ResponseCallback, ReadableCallback, HttpCallback, MenuCallback, ResultProvider, ProgressListener, ContinuationInvoker, ActionHost, KeyDigestUpdater, ViewFactory, FrameCallback, OnFocusListener, StreamWriter {
    /**
     * Besides the int constructor, only onError and onJsonResponse read this: 5 selects the
     * PlaceholderViewModel mapping, 6 selects the QuizListViewModel mapping, and every other value
     * falls to the BaseViewModel branch.
     */
    public final int kind;
    /**
     * Not final, though only constructors assign it in this class. It can be null: the Uri
     * constructor may get no provider client, and kind 29 never assigns it.
     */
    public Object target;

    public TaggedDispatcher(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Builds a kind-12 instance whose target is an accessibility collection-item record; the
     * heading flag is always false and the selected state comes from the caller.
     */
    public static TaggedDispatcher ofCollectionItem(boolean selected, int rowIndex, int rowSpan, int columnIndex, int columnSpan) {
        return new TaggedDispatcher(12, AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected));
    }

    /**
     * Kind 26 (androidx FragmentController.noteStateNotSaved): before a lifecycle step or a result,
     * the fragment manager may commit again.
     */
    public void dispatch() {
        FragmentHost fragmentManager = ((FragmentHostCallbacks) this.target).fragmentManager;
        fragmentManager.stateSaved = false;
        fragmentManager.stopped = false;
        fragmentManager.nonConfig.stateSaved = false;
    }

    /**
     * Delegates to the scroll holder's controller, so the refresh happens on whatever state that
     * controller keeps.
     */
    public void refresh() {
        ((ScrollHolder) this.target).controller.refreshState();
    }

    @Override
    public int getType() {
        return 1;
    }

    /**
     * The synchronized block is empty on purpose in effect: entering it blocks until any thread
     * currently holding the lock releases it, so returning means that holder has finished.
     */
    public void awaitLock() {
        synchronized (((SyncLock) this.target)) {
        }
    }

    @Override
    public void onCloseMenu(MenuTree menu, boolean allMenusAreClosing) {
        boolean subMenuIsClosing;
        MenuTree rootMenu = menu.getRootMenu();
        if (rootMenu != menu) {
            subMenuIsClosing = true;
        } else {
            subMenuIsClosing = false;
        }
        MenuTree parentMenu = subMenuIsClosing ? rootMenu : menu;
        PanelManager panelManager = (PanelManager) this.target;
        PanelState[] panelStateArr = panelManager.panels;
        // A null panel array is treated as empty, so the search finds nothing and nothing is
        // closed.
        int length = panelStateArr != null ? panelStateArr.length : 0;
        int i = 0;
        PanelState panelState;
        // Linear search for the first non-null panel whose menu is parentMenu; it leaves
        // panelState null if there is no match.
        while (true) {
            if (i < length) {
                panelState = panelStateArr[i];
                if (panelState != null && panelState.menu == parentMenu) {
                    break;
                } else {
                    i++;
                }
            } else {
                panelState = null;
                break;
            }
        }
        if (panelState != null) {
            if (subMenuIsClosing) {
                panelManager.callOnPanelClosed(panelState.featureId, panelState, rootMenu);
                panelManager.closePanel(panelState, true);
                return;
            }
            panelManager.closePanel(panelState, allMenusAreClosing);
        }
    }

    @Override
    public void onError(Exception exception) {
        switch (this.kind) {
            case 5:
                exception.printStackTrace();
                PlaceholderViewModel placeholderViewModel = (PlaceholderViewModel) this.target;
                // The non-short-circuit | only combines side-effect-free instanceof tests, so the
                // result equals ||.
                if ((exception instanceof UnauthorizedError) | (exception instanceof NotFoundError)) {
                    placeholderViewModel.showError(EventCode.error_not_exist, null);
                } else if ((exception instanceof UnknownHostException) | (exception instanceof SocketTimeoutException) | (exception instanceof TimeoutException)) {
                    placeholderViewModel.showError(EventCode.error_network, null);
                } else if (exception instanceof ErrorResult) {
                    placeholderViewModel.showError(((ErrorResult) exception).code, null);
                } else {
                    placeholderViewModel.showError(EventCode.error_unknown, null);
                }
                return;
            case 6:
                QuizListViewModel quizListViewModel = (QuizListViewModel) this.target;
                if ((exception instanceof UnknownHostException) | (exception instanceof SocketTimeoutException) | (exception instanceof TimeoutException)) {
                    quizListViewModel.showError(EventCode.error_network, null);
                } else if (exception instanceof ErrorResult) {
                    quizListViewModel.showError(((ErrorResult) exception).code, null);
                } else {
                    quizListViewModel.showError(EventCode.error_unknown, null);
                }
                return;
            default:
                BaseViewModel baseViewModel = (BaseViewModel) this.target;
                if ((exception instanceof UnknownHostException) | (exception instanceof SocketTimeoutException) | (exception instanceof TimeoutException)) {
                    baseViewModel.showError(EventCode.error_network, null);
                } else if (exception instanceof ErrorResult) {
                    baseViewModel.showError(((ErrorResult) exception).code, null);
                } else {
                    // For any kind other than 5 or 6, an unrecognized failure is reported as the
                    // SMS-sending error rather than error_unknown.
                    baseViewModel.showError(EventCode.error_send_bip_sms, null);
                }
                return;
        }
    }

    @Override
    public boolean scrollByDelta(float x) {
        if (x == 0.0f) {
            return false;
        }
        stopScroll();
        ((NestedScrollView) this.target).fling((int) x);
        return true;
    }

    @Override
    public void close() {
        ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
        if (contentProviderClient != null) {
            contentProviderClient.release();
        }
    }

    @Override
    public int getCount(long itemIdentifier) {
        return -1;
    }

    @Override
    public void dispose() {
        ((Disposable) this.target).dispose();
    }

    @Override
    public InsetsSnapshot onApplyWindowInsets(View v, InsetsSnapshot insets) {
        SheetDialog bottomSheetDialog = (SheetDialog) this.target;
        EdgeInsetsCallback bottomSheetCallback = bottomSheetDialog.insetsCallback;
        if (bottomSheetCallback != null) {
            bottomSheetDialog.behavior.callbacks.remove(bottomSheetCallback);
        }
        bottomSheetDialog.insetsCallback = new EdgeInsetsCallback(bottomSheetDialog.sheetView, insets);
        bottomSheetDialog.insetsCallback.setWindow(bottomSheetDialog.getWindow());
        BottomSheetBehavior behavior = bottomSheetDialog.behavior;
        EdgeInsetsCallback addedCallback = bottomSheetDialog.insetsCallback;
        ArrayList callbacks = behavior.callbacks;
        // The contains check keeps the same callback object from being added twice.
        if (!callbacks.contains(addedCallback)) {
            callbacks.add(addedCallback);
        }
        return insets;
    }

    @Override
    public Object get() {
        return this.target;
    }

    @Override
    public Cursor query(Uri uri, String[] strArr, String[] strArr2) {
        ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
        if (contentProviderClient == null) {
            return null;
        }
        try {
            return contentProviderClient.query(uri, strArr, "query = ?", strArr2, null, null);
        } catch (RemoteException e) {
            // A RemoteException here is logged as a warning and swallowed, not rethrown.
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
        }
    }

    public void applyToPath(Path path) {
        // Target is the list created by the default branch of the int constructor. It holds trim
        // contents, and the list is walked from last to first.
        ArrayList arrayList = (ArrayList) this.target;
        for (int size = arrayList.size() - 1; size >= 0; size--) {
            TrimPathContent trimPathContent = (TrimPathContent) arrayList.get(size);
            LazyValue pathCache = PathUtils.pathCache;
            if (trimPathContent != null && !trimPathContent.hidden) {
                // Animated values are normalized before trimming: start and end are percentages
                // and offset is degrees. For example, start 25, end 75 and offset 90 give 0.25,
                // 0.75 and 0.25. Null or hidden entries are skipped.
                PathUtils.applyTrim(path, trimPathContent.startAnimation.getValue().floatValue() / 100.0f, trimPathContent.endAnimation.getValue().floatValue() / 100.0f, trimPathContent.offsetAnimation.getValue().floatValue() / 360.0f);
            }
        }
    }

    @Override
    public void onFailure(Call httpRequest, Throwable th) {
        // Null messages become empty, so contains never runs on null and such a throwable falls
        // through to the cause check.
        String message = th.getMessage() != null ? th.getMessage() : "";
        if ((th instanceof IllegalArgumentException) && message.contains("number")) {
            ResponseCallback responseCallback = (ResponseCallback) this.target;
            responseCallback.onError(new ErrorResult(EventCode.error_unauthorized));
        } else if (th.getCause() instanceof ErrorResult) {
            ((ResponseCallback) this.target).onError((Exception) th.getCause());
        } else {
            ((ResponseCallback) this.target).onError((Exception) th);
        }
    }

    @Override
    public void updateDigest(byte[] messageDigest, Object key, MessageDigest digest) {
        Long l = (Long) key;
        digest.update(messageDigest);
        ByteBuffer byteBuffer = (ByteBuffer) this.target;
        // The buffer is shared by every call on this instance, so writing and reading it is
        // guarded by its own monitor.
        synchronized (byteBuffer) {
            ((Buffer) byteBuffer).position(0);
            digest.update(byteBuffer.putLong(l.longValue()).array());
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        ResponseCallback responseCallback = (ResponseCallback) this.target;
        try {
            // The request body is copied into a separate buffer so it can be logged as text.
            if (call.request().body != null) {
                BufferWriter buffer = new BufferWriter();
                call.request().body.writeTo(buffer);
                Log.d("ServiceCallback", "Request Body JSON: ".concat(buffer.readText()));
            }
            int i = response.raw.code;
            if (i == 200) {
                String str = (String) response.body;
                if (str == null) {
                    // An empty string does not parse as a JSON object, so a 200 with no body ends
                    // in the catch block as a generic error.
                    str = "";
                }
                responseCallback.onJsonResponse(new JSONObject(str));
                return;
            }
            ResponseBody errorBody = response.errorBody;
            String errorText = errorBody != null ? errorBody.string() : "";
            JSONObject jSONObject = new JSONObject(errorText);
            // Servers may wrap details in an "error" or "errors" object. When either holds an
            // object, the lookups below read from it; otherwise they read from the top level.
            if (jSONObject.has("error") && (jSONObject.get("error") instanceof JSONObject)) {
                jSONObject = jSONObject.getJSONObject("error");
            } else if (jSONObject.has("errors") && (jSONObject.get("errors") instanceof JSONObject)) {
                jSONObject = jSONObject.getJSONObject("errors");
            }
            LocalizedText localizedMessage = new LocalizedText();
            // The message is only used for HTTP 402, where it becomes the ErrorResult's payload
            // instead of an event code.
            if (jSONObject.has("message") && (jSONObject.get("message") instanceof String)) {
                localizedMessage = LocalizedText.parse(jSONObject.getString("message"));
            }
            EventCode unauthorized = EventCode.error_unauthorized;
            // For HTTP 401 the body status refines the code. Both 404 and 403 map to
            // error_not_exist, 423 to error_not_allowed, 401 to error_illegibility, and anything
            // else, including a missing status, to error_unauthorized.
            if (i == 401) {
                if (jSONObject.has("status") && jSONObject.getInt("status") == 404) {
                    responseCallback.onError(new ErrorResult(EventCode.error_not_exist));
                } else if (jSONObject.has("status") && jSONObject.getInt("status") == 403) {
                    responseCallback.onError(new ErrorResult(EventCode.error_not_exist));
                } else if (jSONObject.has("status") && jSONObject.getInt("status") == 423) {
                    responseCallback.onError(new ErrorResult(EventCode.error_not_allowed));
                } else if (jSONObject.has("status") && jSONObject.getInt("status") == 401) {
                    responseCallback.onError(new ErrorResult(EventCode.error_illegibility));
                } else {
                    responseCallback.onError(new ErrorResult(unauthorized));
                }
            } else {
                EventCode pinCode = EventCode.error_pin_code;
                // For HTTP 400 only a body status of 412 gets the PIN-code error; any other 400
                // becomes an UnauthorizedError exception rather than an ErrorResult.
                if (i == 400) {
                    if (jSONObject.has("status") && jSONObject.getInt("status") == 412) {
                        responseCallback.onError(new ErrorResult(pinCode));
                    } else {
                        responseCallback.onError(new UnauthorizedError());
                    }
                } else if (i == 403 || i == 503) {
                    if (jSONObject.has("status") && jSONObject.getInt("status") == 417) {
                        responseCallback.onError(new ErrorResult(EventCode.error_code_invalid));
                    } else if (jSONObject.has("status") && jSONObject.getInt("status") == 201) {
                        responseCallback.onError(new ErrorResult(EventCode.error_code_used));
                    } else if (jSONObject.has("status") && jSONObject.getInt("status") == 208) {
                        responseCallback.onError(new ErrorResult(EventCode.error_code_stolen));
                    } else if (jSONObject.has("status") && jSONObject.getInt("status") == 402) {
                        responseCallback.onError(new ErrorResult(EventCode.error_no_balance));
                    } else if (jSONObject.has("status") && jSONObject.getInt("status") == 421) {
                        responseCallback.onError(new ErrorResult(EventCode.error_account_blocked));
                    } else if (jSONObject.has("status") && jSONObject.getInt("status") == 412) {
                        responseCallback.onError(new ErrorResult(pinCode));
                    } else if (jSONObject.has("status") && jSONObject.getInt("status") == 429) {
                        responseCallback.onError(new ErrorResult(EventCode.error_max_reached));
                    } else if (jSONObject.has("status") && jSONObject.getInt("status") == 406) {
                        responseCallback.onError(new ErrorResult(unauthorized));
                    } else {
                        responseCallback.onError(new ErrorResult(EventCode.error_unknown));
                    }
                } else if (i == 409) {
                    // A 409 is split by the body's "code" string: PRECONDITION_FAILED means no
                    // request was submitted, and any other code means the item already exists.
                    if (jSONObject.has("status") && jSONObject.getInt("status") == 409) {
                        if (jSONObject.optString("code").equals("PRECONDITION_FAILED")) {
                            responseCallback.onError(new ErrorResult(EventCode.error_no_request_submitted));
                        } else {
                            responseCallback.onError(new ErrorResult(EventCode.error_already_exist));
                        }
                    } else {
                        responseCallback.onError(new ErrorResult(unauthorized));
                    }
                } else if (i == 402) {
                    responseCallback.onError(new ErrorResult(localizedMessage));
                } else if (jSONObject.has("status") && jSONObject.getInt("status") == 451) {
                    responseCallback.onError(new ErrorResult(EventCode.error_agreement_consent));
                } else if (i == 404) {
                    responseCallback.onError(new NotFoundError());
                } else {
                    // Codes without a mapping are thrown on purpose so that they end in the same
                    // generic error path as parse failures.
                    throw new Exception();
                }
            }
        } catch (Exception e) {
            // The caught exception's detail is dropped; the callback only receives a plain
            // Exception, so it falls to its unknown-error branch.
            responseCallback.onError(new Exception());
        }
    }

    @Override
    public List getItems(long itemIdentifier) {
        return (List) this.target;
    }

    @Override
    public boolean onMenuOpening(MenuTree subMenu) {
        Window.Callback callback;
        if (subMenu != subMenu.getRootMenu()) {
            return true;
        }
        PanelManager panelManager = (PanelManager) this.target;
        if (panelManager.hasActionBar && (callback = panelManager.window.getCallback()) != null && !panelManager.destroyed) {
            callback.onMenuOpened(108, subMenu);
        }
        return true;
    }

    public MediaRenderer[] createRenderers(Handler handler, PlayerListener videoListener, PlayerListener audioListener, PlayerListener textListener, PlayerListener metadataListener) {
        // Always returns five renderers in this order: video, audio, text, metadata and motion.
        // The audio renderer's output capabilities come from the sticky HDMI audio plug broadcast.
        OutputCapabilities capabilities;
        ArrayList arrayList = new ArrayList();
        BaseActivity baseActivity = (BaseActivity) this.target;
        arrayList.add(new VideoTrackRenderer(baseActivity, handler, videoListener));
        OutputCapabilities defaultCapabilities = OutputCapabilities.DEFAULT;
        // Registering with a null receiver only returns the last sticky broadcast for the filter,
        // or null, without subscribing to future ones.
        Intent registerReceiver = baseActivity.registerReceiver(null, new IntentFilter("android.media.action.HDMI_AUDIO_PLUG"));
        // On API 17 and later, for two specific manufacturers, a global external surround-sound
        // setting equal to 1 forces surround capabilities before the plug state is consulted.
        if (VersionInfo.sdkInt >= 17
                && ("Amazon".equals(VersionInfo.manufacturer) || "Xiaomi".equals(VersionInfo.manufacturer))
                && Settings.Global.getInt(baseActivity.getContentResolver(), "external_surround_sound_enabled", 0) == 1) {
            capabilities = OutputCapabilities.SURROUND;
        } else if (registerReceiver == null || registerReceiver.getIntExtra("android.media.extra.AUDIO_PLUG_STATE", 0) == 0) {
            capabilities = OutputCapabilities.DEFAULT;
        } else {
            // When the extra is absent, the maximum channel count defaults to 8.
            capabilities = new OutputCapabilities(registerReceiver.getIntArrayExtra("android.media.extra.ENCODINGS"), registerReceiver.getIntExtra("android.media.extra.MAX_CHANNEL_COUNT", 8));
        }
        arrayList.add(new AudioRenderer(baseActivity, handler, audioListener, new AudioSinkRenderer(capabilities, new ChannelState(new AudioProfile[0]))));
        arrayList.add(new SinkRenderer(textListener, handler.getLooper()));
        arrayList.add(new MetadataTrackRenderer(metadataListener, handler.getLooper()));
        arrayList.add(new MotionRenderer());
        return (MediaRenderer[]) arrayList.toArray(new MediaRenderer[0]);
    }

    @Override
    public float getScrollFactor() {
        return -((NestedScrollView) this.target).getVerticalScrollFactorCompat();
    }

    public ParseResult parseLottie(Context context, String contentType, InputStream inputStream, String parseWithHeaders, String networkCacheKey) throws IOException {
        // Despite its name, parseWithHeaders holds the MIME type and contentType holds the name or
        // location of the resource. A null MIME type is treated as JSON. When networkCacheKey is
        // non-null, the stream is first written to a cache file and parsed from that file;
        // otherwise it is parsed directly and nothing is cached.
        ParseResult g;
        CacheFormat format;
        if (parseWithHeaders == null) {
            parseWithHeaders = "application/json";
        }
        ResponseHandler cacheStore = (ResponseHandler) this.target;
        // Zip is chosen by MIME type or by a ".lottie" suffix on the part before any '?'. For
        // example, "a/anim.lottie?v=2" is checked as "a/anim.lottie" and counts as zip.
        if (parseWithHeaders.contains("application/zip") || parseWithHeaders.contains("application/x-zip") || parseWithHeaders.contains("application/x-zip-compressed") || contentType.split("\\?")[0].endsWith(".lottie")) {
            LogHelper.debug();
            format = CacheFormat.ZIP;
            if (networkCacheKey != null) {
                g = LottieParser.parseZip(context, new ZipInputStream(new FileInputStream(cacheStore.writeToCache(contentType, inputStream, format))), contentType);
            } else {
                g = LottieParser.parseZip(context, new ZipInputStream(inputStream), null);
            }
        } else {
            LogHelper.debug();
            format = CacheFormat.JSON;
            if (networkCacheKey != null) {
                g = LottieParser.parseJson(new FileInputStream(cacheStore.writeToCache(contentType, inputStream, format).getAbsolutePath()), contentType);
            } else {
                g = LottieParser.parseJson(inputStream, null);
            }
        }
        // The cache file is promoted only when caching was requested and parsing produced a value.
        // The promotion strips ".temp" from the written file's path, so a failed parse leaves only
        // the temporary file.
        if (!(networkCacheKey == null || g.value == null)) {
            String fileName = ResponseHandler.cacheFileName(contentType, format, true);
            File file = new File(cacheStore.getCacheDir2(), fileName);
            File file2 = new File(file.getAbsolutePath().replace(".temp", ""));
            boolean renameTo = file.renameTo(file2);
            file2.toString();
            LogHelper.debug();
            // A failed rename is only logged; the parsed result is still returned.
            if (!renameTo) {
                LogHelper.warning("Unable to rename cache file " + file.getAbsolutePath() + " to " + file2.getAbsolutePath() + ".");
            }
        }
        return g;
    }

    @Override
    public Object invokeWith(SuspendFunction function, ContinuationBase continuation) {
        ForwardingCollector forwardingCollector = new ForwardingCollector(1, function);
        Object s = ((DataFlow) this.target).invokeWith(forwardingCollector, continuation);
        if (s == SuspendMarkers.COROUTINE_SUSPENDED) {
            return s;
        }
        return UnitValue.INSTANCE;
    }

    @Override
    public long getTimeout(int i) {
        return 0L;
    }

    @Override
    public void transact(Object client, Object taskSource) {
        try {
            RemoteBinderRequest remoteBinderRequest = (RemoteBinderRequest) taskSource;
            BinderHandle binderHandle = (BinderHandle) ((BinderHolder) client).getService();
            Parcel obtain = Parcel.obtain();
            obtain.writeInterfaceToken(binderHandle.descriptor);
            ParcelableData parcelableData = (ParcelableData) this.target;
            int i = ParcelHelper.FLAG;
            // The 1 written before the object marks the parcelable as present, which the receiving
            // side reads before unmarshalling it.
            obtain.writeInt(1);
            parcelableData.writeToParcel(obtain, 0);
            try {
                binderHandle.remote.transact(1, obtain, null, 1);
            } finally {
                // The parcel is recycled in finally, so it returns to the pool even when transact
                // throws.
                obtain.recycle();
            }
            remoteBinderRequest.complete(null);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public void onJsonResponse(JSONObject jSONObject) {
        switch (this.kind) {
            case 5:
                PlaceholderViewModel placeholderViewModel = (PlaceholderViewModel) this.target;
                try {
                    // An integer status other than 200, or a non-integer one such as the string
                    // "200", is thrown here so that it lands in the error branch below.
                    if (!(jSONObject.get("status") instanceof Integer) || jSONObject.getInt("status") != 200) {
                        throw new Exception();
                    }
                    placeholderViewModel.showSuccess(EventCode.success);
                    return;
                } catch (Exception e) {
                    placeholderViewModel.showError(EventCode.error_unknown, null);
                    return;
                }
            case 6:
                QuizListViewModel quizListViewModel = (QuizListViewModel) this.target;
                try {
                    if (!jSONObject.has("details")) {
                        throw new Exception();
                    }
                    ArrayList arrayList = new ArrayList();
                    JSONArray jSONArray = jSONObject.getJSONArray("details");
                    for (int i = 0; i < jSONArray.length(); i++) {
                        // One malformed element aborts the whole list; the view model then gets
                        // only the error, not a partial result.
                        arrayList.add(ChatMessage.fromJson(jSONArray.getJSONObject(i)));
                    }
                    quizListViewModel.onResult(arrayList, EventCode.success_get_details_list);
                    return;
                } catch (Exception e2) {
                    quizListViewModel.showError(EventCode.error_unknown, null);
                    return;
                }
            default:
                BaseViewModel baseViewModel = (BaseViewModel) this.target;
                try {
                    if (jSONObject.getInt("code") == 200) {
                        baseViewModel.showSuccess(EventCode.success_send_bip_sms);
                        return;
                    } else if (jSONObject.getInt("code") == 429) {
                        baseViewModel.showSuccess(EventCode.warning_no_bip_sms);
                        return;
                    } else {
                        throw new Exception();
                    }
                } catch (Exception e3) {
                    baseViewModel.showError(EventCode.error_send_bip_sms, null);
                    return;
                }
        }
    }

    @Override
    public boolean encode(Object data, File file, LoadOptions options) {
        InputStream inputStream = (InputStream) data;
        BufferPool bufferPool = (BufferPool) this.target;
        byte[] buffer = (byte[]) bufferPool.acquire(65536, byte[].class);
        boolean success = false;
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            outputStream.close();
            success = true;
        } catch (IOException e) {
            // Failures are logged only when debug logging (level 3) is enabled for this tag;
            // otherwise false is the only signal.
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            // After a successful copy the output stream is already closed, and closing it again
            // here is harmless. On failure this is the only close, and its own exception is
            // ignored.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e2) {
                }
            }
            // The buffer goes back to the pool on every path, so it must not be used after this
            // method returns.
            bufferPool.release(buffer);
        }
        return success;
    }

    @Override
    public Object build() {
        BuilderHolder builderHolder = (BuilderHolder) this.target;
        DataStore firstStore = (DataStore) builderHolder.firstStore;
        Mapper firstMapper = (Mapper) builderHolder.firstMapper;
        Mapper secondMapper = (Mapper) builderHolder.secondMapper;
        DataStore secondStore = (DataStore) builderHolder.secondStore;
        DataStore thirdStore = (DataStore) builderHolder.thirdStore;
        DataStore fourthStore = (DataStore) builderHolder.fourthStore;
        TimeSource timeSource = (TimeSource) builderHolder.timeSource;
        return new Repository(firstStore, secondStore, thirdStore, fourthStore, firstMapper, secondMapper, timeSource);
    }

    @Override
    public void stopScroll() {
        ((NestedScrollView) this.target).mScroller.abortAnimation();
    }

    @Override
    public void onComplete(Object result) {
        Void v = (Void) result;
        FirebaseBooleanState firebaseBooleanState = (FirebaseBooleanState) this.target;
        firebaseBooleanState.signal();
    }

    /**
     * The manager is only checked for null, not kept; target is the state object that onComplete
     * signals.
     */
    public TaggedDispatcher(CamSourceManager manager, FirebaseBooleanState state) {
        this.kind = 1;
        this.target = state;
        Objects.requireNonNull(manager);
    }

    public TaggedDispatcher(FrameSource o) {
        this.kind = 20;
        Objects.requireNonNull(o);
        this.target = o;
    }

    /**
     * Kind 28 gets the 8-byte buffer that updateDigest needs for one long. Kind 29 leaves target
     * null. Every other kind starts with an empty list, used by applyToPath or returned by
     * getItems.
     */
    public TaggedDispatcher(int kind) {
        this.kind = kind;
        switch (kind) {
            case 28:
                this.target = ByteBuffer.allocate(8);
                return;
            case 29:
                return;
            default:
                this.target = new ArrayList<>();
                return;
        }
    }

    /**
     * The options argument is not stored; only the cache store is kept, for parseLottie.
     */
    public TaggedDispatcher(ResponseHandler cacheStore, Options options) {
        this.kind = 0;
        this.target = cacheStore;
    }

    public TaggedDispatcher(EditText editText) {
        this.kind = 22;
        this.target = new TextInputHelper(editText);
    }

    public TaggedDispatcher(Context context, Uri uri) {
        this.kind = 8;
        // An unstable client is acquired so that the process of the remote provider dying does not
        // kill this one. The result may be null, which query and close both handle.
        this.target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the original throwable propagates unchanged while
        // the compiler accepts no throws clause at the call site.
        throw (T) thrown;
    }
}
