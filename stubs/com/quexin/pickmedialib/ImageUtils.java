package com.quexin.pickmedialib;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the media picker library's bitmap saver (not served).
 */
public class ImageUtils {

    /** Writes the bitmap as a JPEG in the folder and returns its path, or null when it could not. */
    public static String saveBitmap(Context context, Bitmap bitmap, String folder) {
        File file = new File(folder, MediaUtils.createFileName() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
