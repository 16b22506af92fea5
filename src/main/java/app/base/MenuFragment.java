/*
 * Builds the app's side menu as a list of expandable groups and leaf entries, shows it in a
 * RecyclerView, and turns taps and dialog results into navigation, preference changes or
 * authenticated HTTP requests. onMenuItemClick opens dialogs with this fragment as their
 * bottomSheetHelper, and onResult reads that dialog's fields by tag and sends the request, handing
 * a callback that holds viewModel. showResult switches on EventCode to hide or show the loader,
 * record analytics and show follow-up dialogs. The dialog fields, viewModel.session and
 * selectedLanguage carry state from the request to the result handler, and onCreateView must
 * create viewModel before anything reads it.
 */
package app.base;

import android.Manifest;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.media.session.b_2;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.datastore.preferences.protobuf.h_2;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.TaggedDispatcher;
import app.ui.action.DialogAction;
import app.ui.helpers.BaseActivity;
import adapters.MenuAdapter;
import adapters.MenuItem2;
import app.api2.ApiResponseHandler;
import app.network.ResultCallback;
import androidx.core.content.ContextCompat;
import app.services.BaseViewModel;
import dialogs.BaseDialogFragment;
import app.valsaza.ui.LoadingDialogFragment;
import app.valsaza.ui.MigrationDialogFragment;
import app.valsaza.ui.PictureSourceDialogFragment;
import app.valsaza.ui.PukFragment;
import app.valsaza.ui.SimConnectFragment;
import app.channel.EventCode;
import support.BitFlags;
import fragments.FragmentHost;
import fragments.Fragment;
import http.MediaType;
import http.RequestBody;
import http.RequestBodyFactory;
import app.network.MigrationCallback;
import app.network.RbtService;
import app.network.RbtSession;
import app.network.ServiceManager;
import app.json.QuizItem;
import app.json.ContentType;
import app.json.LocalizedText;
import app.json.PaymentOption;
import app.json.ActionType;
import app.json.Usage2;
import app.api.ApiRepository;
import app.api.ImageDimensions;
import app.dispatch.DispatchTask;
import app.tasks.TaskSource;
import tasks.TaskExecutors;
import tasks.TaskResult;
import app.util.AppUtils;
import app.viewmodel2.NetworkViewModel;

