/*
 * Holds a tone catalog's status and its categories, each identified by a type string. parse builds
 * a catalog from JSON but fills in only the status. Categories are added afterwards through
 * addTone, which creates a category the first time its type appears. getDownloadTones and
 * selectTone read the categories back; selectTone marks one tone selected and builds its URL.
 */
package app.tones;

import app.api.ApiRepository;

import app.util.JsonUtils;

import com.brilerix.internet.Constants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import time.DateFormatter;

public final class ToneCatalog
{
  /**
   * Starts as "uncreated"; parse replaces it with one of the known values or "unknown".
   */
  public String status = "uncreated";
  public ArrayList<ToneCategory> categories;

  /**
   * Returns the live list of the first category typed "download". Without one, it returns a new
   * empty list that isn't attached to the catalog.
   */
  public final List<Tone> getDownloadTones()
  {
    int catCount = this.categories != null ? this.categories.size() : 0;
    for (int i = 0; i < catCount; i++) {
      if ("download".equals(((ToneCategory)this.categories.get(i)).type)) {
        return ((ToneCategory)this.categories.get(i)).getTones();
      }
    }
    return new ArrayList();
  }

  public static ToneCatalog parse(JSONObject object) throws JSONException {
    ToneCatalog catalog = new ToneCatalog();

    if (JsonUtils.hasOfType(object, "is-invalid-user", String.class)) {
      object.getString("is-invalid-user");
    }

    if (JsonUtils.hasOfType(object, "is-locked", String.class)) {
      object.getString("is-locked");
    }

    if (JsonUtils.hasOfType(object, "is-use-copy", String.class)) {
      object.getString("is-use-copy");
    }

    if (JsonUtils.hasOfType(object, "play-mode", String.class)) {
      object.getString("play-mode");
    }

    if (JsonUtils.hasOfType(object, "register-time", String.class))
    {
      DateFormatter.parse(object.getString("register-time"), "yyyy-MM-dd HH:mm:ss", "GMT");
    }

    if (JsonUtils.hasOfType(object, "renew-mode", String.class)) {
      object.getString("renew-mode");
    }

    if (JsonUtils.hasOfType(object, "status", String.class)) {
      String status = object.getString("status");
      // Only the seven listed statuses are kept. Any other string, or a missing or non-String
      // status, becomes "unknown".
      if (("uncreated".equals(status)) || ("created".equals(status)) || ("being-created".equals(status)) || ("deleted".equals(status)) || ("being-deleted".equals(status)) || ("blacklisted".equals(status)) || ("unknown".equals(status)))
      {
        catalog.status = object.getString("status");
      } else {
        catalog.status = "unknown";
      }
    } else {
      catalog.status = "unknown";
    }

    if (JsonUtils.hasOfType(object, "type", String.class)) {
      object.getString("type");
    }

    return catalog;
  }

  public final void addTone(String catType, Tone tone) {
    if (this.categories == null) {
      this.categories = new ArrayList();
    }

    boolean found = false;
    int size = this.categories.size();
    for (int i = 0; i < size; i++) {
      // The loop doesn't stop at the first match, so if several categories share catType the tone
      // is added to each.
      if (catType.equals(((ToneCategory)this.categories.get(i)).type)) {
        ((ToneCategory)this.categories.get(i)).getTones().add(tone);
        found = true;
      }
    }

    if (!found) {
      ToneCategory cat = new ToneCategory();
      cat.type = catType;
      // A new ToneCategory has null tones, so the list is created before the first add.
      if (cat.tones == null) {
        cat.tones = new ArrayList();
      }
      cat.tones.add(tone);
      this.categories.add(cat);
    }
  }

  public final String selectTone(int catIndex, int toneIndex) {
    int catCount = this.categories != null ? this.categories.size() : 0;
    String url = null;

    // Every tone in every category has its selected flag rewritten, so at most one stays true.
    // Out-of-range indexes clear all flags and return null.
    for (int i = 0; i < catCount; i++) {
      List tones = ((ToneCategory)this.categories.get(i)).getTones();
      int toneCount = tones != null ? tones.size() : 0;
      for (int j = 0; j < toneCount; j++) {
        ((Tone)tones.get(j)).selected = ((catIndex == i) && (toneIndex == j));

        if ((catIndex == i) && (toneIndex == j))
        {
          ApiRepository.getDefault();
          // The tone's path fills the placeholder of the format string from Constants.
          url = String.format(Constants.getInstance().Fd12f231c(), new Object[] { ((Tone)tones.get(j)).path });
        }

      }

    }

    return url;
  }
}
