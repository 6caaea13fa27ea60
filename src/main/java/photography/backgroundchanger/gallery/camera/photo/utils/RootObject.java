/*
 * Holds the single photoset field; getPhotoset gives null when nothing has been set into it.
 */
package photography.backgroundchanger.gallery.camera.photo.utils;

/**
 * Top of a flickr.photosets.getPhotos reply, read by Gson.
 */
public class RootObject {
    private Photoset photoset;

    public Photoset getPhotoset() {
        return photoset;
    }
}
