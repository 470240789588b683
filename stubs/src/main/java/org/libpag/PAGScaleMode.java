// Stand-in for libpag's scale modes (com.tencent.tav:libpag); the real package loads native code
// that cannot run here.
package org.libpag;

public class PAGScaleMode {
    public static final int None = 0;
    public static final int Stretch = 1;
    public static final int LetterBox = 2;
    public static final int Zoom = 3;
}
