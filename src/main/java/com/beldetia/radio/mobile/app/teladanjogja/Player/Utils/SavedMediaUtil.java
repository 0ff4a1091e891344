/*
 * Saves and restores the last played media list, a position and a time in the private "save_plays"
 * preferences file. Media are stored as one Gson JSON array under "last_play" and read back as
 * MediaBuilderSaved objects, each built into a MediaWrapper. Writes use apply(), so they reach
 * disk asynchronously.
 */
package com.beldetia.radio.mobile.app.teladanjogja.Player.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.beldetia.radio.mobile.app.teladanjogja.Player.Media.MediaBuilder;
import com.beldetia.radio.mobile.app.teladanjogja.Player.Media.MediaBuilderSaved;
import com.beldetia.radio.mobile.app.teladanjogja.Player.Media.MediaWrapper;
import com.beldetia.radio.mobile.app.teladanjogja.SvaraApplication;

import java.util.ArrayList;
import java.util.List;

public class SavedMediaUtil {

    /**
     * Wraps one builder in a one-element list, so the stored value stays a JSON array and replaces
     * any earlier saved list.
     */
    public static void saveMedia(Context context, MediaBuilder m) {


        ArrayList<MediaBuilder> mb = new ArrayList<>();
        mb.add(m);

        savedMedia(context, mb);
    }

    public static void savedMedia(Context context, List<MediaBuilder> m) {
        SharedPreferences setting = context.getSharedPreferences("save_plays", 0);
        SharedPreferences.Editor editor = setting.edit();

        // Each save overwrites the whole previous list instead of appending to it.
        String json = new Gson().toJson(m);

        editor.putString("last_play", json);
        editor.apply();
    }

    public static List<MediaWrapper> getSavedMedia(Context context) {
        SharedPreferences setting = context.getSharedPreferences("save_plays", 0);

        List<MediaWrapper> mw = new ArrayList<>();

        // A missing key falls back to "[]", which gives an empty list. Each element must parse as
        // MediaBuilderSaved, so its fields have to match the JSON that MediaBuilder produced.
        JsonArray jsonArray = new Gson().fromJson(setting.getString("last_play", "[]"), JsonArray.class);

        for (int i = 0; i < jsonArray.size(); i++) {
            MediaBuilderSaved m = new Gson().fromJson(jsonArray.get(i), MediaBuilderSaved.class);
            mw.add(m.build());
        }

        return mw;
    }

    /*
 * SET Position
 * */
    public static void saveCurrentPosition(Context context, int position) {
        SharedPreferences setting = context.getSharedPreferences("save_plays", 0);
        SharedPreferences.Editor editor = setting.edit();
        editor.putInt("last_pos", position);
        editor.apply();
    }

    public static int getSavedPosition(Context context) {
        SharedPreferences setting = context.getSharedPreferences("save_plays", 0);
        // Returns 0 when no position has been saved.
        return setting.getInt("last_pos", 0);
    }

    /*
    * SET Time
    * */
    public static void saveCurrentTime(Context context, long time) {
        SharedPreferences setting = context.getSharedPreferences("save_plays", 0);
        SharedPreferences.Editor editor = setting.edit();
        editor.putLong("last_time", time);
        editor.apply();
    }

    public static long getSavedTime(Context context) {
        SharedPreferences setting = context.getSharedPreferences("save_plays", 0);
        // Returns 0 when no time has been saved.
        return setting.getLong("last_time", 0);
    }

    public static void clearAll() {
        // Uses the application context rather than a parameter, and clears every key in the file:
        // the list, the position and the time.
        SharedPreferences setting = SvaraApplication.getAppContext().getSharedPreferences("save_plays", 0);
        SharedPreferences.Editor editor = setting.edit();
        editor.clear();
        editor.apply();
    }
}
