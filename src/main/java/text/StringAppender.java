package text;

/** Appends several pieces to a StringBuilder in one call. */
public class StringAppender {

    private StringAppender() {
    }

    public static StringBuilder append(StringBuilder sb, String... parts) {
        if (sb != null && parts != null) {
            for (String part : parts) {
                sb.append(part);
            }
        }
        return sb;
    }
}
