package com.ipaulpro.afilechooser.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Bitmap decoding and scaling for DecodeFile: decode a file at about the wanted size, then scale
 * it exactly to fit inside that size.
 */
public class ScalingUtilities {

    /**
     * How a picture is brought to the wanted size. FIT keeps the whole picture and its aspect
     * ratio, so one side may come out smaller than asked.
     */
    public enum ScalingLogic {
        FIT
    }

    /**
     * Decodes the file with the largest power-of-two-ish subsampling that still leaves it at least
     * the wanted size, so a big photo is never loaded whole. Null when the file cannot be decoded.
     */
    public static Bitmap decodeFile(String path, int dstWidth, int dstHeight, ScalingLogic scalingLogic) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = calculateSampleSize(options.outWidth, options.outHeight, dstWidth, dstHeight, scalingLogic);
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * A new bitmap of the picture scaled to fit inside dstWidth x dstHeight, aspect ratio kept.
     * For example 4000x3000 into 1024x1024 gives 1024x768.
     */
    public static Bitmap createScaledBitmap(Bitmap unscaledBitmap, int dstWidth, int dstHeight, ScalingLogic scalingLogic) {
        int srcWidth = unscaledBitmap.getWidth();
        int srcHeight = unscaledBitmap.getHeight();
        float srcAspect = (float) srcWidth / (float) srcHeight;
        float dstAspect = (float) dstWidth / (float) dstHeight;

        int width;
        int height;
        if (srcAspect > dstAspect) {
            width = dstWidth;
            height = Math.max(1, Math.round(dstWidth / srcAspect));
        } else {
            width = Math.max(1, Math.round(dstHeight * srcAspect));
            height = dstHeight;
        }
        return Bitmap.createScaledBitmap(unscaledBitmap, width, height, true);
    }

    /**
     * The subsampling that keeps the side that limits the fit at or above its wanted length.
     */
    private static int calculateSampleSize(int srcWidth, int srcHeight, int dstWidth, int dstHeight, ScalingLogic scalingLogic) {
        if (srcWidth <= 0 || srcHeight <= 0) {
            return 1;
        }
        float srcAspect = (float) srcWidth / (float) srcHeight;
        float dstAspect = (float) dstWidth / (float) dstHeight;
        int sampleSize;
        if (srcAspect > dstAspect) {
            sampleSize = srcWidth / dstWidth;
        } else {
            sampleSize = srcHeight / dstHeight;
        }
        return Math.max(1, sampleSize);
    }
}
