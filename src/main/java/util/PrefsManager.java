/*
 * Hands out one manager per preferences file from a static cache tied to the current Application,
 * each wrapping that file's SharedPreferences. Every read fetches the stored object through getAll
 * and converts it by its runtime type, falling back to the caller's default when the key is absent
 * or the value cannot be converted. Each write makes its own edit, and the put overloads and alias
 * getters only forward to the typed methods.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The app's key-value store over SharedPreferences. getInstance() is the app's default file;
 * getInstance(name) / getPrefsNamed(name) a named file (e.g. "magnify_class"). Reads are tolerant
 * of the stored type: a string read of a value stored as a number, boolean or string set gives its
 * text, and absent keys give the caller's default ("" for getString(key)).
 */
public class PrefsManager {

    /**
     * Keyed by file name, so repeated calls for one name return the same manager; guarded by the
     * synchronized getInstance(name).
     */
    private static final Map<String, PrefsManager> INSTANCES = new HashMap<>();
    /** The Application the cached files belong to; a new one (a new test's) starts a fresh cache. */
    private static Context owner;

    private final SharedPreferences prefs;

    private PrefsManager(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** The default preferences file of the app. */
    public static PrefsManager getInstance() {
        Context context = Utils.getApp();
        // For package "com.example" this names the file "com.example_preferences".
        return getInstance(context.getPackageName() + "_preferences");
    }

    /** The preferences file with the given name. */
    public static synchronized PrefsManager getInstance(String name) {
        Context context = Utils.getApp();
        // When Utils.getApp() returns a different context from the one the cache was built for,
        // every cached manager is dropped, so none still wraps a file of the previous Application.
        if (context != owner) {
            INSTANCES.clear();
            owner = context;
        }
        PrefsManager manager = INSTANCES.get(name);
        if (manager == null) {
            manager = new PrefsManager(context.getSharedPreferences(name, Context.MODE_PRIVATE));
            INSTANCES.put(name, manager);
        }
        return manager;
    }

    public static PrefsManager getPrefsNamed(String name) {
        return getInstance(name);
    }

    public SharedPreferences getPreferences() {
        return prefs;
    }

    private Object raw(String key) {
        if (key == null) {
            return null;
        }
        // Reading the raw object lets each getter branch on the stored type; the typed
        // SharedPreferences getters would throw ClassCastException on a mismatch.
        return prefs.getAll().get(key);
    }

    // ---- reads

    /** The stored value as text, or "" when absent. */
    public String get(String key) {
        return getString(key, "");
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        Object value = raw(key);
        if (value == null) {
            return defaultValue;
        }
        // Any stored type becomes text: an int 5 gives "5", true gives "true", a string set its
        // collection text.
        return String.valueOf(value);
    }

    public String getStringOrDefault(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public String getStringOrEmpty(String key) {
        return getString(key, "");
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = raw(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            String s = ((String) value).trim();
            // After trimming, "true" or "false" in any case and "1" or "0" are accepted; other
            // text such as "yes" falls through to the default.
            if ("true".equalsIgnoreCase(s) || "1".equals(s)) {
                return true;
            }
            if ("false".equalsIgnoreCase(s) || "0".equals(s)) {
                return false;
            }
        }
        if (value instanceof Number) {
            // A number counts as true when its int value is non-zero; a stored 0.5f truncates to 0
            // and gives false.
            return ((Number) value).intValue() != 0;
        }
        return defaultValue;
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        Object value = raw(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                // Text is parsed as a double and truncated, so "3.9" gives 3 and " 7 " gives 7;
                // other text gives the default.
                return (int) Double.parseDouble(((String) value).trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public long getLong(String key, long defaultValue) {
        Object value = raw(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                // Unlike getInt, text with a decimal point such as "3.9" fails here and gives the
                // default.
                return Long.parseLong(((String) value).trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public float getFloat(String key, float defaultValue) {
        Object value = raw(key);
        if (value instanceof Number) {
            // A stored int 2 reads as 2.0f.
            return ((Number) value).floatValue();
        }
        if (value instanceof String) {
            try {
                return Float.parseFloat(((String) value).trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    // ---- writes

    public void put(String key, String value) {
        putString(key, value);
    }

    public void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public void put(String key, int value) {
        putInt(key, value);
    }

    public void put(String key, long value) {
        putLong(key, value);
    }

    public void put(String key, float value) {
        putFloat(key, value);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once, so a following read sees the new value while
        // the disk write finishes in the background.
        prefs.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /** A number the server sends as text: stored as an int, or the key removed when not numeric. */
    public void putInt(String key, String value) {
        try {
            // The text is trimmed before parsing, so " 42 " stores 42; "4.5", "abc" or null remove
            // the key instead, and later reads then return their defaults.
            putInt(key, Integer.parseInt(value.trim()));
        } catch (NumberFormatException | NullPointerException e) {
            remove(key);
        }
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void putFloat(String key, float value) {
        prefs.edit().putFloat(key, value).apply();
    }

    public void putStringSet(String key, Set<String> value) {
        prefs.edit().putStringSet(key, value).apply();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
