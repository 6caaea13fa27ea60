/*
 * Holds only the callback type that the effect grid uses to pass a chosen filter back to the
 * screen showing the picture.
 */
package photography.backgroundchanger.gallery.camera.photo.filter;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Filter helpers shared by the effect screen and its grid.
 */
public class GPUImageFilterTools {

    /**
     * Told which filter a grid cell chose.
     */
    public interface OnGpuImageFilterChosenListener {
        void onGpuImageFilterChosenListener(GPUImageFilter filter);
    }
}
