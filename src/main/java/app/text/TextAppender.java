package app.text;

public final class TextAppender {
    /**
     * Returns the builder's whole content, not just the part appended by this call.
     */
    public static String appendEncoded(String value, StringBuilder builder, String tag) {
        builder.append(com.netease.nimlib.j.a.c_2.a(value));
        builder.append(tag);
        return builder.toString();
    }

}
