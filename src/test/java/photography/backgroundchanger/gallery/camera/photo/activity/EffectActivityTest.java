/*
 * Checks under Robolectric that tapping cells of EffectActivity's effect grid switches the filter
 * on the large GPUImageView. The second cell sets IFEarlybirdFilter and the first sets the plain
 * GPUImageFilter. The activity is launched with the path of a freshly written picture in the "img"
 * extra, and the grid must hold exactly two effects.
 */
package photography.backgroundchanger.gallery.camera.photo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import photography.backgroundchanger.gallery.camera.photo.R;
import photography.backgroundchanger.gallery.camera.photo.TestSupport;
import photography.backgroundchanger.gallery.camera.photo.filter.IFEarlybirdFilter;

@RunWith(RobolectricTestRunner.class)
public class EffectActivityTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void gridTapsSetEarlybirdThenThePlainFilter() throws Exception {
        // This is called before the activity is built, so it already applies when setup() creates
        // the GPUImageViews.
        TestSupport.reportGlEs2();
        File picture = TestSupport.writeImage(temp.newFile("picture.jpeg"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EffectActivity.class).putExtra("img", picture.getPath());
        EffectActivity activity = Robolectric.buildActivity(EffectActivity.class, intent).setup().get();
        GridView grid = activity.findViewById(R.id.grid_effect);
        GPUImageView main = activity.findViewById(R.id.gpuimage);
        assertEquals(2, grid.getAdapter().getCount());

        // The cell comes straight from the adapter with no convertView, so it is not attached to
        // the grid, yet clicking lout_main must still change the main view's filter.
        View cell = grid.getAdapter().getView(1, null, grid);
        cell.findViewById(R.id.lout_main).performClick();
        assertEquals(IFEarlybirdFilter.class, main.getFilter().getClass());

        // Passing the earlier cell as convertView makes the adapter rebind it for position 0. The
        // last assert checks that the recycled preview ivimg is reset to the plain filter and not
        // left on Earlybird.
        grid.getAdapter().getView(0, cell, grid).findViewById(R.id.lout_main).performClick();
        assertSame(GPUImageFilter.class, main.getFilter().getClass());
        GPUImageView recycledPreview = cell.findViewById(R.id.ivimg);
        assertSame(GPUImageFilter.class, recycledPreview.getFilter().getClass());
    }
}
