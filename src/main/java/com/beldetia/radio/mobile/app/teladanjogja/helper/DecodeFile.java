/*
 * Shrinks an image file to fit within a width and height bound and returns the path to use for it.
 * The file is decoded through ScalingUtilities with FIT. If the decoded bitmap already fits, the
 * original path is returned. Otherwise a scaled copy is compressed as JPEG at quality 75 into the
 * app's private files, and that file's path is returned. Any failure falls back to the original
 * path.
 */
package com.beldetia.radio.mobile.app.teladanjogja.helper;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * helper to resize an image to fit within the given DESIREDWIDTH and DESIREDHEIGHT
 */

public class DecodeFile {
    public static String decode(Context context,String filePath, int DESIREDWIDTH,int DESIREDHEIGHT ){
        String strMyImagePath = null;
        Bitmap scaledBitmap = null;

        try {

            // Part 1: Decode image
            Bitmap unscaledBitmap = ScalingUtilities.decodeFile(filePath, DESIREDWIDTH, DESIREDHEIGHT, ScalingUtilities.ScalingLogic.FIT);

            // With a bound of 800x600, for example, a decoded 640x480 bitmap is recycled and
            // filePath comes back unchanged, while a 1024x768 one is scaled.
            if (!(unscaledBitmap.getWidth() <= DESIREDWIDTH && unscaledBitmap.getHeight() <= DESIREDHEIGHT)) {
                // Part 2: Scale image
                scaledBitmap = ScalingUtilities.createScaledBitmap(unscaledBitmap, DESIREDWIDTH, DESIREDHEIGHT, ScalingUtilities.ScalingLogic.FIT);
            } else {
                unscaledBitmap.recycle();
                return filePath;
            }

            // Store to tmp file
            String filename="tmp.png";
            // Every call writes to the same name in getFilesDir, which is where openFileOutput
            // writes by that name. A later call therefore overwrites an earlier result, so the
            // returned file must be used before another image is decoded.
            File mFolder = new File(context.getFilesDir(), filename);
            mFolder.deleteOnExit();

            FileOutputStream fos = null;
            strMyImagePath = mFolder.getAbsolutePath();

            try {
                fos = context.openFileOutput(filename,Context.MODE_PRIVATE);

                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 75, fos);

                fos.flush();
                fos.close();

            } catch (FileNotFoundException e) {
                strMyImagePath = null;
                e.printStackTrace();
            } catch (Exception e) {
                strMyImagePath = null;
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ignored) {
                    }
                }
            }


            scaledBitmap.recycle();
        } catch (Throwable e) {
        }
        // The path is null when writing failed, or when decoding or scaling threw before it was
        // set; in both cases the caller gets the input path back.
        if (strMyImagePath == null) {
            return filePath;
        }
        return strMyImagePath;
    }
}