import com.brilerix.internet.AppDelegate;
import com.brilerix.internet.Constants;
import com.brilerix.internet.R;
import com.brilerix.internet.ui.activities.CatalogActivity;
import com.brilerix.internet.ui.activities.FaqActivity;
import com.brilerix.internet.ui.activities.InvoicesActivity;
import com.brilerix.internet.ui.activities.NavigationActivity;
import com.brilerix.internet.ui.activities.ReportHistoryActivity;
import com.brilerix.internet.ui.activities.SplashActivity;
import com.brilerix.internet.ui.activities.SupParametersActivity;
import com.brilerix.internet.ui.activities.legal.LegalMainActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuFragment extends OperationFragment {

    /**
     * Top-level entries, rebuilt as a new list by each loadMenuItems call; because the adapter
     * holds the list it was given, a rebuild must also reassign adapter.items, as the success_info
     * branch of showResult does.
     */
    public ArrayList menuItems;
    public RecyclerView recyclerView;
    /**
     * Kept in fields so onDestroyView can pass the very instances that onCreateView passed to
     * state.e and profileLive.e.
     */
    public ActivationObserver infoObserver;
    public ActivationObserver profileObserver;
    /**
     * Each of these is assigned when its dialog is opened and is read again in onResult under the
     * dialog's tag and in the matching showResult branches; those branches dereference the field
     * directly, so they rely on the dialog having been opened first.
     */
    public MigrationDialogFragment migrationDialog;
    public PukFragment pukDialog;
    public LoadingDialogFragment loadingFragment;
    public SimConnectFragment disconnectDialog;
    public NetworkViewModel viewModel;
    /**
     * Language chosen in changeLanguage and still waiting to be applied; null means no change is
     * pending, so a language result then does nothing.
     */
    public String selectedLanguage = null;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // viewModel must be set up before loadMenuItems, which reads viewModel.profileLive.
        final View view = inflater.inflate(2131558508, container, false);

        // A ViewModelProvider scoped to this fragment returns the same NetworkViewModel instance
        // across configuration changes, so state already loaded into it survives a rotation.
        viewModel = new ViewModelProvider(this).get(NetworkViewModel.class);
        viewModel.initialize();
        // Builds the list with false as the flag for the key group; the success_info result
        // rebuilds it with true.
        loadMenuItems(false);
        recyclerView = view.findViewById(R.id.recycler);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.VERTICAL, false));
        // The adapter receives the list built just above, and this fragment as its clickListener.
        MenuAdapter adapter = new MenuAdapter(host, menuItems);
        adapter.clickListener = this;
        recyclerView.setAdapter(adapter);
        // The int argument selects the observer's behaviour; 0 goes with state and 1 with
        // profileLive, and a third instance with 2 is created for the messaging token in
        // onMenuItemClick.
        infoObserver = new ActivationObserver(this, 0);
        profileObserver = new ActivationObserver(this, 1);
        viewModel.state.e(getViewLifecycleOwner(), infoObserver);
        // profileLive is created on demand and seeded with the current subscriber; onDestroyView
        // and loadMenuItems repeat the same guard, so whichever of them runs first creates it.
        if (viewModel.profileLive == null) {
            viewModel.profileLive = new androidx.lifecycle.B_2();
            viewModel.profileLive.f(ServiceManager.getInstance().getItems().getSubscriber());
        }
        viewModel.profileLive.e(getViewLifecycleOwner(), profileObserver);
        // Created once and reused: the "starting" branch of showResult shows it and every other
        // result dismisses it.
        loadingFragment = new LoadingDialogFragment();
        loadingFragment.showMessage(2131951977);
        loadingFragment.bottomSheetHelper = this;
        return view;
    }

    @Override
    public final void onDestroyView() {
        // viewModel is null only when the view was destroyed before onCreateView assigned it, and
        // then there is nothing to detach.
        if (viewModel != null) {
            viewModel.state.g(infoObserver);
            if (viewModel.profileLive == null) {
                viewModel.profileLive = new androidx.lifecycle.B_2();
                viewModel.profileLive.f(ServiceManager.getInstance().getItems().getSubscriber());
            }
            // Passes profileObserver, the instance handed to profileLive.e during creation, so the
            // call matches that instance.
            viewModel.profileLive.g(profileObserver);
        }
        // Mark the lifecycle callback as completed
        called = true;
    }


    /**
     * Both branches write a JPEG at quality 100 to the same file, Images/UniqueFileName.jpg in
     * app-private storage, so each new photo replaces the last. They then store the file path
     * under the encrypted pref "user_photo" and rebind position 0. Request codes 101 and 100 match
     * the gallery intent in onResult and the camera intent in launchCamera, and a null intent, as
     * from a cancelled picker, leaves everything unchanged.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 101 && intent != null) // Gallery
        {                    // getting image URI
            Uri imageUri = intent.getData();
            if (imageUri == null) {
                return;
            }
            ContextWrapper cw = new ContextWrapper(host);
            File directory = cw.getDir("Images", Context.MODE_PRIVATE);
            File mypath = new File(directory, "UniqueFileName.jpg");
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(mypath);
                // Decodes the picked image through the sampled decoder, not as a raw stream, so
                // the saved JPEG is produced from that decoded bitmap.
                Bitmap bitmap = media.drm.AppUtils.decodeSampledBitmap(host, imageUri);
                // Use the compress method on the BitMap object to write image to the OutputStream
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                // Flushing and closing inside the try means a write error jumps to the catch and
                // returns before the preference is updated; the finally block closes the stream
                // again, which does nothing on a FileOutputStream that is already closed.
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ignore) {
                    }
                }
            }

            // Uri.parse on a plain absolute path gives a Uri with no scheme, so the stored string
            // is just the file path, for example "/data/.../app_Images/UniqueFileName.jpg".
            imageUri = Uri.parse(mypath.getAbsolutePath());
            if (imageUri == null) {
                return;
            }
            // Save the image path in preferences
            AppUtils.setEncryptedPref(host, "user_photo", imageUri.toString());
            // Rebinds only adapter position 0 after the preference changes; the
            // notification-success branch of showResult refreshes that same position.
            if (((RecyclerView) recyclerView).getAdapter() != null) {
                ((RecyclerView) recyclerView).getAdapter().notifyItemChanged(0);
            }

        } else if (requestCode == 100 && intent != null) // Camera
        {
            // Without EXTRA_OUTPUT, ACTION_IMAGE_CAPTURE returns a small bitmap under the "data"
            // extra; if extras exist but "data" is missing, requireNonNull throws a
            // NullPointerException.
            if (intent.getExtras() != null) {
                Bitmap imageBitmap = (Bitmap) Objects.requireNonNull(intent.getExtras().get("data"));
                ContextWrapper cw = new ContextWrapper(host);
                File directory = cw.getDir("Images", Context.MODE_PRIVATE);
                File mypath = new File(directory, "UniqueFileName.jpg");
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(mypath);
                    // Use the compress method on the BitMap object to write image to the OutputStream
                    imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException ignore) {
                        }
                    }
                }

                // Same path-only Uri and preference write as the gallery branch, so both sources
                // end up at one file and one key.
                Uri imageUri = Uri.parse(mypath.getAbsolutePath());
                if (imageUri == null) {
                    return;
                }
                // Save the image path in preferences
                AppUtils.setEncryptedPref(host, "user_photo", imageUri.toString());
                if (((RecyclerView) recyclerView).getAdapter() != null) {
                    ((RecyclerView) recyclerView).getAdapter().notifyItemChanged(0);
                }
            }

        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 30000 is the code launchCamera passes to requestPermissions. The permission is checked
        // again instead of reading grantResults, so launchCamera runs only if CAMERA is now
        // granted; otherwise a long toast is shown.
        if (requestCode == 30000) {
            if (ContextCompat.checkSelfPermission(host, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                launchCamera();
            } else {
                Toast.makeText(host, getString(2131951757), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Dispatches first on the dialog action and then on the tag the dialog was shown with; each
     * tag tested here is one this fragment gives its own dialogs, and actions other than camera,
     * gallery, positive, negative and neutral go to the superclass.
     */
    @Override
    public final void onResult(DialogAction action, String tag) {

        if (DialogAction.CAMERA.equals(action)) {
            launchCamera();
        } else if (DialogAction.GALLERY.equals(action)) {
            final Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, 101); // Gallery request code
        } else if (DialogAction.POSITIVE.equals(action)) {
            if ("logout_tag".equals(tag)) {
                // Logout
                HashMap<String, String> params = h_2.o("event", "logout");
                ApiResponseHandler.getInstance(host).recordEventWithParams("send_request", params);
                viewModel.executeAction(null, true, EventCode.success_logout);
            } else if ("notifications_tag".equals(tag)) {
                // Deactivate notification
                HashMap<String, String> params = h_2.p("event", "notifications", "action", "deactivate");
                ApiResponseHandler.getInstance(host).recordEventWithParams("send_request", params);
                viewModel.executeAction(null, true, EventCode.success_notification);
            } else if ("migration_fragment_dialog".equals(tag)) {
                // Migration menu
                if (migrationDialog != null) {
                    // The chosen option is the element at selectedIndex in the dialog's items. If
                    // items is null, selected stays null, selected.code throws a
                    // NullPointerException inside the try below, and the catch passes it to
                    // callback.onError, so no request is sent.
                    PaymentOption selected = null;
                    if (migrationDialog.items != null) {
                        selected = (PaymentOption) migrationDialog.items.get(migrationDialog.selectedIndex);
                    }
                    // Stored on the view model because the migration result branches in showResult
                    // and showErrorDialog read session.code and session.name from it.
                    viewModel.session = selected;
                    // Lazily creates the shared RbtSession with the same arguments used in
                    // showResult and in the migration menu entry, so every path sees one instance.
                    if (RbtSession.sharedInstance == null) {
                        RbtSession.sharedInstance = new RbtSession(2, false);
                    }
                    viewModel.showLoading();
                    ApiRepository.getCached();
                    MigrationCallback callback = new MigrationCallback(viewModel, 0);
                    Context applicationContext = AppDelegate.getInstance().getApplicationContext();
                    // Credentials are read from saved preferences at request time; the
                    // Authorization value below joins type and token with a space, for example
                    // "Bearer abc123".
                    String mobileNumber = (String) AppUtils.getSavedPreference(applicationContext, "mobileNumber");
                    String accessToken = (String) AppUtils.getSavedPreference(applicationContext, "access_token");
                    String tokenType = (String) AppUtils.getSavedPreference(applicationContext, "token_type");
                    try {
                        // JSON body for the migration: the option's code, packageCode, paymentType
                        // and sendSms flag, plus the fixed type "migrate". The URL is the format
                        // string from Constants with the saved mobile number filled in.
                        JSONObject object = new JSONObject();
                        object.put("subscriptionType", selected.code);
                        object.put("packageCode", selected.packageCode);
                        object.put("paymentType", selected.paymentType);
                        object.put("send-sms", selected.sendSms);
                        object.put("type", "migrate");
                        RequestBody body = RequestBodyFactory.create(MediaType.parse("application/json"), object.toString());
                        String url = String.format(Constants.getInstance().Fccd83952(), mobileNumber);
                        ApiRepository.getClient(30000, 0, false).post(url, body, tokenType + " " + accessToken)
                                .enqueue(new TaggedDispatcher(9, callback));
                    } catch (Exception e) {
                        callback.onError(e);
                    }
                }
            } else if ("puk_fragment_dialog".equals(tag)) {
                // Get PUK menu
                if (pukDialog != null) {
                    // destination and puk are read from the dialog's fields when the positive
                    // action arrives, and the success and error branches for the PUK in showResult
                    // read pukDialog.destination again.
                    String owner = pukDialog.destination;
                    String code = pukDialog.puk;
                    ServiceManager manager = ServiceManager.getInstance();
                    viewModel.showLoading();
                    ApiRepository.getCached();
                    ResultCallback callback = new ResultCallback(manager, viewModel, 2);
                    Context applicationContext = AppDelegate.getInstance().getApplicationContext();
                    String mobileNumber = (String) AppUtils.getSavedPreference(applicationContext, "mobileNumber");
                    String accessToken = (String) AppUtils.getSavedPreference(applicationContext, "access_token");
                    String tokenType = (String) AppUtils.getSavedPreference(applicationContext, "token_type");
                    // Both values are escaped with Uri.encode before they go into the query, for
                    // example a code "12 34" becomes "12%2034"; type=puk is appended last.
                    String url = String.format(Constants.getInstance().Fccd83952(), mobileNumber)
                            + "?code=" + Uri.encode(code) + "&owner=" + Uri.encode(owner) + "&type=puk";
                    ApiRepository.getClient(30000, 0, false).get(url, tokenType + " " + accessToken)
                            .enqueue(new TaggedDispatcher(9, callback));
                }
            } else if ("disconnect_fragment_dialog".equals(tag)) {
                // Disconnect and connect menu
                if (disconnectDialog != null) {
                    // The request type is the tag of the selected tab, converted with
                    // String.valueOf, so a tab without a tag gives the string "null". With no
                    // selected tab, type stays null and JSONObject.put removes the "type" key, so
                    // the body carries no type.
                    String destination = disconnectDialog.getDestination();
                    TabLayout layout = disconnectDialog.tabLayout;
                    TabLayout.Tab tab = layout.getTabAt(layout.getSelectedTabPosition());
                    String type = null;
                    if (tab != null) {
                        type = String.valueOf(tab.getTag());
                    }
                    EditText codeInput = disconnectDialog.pinEdit;
                    // A missing pinEdit view sends an empty code rather than failing.
                    String code = codeInput != null ? codeInput.getText().toString() : "";
                    ServiceManager.getInstance();
                    viewModel.showLoading();
                    ApiRepository.getCached();
                    ApiResponseHandler handler = new ApiResponseHandler(type, viewModel, 18, false);
                    Context applicationContext = AppDelegate.getInstance().getApplicationContext();
                    String mobileNumber = (String) AppUtils.getSavedPreference(applicationContext, "mobileNumber");
                    String accessToken = (String) AppUtils.getSavedPreference(applicationContext, "access_token");
                    String tokenType = (String) AppUtils.getSavedPreference(applicationContext, "token_type");
                    try {
                        JSONObject object = new JSONObject();
                        // Same endpoint and headers as the migration POST, but the body carries
                        // code, owner and type; the outcome arrives in showResult as one of the
                        // set_connect or set_disconnect codes.
                        object.put("code", code);
                        object.put("owner", destination);
                        object.put("type", type);
                        RequestBody body = RequestBodyFactory.create(MediaType.parse("application/json"), object.toString());
                        String url = String.format(Constants.getInstance().Fccd83952(), mobileNumber);
                        ApiRepository.getClient(30000, 0, false).post(url, body, tokenType + " " + accessToken)
                                .enqueue(new TaggedDispatcher(9, handler));
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.onError(e);
                    }
                }
            }
            else if ("activate_5g_control_tag".equals(tag)) {
                // The 5G result codes make showResult show a notice tagged notif_5g_control_tag,
                // whose dismissal is handled in the negative/neutral branch below.
                viewModel.set5gEnabled(true);
            } else if ("deactivate_5g_control_tag".equals(tag)) {
                viewModel.set5gEnabled(false);
            }

        } else if (DialogAction.NEGATIVE.equals(action) ||
                DialogAction.NEUTRAL.equals(action)) {
            // Cancelling the logout or notification confirmation only records a "close_item" event
            // with the same parameters the positive branch sends as "send_request".
            if ("logout_tag".equals(tag)) {
                // Logout
                HashMap<String, String> params = h_2.o("event", "logout");
                ApiResponseHandler.getInstance(host).recordEventWithParams("close_item", params);
            } else if ("notifications_tag".equals(tag)) {
                // Deactivate notification
                HashMap<String, String> params = h_2.p("event", "notifications", "action", "deactivate");
                ApiResponseHandler.getInstance(host).recordEventWithParams("close_item", params);
            }
            else if ("notif_5g_control_tag".equals(tag)) {
                // Reload the subscriber resources after a 5G change
                ArrayList list = new ArrayList<>();
                list.add("surprise-products");
                list.add("connected-products");
                list.add("available-services");
                list.add("subscription-type-illegibility");
                list.add("subscription-history");
                list.add("flash-products");
                list.add("supplementary-informations");
                ImageDimensions options = new ImageDimensions();
                options.scaled = true;
                options.cropped = true;
                options.width = 43200;
                options.height = 300;
                ServiceManager.getInstance().sendUsageList(list, 10000, options, false, true, false,
                        EventCode.success_info, viewModel);
            }
        } else {
            super.onResult(action, tag);
        }
    }

    @Override
    public final String getScreenName() {
        // Fixed screen name; the same string is passed as request_param when NavigationActivity is
        // restarted after a night-mode or language change.
        return "menu_fragment";
    }

    @Override
    public final BaseViewModel getPresenter() {
        // Null until onCreateView has run, since viewModel is only assigned there.
        return viewModel;
    }

    @Override
    public final void showResult(EventCode event) {
        // Before the loader appears, every added BaseDialogFragment in the manager is dismissed,
        // with failures ignored, and dismissDialogs is called on every OperationFragment,
        // including this one. The isAdded check keeps the loader from being shown a second time
        // while it is already attached.
        if (EventCode.starting.equals(event)) {
            LoadingDialogFragment loading = loadingFragment;
            FragmentHost host = getFragmentManager();
            // Close any open dialogs before showing the loader
            for (Fragment fragment : (List<Fragment>) host.fragmentStore.getFragments()) {
                if (fragment instanceof BaseDialogFragment && fragment.isAdded()) {
                    try {
                        ((BaseDialogFragment) fragment).dismiss();
                    } catch (Exception ignore) {
                    }
                }
                if (fragment instanceof OperationFragment) {
                    ((OperationFragment) fragment).dismissDialogs();
                }
            }
            if (loading != null && !loading.isAdded()) {
                loading.show(host, "loading_fragment");
            }
        } else {
            // Every result other than "starting" first hides the loader if it is visible, then
            // takes the branch for its code.
            if ((loadingFragment != null) && loadingFragment.isVisible()) {
                loadingFragment.dismiss();
            }
            if (EventCode.success_logout.equals(event)) {
                final HashMap<String, String> params = h_2.o("event", "logout");
                ApiResponseHandler.getInstance(host).recordEventWithParams("success", params);
                host.navigateTo(SplashActivity.class, true);
            } else if (EventCode.success_notification.equals(event)) {
                // The action reported is "activate" when the status is "enabled" or
                // "enabled_not_send" and "deactivate" for any other status.
                String status = AppUtils.getNotificationStatus(host);
                final HashMap<String, String> params = h_2.p("action",
                        ("enabled".equals(status) || "enabled_not_send".equals(status)) ? "activate" : "deactivate", "event", "notifications");
                ApiResponseHandler.getInstance(host).recordEventWithParams("success", params);
                if (((RecyclerView) recyclerView).getAdapter() != null) {
                    ((RecyclerView) recyclerView).getAdapter().notifyItemChanged(0);
                }
            } else if (EventCode.success_get_migration.equals(event)) {
                // The dialog is built fresh for each result and shown under
                // migration_fragment_dialog, the tag the positive branch of onResult matches; its
                // items are the tones of the shared RbtSession, the same object the migration menu
                // entry passes to its handler.
                migrationDialog = new MigrationDialogFragment();
                migrationDialog.bottomSheetHelper = this;
                if (RbtSession.sharedInstance == null) {
                    RbtSession.sharedInstance = new RbtSession(2, false);
                }
                migrationDialog.items = RbtSession.sharedInstance.tones;
                migrationDialog.source = viewModel.getSubscriberId();
                migrationDialog.show(getFragmentManager(), "migration_fragment_dialog");

            } else if (EventCode.warning_no_migration.equals(event)) {
                b_2.v(getFragmentManager(), this, true, 2131951785, 2131951756, 2131231060);
            } else if (EventCode.warning_ongoing_migration.equals(event)) {
                showErrorDialog(event, getString(2131951785), getString(2131951752), 2131231060);
            } else if (EventCode.error_set_migration.equals(event)) {
                final HashMap<String, String> params = h_2.o("event", "migration");
                // The destination stays "" when session or its code cannot be read, since any
                // exception from that access is ignored.
                params.put("source", viewModel.getSubscriberId());
                String destination = "";
                try {
                    destination = viewModel.session.code;
                } catch (Exception ignore) {
                }
                params.put("destination", destination);
                ApiResponseHandler.getInstance(host).recordEventWithAttributes("error", "error_unknown", params);
                b_2.v(getFragmentManager(), this, true, 2131951786, 2131951751, 2131230930);
            } else if (EventCode.error_get_migration.equals(event)) {
                b_2.v(getFragmentManager(), this, true, 2131951786, 2131951735, 2131230930);
            } else if (EventCode.success_set_migration.equals(event)) {
                // The success message is filled with the chosen option's name in the current
                // language, or "" when session is missing. It goes through showErrorDialog, which
                // records its analytics event under "error" with this event's name as the
                // attribute.
                String status = getString(2131951780);
                String destination = "";
                try {
                    LocalizedText text = viewModel.session.name;
                    destination = (text == null ? new LocalizedText() : text).getText(AppDelegate.getInstance().getLanguage());
                } catch (Exception ignore) {
                }
                String message = getResources().getString(2131951753, destination);
                showErrorDialog(event, status, message, 2131231259);
            } else if (EventCode.success_get_puk.equals(event)) {
                // These four PUK branches read pukDialog.destination and therefore need the PUK
                // dialog to have been opened from the menu. The success branch puts the PUK held
                // by ServiceManager into the message; the others differ only in the error
                // attribute and message resource.
                final HashMap<String, String> params = h_2.o("event", "puk");
                params.put("destination", pukDialog.destination);
                ApiResponseHandler.getInstance(host).recordEventWithParams("success", params);
                b_2.w(getFragmentManager(), this, getString(2131951783), getResources().getString(2131951736,
                                new Object[]{ServiceManager.getInstance().puk}),
                        getResources().getString(2131951654), "", 0);
            } else if (EventCode.error_get_puk.equals(event)) {
                final HashMap<String, String> params = h_2.o("event", "puk");
                params.put("destination", pukDialog.destination);
                ApiResponseHandler.getInstance(host).recordEventWithAttributes("error", "error_unknown", params);
                b_2.w(getFragmentManager(), this, getResources().getString(2131951786),
                        getResources().getString(2131951773),
                        getResources().getString(2131951654), "", 2131230930);
            } else if (EventCode.error_msisdn_get_puk.equals(event)) {
                final HashMap<String, String> params = h_2.o("event", "puk");
                params.put("destination", pukDialog.destination);
                ApiResponseHandler.getInstance(host).recordEventWithAttributes("error", "error_not_exist", params);
                b_2.w(getFragmentManager(), this, getResources().getString(2131951786),
                        getResources().getString(2131951762),
                        getResources().getString(2131951654), "", 2131230930);
            } else if (EventCode.error_unknown_get_puk.equals(event)) {
                final HashMap<String, String> params = h_2.o("event", "puk");
                params.put("destination", pukDialog.destination);
                ApiResponseHandler.getInstance(host).recordEventWithAttributes("error", "error_unknown", params);
                b_2.w(getFragmentManager(), this, getResources().getString(2131951786),
                        getResources().getString(2131951773),
                        getResources().getString(2131951654), "", 2131230930);
            } else if (EventCode.success_set_connect.equals(event)) {
                // The connect and disconnect branches follow one pattern: the sim_status event
                // with action connect or disconnect, the destination from the SIM dialog,
                // "success" or a named error attribute, and a dialog with its own message
                // resource.
                final HashMap<String, String> params = h_2.p("action", "connect", "event", "sim_status");
                params.put("destination", disconnectDialog.getDestination());
                ApiResponseHandler.getInstance(host).recordEventWithParams("success", params);
                b_2.w(getFragmentManager(), this, getResources().getString(2131951780),
                        getResources().getString(2131951710),
                        getResources().getString(2131951654), "", 2131231259);
            } else if (EventCode.error_already_connect.equals(event)) {
                final HashMap<String, String> params = h_2.p("action", "connect", "event", "sim_status");
                params.put("destination", disconnectDialog.getDestination());
                ApiResponseHandler.getInstance(host).recordEventWithAttributes("error", "error_already_connect", params);
                b_2.w(getFragmentManager(), this, getResources().getString(2131951783),
                        getResources().getString(2131951699),
                        getResources().getString(2131951654), "", 2131231060);
            } else if (EventCode.error_disconnect_own_number.equals(event)) {
                final HashMap<String, String> params = h_2.p("action", "disconnect", "event", "sim_status");
                params.put("destination", disconnectDialog.getDestination());
                ApiResponseHandler.getInstance(host).recordEventWithAttributes("error", "error_disconnect_own_number", params);
                b_2.w(getFragmentManager(), this, getResources().getString(2131951783),
                        getResources().getString(2131951724),
                        getResources().getString(2131951654), "", 2131231060);
            } else if (EventCode.error_set_connect.equals(event)) {
                final HashMap<String, String> params = h_2.p("action", "connect", "event", "sim_status");
                params.put("destination", disconnectDialog.getDestination());
                ApiResponseHandler.getInstance(host).recordEventWithAttributes("error", "error_unknown", params);
                b_2.w(getFragmentManager(), this, getResources().getString(2131951786),
                        getResources().getString(2131951709),
                        getResources().getString(2131951654), "", 2131230930);
            } else if (EventCode.success_set_disconnect.equals(event)) {
                final HashMap<String, String> params = h_2.p("event", "sim_status", "action", "disconnect");
                params.put("destination", disconnectDialog.getDestination());
                ApiResponseHandler.getInstance(host).recordEventWithParams("success", params);
                b_2.w(getFragmentManager(), this, getResources().getString(2131951780),
                        getResources().getString(2131951725),
                        getResources().getString(2131951654), "", 2131231259);
            } else if (EventCode.error_already_disconnect.equals(event)) {
                final HashMap<String, String> params = h_2.p("event", "sim_status", "action", "disconnect");
                params.put("destination", disconnectDialog.getDestination());
                ApiResponseHandler.getInstance(host).recordEventWithAttributes("error", "error_already_disconnect", params);
                b_2.w(getFragmentManager(), this, getResources().getString(2131951783),
                        getResources().getString(2131951700),
                        getResources().getString(2131951654), "", 2131231060);
            } else if (EventCode.error_set_disconnect.equals(event)) {
                final HashMap<String, String> params = h_2.p("event", "sim_status", "action", "disconnect");
                params.put("destination", disconnectDialog.getDestination());
                ApiResponseHandler.getInstance(host).recordEventWithAttributes("error", "error_unknown", params);
                b_2.w(getFragmentManager(), this, getResources().getString(2131951783),
                        getResources().getString(2131951723),
                        getResources().getString(2131951654), "", 2131230930);
            } else if (EventCode.success_5G_enable.equals(event)) {
                // Both 5G notices carry the tag notif_5g_control_tag, which links their dismissal
                // to the resource reload in onResult.
                b_2.w(getFragmentManager(), this, getResources().getString(2131951783),
                        getResources().getString(2131951691),
                        getResources().getString(2131951654), "notif_5g_control_tag", 2131231060);
            } else if (EventCode.success_5G_disable.equals(event)) {
                b_2.w(getFragmentManager(), this, getResources().getString(2131951783),
                        getResources().getString(2131951692),
                        getResources().getString(2131951654), "notif_5g_control_tag", 2131231060);
            } else if (EventCode.success_info.equals(event)) {
                // loadMenuItems replaces menuItems with a new list, so the adapter is pointed at
                // it and fully refreshed; entries can appear or vanish here, such as invoices or
                // the 5G item.
                loadMenuItems(true);
                if (recyclerView.getAdapter() != null) {
                    MenuAdapter adapter = (MenuAdapter) recyclerView.getAdapter();
                    adapter.items = menuItems;
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            } else if (EventCode.success_set_language.equals(event) || EventCode.error_set_language.equals(event)) {
                // Success and error are handled alike, so the new language is applied locally even
                // when the server call fails. The contains test skips a language already in use,
                // for example current "fr" and selected "fr"; current "ar" with selected "en"
                // saves "en" under language_key, sets it on AppDelegate and restarts
                // NavigationActivity with request_param=menu_fragment.
                String currentLang = AppDelegate.getInstance().getLanguage();
                if (selectedLanguage != null && !currentLang.contains(selectedLanguage)) {
                    AppUtils.setEncryptedPref(host, "language_key", selectedLanguage);
                    AppDelegate.getInstance().language = selectedLanguage;
                    final HashMap<String, String> params = h_2.o("request_param", "menu_fragment");
                    if (host instanceof BaseActivity) {
                        host.navigateToWithExtras(NavigationActivity.class, true, params);
                    }
                }
            } else {
                super.showResult(event);
            }
        }

    }

    /**
     * Records an "error" event named after the event code, with the subscriber as source and the
     * selected option's code, or "", as destination. The message shown is the viewModel's
     * errorMessage in the current language when it is a LocalizedText with text for that language,
     * otherwise the message argument, for example a null server text falls back to the given
     * message; routInt is passed through as the last argument of b_2.w.
     */
    public final void showErrorDialog(EventCode event, String title, String message, int routInt) {
        String lang = AppDelegate.getInstance().getLanguage();
        final HashMap<String, String> params = h_2.o("event", "migration");
        params.put("source", viewModel.getSubscriberId());
        String destination = "";
        try {
            destination = viewModel.session.code;
        } catch (Exception ignore) {
        }
        params.put("destination", destination);
        ApiResponseHandler.getInstance(host).recordEventWithAttributes("error", event.toString(), params);
        Object obj = viewModel.errorMessage;
        LocalizedText text = null;
        if (obj instanceof LocalizedText) {
            text = (LocalizedText) obj;
        }
        String shownMessage = (text != null && text.getText(lang) != null) ? text.getText(lang) : message;
        b_2.w(getFragmentManager(), this, title, shownMessage, getResources().getString(2131951654),
                "", routInt);
    }

    /**
     * Rebuilds the top-level list in a fixed order: invoices when present, the key group, catalog,
     * FAQ, help, report history, language, legal information and disconnect. Top-level entries use
     * the constructor with a boolean and a child list, and children use the form with a child list
     * and an int.
     */
    public final void loadMenuItems(boolean connectCorrectly) {
        menuItems = new ArrayList();

        // Same lazy creation of profileLive as in onCreateView, because the observers attached
        // there need it to exist.
        if (viewModel.profileLive == null) {
            viewModel.profileLive = new androidx.lifecycle.B_2();
            viewModel.profileLive.f(ServiceManager.getInstance().getItems().getSubscriber());
        }
        Usage2 profile = ServiceManager.getInstance().getItems().getSubscriber();
        // Invoices appear only when a subscriber profile exists and BitFlags.matches(2, type)
        // returns false, where a paymentType of 0 is replaced by 4 before the check; with no
        // profile there is no invoices entry.
        if (profile != null && !BitFlags.matches(2, (profile.paymentType == 0) ? 4 : profile.paymentType)) {
            menuItems.add(new MenuItem2(R.id.item_my_invoices, 2131231095, host.getString(2131952087), false, new ArrayList()));
        }

        ArrayList educationItem = new ArrayList();
        // The education sub-entries pass 2 where the other children pass 1; they sit one level
        // deeper, inside the education entry of the help group.
        educationItem.add(new MenuItem2(R.id.item_education_primary, 2131231101, host.getString(2131952102), new ArrayList(), 2));
        educationItem.add(new MenuItem2(R.id.item_education_cem, 2131231099, host.getString(2131952089), new ArrayList(), 2));
        educationItem.add(new MenuItem2(R.id.item_education_secondary, 2131231100, host.getString(2131952098), new ArrayList(), 2));
        ArrayList kinds = new ArrayList();
        String lang = AppDelegate.getInstance().getLanguage();
        // Each sharing entry is added only when findSupplementaryInfos returns at least one match,
        // and its title is the first match's name in the current language.
        ArrayList items = ServiceManager.getInstance().getItems().findSupplementaryInfos(ContentType.item, ActionType.item_sharing, "FLEXY_FRAGMENT");
        if (!items.isEmpty()) {
            String name = ((QuizItem) items.get(0)).name.getText(lang);
            kinds.add(new MenuItem2(R.id.item_sharing_flexy, 2131231103, name, new ArrayList(), 1));
        }
        items = ServiceManager.getInstance().getItems().findSupplementaryInfos(ContentType.item, ActionType.item_sharing, "FAMILY_FRAGMENT");
        if (!items.isEmpty()) {
            String name = ((QuizItem) items.get(0)).name.getText(lang);
            kinds.add(new MenuItem2(R.id.item_sharing_family, 2131231103, name, new ArrayList(), 1));
        }
        kinds.add(new MenuItem2(R.id.item_sim_connect, 2131231096, host.getString(2131952091), new ArrayList(), 1));
        kinds.add(new MenuItem2(R.id.item_get_puk_code, 2131231096, host.getString(R.string.dialog_title_convert_puk), new ArrayList(), 1));
        kinds.add(new MenuItem2(R.id.item_migration, 2131231109, host.getString(2131952099), new ArrayList(), 1));
        // With a profile, exactly one 5G entry is added: deactivate when profile.enabled is true,
        // activate otherwise; without a profile, neither appears.
        if (profile != null) {
            kinds.add(profile.enabled ? new MenuItem2(R.id.item_deactivate_5g, 2131231094, host.getString(R.string.menu_deactivate_5g), new ArrayList(), 1)
                    : new MenuItem2(R.id.item_activate_5g, 2131231094, host.getString(R.string.menu_activate_5g), new ArrayList(), 1));
        }
        // Only this group receives connectCorrectly: false on first build and true after a
        // success_info rebuild; every other top-level entry passes false.
        menuItems.add(new MenuItem2(R.id.item_keys_finger, 2131231115, host.getString(2131952106), connectCorrectly, kinds));
        menuItems.add(new MenuItem2(R.id.item_catalog, 2131231115, host.getString(2131952101), false, new ArrayList()));
        menuItems.add(new MenuItem2(R.id.item_faq, 2131231115, host.getString(2131952094), false, new ArrayList()));
        ArrayList helpItem = new ArrayList();
        helpItem.add(new MenuItem2(R.id.item_emergency, 2131231102, host.getString(2131952093), new ArrayList(), 1));

        // Emergency is always present under help, while education, shops and chat are added only
        // when findItem returns a config item, and they take its localized name as their title.
        QuizItem item = BaseViewModel.findItem("ITEM_MENU_EDUCATION");
        if (item != null) {
            helpItem.add(new MenuItem2(R.id.item_education, 2131231098, item.name.getText(lang), educationItem, 1));
        }
        item = BaseViewModel.findItem("ITEM_MENU_SHOPS");
        if (item != null) {
            helpItem.add(new MenuItem2(R.id.item_shops, 2131231116, item.name.getText(lang), new ArrayList(), 1));
        }
        item = BaseViewModel.findItem("ITEM_MENU_CHAT");
        if (item != null) {
            helpItem.add(new MenuItem2(R.id.item_chat, 2131231116, item.name.getText(lang), new ArrayList(), 1));
        }
        menuItems.add(new MenuItem2(R.id.item_help, 2131231117, host.getString(2131952108), false, helpItem));
        menuItems.add(new MenuItem2(R.id.item_reports_history, 2131231227, host.getString(2131952104), false, new ArrayList()));
        ArrayList languageItem = new ArrayList();
        languageItem.add(new MenuItem2(R.id.language_ar, 2131231105, host.getString(2131951648), new ArrayList(), 1));
        languageItem.add(new MenuItem2(R.id.language_fr, 2131231107, host.getString(2131951664), new ArrayList(), 1));
        languageItem.add(new MenuItem2(R.id.language_en, 2131231106, host.getString(2131951663), new ArrayList(), 1));
        menuItems.add(new MenuItem2(R.id.item_language, 2131231104, host.getString(2131952096), false, languageItem));
        ArrayList legalItems = new ArrayList();
        legalItems.add(new MenuItem2(R.id.item_mention_legal, 2131231111, getString(2131952192), new ArrayList(), 1));
        legalItems.add(new MenuItem2(R.id.item_cgu, 2131231114, getString(2131952105), new ArrayList(), 1));
        menuItems.add(new MenuItem2(R.id.item_legal_information, 2131231064, getString(2131952192), false, legalItems));
        menuItems.add(new MenuItem2(R.id.item_disconnect, 2131231108, host.getString(2131952097), false, new ArrayList()));
    }

    /**
     * groupID -1 with a negative childId marks the fixed actions: -1 toggles night mode, -2 opens
     * the photo source picker and -3 toggles notifications. A positive childId is a menu entry,
     * and any other combination does nothing.
     */
    public final void onMenuItemClick(int groupID, int childId, MenuItem2 menuItem) {
        if (!(recyclerView.getAdapter() instanceof MenuAdapter)) {
            return;
        }
        if (childId == -1 && groupID == -1) {
            // Only "night" and "normal" are toggled; any other stored mode returns without
            // restarting the activity.
            String mode = AppUtils.getNightMode(host);
            if ("night".equals(mode)) {
                AppUtils.setNightMode(host, "normal");
            } else if ("normal".equals(mode)) {
                AppUtils.setNightMode(host, "night");
            } else {
                return;
            }
            // Restarts NavigationActivity with the same request_param extras used after a language
            // change, so the new mode is applied to a fresh activity.
            final HashMap<String, String> params = h_2.o("request_param", "menu_fragment");
            if (host instanceof BaseActivity) {
                host.navigateToWithExtras(NavigationActivity.class, true, params);
            }
        } else if (childId == -2 && groupID == -1) {
            // The picker reports CAMERA or GALLERY back to onResult through bottomSheetHelper.
            final PictureSourceDialogFragment fragment = new PictureSourceDialogFragment();
            fragment.bottomSheetHelper = this;
            fragment.show(getFragmentManager(), "picture_fragment");
        } else if (childId == -3 && groupID == -1) {
            String status = AppUtils.getNotificationStatus(host);
            // When notifications are not enabled, the messaging token request is started and the
            // ActivationObserver created with 2 is attached to its task on the default executor;
            // any exception while setting this up is ignored, so the status stays as it was.
            if (!"enabled".equals(status) && !"enabled_not_send".equals(status)) {
                try {
                    // Request the messaging token and handle it on completion
                    FirebaseMessaging messaging = FirebaseMessaging.getInstance();
                    TaskSource source = new TaskSource();
                    DispatchTask runnable = new DispatchTask(18, messaging, source);
                    messaging.f.execute(runnable);
                    TaskResult task = source.task;
                    task.addListener(TaskExecutors.DEFAULT_EXECUTOR, new ActivationObserver(this, 2));
                } catch (Exception ignore) {
                }
            } else {
                // When they are enabled, a confirmation dialog tagged notifications_tag is shown,
                // and onResult handles its positive and negative answers.
                final HashMap<String, String> params = h_2.o("action", "deactivate");
                ApiResponseHandler.getInstance(host).recordEventWithParams("notifications", params);
                b_2.y(getFragmentManager(), this, getString(2131951653),
                        getString(2131951659), getString(2131951785),
                        getString(2131951713), "notifications_tag", 2131231060);
            }
        } else if (childId > 0) {
            if (menuItem == null) {
                return;
            }
            int itemId = menuItem.id;
            // An entry with children is a group and only toggles. The child count is read before
            // the flag flips, and the loop finds the group's adapter position by id; a group found
            // at index 3 gives parentIndex 4, so position 4 is rebound and its children are
            // inserted or removed from position 5 on.
            if (!menuItem.children.isEmpty()) { // check if has item in menu
                int itemCount = menuItem.getChildCount(); // get number of childs to insert or delete
                // Complete Change the state
                menuItem.setExpanded(!menuItem.expanded);
                // get position of parent item
                int parentIndex = -1;
                final MenuAdapter adapter = (MenuAdapter) recyclerView.getAdapter();
                int count = adapter.getItemCount();

                for (int index = 0; index < count; index++) {
                    MenuItem2 item = MenuAdapter.getItemAt(index, adapter.items);
                    if (item != null && itemId == item.id) {
                        parentIndex = index + 1;
                        break;
                    }
                }
                // Do change the state graphical
                recyclerView.getAdapter().notifyItemChanged(parentIndex);
                if (menuItem.expanded) {
                    recyclerView.getAdapter().notifyItemRangeInserted(parentIndex + 1, itemCount);
                    // parentIndex + itemCount is the last inserted child, for example 4 + 3 = 7
                    // when children fill positions 5 to 7.
                    recyclerView.smoothScrollToPosition(parentIndex + itemCount);
                } else {
                    recyclerView.getAdapter().notifyItemRangeRemoved(parentIndex + 1, itemCount);
                }
                // Groups return here, so an entry with children never runs the leaf actions below.
                return;
            }

            if (itemId == R.id.item_emergency) {
                // Emergency opens SupParametersActivity for the EMERGENCY_PHONE_NUMBER code as a
                // contact list; the three education entries below open the same activity in one
                // column, as images, each with its own PARAM_EDUCATION code and title.
                HashMap<String, String> params = h_2.o("requested_code", "EMERGENCY_PHONE_NUMBER");
                params.put("page_title", getString(2131952093));
                params.put("requested_type", "emergency");
                params.put("requested_category", "contact");
                host.navigateToWithExtras(SupParametersActivity.class, false, params);
            } else if (itemId == R.id.item_education_cem) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("nb_columns", 1);
                params.put("requested_code", "PARAM_EDUCATION_CEM");
                params.put("page_title", getString(2131952089));
                params.put("requested_type", "url_service");
                params.put("requested_category", "image");
                host.navigateToWithExtras(SupParametersActivity.class, false, params);
            } else if (itemId == R.id.item_education_primary) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("nb_columns", 1);
                params.put("requested_code", "PARAM_EDUCATION_PRIMAIRE");
                params.put("page_title", getString(2131952102));
                params.put("requested_type", "url_service");
                params.put("requested_category", "image");
                host.navigateToWithExtras(SupParametersActivity.class, false, params);
            } else if (itemId == R.id.item_education_secondary) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("nb_columns", 1);
                params.put("requested_code", "PARAM_EDUCATION_LYCEE");
                params.put("page_title", getString(2131952098));
                params.put("requested_type", "url_service");
                params.put("requested_category", "image");
                host.navigateToWithExtras(SupParametersActivity.class, false, params);
            } else if (itemId == R.id.item_sharing_flexy && host instanceof NavigationActivity) {
                ((NavigationActivity) host).showFragment("sharing_fragment", "flexy_fragment");
            } else if (itemId == R.id.item_sharing_family && host instanceof NavigationActivity) {
                ((NavigationActivity) host).showFragment("sharing_fragment", "family_fragment");
            } else if (itemId == R.id.item_sim_connect) {
                // The new dialog replaces the field, and later results are read from the latest
                // dialog; its tag is the one onResult matches to send the connect or disconnect
                // request.
                disconnectDialog = new SimConnectFragment();
                disconnectDialog.bottomSheetHelper = this;
                disconnectDialog.show(getFragmentManager(), "disconnect_fragment_dialog");
            } else if (itemId == R.id.item_get_puk_code) {
                pukDialog = new PukFragment();
                pukDialog.bottomSheetHelper = this;
                pukDialog.show(getFragmentManager(), "puk_fragment_dialog");
            } else if (itemId == R.id.item_migration) {
                // Asks the server for migration options with type=migrations; the success result
                // makes showResult build the migration dialog from this same shared session's
                // tones.
                if (RbtSession.sharedInstance == null) {
                    RbtSession.sharedInstance = new RbtSession(2, false);
                }
                RbtSession session = RbtSession.sharedInstance;
                viewModel.showLoading();
                ApiRepository.getCached();
                ApiResponseHandler handler = new ApiResponseHandler(16, session, viewModel);
                Context applicationContext = AppDelegate.getInstance().getApplicationContext();
                String mobileNumber = (String) AppUtils.getSavedPreference(applicationContext, "mobileNumber");
                String accessToken = (String) AppUtils.getSavedPreference(applicationContext, "access_token");
                String tokenType = (String) AppUtils.getSavedPreference(applicationContext, "token_type");
                String url = String.format(Constants.getInstance().Fccd83952(), mobileNumber).concat("?type=migrations");
                ApiRepository.getClient(30000, 0, false).get(url, tokenType + " " + accessToken)
                        .enqueue(new TaggedDispatcher(9, handler));
            } else if (itemId == R.id.item_activate_5g) {
                // Both 5G entries ask for confirmation first; the positive answer arrives in
                // onResult under activate_5g_control_tag or deactivate_5g_control_tag and calls
                // set5gEnabled.
                b_2.y(getFragmentManager(), this, getString(2131951653),
                        getString(2131951647), getString(2131951779),
                        getString(2131951694), "activate_5g_control_tag", 2131231094);
            } else if (itemId == R.id.item_deactivate_5g) {
                b_2.y(getFragmentManager(), this, getString(2131951653),
                        getString(2131951659), getString(2131951779),
                        getString(2131951712), "deactivate_5g_control_tag", 2131231094);
            } else if (itemId == R.id.item_faq) {
                host.navigateTo(FaqActivity.class, false);
            } else if (itemId == R.id.item_shops) {
                AppUtils.handleLinkAction(host, viewModel, BaseViewModel.findItem("ITEM_MENU_SHOPS"));
            } else if (itemId == R.id.item_chat) {
                AppUtils.handleLinkAction(host, viewModel, BaseViewModel.findItem("ITEM_MENU_CHAT"));
            } else if (itemId == R.id.item_catalog) {
                host.navigateTo(CatalogActivity.class, false);
            } else if (itemId == R.id.item_mention_legal) {
                AppUtils.handleLinkAction(host, viewModel, BaseViewModel.findItem("ITEM_MENU_PRIVACY"));
            } else if (itemId == R.id.item_cgu) {
                host.navigateTo(LegalMainActivity.class, false);
            } else if (itemId == R.id.item_disconnect) {
                // Records the tap, then asks for confirmation under logout_tag; the actual logout
                // happens only on the positive answer in onResult.
                ApiResponseHandler.getInstance(host).recordEvent("logout");
                b_2.v(getFragmentManager(), this, false, 2131951779, 2131951707, 2131231060,
                        "logout_tag");
            } else if (itemId == R.id.item_my_invoices) {
                host.navigateTo(InvoicesActivity.class, false);
            } else if (itemId == R.id.language_ar) {
                changeLanguage("ar");
            } else if (itemId == R.id.language_fr) {
                changeLanguage("fr");
            } else if (itemId == R.id.language_en) {
                changeLanguage("en");
            } else if (itemId == R.id.item_reports_history) {
                host.navigateTo(ReportHistoryActivity.class, false);
            }

        }
    }

    public final void launchCamera() {
        // With the permission granted, the capture intent starts only if some activity can resolve
        // it, so a device without a camera app does nothing; otherwise the permission is requested
        // with code 30000 and onRequestPermissionsResult calls this method again.
        if (ContextCompat.checkSelfPermission(host, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // if any camera app installed on phone
            if (intent.resolveActivity(host.getPackageManager()) != null) {
                startActivityForResult(intent, 100);  // Camera request code
            }
        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 30000);
        }
    }

    public final void changeLanguage(String lang) {
        // Set before the request so the language branch of showResult can apply it when the result
        // arrives; if building the JSON fails, nothing is sent and the value stays pending.
        selectedLanguage = lang;
        try {
            // Builds a JSON:API-style body, for example
            // {"data":{"type":"subscribers","attributes":{"language":"fr"}}}, logs it under the
            // "body" tag and sends it through RbtService with the view model.
            final JSONObject att = new JSONObject();
            att.put("language", lang);
            final JSONObject data = new JSONObject();
            data.put("type", "subscribers");
            data.putOpt("attributes", att);
            final JSONObject body = new JSONObject();
            body.putOpt("data", data);
            Log.i("body", body.toString());
            RbtService.getInstance();
            RbtService.sendJson(viewModel, body.toString());
        } catch (JSONException ignore) {
        }
    }
}
