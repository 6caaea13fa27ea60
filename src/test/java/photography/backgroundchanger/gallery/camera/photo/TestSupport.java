/*
 * Static helpers for the Robolectric tests. idleUntil polls a condition while running queued
 * main-thread work, which is how results posted back from worker threads get delivered to the
 * activity under test. writeImage produces real JPEG files for the image server and for storage
 * checks, and reportGlEs2 sets the device configuration that GPUImage checks before it can be
 * built.
 */
package photography.backgroundchanger.gallery.camera.photo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** Shared test helpers: waiting on the paused main looper, image files, and the host's GL ES version. */
public final class TestSupport {
    private TestSupport() {
    }

    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long start = System.currentTimeMillis();
        while (!done.getAsBoolean()) {
            // Fails once more than 15000 ms have passed since the first check, so a condition
            // still false at 15001 ms ends the test.
            if (System.currentTimeMillis() - start > 15000) {
                fail("timed out");
            }
            // Running the main looper's queue is what lets onPostExecute calls and other posts
            // from worker threads land; the short sleep gives those threads time to finish their
            // part.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Writes a small solid JPEG to file, making its folder, and returns the file. */
    public static File writeImage(File file) throws IOException {
        // file must have a parent directory, since getParentFile is null for a bare file name.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Host configuration: GPUImage refuses to construct unless the device reports OpenGL ES 2.0. */
    public static void reportGlEs2() {
        ConfigurationInfo info = new ConfigurationInfo();
        info.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(info);
    }
}
