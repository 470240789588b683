/*
 * TextMetrics implementation that measures nothing: every width, length, kerning and count is 0,
 * every glyph or character test is false, and every icon lookup is null.
 */
package text.metrics;

import android.graphics.drawable.Drawable;

/**
 * Describe:空文本测量类
 */

public class EmptyTextMetrics implements TextMetrics {

	@Override
	public int measureLength(CharSequence cs) {
		return 0;
	}

	@Override
	public boolean isWideGlyph(int codePoint) {
		return false;
	}

	@Override
	public int getGlyphWidth(int codePoint) {
		return 0;
	}

	@Override
	public int getKerning(int first, int second) {
		return 0;
	}

	@Override
	public Drawable getIcon(CharSequence key) {
		return null;
	}

	@Override
	public int getCharWidth(char dat) {
		return 0;
	}

	@Override
	public int getLineCount() {
		return 0;
	}

	@Override
	public boolean isBreakChar(char ch) {
		return false;
	}

}
