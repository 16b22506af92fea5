/*
 * Fetches channel program data over HTTP on a background thread and turns the JSON reply into
 * ChannelEntry objects. The kind given to the constructor picks the mode. Kind 0 takes a channel
 * id in params[0] and returns one entry for the current program. Any other kind also takes a day
 * in params[1] and returns the list of programs in that day's grid. Either mode returns null when
 * the request or the parsing fails, and onPostExecute casts the result by the same kind.
 */
package app.channel;

import android.os.AsyncTask;

import app.shape.AppHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads a channel's current program (kind 0) or the programs of one day's grid (any other kind).
 */
final public class ProgramFetchTask extends AsyncTask {

    /**
     * Set once in the constructor: 0 selects the current-program request, and every other value
     * selects the day-grid request.
     */
    public final int kind;

    public ProgramFetchTask(int i) {
        this.kind = i;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        switch (kind) {
            case 0:
                // The channel id is appended as a path segment of the channels endpoint.
                String response = AppHelper.httpGet("https://tv-api.example/api/channels/" + ((String[])params)[0]);
                // A null reply from httpGet skips the parsing and falls through to the final
                // return null.
                if (response != null) {
                    new ArrayList<List<ChannelEntry>>();
                    ChannelEntry channelEntry = new ChannelEntry();

                    try {
                        JSONObject root = new JSONObject(response);
                        JSONObject data = root.getJSONObject("data");
                        JSONObject currentProgram = null;
                        // This lookup has its own try, so a missing or non-object current_program
                        // is swallowed here and turned into a null result without a stack trace.
                        try {
                            currentProgram = data.getJSONObject("current_program");
                        } catch (Exception unused) {
                            // a missing current program is handled below
                        }

                        if (currentProgram == null) {
                            return null;
                        }
                        JSONObject programJson = currentProgram;
                        // These getters have their results discarded, but they still throw
                        // JSONException when a key is absent or has the wrong type. Every listed
                        // key is therefore effectively required, and one missing key makes the
                        // whole call return null.
                        programJson.getInt("id");
                        channelEntry.title = programJson.getString("title");
                        programJson.getString("slug");
                        programJson.getString("description");
                        channelEntry.description = programJson.getString("description_text");
                        programJson.getInt("channel_id");
                        programJson.getString("icon");
                        // Only the high-resolution thumbnail URL is kept. The medium and webp
                        // lookups just enforce that those keys are present.
                        JSONObject thumbnail = programJson.getJSONObject("images").getJSONObject("thumbnail");
                        thumbnail.getString("medium");
                        channelEntry.imageUrl = thumbnail.getString("high");
                        thumbnail.getString("webp");
                        programJson.getString("type");
                        programJson.getBoolean("featured");
                        // Start and end stay as the raw strings from the reply, with no date
                        // parsing.
                        channelEntry.start = programJson.getString("start");
                        channelEntry.end = programJson.getString("end");
                        return channelEntry;
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return null;
            default:
                String[] args = (String[]) params;
                // The second argument is sent as the day query parameter of the grids endpoint.
                String gridResponse = AppHelper.httpGet("https://tv-api.example/api/channels/" + args[0] + "/grids?day=" + args[1]);
                if (gridResponse == null) {
                    return null;
                }
                new ArrayList<List<ChannelEntry>>();
                ArrayList days = new ArrayList();
                try {
                    JSONArray dataArray = new JSONObject(gridResponse).getJSONArray("data");
                    // Only the first element of data is read. An empty array leaves days empty, so
                    // the method returns null.
                    if (dataArray.length() > 0) {
                        ArrayList<ChannelEntry> programs = new ArrayList<ChannelEntry>();
                        JSONArray programsJson = dataArray.getJSONObject(0).getJSONArray("programs");
                        // An exception on any program jumps past days.add, so for example a bad
                        // third entry discards the two already parsed and yields null.
                        for (int i = 0; i < programsJson.length(); i++) {
                            ChannelEntry entry = new ChannelEntry();
                            JSONObject entryJson = programsJson.getJSONObject(i);
                            entryJson.getInt("id");
                            entry.title = entryJson.getString("title");
                            entryJson.getString("slug");
                            entryJson.getString("description");
                            entry.description = entryJson.getString("description_text");
                            entryJson.getInt("channel_id");
                            entryJson.getString("icon");
                            JSONObject entryThumbnail = entryJson.getJSONObject("images").getJSONObject("thumbnail");
                            entryThumbnail.getString("medium");
                            entry.imageUrl = entryThumbnail.getString("high");
                            entryThumbnail.getString("webp");
                            entryJson.getString("type");
                            entryJson.getBoolean("featured");
                            entry.start = entryJson.getString("start");
                            entry.end = entryJson.getString("end");
                            programs.add(entry);
                        }
                        days.add(programs);
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
                // days holds at most one list, the first grid's programs.
                if (days.size() > 0) {
                    return (List) days.get(0);
                }
                return null;
        }
    }

    @Override
    public final void onPreExecute() {
        switch (kind) {
            case 0:
                super.onPreExecute();
                return;
            default:
                super.onPreExecute();
                return;
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        // The cast must match what doInBackground returned for this kind: a ChannelEntry or null
        // for 0, otherwise a List or null.
        switch (kind) {
            case 0:
                super.onPostExecute((ChannelEntry)obj);
                return;
            default:
                super.onPostExecute((List) obj);
                return;
        }
    }
}
