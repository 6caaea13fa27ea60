/*
 * Drives AddTextSelectionActivity's controls through Robolectric and checks both the text field it
 * edits and the result Intent it sets. A single GridView is reused: lout_textstyle fills it with
 * fonts and lout_color with the rainbow colours, and a cell tap picks from whichever set is shown.
 * The extras read back, text, color, font and alignment, are the same keys MainActivity reads in
 * onActivityResult.
 */
package photography.backgroundchanger.gallery.camera.photo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import photography.backgroundchanger.gallery.camera.photo.R;

@RunWith(RobolectricTestRunner.class)
public class AddTextSelectionActivityTest {

    private static void tapCell(GridView grid, int position) {
        // Builds the cell view itself and passes position as both position and id, since
        // performItemClick only needs some view to report to the click listener.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    @Test
    public void returnsChosenTextColourFontAndAlignment() throws Exception {
        AddTextSelectionActivity activity = Robolectric.setupActivity(AddTextSelectionActivity.class);
        GridView grid = activity.findViewById(R.id.grid);
        EditText field = activity.findViewById(R.id.etEdittext);
        assertEquals(View.TEXT_ALIGNMENT_CENTER, field.getTextAlignment());

        activity.findViewById(R.id.lout_textstyle).performClick();
        // Two font cells means assets/textfonts holds exactly two files in this build.
        assertEquals(2, grid.getAdapter().getCount());
        tapCell(grid, 1);
        activity.findViewById(R.id.lout_color).performClick();
        assertEquals(activity.getResources().obtainTypedArray(R.array.rainbow).length(), grid.getAdapter().getCount());
        // Cell 3 of the rainbow array is expected to give the colour held in orange below.
        tapCell(grid, 3);
        // One tap moves the alignment from centre to start, which is index 1 in the result.
        activity.findViewById(R.id.lout_alignment).performClick();
        field.setText("Hello");
        activity.findViewById(R.id.lout_apply).performClick();

        int orange = 0xFFFB8C00;
        assertEquals(orange, field.getCurrentTextColor());
        assertEquals(View.TEXT_ALIGNMENT_VIEW_START, field.getTextAlignment());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("Hello", result.getStringExtra("text"));
        assertEquals(orange, result.getIntExtra("color", 0));
        // The font comes back as a file name, the second entry of the asset listing because cell 1
        // was tapped.
        assertEquals(activity.getAssets().list("textfonts")[1], result.getStringExtra("font"));
        assertEquals(1, result.getIntExtra("alignment", -1));
    }

    @Test
    public void alignmentCyclesBackToCentreAndEmptyTextIsStillReturned() {
        AddTextSelectionActivity activity = Robolectric.setupActivity(AddTextSelectionActivity.class);
        EditText field = activity.findViewById(R.id.etEdittext);
        // Taps go centre, start, end and back to centre, so the index wraps from 2 to 0.
        activity.findViewById(R.id.lout_alignment).performClick();
        activity.findViewById(R.id.lout_alignment).performClick();
        assertEquals(View.TEXT_ALIGNMENT_VIEW_END, field.getTextAlignment());
        activity.findViewById(R.id.lout_alignment).performClick();
        assertEquals(View.TEXT_ALIGNMENT_CENTER, field.getTextAlignment());

        // Applying with nothing typed still sets RESULT_OK and sends an empty string rather than
        // leaving the text out.
        activity.findViewById(R.id.lout_apply).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("", shadowOf(activity).getResultIntent().getStringExtra("text"));
        assertEquals(0, shadowOf(activity).getResultIntent().getIntExtra("alignment", -1));
    }
}
