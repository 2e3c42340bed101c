/*
 * Renders a view to a JPEG in an app-named folder of the shared Pictures directory, checks whether
 * such a file already exists, and asks the media scanner to index each written file.
 * saveImageFromView and isDownloaded build the path through the same getImageFile, so a name saved
 * once is found again.
 */
package com.brivoria.quotesandstatus.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.View;

import com.brivoria.quotesandstatus.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saved quotes are JPEG files in the app's folder of the public Pictures directory, named by the
 * callers after the quote id.
 */
public class FileUtils {

    private static File getImageFile(Context context, String name) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                context.getString(R.string.app_name));
        return new File(dir, name);
    }

    /**
     * Draws the view at its laid-out size and writes it as a JPEG. Returns false when nothing was
     * written, such as when the view is not laid out or the storage can't be written.
     */
    public static boolean saveImageFromView(Activity activity, View view, String name) {
        File file = getImageFile(activity, name);
        try {
            // createBitmap throws when the width or height is zero, as happens before layout. The
            // catch below turns that into a false result.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            // The result of mkdirs is not checked. If the folder cannot be made, the
            // FileOutputStream throws and the method returns false.
            file.getParentFile().mkdirs();
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // 100 is the highest JPEG quality. JPEG has no alpha channel, so any transparent parts
            // of the view are not kept as transparent.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            LogUtils.LOGE("saveImageFromView: " + e.getLocalizedMessage());
            return false;
        }
        // The scan is requested only after a write has succeeded.
        refreshGallery(activity, file);
        return true;
    }

    /**
     * Checks only that a file with this name exists, not that its contents are complete.
     */
    public static boolean isDownloaded(Context context, String name) {
        return getImageFile(context, name).exists();
    }

    /**
     * Has the media scanner add the file, so that it shows in the gallery.
     */
    public static void refreshGallery(Context context, File file) {
        // With null MIME types the scanner infers the type from the file extension, and no
        // completion callback is passed.
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
    }
}
