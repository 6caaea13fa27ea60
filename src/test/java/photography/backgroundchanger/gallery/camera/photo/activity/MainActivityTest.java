/*
 * Drives MainActivity under Robolectric through its background strip, which is built from images
 * under "Background Changer/Background" in external storage. It also covers the trailing "more"
 * cell, picking a background, adding text from AddTextSelectionActivity's result, and the "next"
 * step that hands a written picture to EffectActivity. Each test starts from two saved images,
 * a.jpeg and b.jpeg, and from an activity launched with the package's launch intent.
 */
package photography.backgroundchanger.gallery.camera.photo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static photography.backgroundchanger.gallery.camera.photo.TestSupport.idleUntil;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import photography.backgroundchanger.gallery.camera.photo.R;
import photography.backgroundchanger.gallery.camera.photo.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private File folder;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void launch() throws Exception {
        // The images are written before setup(), because the strip's count is read right after
        // launch.
        folder = new File(Environment.getExternalStorageDirectory(), "Background Changer/Background");
        TestSupport.writeImage(new File(folder, "a.jpeg"));
        TestSupport.writeImage(new File(folder, "b.jpeg"));
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        activity = controller.get();
    }

    /**
     * Returns the item view of the bound holder at an adapter position, which relies on setup()
     * having laid the strip out.
     */
    private View cell(int position) {
        RecyclerView strip = activity.findViewById(R.id.recycler_background);
        return strip.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void stripListsSavedBackgroundsThenMoreAndRefreshesOnResume() throws Exception {
        RecyclerView strip = activity.findViewById(R.id.recycler_background);
        // Two saved images plus one "more" cell give 3.
        assertEquals(3, strip.getAdapter().getItemCount());
        cell(2).findViewById(R.id.txt_more).performClick();
        assertEquals(BackgroundActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        TestSupport.writeImage(new File(folder, "c.jpeg"));
        // Writing c.jpeg and then going through pause and resume must raise the count to 4, so the
        // folder is read again on resume, not only at creation.
        controller.pause().resume();
        assertEquals(4, strip.getAdapter().getItemCount());
    }

    @Test
    public void backgroundTapTextResultAndNextMakeThePicture() throws Exception {
        ImageView background = activity.findViewById(R.id.iv_background);
        // The drawable is checked through idleUntil rather than right after the click, since the
        // background is not set within the click itself.
        cell(0).findViewById(R.id.frame_image).performClick();
        idleUntil(() -> background.getDrawable() != null);

        activity.findViewById(R.id.tv_add_text).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AddTextSelectionActivity.class.getName(), request.intent.getComponent().getClassName());
        // Builds the reply AddTextSelectionActivity would give. Alignment 2 must become
        // View.TEXT_ALIGNMENT_VIEW_END on tv_text, and the color must be applied unchanged.
        Intent text = new Intent().putExtra("text", "Hello").putExtra("color", 0xFFE53935)
                .putExtra("font", "DejaVuSerif.ttf").putExtra("alignment", 2);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, text);
        TextView shown = activity.findViewById(R.id.tv_text);
        assertEquals("Hello", shown.getText().toString());
        assertEquals(0xFFE53935, shown.getCurrentTextColor());
        assertEquals(View.TEXT_ALIGNMENT_VIEW_END, shown.getTextAlignment());

        // Earlier started intents are cleared, so the next one read is the one tv_next starts and
        // not the text request.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.tv_next).performClick();
        // A one-element array lets the lambda store the intent it finds, since a lambda may only
        // capture effectively final locals.
        Intent[] effect = new Intent[1];
        idleUntil(() -> (effect[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(EffectActivity.class.getName(), effect[0].getComponent().getClassName());
        // The "img" path must name a non-empty file, so the picture is written before
        // EffectActivity starts.
        assertTrue(new File(effect[0].getStringExtra("img")).length() > 0);
    }
}
