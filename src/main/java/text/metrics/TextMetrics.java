/*
 * Contract for measuring text: lengths, glyph and character widths, kerning between code points,
 * icons by key, line count and break characters.
 */
package text.metrics;

import android.graphics.drawable.Drawable;

/**
 * Describe:文本测量接口
 */
public interface TextMetrics {
	// 测量文本长度
	int measureLength(CharSequence cs);

	// 判断是否是长字符
	boolean isWideGlyph(int codePoint);

	int getGlyphWidth(int codePoint);

	// 获取某个字距离
	int getKerning(int first, int second);

	Drawable getIcon(CharSequence key);

	int getCharWidth(char dat);

	int getLineCount();

	boolean isBreakChar(char ch);
}
