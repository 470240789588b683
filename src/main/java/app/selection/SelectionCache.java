/*
 * Holds one shared list of selected LocalMedia items; getInstance creates the single instance
 * lazily with double-checked locking.
 */
package app.selection;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 选中缓存-单一对象
 */
public class SelectionCache {
    private static SelectionCache instance;

    public static SelectionCache getInstance() {
        if (instance == null) {
            synchronized (SelectionCache.class) {
                if (instance == null) {
                    instance = new SelectionCache();
                }
            }
        }
        return instance;
    }

    public void clear() {
        if (selectedMedia != null) {
            // Empties the stored list in place, so the list passed to setSelectedMedia is emptied
            // too.
            selectedMedia.clear();
        }
    }

    private List<LocalMedia> selectedMedia;

    public List<LocalMedia> getSelectedMedia() {
        // With no list set, each call returns a new empty list, so items added to it are lost.
        if (selectedMedia == null)
            return new ArrayList<>();
        else
            return selectedMedia;
    }

    public void setSelectedMedia(List<LocalMedia> selectedMedia) {
        this.selectedMedia = selectedMedia;
    }
}
