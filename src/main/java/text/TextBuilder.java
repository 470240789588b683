/*
 * Wraps one StringBuilder; every append writes to it and returns the same TextBuilder so calls can
 * be chained. The four static factories are interchangeable, each starting a new builder, and
 * toString returns the text gathered so far.
 */
package text;

/** Builds a string piece by piece: {@code TextBuilder.of("a").append(b).toString()}. */
public class TextBuilder {

    private final StringBuilder sb;

    private TextBuilder(String start) {
        // A null start gives an empty buffer instead of the text "null".
        sb = new StringBuilder(start == null ? "" : start);
    }

    public static TextBuilder of(String start) {
        return new TextBuilder(start);
    }

    public static TextBuilder create(String start) {
        return new TextBuilder(start);
    }

    public static TextBuilder newBuilder(String start) {
        return new TextBuilder(start);
    }

    public static TextBuilder from(String start) {
        return new TextBuilder(start);
    }

    public TextBuilder append(Object value) {
        // A null value is handed to StringBuilder, which appends the text "null".
        sb.append(value);
        return this;
    }

    public TextBuilder append(String value) {
        sb.append(value);
        return this;
    }

    public TextBuilder append(int value) {
        sb.append(value);
        return this;
    }

    public TextBuilder append(long value) {
        sb.append(value);
        return this;
    }

    @Override
    public String toString() {
        return sb.toString();
    }
}
