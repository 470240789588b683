package utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Lenient parsing of the strings the server sends for flags and numbers, each with a fallback for
 * null, empty or malformed text; and URL-encoding of query values.
 */
public class BoolParser {

    private BoolParser() {
    }

    /**
     * "true"/"1" (any case, trimmed) give true, "false"/"0" give false; null, empty or any other
     * text gives the fallback.
     */
    public static boolean parse(String value, boolean fallback) {
        if (value == null) {
            return fallback;
        }
        String s = value.trim();
        if ("true".equalsIgnoreCase(s) || "1".equals(s)) {
            return true;
        }
        if ("false".equalsIgnoreCase(s) || "0".equals(s)) {
            return false;
        }
        return fallback;
    }

    public static boolean parseBoolean(String value, boolean fallback) {
        return parse(value, fallback);
    }

    /** parse(value, false). */
    public static boolean isTrue(String value) {
        return parse(value, false);
    }

    /** The trimmed text as an int; the fallback for null, empty or non-numeric text. */
    public static int parseInt(String value, int fallback) {
        if (value == null) {
            return fallback;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** parseInt(value, 0). */
    public static int parseInt(String value) {
        return parseInt(value, 0);
    }

    public static int parseIntOrDefault(String value, int fallback) {
        return parseInt(value, fallback);
    }

    public static int toInt(String value) {
        return parseInt(value, 0);
    }

    public static int toInt(String value, int fallback) {
        return parseInt(value, fallback);
    }

    /** The text as a number (decimals allowed); 0 for null, empty or non-numeric text. */
    public static double parseNumber(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The value URL-encoded as UTF-8 (null gives ""). */
    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
