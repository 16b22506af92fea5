package app.api2;

import android.content.Context;
import android.util.Log;

import api.ResponseCallback;

import app.channel.EventCode;
import app.coroutine.ContinuationInvoker;
import app.json.ContentType;
import app.json.PackageGroup;
import app.json.QuizItem;
import app.network.RbtService;
import app.coroutine.FlowContinuation;
import app.coroutine.SuspendFunction;
import app.coroutine.ValueWrapper;
import app.dispatch.DispatchTask;
import app.events.Event;
import app.network.ServiceManager;
import app.json.PaymentOption;
import app.network.RbtSession;
import app.services.BaseViewModel;
import app.tones.ToneCategory;
import app.usage.Subscription;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import com.brilerix.clickstream.database.EventsDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import payment.errors.ErrorResult;
import payment.errors.UnauthorizedError;

import suspending.ContinuationBase;

/**
 * One class, several roles chosen by kind: the app's analytics recorder (getInstance), a holder of
 * a reply (data and payload, e.g. RbtService's cache), and the response callback of a view model
 * (kinds 12 to 18, with the model or service it serves as owner).
 */
public final class ApiResponseHandler implements ResponseCallback, ContinuationInvoker {
    private static ApiResponseHandler instance;
    private static final Executor RECORDER = Executors.newSingleThreadExecutor();

    public final int kind;
    public final Object owner;
    public final Object listener;
    public Object data;
    public Object payload;

    public ApiResponseHandler(int kind, boolean flag) {
        this(kind, null, null);
    }

    public ApiResponseHandler(int kind, Object owner, Object listener) {
        this.kind = kind;
        this.owner = owner;
        this.listener = listener;
    }

    public ApiResponseHandler(Object owner, Object listener, int kind, boolean flag) {
        this(kind, owner, listener);
    }

    /** The analytics recorder: its data is the clickstream store the events go to. */
    public static synchronized ApiResponseHandler getInstance(Context context) {
        if (instance == null) {
            instance = new ApiResponseHandler(0, context.getApplicationContext(), null);
            instance.data = EventsDatabase.getInstance(context);
        }
        return instance;
    }

    public void recordEvent(String name) {
        recordEventWithAttributes(name, null, null);
    }

    public void recordEventWithParams(String name, Map params) {
        recordEventWithAttributes(name, null, params);
    }

