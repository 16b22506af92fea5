/*
 * Gathers many unrelated callbacks behind one object: an int tag fixed by the constructor, and one
 * payload in value whose runtime class depends on that tag. Each interface method casts value to
 * the class it needs, so a holder works only for the methods that match how it was built. Calling
 * a method meant for another payload throws ClassCastException. onError, onApplyWindowInsets,
 * onJsonResponse and toString also branch on type. In mode 1, onSuccess, onError and onCanceled
 * share one CountDownLatch. The default mode's HashSet is read through getUnmodifiableSet, as
 * LibraryVersionReport.describe does.
 */
package libversion;

import accessibility.NodeInfo;
import accessibility.NodeProviderApi26;
import accessibility.NodeProviderBase;

import activityresult.ResultCallback;

import adapters.CallbackAdapter;

import android.content.ClipData;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.util.SparseArray;
import android.view.ContentInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import payment.errors.ErrorResult;
import payment.errors.NotFoundError;
import payment.errors.UnauthorizedError;

import appcompat.WindowDecorDelegate;

import app.services.BaseViewModel;

import branching.NoBranchException;

import reflection.Checks;

import com.brilerix.internet.ui.activities.QrScannerActivity;
import appbar.AppBarLayout;

import app.concurrent.TaskFuture;

import content.ContentBuilder;

import contentinfo.EventCallback;

import coroutine.SubscriberDetails;

import datastate.DataState;
import datastate.FinalState;
import datastate.LoadedData;
import datastate.ReadFailure;
import datastate.Uninitialized;

import resource.LoadOptions;

import detector.DetectionProcessor;

import drawables.LazyDrawableResource;

import app.channel.EventCode;

import flowstate.LocalizedName;

import fragments.FragmentHost;
import fragments.LaunchedRequest;
import fragments.Fragment;

import app.futures.FutureState;

import futures.UsageUnit;

import app.viewmodel2.HomeViewModel;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import menu.CascadingPopup;
import menu.HoverRunnable;
import menu.MenuEntry;
import menu.MenuTree;
import menu.ServiceInfo2;

import org.json.JSONObject;

import results.FailureResult;

import media.drm.AppUtils;

import pager.PageListener;

import parcels.ParcelCodec;

import platform.ContentInfoApi31;

import app.viewmodel.ProductsViewModel;

import callbacks.ReadableCallback;

import remote.RemoteCall;
import remote.RemoteCallImpl;
import remote.RemoteResponse;
import remote.ResponseAdapter;
import remote.ResponseCallback;
import remote.ResponseFuture;

import resources.Resource;

import scanconfig.ScanOptions;

import scanning.ScannerClient;
import scanning.ScannerServiceProxy;

import scrolling.ScrollListener;

import shared.Marker;
import app.core.TaggedDispatcher;

import text.AudioSinkListener;

import support.ContextHelper;

import suspension.Resumer;

import tasks.CancelListener;
import tasks.FailureListener;
import tasks.OfferCategory;
import tasks.OnActionListener;
import tasks.TaskResultSource;

import text.TextHelper;

import timing.TimedCache;

import transcode.Transcoder;

import host.ActionHost;

import ui.HomeFragment;
import ui.OfferInfo;

import viewcompat.InsetsReader;
import viewcompat.ResultProvider;
import viewcompat.ViewHelper;
import viewcompat.InsetsSnapshot;

import widget.FitWindowsApi29;
import widget.MenuHoverListener;
import widget.ViewUtilsCompat;

