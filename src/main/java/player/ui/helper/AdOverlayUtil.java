/*
 * Always returns an empty immutable list, whatever provider is passed, because provider is never
 * read.
 */
package player.ui.helper;

import com.google.android.exoplayer2.ui.AdViewProvider;
import com.google.common.collect.ImmutableList;

import java.util.List;

public final class AdOverlayUtil {

    public static List getAdOverlays(AdViewProvider provider) {
        return ImmutableList.of();
    }
}