    /**
     * Stores the event (name, label, params, time) for BrilerixSenderService, off the main thread
     * (DispatchTask's default kind inserts it).
     */
    public void recordEventWithAttributes(String name, String label, Map attributes) {
        Log.d("Analytics", name + " " + label + " " + attributes);
        try {
            Event event = new Event();
            event.time = System.currentTimeMillis();
            event.payload = new JSONObject().put("name", name).putOpt("label", label)
                    .put("params", new JSONObject(attributes != null ? attributes : new HashMap()))
                    .put("time", event.time).toString();
            RECORDER.execute(new DispatchTask(-1, this, event));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The reply holder's group at index (RbtService's cache: data holds the tone categories), or
     * null when the list is missing or the index is out of reach.
     */
    public ToneCategory getItem(int index) {
        List groups = (List) data;
        return groups != null && index >= 0 && index < groups.size() ? (ToneCategory) groups.get(index) : null;
    }

    /**
     * Kind 14: a catalog page, data[] offer groups, into RbtService.presentTones (its observers
     * hear 19). Kind 15: a FAQ page, data[] entries, into RbtService.services. Kind 12: the
     * complaints, data[], into RbtService.pendingReports as their lines (code, date, status). Kind
     * 17: the family-share usages into ServiceManager's profile (its observers hear 12). Other
     * kinds keep the reply in data for the view model, which stops loading; kind 16 (the
     * migrations offered, owner the RbtSession that keeps them) and kind 18 (SIM connect /
     * disconnect, owner the request type) report their outcome by the reply's "code"; kind 13 (the Ramadan reply) is
     * read first.
     */
    @Override
    public void onJsonResponse(JSONObject json) {
        BaseViewModel model = (BaseViewModel) listener;
        if (kind == 12) {
            try {
                JSONArray list = json.getJSONArray("data");
                ArrayList reports = new ArrayList();
                for (int i = 0; i < list.length(); i++) {
                    JSONObject attributes = list.getJSONObject(i).getJSONObject("attributes");
                    reports.add(attributes.optString("code") + "  " + attributes.optString("created-at").replace('T', ' ').replace("Z", "") + "  " + attributes.optString("status"));
                }
                ((RbtService) owner).pendingReports = reports;
                model.showSuccess(EventCode.success_get_reports_list);
            } catch (Exception e) {
                model.showError(EventCode.error_unknown, null);
            }
            return;
        }
        if (kind == 14 || kind == 15) {
            try {
                JSONArray list = json.getJSONArray("data");
                ArrayList items = new ArrayList();
                for (int i = 0; i < list.length(); i++) {
                    Object item = kind == 14 ? PackageGroup.parse(list.getJSONObject(i)) : QuizItem.fromJson(ContentType.item, list.getJSONObject(i));
                    if (item != null) items.add(item);
                }
                if (kind == 14) {
                    ((RbtService) owner).presentTones = items;
                    ((RbtService) owner).notifyUpdate(19);
                    model.showSuccess(items.isEmpty() ? EventCode.warning_no_offers : EventCode.success_get_offers);
                } else {
                    ((RbtService) owner).services = items;
                    model.showSuccess(items.isEmpty() ? EventCode.warning_no_questions : EventCode.success_get_questions);
                }
            } catch (Exception e) {
                model.showError(kind == 14 ? EventCode.error_get_offers : EventCode.error_get_questions, null);
            }
            return;
        }
        data = json;
        if (kind == 13) {
            readRamadan((RbtService) owner, json);
        }
        if (kind == 17) {
            try {
                ((ServiceManager) owner).getItems().familyShareUsages = Subscription.parseList(json, 0);
            } catch (Exception e) {
                onError(e);
                return;
            }
            ((ServiceManager) owner).notifyUpdate(12);
        }
        if (kind == 16) {
            int code = json.optInt("code");
            try {
                ArrayList<PaymentOption> offered = new ArrayList<>();
                JSONArray list = json.optJSONArray("data");
                for (int i = 0; code == 200 && list != null && i < list.length(); i++) {
                    offered.add(PaymentOption.parse(list.optJSONObject(i)));
                }
                ((RbtSession) owner).tones = offered;
            } catch (JSONException e) {
                code = 0;
            }
            report(model, code == 200 ? EventCode.success_get_migration
                    : code == 404 ? EventCode.warning_no_migration
                    : code == 409 ? EventCode.warning_ongoing_migration : EventCode.error_get_migration);
        } else if (kind == 18) {
            int code = json.optInt("code");
            boolean connect = "connect".equals(owner);
            report(model, code == 200 ? (connect ? EventCode.success_set_connect : EventCode.success_set_disconnect)
                    : code == 409 ? (connect ? EventCode.error_already_connect : EventCode.error_already_disconnect)
                    : code == 403 && !connect ? EventCode.error_disconnect_own_number
                    : connect ? EventCode.error_set_connect : EventCode.error_set_disconnect);
        } else {
            model.hideLoading();
        }
    }

    private static void report(BaseViewModel model, EventCode event) {
        if (event.name().startsWith("success")) {
            model.showSuccess(event);
        } else {
            model.showError(event, null);
        }
    }

    /**
     * The Ramadan reply: its departments (each with its prayer times) and the page's content items,
     * kept by RbtService for RamadanViewModel, which is told of both (13 the items, 15 the department).
     */
    static void readRamadan(RbtService service, JSONObject json) {
        try {
            ArrayList departments = new ArrayList();
            JSONArray list = json.optJSONArray("departments");
            for (int i = 0; list != null && i < list.length(); i++) {
                departments.add(QuizItem.fromJson(ContentType.prayer, list.getJSONObject(i)));
            }
            ArrayList items = new ArrayList();
            list = json.optJSONArray("contents");
            for (int i = 0; list != null && i < list.length(); i++) {
                items.addAll(QuizItem.fromCategory(list.getJSONObject(i)));
            }
            service.subscriptions = departments;
            service.inboxTones = items;
        } catch (JSONException e) {
            Log.w("Ramadan", e);
        }
        service.notifyUpdate(13);
        service.notifyUpdate(15);
    }

    @Override
    public void onError(Exception e) {
        BaseViewModel model = (BaseViewModel) listener;
        if (e instanceof UnknownHostException || e instanceof SocketTimeoutException || e instanceof TimeoutException) {
            model.showError(EventCode.error_network, null);
        } else if (e instanceof UnauthorizedError) {
            model.showError(EventCode.error_unauthorized, null);
        } else if (e instanceof ErrorResult) {
            model.showError(((ErrorResult) e).code, ((ErrorResult) e).message);
        } else {
            model.showError(EventCode.error_unknown, null);
        }
    }

    /**
     * Re-entered by the state machine of a flow role (FlowContinuation, ValueWrapper) once the step
     * it waited for is over: the value it resumed with is the result.
     */
    @Override
    public Object invokeWith(SuspendFunction function, ContinuationBase continuation) {
        if (continuation instanceof FlowContinuation) {
            return ((FlowContinuation) continuation).value;
        }
        return ((ValueWrapper) continuation).value;
    }
}
