package cache;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the photo list handed to the photo preview screen (too large to travel as an intent
 * extra). The preview reads it back and may change it in place.
 */
public class PhotoCache {

    private static final PhotoCache INSTANCE = new PhotoCache();

    private List<String> photos = new ArrayList<>();

    private PhotoCache() {
    }

    public static PhotoCache getInstance() {
        return INSTANCE;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(ArrayList<String> photos) {
        this.photos = photos == null ? new ArrayList<>() : photos;
    }
}
