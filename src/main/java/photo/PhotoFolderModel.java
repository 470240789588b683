package photo;

import java.util.ArrayList;

/** One album of the photo picker: its name, cover picture and photo paths. */
public class PhotoFolderModel {

    public String name;
    public String coverPath;
    private final ArrayList<String> photoPaths = new ArrayList<>();
    /** The "all photos" album starts with a take-a-picture cell. */
    private boolean showCamera;

    public PhotoFolderModel(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public PhotoFolderModel(String name, String coverPath) {
        this.name = name;
        this.coverPath = coverPath;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void addPhotoPath(String path) {
        photoPaths.add(path);
    }

    public ArrayList<String> getPhotoPaths() {
        return photoPaths;
    }

    public int getCount() {
        return photoPaths.size();
    }
}
