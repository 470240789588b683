/*
 * Appends the value URI-encoded, then the tag as is, and returns the builder's full text.
 */
package app.text;

public final class TextAppender {
    public static String appendEncoded(String value, StringBuilder builder, String tag) {
        builder.append(android.net.Uri.encode(value));
        builder.append(tag);
        return builder.toString();
    }

}
