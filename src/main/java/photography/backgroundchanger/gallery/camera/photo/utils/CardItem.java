/*
 * Immutable holder for a card's title resource id, text resource id and image path, all set once
 * in the constructor and exposed only through getters.
 */
package photography.backgroundchanger.gallery.camera.photo.utils;

public class CardItem {

    private int mTitleResource;
    private int mTextResource;
    private String imagepath;

    public CardItem(int title, int text, String imagepath) {
        this.mTitleResource = title;
        this.mTextResource = text;
        this.imagepath = imagepath;
    }

    /**
     * Returns the int resource id, not the resolved string, so callers must look it up.
     */
    public int getText() {
        return mTextResource;
    }

    public int getTitle() {
        return mTitleResource;
    }

    public String getImage() {
        return imagepath;
    }
}
