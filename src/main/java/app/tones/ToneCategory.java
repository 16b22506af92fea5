/*
 * Models a category of tones parsed from JSON: its key, localized title, type and tone list.
 * mergeTones later appends tones from another object, marked disabled, skipping ids already
 * present, and sets tonesMerged. The other methods filter, search and select within that same
 * list.
 */
package app.tones;

import app.json.LocalizedText;

import app.api.ApiRepository;

import app.util.JsonUtils;

import com.brilerix.internet.Constants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ToneCategory
{
  public String key;
  public LocalizedText title;
  public String type;
  public ArrayList<Tone> tones;
  public boolean tonesMerged;

  /**
   * Builds a category from its JSON object. The parsed tones are enabled, unlike merged ones. A
   * missing name gives an empty LocalizedText.
   */
  public static ToneCategory parse(JSONObject catsObj, String key)
    throws JSONException
  {
    ToneCategory cat = new ToneCategory();

    cat.tonesMerged = false;

    cat.key = key;

    if (JsonUtils.hasOfType(catsObj, "name", JSONObject.class)) {
      cat.title = LocalizedText.fromJson(catsObj.getJSONObject("name"));
    } else {
      cat.title = new LocalizedText();
    }

    String catsType = "";
    if (JsonUtils.hasOfType(catsObj, "type", String.class)) {
      catsType = catsObj.getString("type");
      // Only catalog, download and presented are kept; other strings and a missing type become
      // "none".
      if ((!"catalog".equals(catsType)) && (!"download".equals(catsType)) && (!"presented".equals(catsType))) {
        cat.type = "none";
      } else
        cat.type = catsObj.getString("type");
    }
    else
    {
      cat.type = "none";
    }

    if (JsonUtils.hasOfType(catsObj, "tones", JSONArray.class)) {
      cat.tones = Tone.parseList(catsObj.getJSONArray("tones"), true);
    } else {
      cat.tones = new ArrayList();
    }

    return cat;
  }

  /**
   * Creates the list on first use and returns the field itself, so callers such as
   * ToneCatalog.addTone can add to it directly.
   */
  public final List<Tone> getTones()
  {
    if (this.tones == null) {
      this.tones = new ArrayList();
    }
    return this.tones;
  }

  /**
   * Builds a new list, so changes to the result don't affect the category.
   */
  public final List<Tone> getEnabledTones() {
    ArrayList tones = new ArrayList();
    int size = this.tones != null ? this.tones.size() : 0;

    for (int i = 0; i < size; i++) {
      Tone tone = (Tone)this.tones.get(i);
      if (tone.enabled) {
        tones.add(tone);
      }
    }

    return tones;
  }

  public final int indexOfTone(String id)
  {
    int size = this.tones != null ? this.tones.size() : 0;
    for (int i = 0; i < size; i++) {
      // equals is called on id, so id must not be null. Returns the first matching position, or
      // -1.
      if (id.equals(((Tone)this.tones.get(i)).id)) {
        return i;
      }
    }
    return -1;
  }

  public final String selectTone(int toneIndex) {
    int size = this.tones != null ? this.tones.size() : 0;
    String url = null;

    // An out-of-range toneIndex clears every selection and returns null.
    for (int i = 0; i < size; i++) {
      ((Tone)this.tones.get(i)).selected = (i == toneIndex);

      if (toneIndex == i)
      {
        ApiRepository.getDefault();
        url = String.format(Constants.getInstance().Fd12f231c(), new Object[] { ((Tone)this.tones.get(i)).path });
      }

    }

    return url;
  }

  public final void mergeTones(JSONObject catsObj) throws JSONException {
    if (JsonUtils.hasOfType(catsObj, "tones", JSONArray.class)) {
      ArrayList toneList = Tone.parseList(catsObj.getJSONArray("tones"), false);
      int size = toneList.size();

      // Ids are checked against the list as it grows, so when the merged array repeats an id only
      // its first tone is added.
      for (int i = 0; i < size; i++)
        if (indexOfTone(((Tone)toneList.get(i)).id) == -1) {
          this.tones.add((Tone)toneList.get(i));
        }
      // tonesMerged is set only when a tones array was present, even if every tone was a
      // duplicate.
      this.tonesMerged = true;
    }
  }
}
