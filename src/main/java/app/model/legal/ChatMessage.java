/*
 * Builds a chat message from a JSON object, returning an empty message when the object is null. A
 * non-null "question" or "response" sets both the message type and its text. A "date" is parsed as
 * a day in GMT, and an "attachments" array is copied into a list of strings.
 */
package app.model.legal;

import app.helpers.EnumConverters;

import time.DateFormatter;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChatMessage {
    public int type;
    public String text;
    public Date date;
    public ArrayList<String> attachments;

    public static ChatMessage fromJson(final JSONObject json) throws JSONException {
        final ChatMessage message = new ChatMessage();
        if (json == null) return message;
        // The task id is read but not kept.
        if (json.has("taskId") && json.get("taskId") instanceof String) json.getString("taskId");
        if (json.has("question")) if (!json.isNull("question")) {
            message.type = EnumConverters.parseMessageType("question");
            message.text = json.getString("question");
        }
        // When both "question" and "response" are present and non-null, this block runs second, so
        // the response overwrites the type and text taken from the question.
        if (json.has("response")) if (!json.isNull("response")) {
            message.type = EnumConverters.parseMessageType("response");
            message.text = json.getString("response");
        }
        // The date is parsed with the day-only pattern in GMT; a missing key leaves the date null.
        if (json.has("date")) message.date = DateFormatter.parse(json.getString("date"), "yyyy-MM-dd", "GMT");
        else message.date = null;
        if (json.has("attachments")) {
            // Any "attachments" value that is not a JSON array is skipped, which leaves
            // attachments null rather than an empty list.
            if (json.get("attachments") instanceof JSONArray) {
                JSONArray jsonArray = json.getJSONArray("attachments");
                final ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    list.add(jsonArray.getString(i));
                }
                message.attachments = list;
            }
        }
        return message;
    }
}
