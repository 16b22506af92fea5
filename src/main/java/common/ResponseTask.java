package common;

import app.channel.EventCode;
import app.network.QuizResponseCallback;
import app.network.RbtService;
import app.services.BaseViewModel;
import app.tones.Tone;
import app.tones.ToneCatalog;
import app.tones.ToneCategory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs on the thread QuizResponseCallback starts for the ring-back-tone reply (kind 2). The
 * included rbt-subscriptions entry is the RBT service (its status, and the tone it plays as
 * "tone-id"), rbt-inbox-tones the subscriber's tones, rbt-present-tones the tones offered to them,
 * rbt-available-services the catalog's categories. RbtService's cache gets the subscriber's
 * ToneCatalog as payload (groups "download", "catalog" for the tone played, "presented") and, when
 * they came, the categories as data; its observers hear 16 (catalog) and 17 (categories).
 */
public final class ResponseTask implements Runnable {
    public final QuizResponseCallback callback;
    public final JSONObject data;
    public final BaseViewModel listener;
    public final int kind;

    public ResponseTask(QuizResponseCallback callback, JSONObject data, BaseViewModel listener, int kind) {
        this.callback = callback;
        this.data = data;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        RbtService service = callback.service;
        try {
            ToneCatalog catalog = new ToneCatalog();
            String played = null;
            ArrayList inbox = new ArrayList(), presents = new ArrayList(), services = null;
            JSONArray included = data.optJSONArray("included");
            for (int i = 0; included != null && i < included.length(); i++) {
                JSONObject item = included.getJSONObject(i);
                JSONObject attributes = item.optJSONObject("attributes") != null ? item.getJSONObject("attributes") : new JSONObject();
                switch (item.optString("type")) {
                    case "rbt-subscriptions":
                        catalog = ToneCatalog.parse(attributes);
                        played = attributes.optString("tone-id", null);
                        break;
                    case "rbt-inbox-tones":
                        inbox.add(attributes);
                        break;
                    case "rbt-present-tones":
                        presents.add(Tone.parse(item.optString("id"), attributes, false, true));
                        break;
                    case "rbt-available-services":
                        if (services == null) services = new ArrayList();
                        services.add(ToneCategory.parse(attributes, item.optString("id")));
                        break;
                }
            }
            catalog.categories = new ArrayList<>();
            for (String type : new String[]{"download", "catalog", "presented"}) {
                ToneCategory category = new ToneCategory();
                category.type = type;
                category.getTones();
                catalog.categories.add(category);
            }
            for (int i = 0; i < inbox.size(); i++) {
                Tone tone = Tone.parse("", (JSONObject) inbox.get(i), true, true);
                catalog.addTone("download", tone);
                // The tone played to callers also stands, as its own copy, in the "catalog" group.
                if (tone.id.equals(played)) catalog.addTone("catalog", Tone.parse("", (JSONObject) inbox.get(i), true, true));
                inbox.set(i, tone);
            }
            for (Object tone : presents) catalog.addTone("presented", (Tone) tone);
            service.inboxTones = inbox;
            service.presentTones = presents;
            service.cache.payload = catalog;
            if (services != null) {
                service.services = services;
                service.cache.data = services;
            }
            service.subscriptionsLoaded = true;
            service.notifyUpdate(16);
            service.notifyUpdate(17);
            listener.hideLoading();
        } catch (Exception e) {
            service.subscriptionsLoaded = true;
            listener.showError(EventCode.error_unknown, null);
        }
    }
}
