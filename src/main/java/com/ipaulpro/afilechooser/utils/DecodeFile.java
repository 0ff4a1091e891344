/*
 * Shrinks an image file to fit a target size and returns a path the caller can use instead of the
 * original. An image that is still too large is scaled again and written to a private temporary
 * file. Decoding and scaling both go through ScalingUtilities with FIT logic, and the input path
 * comes back when no copy is needed or when a step fails.
 */
package com.ipaulpro.afilechooser.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DecodeFile {

    /**
     * Decode and create temporary file
     */
    public static String decode(Context context, String strMyImagePath, int new_width, int new_height){
        // out starts as the input path, so a failure early on still returns a usable path.
        String out = strMyImagePath;
        try {

            // create bitmap of the same view
            Bitmap realImage = ScalingUtilities.decodeFile(strMyImagePath, new_width, new_height,
                    ScalingUtilities.ScalingLogic.FIT);

            // check image dimension
            if(realImage.getWidth() > new_width ||
               realImage.getHeight() > new_height) {

                // if size is outside
                Bitmap cpyImage = ScalingUtilities.createScaledBitmap(realImage, new_width, new_height,
                        ScalingUtilities.ScalingLogic.FIT);

                // Every call writes to the same file in the app's files directory, so a later call
                // overwrites the result of an earlier one.
                String path = "tmp.png";
                File f = new File(context.getFilesDir(), path);
                f.deleteOnExit();

                FileOutputStream fos = null;
                try {
                    fos = context.openFileOutput(path, Context.MODE_PRIVATE);
                    cpyImage.compress(Bitmap.CompressFormat.JPEG, 75, fos);
                    fos.flush();
                    fos.close();
                    // The copy's path is returned only once the copy is written.
                    strMyImagePath = f.getAbsolutePath();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException ignored) {
                        }
                    }
                }

                // The scaled copy is freed once its pixels are in the file.
                cpyImage.recycle();
                out = strMyImagePath;

            }else{
                // A decoded image within bounds is not needed, because the original file already
                // fits; it is freed and the input path is returned.
                realImage.recycle();
            }

        }catch (Throwable e){
            // Any error, including running out of memory while decoding, falls back to the current
            // path, which is still the input unless the copy was already written.
            out = strMyImagePath;
        }


        if(out == null)
            out = strMyImagePath;

        return out;
    }
}
