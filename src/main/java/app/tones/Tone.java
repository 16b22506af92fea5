/*
 * Models one tone parsed from a JSON object, plus a helper that turns a whole array into a sorted
 * list. Each field is read only when its key holds a String value. Otherwise parse falls back to
 * an alternative key where one exists, or to a default such as "", 0 or null. Numeric fields
 * arrive as strings and are converted by org.json's getters.
 */
package app.tones;

import app.helpers.EnumConverters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.json.RecordComparator;

import app.util.JsonUtils;

import support.BitFlags;

import time.DateFormatter;

import text.TextUtils2;

public final class Tone
{
  public String id;
  public String code;
  public String name;
  public String path;
  public double price;
  public String singerName;
  public Date expiryDate;
  public int duration;
  public String auditionKey;
  public Date presentInitTime;
  public String fromNumber;
  public String toNumber;
  public boolean downloadable;
  public boolean enabled;
  public boolean selected;
  public int durationUnit;

  /**
   * toneName becomes the id only when neither "id" nor "tone-id" holds a String. downloadable and
   * enabled are copied as given.
   */
  public static Tone parse(String toneName, JSONObject toneObj, boolean downloadable, boolean enabled)
    throws JSONException
  {
    Tone tone = new Tone();

    tone.enabled = enabled;
    tone.downloadable = downloadable;

    if (JsonUtils.hasOfType(toneObj, "id", String.class))
      tone.id = toneObj.getString("id");
    else if (JsonUtils.hasOfType(toneObj, "tone-id", String.class))
      tone.id = toneObj.getString("tone-id");
    else {
      tone.id = toneName;
    }

    if (JsonUtils.hasOfType(toneObj, "code", String.class))
      tone.code = toneObj.getString("code");
    else if (JsonUtils.hasOfType(toneObj, "tone-code", String.class))
      tone.code = toneObj.getString("tone-code");
    else {
      tone.code = "";
    }

    if (JsonUtils.hasOfType(toneObj, "name", String.class))
      tone.name = toneObj.getString("name");
    else if (JsonUtils.hasOfType(toneObj, "tone-name", String.class))
      tone.name = toneObj.getString("tone-name");
    else {
      tone.name = "";
    }

    if (JsonUtils.hasOfType(toneObj, "path", String.class))
      tone.path = toneObj.getString("path");
    else {
      tone.path = "";
    }

    // An empty price string gives 0 without calling getDouble. A non-empty string that isn't
    // numeric makes getDouble throw JSONException out of parse.
    if ((JsonUtils.hasOfType(toneObj, "price", String.class)) && (!toneObj.getString("price").isEmpty()))
      tone.price = toneObj.getDouble("price");
    else {
      tone.price = 0.0D;
    }

    if (JsonUtils.hasOfType(toneObj, "singer-name", String.class))
      tone.singerName = toneObj.getString("singer-name");
    else {
      tone.singerName = "";
    }

    if (JsonUtils.hasOfType(toneObj, "expiry-date", String.class))
      tone.expiryDate = DateFormatter.parse(toneObj.getString("expiry-date"), "yyyy-MM-dd HH:mm:ss", "GMT");
    else {
      tone.expiryDate = null;
    }

    if ((JsonUtils.hasOfType(toneObj, "last-tone-duration", String.class)) && (!toneObj.getString("last-tone-duration").isEmpty()))
      toneObj.getInt("last-tone-duration");


    // Like price, an empty duration string gives 0, and a non-numeric one throws.
    if ((JsonUtils.hasOfType(toneObj, "tone-duration", String.class)) && (!toneObj.getString("tone-duration").isEmpty()))
      tone.duration = toneObj.getInt("tone-duration");
    else {
      tone.duration = 0;
    }

    // The unit is accepted only if its string equals the name of one of the values from
    // BitFlags.values(6). An unknown or missing unit falls back to 2.
    boolean isValideunite = false;
    if (JsonUtils.hasOfType(toneObj, "tone-duration-unit", String.class)) {
      String validityName = toneObj.getString("tone-duration-unit");
      int[] validityFlags = BitFlags.values(6);
      int istatic = 0; for (int length = validityFlags.length; istatic < length; istatic++) {
        int unit = validityFlags[istatic];
        if (EnumConverters.getValidityUnitName(unit).equals(validityName)) {
          isValideunite = true;
          // parseValidityUnit turns the matched name into the stored unit value.
          tone.durationUnit = EnumConverters.parseValidityUnit(toneObj.getString("tone-duration-unit"));
          break;
        }
      }
    }

    if (!isValideunite) {
      tone.durationUnit = 2;
    }

    if (JsonUtils.hasOfType(toneObj, "audition-key", String.class))
      tone.auditionKey = toneObj.getString("audition-key");
    else {
      tone.auditionKey = "";
    }

    if (JsonUtils.hasOfType(toneObj, "present-init-time", String.class))
      tone.presentInitTime = DateFormatter.parse(toneObj.getString("present-init-time"), "yyyy-MM-dd HH:mm:ss", "GMT");
    else {
      tone.presentInitTime = null;
    }

    // Phone numbers pass through TextUtils2.formatPhoneNumber; a missing one becomes "".
    if (JsonUtils.hasOfType(toneObj, "from-phoneNumber", String.class))
      tone.fromNumber = TextUtils2.formatPhoneNumber(toneObj.getString("from-phoneNumber"));
    else {
      tone.fromNumber = "";
    }

    if (JsonUtils.hasOfType(toneObj, "to-phoneNumber", String.class))
      tone.toNumber = TextUtils2.formatPhoneNumber(toneObj.getString("to-phoneNumber"));
    else {
      tone.toNumber = "";
    }

    tone.selected = false;

    return tone;
  }

  /**
   * A null array yields an empty list. Every tone gets "" as toneName, so one without an id key
   * ends up with an empty id, and none is downloadable. The list is sorted with
   * RecordComparator(15) before it is returned.
   */
  public static ArrayList<Tone> parseList(JSONArray tonesArray, boolean enabled)
    throws JSONException
  {
    ArrayList tones = new ArrayList();

    int size = tonesArray != null ? tonesArray.length() : 0;

    for (int i = 0; i < size; i++) {
      tones.add(parse("", tonesArray.getJSONObject(i), false, enabled));
    }

    Collections.sort(tones, new RecordComparator(15));

    return tones;
  }
}
