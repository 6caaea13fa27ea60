/*
 * Two separate helpers built on AsyncTask with the thread pool executor, so several downloads or
 * writes can run at the same time. download is an instance method reporting to the listener given
 * in the constructor, while writeToDisk is static and takes its listener per call. Both turn a
 * failure into an ImageError carrying one of the ERROR_ codes instead of throwing, and call
 * exactly one of the success or error callbacks. The background step never touches a listener; the
 * outcome is carried to onPostExecute.
 */
package photography.backgroundchanger.gallery.camera.photo.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an image over HTTP on a background thread and writes bitmaps to files. Listeners are
 * called on the main thread.
 */
public class BasicImageDownloader {
    /**
     * Codes carried by ImageError; -1 is shared by a bad HTTP status, an I/O failure and a failed
     * compress.
     */
    public static final int ERROR_GENERAL_EXCEPTION = -1;
    public static final int ERROR_DECODE_FAILED = 1;
    public static final int ERROR_FILE_EXISTS = 2;
    public static final int ERROR_IS_DIRECTORY = 3;

    /**
     * Receives the callbacks of every download started on this instance.
     */
    private final OnImageLoaderListener mImageLoaderListener;

    public BasicImageDownloader(OnImageLoaderListener listener) {
        mImageLoaderListener = listener;
    }

    public interface OnImageLoaderListener {
        void onError(ImageError error);

        void onProgressChange(int percent);

        void onComplete(Bitmap result);
    }

    public interface OnBitmapSaveListener {
        void onBitmapSaved();

        void onBitmapSaveError(ImageError error);
    }

    /**
     * Fetches and decodes the image at imageUrl. With displayProgress, onProgressChange gets the
     * share read so far in percent whenever the server gives the length.
     */
    public void download(final String imageUrl, final boolean displayProgress) {
        new AsyncTask<Void, Integer, Bitmap>() {
            // Set on the worker thread and read in onPostExecute, which AsyncTask runs after
            // doInBackground; it stays null whenever a bitmap is returned.
            private ImageError error;

            @Override
            protected Bitmap doInBackground(Void... params) {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(imageUrl).openConnection();
                    // Any status other than 200 ends the task with null before any body is read.
                    int code = connection.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        error = new ImageError("HTTP " + code + " for " + imageUrl, ERROR_GENERAL_EXCEPTION);
                        return null;
                    }
                    // -1 when the server sends no length, in which case no progress is published.
                    long length = connection.getContentLength();
                    InputStream is = connection.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    long total = 0;
                    int read;
                    while ((read = is.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        total += read;
                        if (displayProgress && length > 0) {
                            // Multiplying before dividing keeps the percent right in long
                            // arithmetic: 4096 of 16384 bytes gives 409600 / 16384 = 25.
                            publishProgress((int) (total * 100 / length));
                        }
                    }
                    is.close();
                    byte[] bytes = out.toByteArray();
                    // The whole body is held in memory and decoded once; null means the bytes were
                    // not a readable image.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    if (bitmap == null) {
                        error = new ImageError("Could not decode " + imageUrl, ERROR_DECODE_FAILED);
                    }
                    // May be null with error set, which onPostExecute turns into onError.
                    return bitmap;
                } catch (IOException e) {
                    // String.valueOf keeps the message non-null: a null exception message becomes
                    // the text "null".
                    error = new ImageError(String.valueOf(e.getMessage()), ERROR_GENERAL_EXCEPTION);
                    return null;
                } finally {
                    if (connection != null) {
                        // Runs on every way out, including the early return for a bad status.
                        connection.disconnect();
                    }
                }
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                mImageLoaderListener.onProgressChange(values[0]);
            }

            @Override
            protected void onPostExecute(Bitmap result) {
                // A null result means one of the failure paths above set error.
                if (result == null) {
                    mImageLoaderListener.onError(error);
                } else {
                    mImageLoaderListener.onComplete(result);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Compresses image into imageFile in the given format on a background thread. An existing
     * file is refused unless shouldOverwrite is true; a directory is always refused.
     */
    public static void writeToDisk(final File imageFile, final Bitmap image, final OnBitmapSaveListener listener,
                                   final Bitmap.CompressFormat format, boolean shouldOverwrite) {
        // Both checks run on the calling thread, so these two errors reach the listener before
        // writeToDisk returns, unlike errors from the background step.
        if (imageFile.isDirectory()) {
            listener.onBitmapSaveError(new ImageError(imageFile + " is a directory", ERROR_IS_DIRECTORY));
            return;
        }
        if (imageFile.exists() && !shouldOverwrite) {
            listener.onBitmapSaveError(new ImageError(imageFile + " already exists", ERROR_FILE_EXISTS));
            return;
        }
        new AsyncTask<Void, Void, ImageError>() {
            @Override
            protected ImageError doInBackground(Void... params) {
                // try-with-resources closes the stream even when compress fails; opening it
                // creates the file or truncates an existing one.
                try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                    // Quality 100 is the highest setting; the PNG format ignores it.
                    if (!image.compress(format, 100, fos)) {
                        return new ImageError("Could not compress " + imageFile, ERROR_GENERAL_EXCEPTION);
                    }
                    return null;
                } catch (IOException e) {
                    return new ImageError(String.valueOf(e.getMessage()), ERROR_GENERAL_EXCEPTION);
                }
            }

            @Override
            protected void onPostExecute(ImageError error) {
                if (error == null) {
                    listener.onBitmapSaved();
                } else {
                    listener.onBitmapSaveError(error);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * A Throwable, so it carries a message, but here it is only handed to listeners, never thrown.
     */
    public static final class ImageError extends Throwable {
        private final int errorCode;

        public ImageError(String message, int errorCode) {
            super(message);
            this.errorCode = errorCode;
        }

        public int getErrorCode() {
            return errorCode;
        }
    }
}
