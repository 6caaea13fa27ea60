package photography.backgroundchanger.gallery.camera.photo.utils;

import android.support.v7.widget.CardView;

/**
 * Source of CardView items addressed by position. Elevation is given as a base in dp, alongside a
 * fixed maximum factor.
 */
public interface CardAdapter {

    /**
     * Max elevation factor applied to cards.
     */
    int MAX_ELEVATION_FACTOR = 8;

    /**
     * Returns the base elevation of the cards
     *
     * @return float dps
     */
    float getBaseElevation();


    /**
     * Returns the number of items
     */
    int getCount();


    /**
     * Returns the Card itself
     *
     * @param position (0-getCount())
     */
    CardView getCardViewAt(int position);

}
