package com.galbelix.catcheye.library.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.galbelix.catcheye.library.type.RegionBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the region lists (a JSON array of RegionBean in an asset file) the home-region picker
 * shows, and looks regions up by name.
 */
public final class RegionUtils {
    private static final String TAG = "RegionUtils";

    private RegionUtils() {
    }

    /** Receives the regions of a file. */
    public interface RegionCallback {
        void onRegionsLoaded(List<RegionBean> regions);
    }

    /**
     * Reads assets/fileName and hands its regions to the callback. A file that is missing or
     * can't be read gives an empty list.
     */
    public static void loadRegions(Context context, String fileName, RegionCallback callback) {
        List<RegionBean> regions = null;
        try (InputStream in = context.getAssets().open(fileName);
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            regions = new Gson().fromJson(reader, new TypeToken<List<RegionBean>>() {
            }.getType());
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "cannot read regions from " + fileName, e);
        }
        if (callback != null) {
            callback.onRegionsLoaded(regions != null ? regions : new ArrayList<>());
        }
    }

    /** The first region labelled name, or null (also for a null list or name). */
    public static RegionBean findRegion(List<RegionBean> regions, String name) {
        int index = indexOfRegion(regions, name);
        return index >= 0 ? regions.get(index) : null;
    }

    /** The index of the first region labelled name, or -1. */
    public static int indexOfRegion(List<RegionBean> regions, String name) {
        if (regions == null || TextUtils.isEmpty(name)) {
            return -1;
        }
        for (int i = 0; i < regions.size(); i++) {
            if (name.equals(regions.get(i).getLabel())) {
                return i;
            }
        }
        return -1;
    }

    /** The labels of the regions, in order; empty for a null list. */
    public static List<String> getNames(List<RegionBean> regions) {
        List<String> names = new ArrayList<>();
        if (regions != null) {
            for (RegionBean region : regions) {
                names.add(region.getLabel());
            }
        }
        return names;
    }
}
