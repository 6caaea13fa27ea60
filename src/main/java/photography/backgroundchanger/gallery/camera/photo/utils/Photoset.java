/*
 * Data holder for the photoset object: page and pages as the reply's strings and a photo list that
 * starts empty, so a normally constructed object with no photo entries still gives an empty list
 * rather than null.
 */
package photography.backgroundchanger.gallery.camera.photo.utils;

import java.util.ArrayList;

/**
 * One page of a photoset. Page numbers are kept as the strings the reply gives.
 */
public class Photoset {
    private String page;
    private String pages;
    private ArrayList<Photo> photo = new ArrayList<>();

    public String getPage() {
        return page;
    }

    public String getPages() {
        return pages;
    }

    public ArrayList<Photo> getPhoto() {
        return photo;
    }
}
