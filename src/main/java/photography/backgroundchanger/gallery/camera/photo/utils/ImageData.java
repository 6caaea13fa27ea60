/*
 * Mutable holder for one image entry, which can be either a file path or a drawable resource id.
 * Its public fields and setters write the same state.
 */
package photography.backgroundchanger.gallery.camera.photo.utils;

public class ImageData {

    /**
     * Defaults to an empty string rather than null, so reading it before a set never yields null.
     */
    public String imagePath = "";
    public int imageDrawable;
    /**
     * Starts at 1, while imageDrawable starts at 0.
     */
    public int header = 1;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getImageDrawable() {
        return imageDrawable;
    }

    public void setImageDrawable(int imageDrawable) {
        this.imageDrawable = imageDrawable;
    }

    public int getHeader() {
        return header;
    }

    public void setHeader(int header) {
        this.header = header;
    }
}
