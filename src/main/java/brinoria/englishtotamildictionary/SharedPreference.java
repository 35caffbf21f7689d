/*
 * Holds no state: each call reopens the one private preferences file from the given context, so
 * any context of the app reads and writes the same values. Each put changes a single key.
 */
package brinoria.englishtotamildictionary;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and flags, all in one preferences file. A key that was never written reads
 * as 0, "" or false.
 */
public class SharedPreference {

    public static final String PREFS_NAME = "ENGLISH_TAMIL_DICTIONARY";

    public SharedPreference() {
        super();
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void putInt(Context context, String key, int value) {
        // commit writes to storage before it returns, so the value survives even if the process
        // ends right after, but it blocks the calling thread meanwhile.
        prefs(context).edit().putInt(key, value).commit();
    }

    public int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    public String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).commit();
    }

    public boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }
}
