package format;

/** String joins the app uses for paths and labels. */
public class StringFormat {

    private StringFormat() {
    }

    /** a followed by b; a null part counts as "". */
    public static String concat(String a, String b) {
        return (a == null ? "" : a) + (b == null ? "" : b);
    }

    public static String append(String a, String b) {
        return concat(a, b);
    }

    public static String format(String a, String b) {
        return concat(a, b);
    }

    /** The media path with the marker that tells a video apart from an image appended. */
    public static String appendVideoMarker(String path, String marker) {
        return concat(path, marker);
    }
}
