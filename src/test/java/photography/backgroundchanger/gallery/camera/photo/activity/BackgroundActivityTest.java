/*
 * Tests BackgroundActivity against a FlickrStandIn serving 23 images from a per-test
 * TemporaryFolder; the static endpoint is swapped in before each test and the server is stopped
 * after it. The first test checks that every photo reaches one grid, that tapping a photo saves
 * one JPEG and records its URL in preferences, and that a second tap saves nothing more. The
 * second test points the endpoint at paths that give no usable reply and expects the no-background
 * view with the progress bar hidden.
 */
package photography.backgroundchanger.gallery.camera.photo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static photography.backgroundchanger.gallery.camera.photo.TestSupport.idleUntil;

import android.os.Environment;
import android.view.View;
import android.widget.GridView;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import flickrstub.FlickrStandIn;
import photography.backgroundchanger.gallery.camera.photo.R;
import photography.backgroundchanger.gallery.camera.photo.TestSupport;
import photography.backgroundchanger.gallery.camera.photo.utils.Constant;
import photography.backgroundchanger.gallery.camera.photo.utils.preferences;

@RunWith(RobolectricTestRunner.class)
public class BackgroundActivityTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private FlickrStandIn flickr;

    @Before
    public void startFlickr() throws Exception {
        for (int i = 0; i < 23; i++) {
            // Two-digit names, photo00 to photo22, make name order match number order, which the
            // check on cell 21 depends on.
            TestSupport.writeImage(new File(temp.getRoot(), String.format("photo%02d.jpg", i)));
        }
        flickr = new FlickrStandIn(temp.getRoot());
        Constant.FLICKR_REST_URL = flickr.restUrl();
    }

    @After
    public void stopFlickr() {
        flickr.stop();
    }

    @Test
    public void pagesIntoGridAndSavesATappedPhotoOnce() throws Exception {
        BackgroundActivity activity = Robolectric.buildActivity(BackgroundActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.background_grid);
        idleUntil(() -> grid.getAdapter() != null);
        assertEquals(23, grid.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.progressbar).getVisibility());

        // The cell is built directly from the adapter, so its views can be tapped and checked
        // without the grid laying it out.
        View cell = grid.getAdapter().getView(21, null, grid);
        cell.findViewById(R.id.background_image).performClick();
        // Saving runs off the main thread; download_done turning visible marks the end of it.
        idleUntil(() -> cell.findViewById(R.id.download_done).getVisibility() == View.VISIBLE);
        File folder = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name) + "/Background");
        assertEquals(1, folder.listFiles().length);
        assertTrue(folder.listFiles()[0].getName().endsWith(".jpeg"));
        // The recorded URL is the images path on the same server, with images/photo21.jpg in place
        // of services/rest/.
        String url = flickr.restUrl().replace("services/rest/", "images/photo21.jpg");
        // The preference holds a JSON array of saved URLs, here with exactly one entry.
        assertEquals("[\"" + url + "\"]", preferences.getDownloadedData(RuntimeEnvironment.getApplication()));

        // A second tap on a photo already saved must neither show the download layout nor write
        // another file.
        cell.findViewById(R.id.background_image).performClick();
        assertEquals(View.GONE, cell.findViewById(R.id.download_layout).getVisibility());
        assertEquals(1, folder.listFiles().length);
    }

    @Test
    public void failedOrUnreadableReplyShowsNoBackground() throws Exception {
        // The first path has nothing behind it and the second answers with JPEG bytes where JSON
        // is expected; both must end with no_background shown.
        String[] endpoints = {flickr.restUrl().replace("services/rest/", "missing/"), flickr.restUrl().replace("services/rest/", "images/photo00.jpg")};
        for (String endpoint : endpoints) {
            // Each pass overwrites the static endpoint; the @Before of the next test sets it
            // again.
            Constant.FLICKR_REST_URL = endpoint;
            BackgroundActivity activity = Robolectric.buildActivity(BackgroundActivity.class).setup().get();
            idleUntil(() -> activity.findViewById(R.id.no_background).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, activity.findViewById(R.id.progressbar).getVisibility());
        }
    }
}
