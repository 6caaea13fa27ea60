/*
 * Runs the app end to end under JUnit with Robolectric and prints view trees instead of asserting
 * anything. It writes five JPEGs, points Constant.FLICKR_REST_URL at a FlickrStandIn built on
 * them, launches MainActivity, follows the Intent fired by txt_more into BackgroundActivity and
 * waits until its grid has an adapter. The static URL is set before any activity is built, so the
 * gallery sees the local server from its first request.
 */
package photography.backgroundchanger.gallery.camera.photo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import flickrstub.FlickrStandIn;
import photography.backgroundchanger.gallery.camera.photo.activity.BackgroundActivity;
import photography.backgroundchanger.gallery.camera.photo.activity.MainActivity;
import photography.backgroundchanger.gallery.camera.photo.utils.Constant;

/**
 * Starts the app under Robolectric (the host): the Flickr stand-in serves a folder of images on
 * 127.0.0.1, MainActivity is launched through its launcher intent and its screen is printed, then
 * "More" opens the background gallery. Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // A new temporary folder on each run, so it holds exactly photo0.jpg to photo4.jpg.
        File images = Files.createTempDirectory("flickr").toFile();
        for (int i = 0; i < 5; i++) {
            TestSupport.writeImage(new File(images, "photo" + i + ".jpg"));
        }
        FlickrStandIn flickr = new FlickrStandIn(images);
        Constant.FLICKR_REST_URL = flickr.restUrl();

        // Starting from the launcher intent uses the same Intent the home screen would send,
        // rather than naming MainActivity directly.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup drives create, start, post-create, resume and visible, so onResume has filled the
        // background strip before the tree is printed.
        Activity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        print(main);

        main.findViewById(R.id.txt_more).performClick();
        // performClick launches nothing under Robolectric; the Intent it started is taken from the
        // shadow and the gallery is built from it by hand.
        Intent more = shadowOf(main).getNextStartedActivity();
        BackgroundActivity gallery = Robolectric.buildActivity(BackgroundActivity.class, more).setup().get();
        GridView grid = gallery.findViewById(R.id.background_grid);
        // The adapter is not there right after setup; idleUntil keeps running posted main-thread
        // work until it appears.
        TestSupport.idleUntil(() -> grid.getAdapter() != null);
        print(gallery);
        System.out.println("Gallery grid holds " + grid.getAdapter().getCount() + " photos from " + flickr.restUrl());
        flickr.stop();
    }

    private static void print(Activity activity) {
        System.out.println("=== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only positive ids have a resource entry name to look up; NO_ID is -1.
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        // GridView children are not walked; start prints the grid's count instead.
        if (view instanceof ViewGroup && !(view instanceof GridView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
