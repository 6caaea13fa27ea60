/*
 * Data holder for one photo entry of a reply, exposing only its url_l field.
 */
package photography.backgroundchanger.gallery.camera.photo.utils;

/**
 * One photo of a photoset page; url_l is its large-size image.
 */
public class Photo {
    private String url_l;

    public String getUrl_l() {
        return url_l;
    }
}
