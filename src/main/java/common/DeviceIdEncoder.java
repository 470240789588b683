package common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

import util.HashUtils;

/**
 * The device id sent with every request: the MD5 (lower-case hex) of the Android id, or of a
 * random id made once and kept when the Android id is missing or the well-known broken value.
 */
public class DeviceIdEncoder {

    private static final String PREFS = "device_id";
    private static final String KEY_FALLBACK = "fallback_id";
    private static final String BROKEN_ANDROID_ID = "9774d56d682e549c";

    private static volatile String cached;

    private DeviceIdEncoder() {
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        if (cached != null) {
            return cached;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String raw = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(raw) || BROKEN_ANDROID_ID.equals(raw)) {
            SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            raw = prefs.getString(KEY_FALLBACK, null);
            if (TextUtils.isEmpty(raw)) {
                raw = UUID.randomUUID().toString();
                prefs.edit().putString(KEY_FALLBACK, raw).apply();
            }
        }
        cached = HashUtils.hash(raw).toLowerCase();
        return cached;
    }
}