public class TaggedHolder
    implements OnActionListener,
        FailureListener,
        CancelListener,
        Transcoder,
        ResultProvider,
        ReadableCallback,
        ContentBuilder,
        PageListener,
        ScrollListener,
        DetectionProcessor,
        ResultCallback,
        MenuHoverListener,
        ResponseAdapter,
        ResponseCallback,
        ActionHost,
        AudioSinkListener,
        OfferInfo {
  /**
   * Shared by every instance; volatile so a write on one thread is visible to readers on other
   * threads.
   */
  public static volatile TaggedHolder sInstance;
  /**
   * Not final, and its class depends on type, so each method's cast decides which payload it
   * accepts.
   */
  public Object value;
  /**
   * Read only by the methods that branch per kind of holder; the rest trust the payload's class.
   */
  public final int type;

  /**
   * The caller picks both tag and payload. For example, onError and onJsonResponse read tag 3 with
   * a ProductsViewModel and treat any other tag as a HomeViewModel, and onApplyWindowInsets needs
   * tag 4 with an AppBarLayout.
   */
  public TaggedHolder(int type, Object value) {
    this.type = type;
    this.value = value;
  }

  public TaggedHolder(Context context) {
    this.type = 16;
    this.value = new ContextHelper(context);
  }

  /**
   * Modes 1, 2, 10, 11 and 13 build their own payload, and mode 2 leaves value null. Every other
   * mode, such as 0 or 5, gets an empty HashSet, which getUnmodifiableSet expects.
   */
  public TaggedHolder(int mode) {
    this.type = mode;
    switch (mode) {
      case 1:
        // A count of one means the first of onSuccess, onError or onCanceled releases any waiting
        // thread. Later countDown calls on a latch already at zero do nothing.
        value = new CountDownLatch(1);
        return;
      case 2:
        return;
      case 10:
        // The node provider class is chosen once, by the running API level at construction time.
        if (Build.VERSION.SDK_INT >= 26) {
          value = new NodeProviderApi26(this);
        } else {
          value = new NodeProviderBase(this);
        }
        return;
      case 11:
        value = new TimedCache(TimeUnit.MINUTES);
        return;
      case 13:
        value = new SubscriberDetails(Uninitialized.INSTANCE);
        return;
      default:
        value = new HashSet();
    }
  }

  /**
   * Collections.unmodifiableList is a read-only view, so later changes to arrayList still show
   * through getItems.
   */
  public TaggedHolder(ArrayList arrayList) {
    this.type = 9;
    this.value = Collections.unmodifiableList(arrayList);
  }

  public TaggedHolder(boolean initialValue) {
    this.type = 15;
    this.value = new AtomicBoolean(initialValue);
  }

  public TaggedHolder(TextView textView) {
    this.type = 18;
    this.value = new TextHelper(textView);
  }

  public TaggedHolder(Context context, Uri uri) {
    this.type = 6;
    // This can be null when no provider matches the uri, which is why query and close both check
    // for null.
    value = context.getContentResolver().acquireUnstableContentProviderClient(uri);
  }

  public TaggedHolder(ClipData clipData, int source) {
    this.type = 8;
    // Tag 8 holds a ContentInfo.Builder, which setLinkUri, setExtras, setFlags and build each use.
    this.value = ContentInfoApi31.createBuilder(clipData, source);
  }

  @Override
  public void release() {
  }

  @Override
  public void onError(Exception exc) {
    switch (this.type) {
      // Releases the mode 1 latch, so a waiter resumes on failure as well as on success or
      // cancellation.
      case 1:
        ((CountDownLatch) this.value).countDown();
        return;
      case 3:
        {
          exc.printStackTrace();
          // Both not-found and unauthorized are shown as error_not_exist. Of the other errors,
          // unknown host and both timeout kinds map to error_network, ErrorResult passes its own
          // code, and anything else gets error_unknown.
          boolean notExist = exc instanceof NotFoundError | exc instanceof UnauthorizedError;
          BaseViewModel viewModel = (ProductsViewModel) this.value;
          if (notExist) {
            viewModel.showError(EventCode.error_not_exist, null);
          } else if (!(exc instanceof UnknownHostException) && !(exc instanceof SocketTimeoutException)
              && !(exc instanceof TimeoutException)) {
            if (exc instanceof ErrorResult) {
              viewModel.showError(((ErrorResult) exc).code, null);
            } else {
              viewModel.showError(EventCode.error_unknown, null);
            }
          } else {
            viewModel.showError(EventCode.error_network, null);
          }
          return;
        }
      default:
        {
          boolean unknownHost = exc instanceof UnknownHostException;
          BaseViewModel viewModel = (HomeViewModel) this.value;
          if (!unknownHost && !(exc instanceof SocketTimeoutException) && !(exc instanceof TimeoutException)) {
            if (exc instanceof ErrorResult) {
              ErrorResult error = (ErrorResult) exc;
              viewModel.showError(error.code, error.message);
            } else {
              viewModel.showError(EventCode.error_gift_gaming, null);
            }
          } else {
            viewModel.showError(EventCode.error_network, null);
          }
          return;
        }
    }
  }

  /**
   * Releases the latch on cancellation too, so a thread waiting on mode 1 is never left blocked by
   * a cancelled task.
   */
  @Override
  public void onCanceled() {
    ((CountDownLatch) this.value).countDown();
  }

  @Override
  public void close() {
    // value is null when no content provider was found, and then there is nothing to release.
    Object obj = this.value;
    if (obj != null) {
      ((ContentProviderClient) obj).release();
    }
  }

  @Override
  public int getCount(long timeUs) {
    // Uses the same boundary as getItems, where time zero counts as non-negative.
    if (timeUs < 0) {
      return 0;
    } else {
      return -1;
    }
  }

  @Override
  public Type responseType() {
    // value must hold a java.lang.reflect.Type, supplied through the generic constructor.
    return (Type) this.value;
  }

  @Override
  public content.ContentInfo build() {
    // Builds the platform ContentInfo from the tag 8 builder and wraps it twice, in EventCallback
    // and then content.ContentInfo.
    return new content.ContentInfo(new EventCallback(((ContentInfo.Builder) this.value).build()));
  }

  @Override
  public InsetsSnapshot onApplyWindowInsets(View view, InsetsSnapshot insets) {
    switch (this.type) {
      case 4:
        AppBarLayout appBarLayout = (AppBarLayout) this.value;
        InsetsSnapshot newInsets = insets;
        // A bar that does not fit system windows stores null, so it ignores insets.
        if (!appBarLayout.getFitsSystemWindows()) {
          newInsets = null;
        }
        // Only a change in stored insets redraws and relayouts. The bar draws only when it has a
        // status bar foreground and a positive top inset. The incoming insets are returned
        // unconsumed.
        if (!Objects.equals(appBarLayout.lastInsets, newInsets)) {
          appBarLayout.lastInsets = newInsets;
          appBarLayout.setWillNotDraw(!(appBarLayout.statusBarForeground != null && appBarLayout.getTopInset() > 0));
          appBarLayout.requestLayout();
        }
        return insets;
      default:
        // Keeps the status guard view below the action mode bar in line with the top inset.
        int originalTop = insets.getTop();
        WindowDecorDelegate delegate = (WindowDecorDelegate) this.value;
        // newTop starts equal to originalTop and changes only if the status guard takes over the
        // top inset. Any difference makes the code rebuild the insets before dispatch.
        int newTop = insets.getTop();
        View actionModeView = delegate.actionModeView;
        boolean showStatusGuard;
        // With no action mode view, or one without margin params, no guard is shown. A guard that
        // already exists is then hidden further down.
        if (actionModeView == null || !(actionModeView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
          showStatusGuard = false;
        } else {
          ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) delegate.actionModeView.getLayoutParams();
          boolean layoutChanged = false;
          if (delegate.actionModeView.isShown()) {
            // Both scratch rects are made once and reused on later inset passes.
            if (delegate.tempRect1 == null) {
              delegate.tempRect1 = new Rect();
              delegate.tempRect2 = new Rect();
            }
            Rect rect = delegate.tempRect1;
            Rect rect2 = delegate.tempRect2;
            // rect is seeded from the insets and passed with rect2 to the fit-system-windows
            // computation. The top, left and right values are then read back from rect.
            rect.set(insets.getLeft(), insets.getTop(), insets.getRight(), insets.getBottom());
            ViewGroup viewGroup = delegate.subDecor;
            if (Build.VERSION.SDK_INT >= 29) {
              boolean checked = ViewUtilsCompat.checked;
              FitWindowsApi29.compute(viewGroup, rect, rect2);
            } else {
              // The reflective lookup runs at most once per process, guarded by the static flag.
              // If the method is missing, computeMethod stays null and the step is skipped from
              // then on.
              if (!ViewUtilsCompat.checked) {
                ViewUtilsCompat.checked = true;
                try {
                  Method declaredMethod = View.class.getDeclaredMethod("computeFitSystemWindows", new Class[]{Rect.class, Rect.class});
                  ViewUtilsCompat.computeMethod = declaredMethod;
                  if (!declaredMethod.isAccessible()) {
                    ViewUtilsCompat.computeMethod.setAccessible(true);
                  }
                } catch (NoSuchMethodException e) {
                  Log.d("ViewUtils", "Could not find method computeFitSystemWindows. Oh well.");
                }
              }
              Method method = ViewUtilsCompat.computeMethod;
              if (method != null) {
                try {
                  // If the call fails, the error is logged and rect keeps the values seeded from
                  // the insets.
                  method.invoke(viewGroup, new Object[]{rect, rect2});
                } catch (Exception e) {
                  Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e);
                }
              }
            }
            int top = rect.top;
            int left = rect.left;
            int right = rect.right;
            ViewGroup subDecor = delegate.subDecor;
            WeakHashMap weakHashMap = ViewHelper.viewMap;
            InsetsSnapshot rootInsets = InsetsReader.getRootInsets(subDecor);
            int rootLeft = rootInsets == null ? 0 : rootInsets.getLeft();
            int rootRight = rootInsets == null ? 0 : rootInsets.getRight();
            // Margins are written only when they differ, and layoutChanged defers one
            // setLayoutParams call until after the branch.
            if (marginLayoutParams.topMargin != top || marginLayoutParams.leftMargin != left || marginLayoutParams.rightMargin != right) {
              layoutChanged = true;
              marginLayoutParams.topMargin = top;
              marginLayoutParams.leftMargin = left;
              marginLayoutParams.rightMargin = right;
            }
            Context context = delegate.context;
            // A new guard is created only when there is a positive top and no guard exists yet.
            // Otherwise an existing guard is resized to the new top margin and the root side
            // insets.
            if (top <= 0 || delegate.statusGuard != null) {
              View statusGuard = delegate.statusGuard;
              if (statusGuard != null) {
                ViewGroup.MarginLayoutParams guardParams = (ViewGroup.MarginLayoutParams) statusGuard.getLayoutParams();
                int height = guardParams.height;
                int topMargin = marginLayoutParams.topMargin;
                if (height != topMargin || guardParams.leftMargin != rootLeft || guardParams.rightMargin != rootRight) {
                  guardParams.height = topMargin;
                  guardParams.leftMargin = rootLeft;
                  guardParams.rightMargin = rootRight;
                  delegate.statusGuard.setLayoutParams(guardParams);
                }
              }
            } else {
              delegate.statusGuard = new View(context);
              delegate.statusGuard.setVisibility(8);
              // The guard is full width (-1), as tall as the top margin, and gravity 51 is
              // top-left. It starts GONE and is appended after the other children.
              FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, marginLayoutParams.topMargin, 51);
              layoutParams.leftMargin = rootLeft;
              layoutParams.rightMargin = rootRight;
              delegate.subDecor.addView(delegate.statusGuard, -1, layoutParams);
            }
            View statusGuard = delegate.statusGuard;
            showStatusGuard = statusGuard != null;
            if (showStatusGuard && statusGuard.getVisibility() != 0) {
              View guard = delegate.statusGuard;
              // 8192 is the light status bar flag, and it picks between two colour resources. The
              // colour is set only while the guard is not yet visible.
              int windowSystemUiVisibility = guard.getWindowSystemUiVisibility() & 8192;
              if (windowSystemUiVisibility != 0) {
                guard.setBackgroundColor(context.getColor(2131099654));
              } else {
                guard.setBackgroundColor(context.getColor(2131099653));
              }
            }
            // Without overlay mode, the guard fills the status bar area, so children get a top
            // inset of 0. For example, if rect.top comes back as 63, the guard becomes 63 pixels
            // tall and children see top 0.
            if (!delegate.overlayActionMode && showStatusGuard) {
              newTop = 0;
            }
          } else if (marginLayoutParams.topMargin != 0) {
            marginLayoutParams.topMargin = 0;
            showStatusGuard = false;
            layoutChanged = true;
          } else {
            showStatusGuard = false;
          }
          if (layoutChanged) {
            delegate.actionModeView.setLayoutParams(marginLayoutParams);
          }
        }
        View statusGuard = delegate.statusGuard;
        if (statusGuard != null) {
          // 0 is VISIBLE and 8 is GONE. This runs even when there is no action mode view, so a
          // stale guard gets hidden.
          statusGuard.setVisibility(showStatusGuard ? 0 : 8);
        }
        if (originalTop != newTop) {
          insets = insets.replace(insets.getLeft(), newTop, insets.getRight(), insets.getBottom());
        }
        return ViewHelper.dispatchInsets(view, insets);
    }
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String[] selectionArgs) {
    Object obj = this.value;
    if (obj == null) {
      return null;
    }
    try {
      // The selection is fixed as "query = ?", so selectionArgs must hold exactly one value. Sort
      // order and cancellation signal are passed as null.
      return ((ContentProviderClient) obj).query(uri, projection, "query = ?", selectionArgs, null, null);
    } catch (RemoteException e) {
      // A remote failure is logged and turned into a null cursor, so callers must handle null as
      // well as an empty cursor.
      Log.w("FontsProvider", "Unable to query the content provider", e);
      return null;
    }
  }

  @Override
  public void onItemHoverEnter(MenuTree menu, ServiceInfo2 item) {
    CascadingPopup popup = (CascadingPopup) this.value;
    // A null token removes every pending hover callback, cancelling any submenu change not yet
    // run.
    popup.handler.removeCallbacksAndMessages(null);
    ArrayList shownMenus = popup.shownMenus;
    int index = 0;
    int size = shownMenus.size();
    while (true) {
      if (index >= size) {
        index = -1;
        break;
      } else if (menu == ((MenuEntry) shownMenus.get(index)).menu) {
        break;
      } else {
        index++;
      }
    }
    // Hovering a menu not among the shown ones posts nothing. Otherwise the entry one level
    // deeper, or null at the last level, goes to the runnable.
    if (index != -1) {
      int nextIndex = index + 1;
      MenuEntry nextEntry = shownMenus.size() > nextIndex ? (MenuEntry) shownMenus.get(nextIndex) : null;
      HoverRunnable runnable = new HoverRunnable(this, nextEntry, item, menu);
      long uptimeMillis = SystemClock.uptimeMillis() + 200;
      // Using menu as the token lets onItemHoverExit cancel just this runnable within its 200 ms
      // delay.
      popup.handler.postAtTime(runnable, menu, uptimeMillis);
    }
  }

  @Override
  public void onCallFailure(RemoteCall call, Throwable throwable) {
    // Both call outcomes resume the same Resumer: failures go in converted to a FailureResult, and
    // successes go in as the raw response.
    FailureResult failure = AppUtils.toFailure(throwable);
    ((Resumer) this.value).resume(failure);
  }

  @Override
  public void onActivityResult(Object result) {
    Map map = (Map) result;
    // Permission names and grant flags come from keySet and values, each in its map iteration
    // order. true becomes 0 (granted) and false becomes -1 (denied).
    String[] permissions = (String[]) map.keySet().toArray(new String[0]);
    ArrayList grants = new ArrayList(map.values());
    int[] grantResults = new int[grants.size()];
    for (int index = 0; index < grants.size(); index++) {
      grantResults[index] = ((Boolean) grants.get(index)).booleanValue() ? 0 : -1;
    }
    FragmentHost fragmentHost = (FragmentHost) this.value;
    // Each result takes the oldest pending request, even when its fragment is gone. An empty queue
    // just logs and drops the result.
    LaunchedRequest request = (LaunchedRequest) fragmentHost.pendingPermissionRequests.pollFirst();
    if (request == null) {
      Log.w("FragmentManager", "No permissions were requested for " + this);
      return;
    }
    String who = request.who;
    Fragment fragment = fragmentHost.fragmentStore.findFragmentByWho(who);
    if (fragment == null) {
      Log.w("FragmentManager", "Permission request result delivered for unknown Fragment " + who);
      return;
    }
    fragment.onRequestPermissionsResult(request.requestCode, permissions, grantResults);
  }

  @Override
  public void onCallResponse(RemoteCall call, RemoteResponse response) {
    ((Resumer) this.value).resume(response);
  }

  @Override
  public List getItems(long timeUs) {
    if (timeUs >= 0) {
      return (List) this.value;
    }
    return Collections.emptyList();
  }

  @Override
  public void onPageSelected(int position) {
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }

  @Override
  public void setLinkUri(Uri uri) {
    ContentInfoApi31.setLinkUri((ContentInfo.Builder) this.value, uri);
  }

  @Override
  public void receiveDetections(TaggedDispatcher detections) {
    SparseArray sparseArray = (SparseArray) detections.target;
    // An empty batch of detections is ignored. A non-empty one is handed to the scanner view's
    // thread, so the UI is not touched from the detector thread.
    if (sparseArray.size() != 0) {
      ((QrScannerActivity) this.value).scannerView.post(new OfferCategory(this, sparseArray, 17, false));
    }
  }

  @Override
  public void onItemHoverExit(MenuTree menu, ServiceInfo2 item) {
    ((CascadingPopup) this.value).handler.removeCallbacksAndMessages(menu);
  }

  @Override
  public void onPageScrolled(int position, float offset) {
  }

  @Override
  public void setExtras(Bundle bundle) {
    ContentInfoApi31.setExtras((ContentInfo.Builder) this.value, bundle);
  }

  @Override
  public void transact(Object client, Object completion) {
    try {
      TaskResultSource resultSource = (TaskResultSource) completion;
      com.google.android.gms.internal.vision.k_2 proxy = (ScannerServiceProxy) ((ScannerClient) client).getService();
      Parcel parcel = Parcel.obtain();
      // The parcel holds an interface token, then a 1 or 0 presence flag. The options parcel
      // follows only when the flag is 1.
      parcel.writeInterfaceToken(proxy.d);
      int marker = ParcelCodec.marker;
      ScanOptions options = (ScanOptions) this.value;
      if (options == null) {
        parcel.writeInt(0);
      } else {
        parcel.writeInt(1);
        options.writeToParcel(parcel, 0);
      }
      try {
        // Code 1 with no reply parcel and flag 1 (one-way) sends the call without waiting for an
        // answer. The parcel is recycled in finally even if sending throws.
        proxy.c.transact(1, parcel, null, 1);
      } finally {
        parcel.recycle();
      }
      // The result is set to null right after sending. Any Throwable, checked or not, is rethrown
      // unchanged through sneakyThrow.
      resultSource.setResult(null);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void onJsonResponse(JSONObject jSONObject) {
    switch (this.type) {
      case 3:
        ProductsViewModel productsViewModel = (ProductsViewModel) this.value;
        try {
          // Here status must be an Integer object equal to 200. A string or missing status, or any
          // other code, ends in the catch and shows error_unknown.
          if (jSONObject.get("status") instanceof Integer) {
            if (jSONObject.getInt("status") == 200) {
              productsViewModel.showSuccess(EventCode.success_resend);
              return;
            }
            throw new Exception();
          }
          throw new Exception();
        } catch (Exception e) {
          productsViewModel.showError(EventCode.error_unknown, null);
          return;
        }
      default:
        BaseViewModel homeViewModel = (HomeViewModel) this.value;
        try {
          // This branch checks only that status exists, and then getInt must give 200. Any other
          // outcome, including a JSONException, shows error_gift_gaming.
          if (jSONObject.has("status")) {
            if (jSONObject.getInt("status") == 200) {
              homeViewModel.showSuccess(EventCode.success_gift_walk);
              return;
            }
            throw new Exception();
          }
          throw new Exception();
        } catch (Exception e) {
          homeViewModel.showError(EventCode.error_gift_gaming, null);
          return;
        }
    }
  }

  @Override
  public Resource transformResult(Resource resource, LoadOptions decodeOptions) {
    // A null resource passes through as null instead of being wrapped around nothing.
    if (resource == null) {
      return null;
    }
    return new LazyDrawableResource((Resources) this.value, resource);
  }

  @Override
  public void setFlags(int flags) {
    ContentInfoApi31.setFlags((ContentInfo.Builder) this.value, flags);
  }

  public void onSuccess(Object obj) {
    ((CountDownLatch) this.value).countDown();
  }

  public DataState getState() {
    SubscriberDetails flow = (SubscriberDetails) this.value;
    Marker nullMarker = LocalizedName.nullMarker;
    // The atomic field stores a marker object for null, so the marker is mapped back to null for
    // callers.
    Object current = SubscriberDetails.stateUpdater.get(flow);
    return (DataState) (current == nullMarker ? null : current);
  }

  // Replaces the stored state with newState unless the stored one is final or already newer.
  public void updateState(DataState newState) {
    SubscriberDetails flow;
    Object update;
    Object expected;
    // Reads, decides and compare-and-sets in a loop, so a state written by another thread between
    // the read and the set makes the decision run again on the new value.
    do {
      flow = (SubscriberDetails) this.value;
      update = LocalizedName.nullMarker;
      expected = SubscriberDetails.stateUpdater.get(flow);
      if (expected == update) {
        expected = null;
      }
      DataState next = (DataState) expected;
      // A stored ReadFailure or Uninitialized is always replaced. A LoadedData is replaced only by
      // a strictly higher version: stored 3 with new 4 replaces it, but new 3 keeps it. A
      // FinalState is kept, and any other state throws.
      if (next instanceof ReadFailure ? false : !Checks.areEqual(next, Uninitialized.INSTANCE)) {
        if (!(next instanceof LoadedData)) {
          if (!(next instanceof FinalState)) {
            throw new NoBranchException(0);
          }
        } else {
          int version = next.version;
          if (newState.version > version) {
            next = newState;
          }
        }
      } else {
        next = newState;
      }
      // A null read is turned back into the marker, so the compare matches the object actually
      // stored.
      if (expected == null) {
        expected = update;
      }
      if (next != null) {
        update = next;
      }
    } while (!flow.compareAndSet(expected, update));
  }

  @Override
  public int getType() {
    return 1;
  }

  public NodeInfo getFragmentAt(int virtualViewId) {
    return null;
  }

  public NodeInfo getFragmentForId(int focus) {
    return null;
  }

  public boolean handleCommand(int virtualViewId, int action, Bundle bundle) {
    return false;
  }

  public void setException(Exception exc) {
    // The failure is stored only if the future still holds null, so only the first completion
    // wins. complete runs only when that swap succeeds.
    TaskFuture future = (TaskFuture) this.value;
    UsageUnit failure = new UsageUnit(exc);
    if (FutureState.HELPER.casValue(future, null, failure)) {
      FutureState.complete(future);
    }
  }

  @Override
  public Object createFuture(RemoteCallImpl call) {
    // The future is returned at once, and the enqueued adapter completes it when the call answers.
    ResponseFuture future = new ResponseFuture(call);
    call.enqueue(new CallbackAdapter(1, future));
    return future;
  }

  @Override
  public long getTimeout(int index) {
    T3.a_2.e(index == 0);
    return 0L;
  }

  public Set getUnmodifiableSet() {
    // The lock covers only building the view, and the returned set is not a copy. Callers such as
    // describe read the live HashSet later without this lock.
    synchronized ((HashSet) this.value) {
      return Collections.unmodifiableSet((HashSet) this.value);
    }
  }

  @Override
  public String toString() {
    switch (this.type) {
      // Tag 29 adds the held HomeFragment to the default identity string, and other tags use the
      // default alone.
      case 29:
        StringBuilder sb = new StringBuilder();
        sb.append(super.toString());
        sb.append("{fragment=");
        sb.append((HomeFragment) value);
        sb.append("}");
        return sb.toString();
      default:
        return super.toString();
    }
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased, so no check happens at runtime. The RuntimeException return type
    // lets callers write throw sneakyThrow(...).
    throw (T) thrown;
  }
}
