/*
 * Tests ShareActivity opened with a written picture's path in the "img" extra. It covers the final
 * image, the share, store and home buttons, and the rate dialog, whose visit count and never flag
 * are kept in preferences under "Count" and "NEVER". Each visit builds and sets up a fresh
 * activity, so the dialog's start-up rules run again every time.
 */
package photography.backgroundchanger.gallery.camera.photo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static photography.backgroundchanger.gallery.camera.photo.TestSupport.idleUntil;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import photography.backgroundchanger.gallery.camera.photo.R;
import photography.backgroundchanger.gallery.camera.photo.TestSupport;
import photography.backgroundchanger.gallery.camera.photo.utils.preferences;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private File picture;
    private Context app;

    @Before
    public void writePicture() throws Exception {
        picture = TestSupport.writeImage(temp.newFile("effect.jpg"));
        app = RuntimeEnvironment.getApplication();
    }

    private ShareActivity visit() {
        Intent intent = new Intent(app, ShareActivity.class).putExtra("img", picture.getPath());
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    @Test
    public void showsPictureAndSharesGoesHomeAndOpensStore() throws Exception {
        ShareActivity activity = visit();
        ImageView finalImage = activity.findViewById(R.id.final_image);
        idleUntil(() -> finalImage.getDrawable() != null);

        activity.findViewById(R.id.ivshare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertEquals(Uri.fromFile(picture), share.getParcelableExtra(Intent.EXTRA_STREAM));

        activity.findViewById(R.id.ivmore).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("play.google.com", store.getData().getHost());
        // No app opens the web link; as on a device, the system's chooser still starts.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo systemChooser = new ResolveInfo();
        systemChooser.activityInfo = new ActivityInfo();
        systemChooser.activityInfo.packageName = "android";
        systemChooser.activityInfo.name = "ChooserActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), systemChooser);
        activity.findViewById(R.id.ivmore).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

        activity.findViewById(R.id.ivHome).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The flags are compared exactly, so any extra flag on the home intent fails.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());
    }

    @Test
    public void rateDialogCountsVisitsUntilNoOrRateOrThirdCount() {
        int[] stoppers = {R.id.no, R.id.rate_now};
        for (int stopper : stoppers) {
            preferences.saveCount(app, "Count", 0);
            preferences.saveNever(app, "NEVER", false);
            visit();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // Showing the dialog counts the visit, so one visit gives 1. Remind only closes it and
            // does not set NEVER, which is why the next visit shows the dialog again with 2.
            assertEquals(1, preferences.getCount(app, "Count"));
            dialog.findViewById(R.id.remind).performClick();
            assertFalse(dialog.isShowing());

            visit();
            dialog = ShadowDialog.getLatestDialog();
            assertEquals(2, preferences.getCount(app, "Count"));
            dialog.findViewById(stopper).performClick();
            // Either stopper sets NEVER, after which a third visit leaves Count at 2, so the
            // counter stops once NEVER is true.
            assertTrue(preferences.getNever(app, "NEVER"));

            visit();
            assertEquals(2, preferences.getCount(app, "Count"));
        }

        // With NEVER false but Count already 3, a visit leaves it at 3, so the count is not raised
        // past its third visit.
        preferences.saveNever(app, "NEVER", false);
        preferences.saveCount(app, "Count", 3);
        visit();
        assertEquals(3, preferences.getCount(app, "Count"));
    }
}
