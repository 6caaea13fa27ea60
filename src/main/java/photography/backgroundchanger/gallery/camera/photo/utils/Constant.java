package photography.backgroundchanger.gallery.camera.photo.utils;

/**
 * Keys and settings shared by the screens.
 */
public class Constant {
    /**
     * Default-preferences key of the JSON list of background URLs already saved.
     */
    public static final String DOWNLOADED = "DOWNLOADED";
    /**
     * Flickr REST endpoint that BackgroundActivity pages through. A run or a test may point it at
     * another server that answers the same requests.
     */
    public static String FLICKR_REST_URL = "https://api.flickr.com/services/rest/";
}
