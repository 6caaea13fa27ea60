/*
 * Static helpers that read and write single values in one of two SharedPreferences stores: the
 * private file "ApplockPreferences" and the app's default preferences. The default store is used
 * only by the downloaded-data and TATTOO_DATA pairs. Each setter writes one key and calls
 * commit(), which blocks until the write finishes and whose boolean result is ignored. Each getter
 * supplies its own default when the key is absent: 0, false, "", "0", 20, 30, 40, 50 or 60. The
 * int setters all write to the same file under caller-chosen keys, so two setters given the same
 * key overwrite each other. Reading a key with a getter of a different type than it was stored
 * with throws ClassCastException.
 */
package photography.backgroundchanger.gallery.camera.photo.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class preferences {

    /**
     * Logs the key and value at error level, then writes the int synchronously.
     */
    public static void saveCount(Context context, String key, int value) {
        android.util.Log.e("Utils", "Saving:" + key + ":" + value);
        SharedPreferences sp = context.getSharedPreferences("ApplockPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor sEdt = sp.edit();
        sEdt.putInt(key, value);
        sEdt.commit();
    }

    /**
     * Returns 0 for a key that was never saved.
     */
    public static int getCount(Context context, String key) {
        android.util.Log.e("Utils", "Get:" + key);
        SharedPreferences sp = context.getSharedPreferences("ApplockPreferences", Context.MODE_PRIVATE);
        return sp.getInt(key, 0);
    }


    /**
     * putBoolean takes a primitive, so a null value throws NullPointerException when it is
     * unboxed.
     */
    public static void saveNever(Context context, String key, Boolean value) {
        android.util.Log.e("Utils", "Saving:" + key + ":" + value);
        SharedPreferences sp = context.getSharedPreferences("ApplockPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor sEdt = sp.edit();
        sEdt.putBoolean(key, value);
        sEdt.commit();
    }

    /**
     * Returns false for a key that was never saved.
     */
    public static boolean getNever(Context context, String key) {
        android.util.Log.e("Utils", "Get:" + key);
        SharedPreferences sp = context.getSharedPreferences("ApplockPreferences", Context.MODE_PRIVATE);
        return sp.getBoolean(key, false);
    }

    /**
     * Returns "" for an absent key, unlike getMultiSelectedIndex and getSettings, which return
     * "0".
     */
    public static String getFromUserDefaults(Context context, String key) {
        android.util.Log.e("Utils", "Get:" + key);
        return context.getSharedPreferences("ApplockPreferences", Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * Unlike most setters here, this one does not log before writing.
     */
    public static void saveToUserDefaults(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences("ApplockPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor sEdt = sp.edit();
        sEdt.putString(key, value);
        sEdt.commit();
    }

    /**
     * Writes to the default preferences file, not "ApplockPreferences", so getFromUserDefaults
     * cannot see this value.
     */
    public static void setDownloadedData(Context context, String paths) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putString(Constant.DOWNLOADED, paths).commit(); // commit is blocking call
    }

    /**
     * Returns "" until setDownloadedData has been called.
     */
    public static String getDownloadedData(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString(Constant.DOWNLOADED, "");
    }

    /**
     * Stores the int in the same file as saveCount, so the same key shares one slot.
     */
    public static void saveSelectedIndex(Context context, String key, int value) {
        android.util.Log.e("Utils", "Saving:" + key + ":" + value);
        SharedPreferences sp = context.getSharedPreferences("ApplockPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor sEdt = sp.edit();
        sEdt.putInt(key, value);
        sEdt.commit();
    }

    /**
     * Returns 0 when nothing has been saved, which is also a valid stored index.
     */
    public static int getSelectedIndex(Context context, String key) {
        android.util.Log.e("Utils", "Get:" + key);
        SharedPreferences sp = context.getSharedPreferences("ApplockPreferences", Context.MODE_PRIVATE);
        return sp.getInt(key, 0);
    }

    /**
     * Stores a string, so reading the same key with getSelectedIndex would throw
     * ClassCastException.
     */
    public static void saveMultiSelectedIndex(Context context, String key, String value) {
        android.util.Log.e("Utils", "Saving:" + key + ":" + value);
        SharedPreferences sp = context.getSharedPreferences("ApplockPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor sEdt = sp.edit();
        sEdt.putString(key, value);
        sEdt.commit();
    }

    /**
     * Defaults to the string "0" rather than "".
     */
    public static String getMultiSelectedIndex(Context context, String key) {
        android.util.Log.e("Utils", "Get:" + key);
        return context.getSharedPreferences("ApplockPreferences", Context.MODE_PRIVATE).getString(key, "0");
    }

    /**
     * Writes an int under the caller's key in "ApplockPreferences".
     */
    public static void saveThumbnail(Context context, String key, int value) {
        android.util.Log.e("Utils", "Saving:" + key + ":" + value);
        SharedPreferences sp = context.getSharedPreferences("ApplockPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor sEdt = sp.edit();
        sEdt.putInt(key, value);
        sEdt.commit();
    }

    /**
     * Returns 0 for an absent key.
     */
    public static int getThumbnail(Context context, String key) {
        android.util.Log.e("Utils", "Get:" + key);
        SharedPreferences sp = context.getSharedPreferences("ApplockPreferences", Context.MODE_PRIVATE);
        return sp.getInt(key, 0);
    }

    /**
     * Same synchronous int write as saveCount; only the paired getter's default differs.
     */
    public static void saveLength(Context context, String key, int value) {
        android.util.Log.e("Utils", "Saving:" + key + ":" + value);
        SharedPreferences sp = context.getSharedPreferences("ApplockPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor sEdt = sp.edit();
        sEdt.putInt(key, value);
        sEdt.commit();
    }

    /**
     * Defaults to 20: a fresh install returns 20, and after saveLength(context, key, 5) it returns
     * 5.
     */
    public static int getLength(Context context, String key) {
        android.util.Log.e("Utils", "Get:" + key);
        return context.getSharedPreferences("ApplockPreferences", Context.MODE_PRIVATE).getInt(key, 20);
    }

    /**
     * Despite the name, stores an int, not a string.
     */
    public static void saveFileExtention(Context context, String key, int value) {
        android.util.Log.e("Utils", "Saving:" + key + ":" + value);
        SharedPreferences sp = context.getSharedPreferences("ApplockPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor sEdt = sp.edit();
        sEdt.putInt(key, value);
        sEdt.commit();
    }

    /**
     * Defaults to 30 when the key is absent.
     */
    public static int getFileExtention(Context context, String key) {
        android.util.Log.e("Utils", "Get:" + key);
        return context.getSharedPreferences("ApplockPreferences", Context.MODE_PRIVATE).getInt(key, 30);
    }

    /**
     * Writes an int that getResolution reads back.
     */
    public static void saveResolution(Context context, String key, int value) {
        android.util.Log.e("Utils", "Saving:" + key + ":" + value);
        SharedPreferences sp = context.getSharedPreferences("ApplockPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor sEdt = sp.edit();
        sEdt.putInt(key, value);
        sEdt.commit();
    }

    /**
     * Defaults to 40 when the key is absent.
     */
    public static int getResolution(Context context, String key) {
        android.util.Log.e("Utils", "Get:" + key);
        return context.getSharedPreferences("ApplockPreferences", Context.MODE_PRIVATE).getInt(key, 40);
    }

    /**
     * Writes an int that getLocation reads back.
     */
    public static void saveLocation(Context context, String key, int value) {
        android.util.Log.e("Utils", "Saving:" + key + ":" + value);
        SharedPreferences sp = context.getSharedPreferences("ApplockPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor sEdt = sp.edit();
        sEdt.putInt(key, value);
        sEdt.commit();
    }

    /**
     * Defaults to 50 when the key is absent.
     */
    public static int getLocation(Context context, String key) {
        android.util.Log.e("Utils", "Get:" + key);
        return context.getSharedPreferences("ApplockPreferences", Context.MODE_PRIVATE).getInt(key, 50);
    }

    /**
     * Writes an int that getSize reads back.
     */
    public static void saveSize(Context context, String key, int value) {
        android.util.Log.e("Utils", "Saving:" + key + ":" + value);
        SharedPreferences sp = context.getSharedPreferences("ApplockPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor sEdt = sp.edit();
        sEdt.putInt(key, value);
        sEdt.commit();
    }

    /**
     * Defaults to 60 when the key is absent.
     */
    public static int getSize(Context context, String key) {
        android.util.Log.e("Utils", "Get:" + key);
        return context.getSharedPreferences("ApplockPreferences", Context.MODE_PRIVATE).getInt(key, 60);
    }

    /**
     * Writes an int that getDuration reads back.
     */
    public static void saveDuration(Context context, String key, int value) {
        android.util.Log.e("Utils", "Saving:" + key + ":" + value);
        SharedPreferences sp = context.getSharedPreferences("ApplockPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor sEdt = sp.edit();
        sEdt.putInt(key, value);
        sEdt.commit();
    }

    /**
     * Returns 0 for an absent key, not a separate default like the getters above.
     */
    public static int getDuration(Context context, String key) {
        android.util.Log.e("Utils", "Get:" + key);
        SharedPreferences sp = context.getSharedPreferences("ApplockPreferences", Context.MODE_PRIVATE);
        return sp.getInt(key, 0);
    }

    /**
     * Does not log, unlike most setters here.
     */
    public static void saveSettings(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences("ApplockPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor sEdt = sp.edit();
        sEdt.putString(key, value);
        sEdt.commit();
    }

    /**
     * Defaults to "0" and does not log.
     */
    public static String getSettings(Context context, String key) {
        return context.getSharedPreferences("ApplockPreferences", Context.MODE_PRIVATE).getString(key, "0");
    }

    /**
     * Writes to the default preferences under the fixed key "TATTOO_DATA", so no caller key is
     * needed.
     */
    public static void setTattoData(Context context, String paths) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putString("TATTOO_DATA", paths).commit(); // commit is blocking call
    }

    /**
     * Returns "" until setTattoData has been called.
     */
    public static String getTattoData(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString("TATTOO_DATA", "");
    }

    /**
     * Unlike setTattoData, this stores under a caller-chosen key in "ApplockPreferences".
     */
    public static void setTattoCategoryData(Context context, String key, String value) {
        android.util.Log.e("Utils", "Saving:" + key + ":" + value);
        SharedPreferences sp = context.getSharedPreferences("ApplockPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor sEdt = sp.edit();
        sEdt.putString(key, value);
        sEdt.commit();
    }

    /**
     * Returns "" for an absent key.
     */
    public static String getTattoCategoryData(Context context, String key) {
        android.util.Log.e("Utils", "Get:" + key);
        return context.getSharedPreferences("ApplockPreferences", Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * Logs the key and value, then writes the string synchronously.
     */
    public static void save_dialog_path(Context context, String key, String value) {
        android.util.Log.e("Utils", "Saving:" + key + ":" + value);
        SharedPreferences sp = context.getSharedPreferences("ApplockPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor sEdt = sp.edit();
        sEdt.putString(key, value);
        sEdt.commit();
    }

    /**
     * Defaults to "0" when no path has been saved.
     */
    public static String get_dialog_path(Context context, String key) {
        android.util.Log.e("Utils", "Get:" + key);
        return context.getSharedPreferences("ApplockPreferences", Context.MODE_PRIVATE).getString(key, "0");
    }

    /**
     * Stores a string, unlike saveFileExtention, which stores an int, and does not log.
     */
    public static void save_extention(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences("ApplockPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor sEdt = sp.edit();
        sEdt.putString(key, value);
        sEdt.commit();
    }

    /**
     * Defaults to "0" and does not log.
     */
    public static String get_extention(Context context, String key) {
        return context.getSharedPreferences("ApplockPreferences", Context.MODE_PRIVATE).getString(key, "0");
    }

}
