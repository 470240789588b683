/*
 * Each call builds a new mutable HashMap with one or two String-keyed entries. hashMapOf and mapOf
 * only delegate to of.
 */
package collection;

import java.util.HashMap;

/** Small maps built in one call (request parameters and the like). */
public class MapUtils {

    private MapUtils() {
    }

    public static <V> HashMap<String, V> of(String key, V value) {
        HashMap<String, V> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    public static <V> HashMap<String, V> of(String key1, V value1, String key2, V value2) {
        HashMap<String, V> map = new HashMap<>();
        map.put(key1, value1);
        // If key2 equals key1, this put overwrites the first, leaving one entry holding value2.
        map.put(key2, value2);
        return map;
    }

    public static <V> HashMap<String, V> hashMapOf(String key, V value) {
        return of(key, value);
    }

    public static <V> HashMap<String, V> hashMapOf(String key1, V value1, String key2, V value2) {
        return of(key1, value1, key2, value2);
    }

    public static <V> HashMap<String, V> mapOf(String key, V value) {
        return of(key, value);
    }
}
