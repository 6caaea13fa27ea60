package photography.backgroundchanger.gallery.camera.photo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static photography.backgroundchanger.gallery.camera.photo.TestSupport.idleUntil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import flickrstub.FlickrStandIn;

@RunWith(RobolectricTestRunner.class)
public class BasicImageDownloaderTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private final List<Object> outcomes = new ArrayList<>();

    /**
     * Writes a 4×4 ARGB bitmap as PNG and waits for the list to grow past its earlier size, which
     * keeps outcomes in call order even if the listener fires later.
     */
    private void write(File file, boolean replace) throws InterruptedException {
        int before = outcomes.size();
        BasicImageDownloader.writeToDisk(file, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), new BasicImageDownloader.OnBitmapSaveListener() {
            @Override
            public void onBitmapSaved() {
                outcomes.add("saved");
            }

            @Override
            public void onBitmapSaveError(BasicImageDownloader.ImageError error) {
                outcomes.add(error.getErrorCode());
            }
        }, Bitmap.CompressFormat.PNG, replace);
        idleUntil(() -> outcomes.size() > before);
    }

    @Test
    public void writeRefusesExistingFileUnlessReplaceAndAlwaysRefusesDirectory() throws Exception {
        File file = new File(temp.getRoot(), "out.png");
        write(file, false);
        assertEquals(4, BitmapFactory.decodeFile(file.getPath()).getWidth());
        write(file, false);
        write(file, true);
        write(temp.getRoot(), true);
        // The first write saves and the second, with replace false, finds the file and gives
        // ERROR_FILE_EXISTS. The third replaces it, and writing to the temp folder itself gives
        // ERROR_IS_DIRECTORY even with replace true.
        assertEquals(List.of("saved", BasicImageDownloader.ERROR_FILE_EXISTS, "saved", BasicImageDownloader.ERROR_IS_DIRECTORY), outcomes);
    }

    @Test
    public void downloadOfMissingImageReportsAnError() throws Exception {
        FlickrStandIn server = new FlickrStandIn(temp.newFolder());
        new BasicImageDownloader(new BasicImageDownloader.OnImageLoaderListener() {
            @Override
            public void onError(BasicImageDownloader.ImageError error) {
                outcomes.add(error);
            }

            @Override
            public void onProgressChange(int percent) {
            }

            @Override
            public void onComplete(Bitmap result) {
                outcomes.add(result);
            }
        }).download(server.restUrl().replace("services/rest/", "images/none.jpg"), true);
        idleUntil(() -> !outcomes.isEmpty());
        server.stop();
        assertTrue(outcomes.get(0) instanceof BasicImageDownloader.ImageError);
    }
}
