/*
 * Process-wide wrapper around the SharedPreferences file "user_prefs". Each call fetches the
 * preferences from the context that AppManager.getContext returns, rather than caching them.
 * Writes go through apply, and getUser turns the stored JSON back into a VersionInfo with Gson.
 */
package freefire.anhnen.data.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import freefire.anhnen.AppManager;
import freefire.anhnen.data.model.VersionInfo;

/**
 * Counters, flags and the stored user, kept in the app's SharedPreferences.
 */
public class UserPrefs {

    /**
     * Package-private so that PhotoRepositoryImpl.saveUser writes under the same key that getUser
     * reads.
     */
    static final String KEY_USER = "USER";
    private static UserPrefs instance;

    public static UserPrefs getInstance() {
        if (instance == null) {
            instance = new UserPrefs();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return AppManager.getContext().getSharedPreferences("user_prefs", Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        // apply saves in the background and returns at once. A read right after it still sees the
        // new value from memory.
        prefs().edit().putInt(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /**
     * The user saveUser stored, or null when none was stored.
     */
    public VersionInfo getUser() {
        // When nothing is stored, getString returns null, and Gson returns null for a null string
        // instead of throwing.
        return new Gson().fromJson(getString(KEY_USER, null), VersionInfo.class);
    }
}
