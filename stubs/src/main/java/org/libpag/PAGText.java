// Stand-in for libpag's text data (com.tencent.tav:libpag); the real package loads native code
// that cannot run here. It holds a text layer's properties.
package org.libpag;

public class PAGText {
    public String text = "";
    public String fontFamily = "";
    public String fontStyle = "";
}
