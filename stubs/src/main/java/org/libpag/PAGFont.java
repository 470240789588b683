// Stand-in for libpag's font registry (com.tencent.tav:libpag); the real package loads native
// code that cannot run here. Registering keeps the font's family and style names, taken from the
// font file's name ("fonts/roboto_medium.ttf" gives family "roboto", style "medium").
package org.libpag;

import android.content.res.AssetManager;

public class PAGFont {

    public String fontFamily = "";
    public String fontStyle = "";

    public PAGFont(String fontFamily, String fontStyle) {
        this.fontFamily = fontFamily;
        this.fontStyle = fontStyle;
    }

    public static PAGFont RegisterFont(AssetManager manager, String fileName) {
        String name = fileName == null ? "" : fileName;
        int slash = name.lastIndexOf('/');
        if (slash >= 0) {
            name = name.substring(slash + 1);
        }
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        int split = name.indexOf('_');
        if (split > 0) {
            return new PAGFont(name.substring(0, split), name.substring(split + 1));
        }
        return new PAGFont(name, "");
    }
}
