// Stand-in for libpag's file (com.tencent.tav:libpag); the real package loads native code that
// cannot run here. A loaded file decodes nothing: it keeps its path and the text and image
// replacements the caller makes, and hands out a text layer's data by index (PAGView shows them).
package org.libpag;

import android.content.res.AssetManager;
import android.util.SparseArray;

public class PAGFile extends PAGComposition {

    private final String path;
    private final SparseArray<PAGText> texts = new SparseArray<>();
    private final SparseArray<PAGImage> images = new SparseArray<>();

    private PAGFile(String path) {
        this.path = path;
    }

    public static PAGFile Load(AssetManager manager, String fileName) {
        return new PAGFile("assets://" + fileName);
    }

    public static PAGFile Load(String path) {
        return new PAGFile(path);
    }

    /** Number of editable image layers decoded from the file: none here. */
    public int numImages() {
        return 0;
    }

    /** Number of text layers: those the caller replaced (none are decoded here). */
    public int numTexts() {
        return texts.size() == 0 ? 0 : texts.keyAt(texts.size() - 1) + 1;
    }

    /** A copy of text layer {@code index}, last replaced value or a blank one. */
    public PAGText getTextData(int index) {
        PAGText stored = texts.get(index);
        PAGText copy = new PAGText();
        if (stored != null) {
            copy.text = stored.text;
            copy.fontFamily = stored.fontFamily;
            copy.fontStyle = stored.fontStyle;
        }
        return copy;
    }

    public void replaceText(int index, PAGText text) {
        if (text == null) {
            texts.remove(index);
        } else {
            texts.put(index, text);
        }
    }

    public void replaceImage(int index, PAGImage image) {
        if (image == null) {
            images.remove(index);
        } else {
            images.put(index, image);
        }
    }
}
