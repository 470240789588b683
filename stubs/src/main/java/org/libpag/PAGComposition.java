// Stand-in for libpag's composition (com.tencent.tav:libpag); the real package loads native code
// that cannot run here. Nothing is decoded, so a composition has no frames.
package org.libpag;

public class PAGComposition {

    /** Duration in microseconds; nothing is decoded here, so it is 0. */
    public long duration() {
        return 0;
    }
}
