package graphics;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.widget.TextView;

/** Paints a TextView's text with a left-to-right colour gradient. */
public class GradientHelper {

    private GradientHelper() {
    }

    /**
     * Colours the text from left to right through the given colours, at the given relative
     * positions (null spreads them evenly), across the text's width.
     */
    public static void applyGradient(final TextView textView, final int[] colors, final float[] positions) {
        if (textView == null || colors == null || colors.length < 2) {
            return;
        }
        float width = textView.getPaint().measureText(textView.getText().toString());
        if (width <= 0) {
            width = textView.getWidth();
        }
        Shader shader = new LinearGradient(0, 0, width, 0, colors, positions, Shader.TileMode.CLAMP);
        textView.getPaint().setShader(shader);
        textView.invalidate();
    }

    public static void setTextGradient(TextView textView, int[] colors, float[] positions) {
        applyGradient(textView, colors, positions);
    }

    public static void apply(TextView textView, int[] colors, float[] positions) {
        applyGradient(textView, colors, positions);
    }
}
