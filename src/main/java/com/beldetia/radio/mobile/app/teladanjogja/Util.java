/*
 * Shared UI helpers: density conversion, Indonesian day names, palette-derived color sets,
 * transparent gradients, black-or-white contrast picks, category captions, MIME lookup and the
 * storage permission check. The vibrant class and vibrantCallback work as a pair: getVibrant
 * starts an asynchronous Palette pass on a bitmap and hands the filled object to the callback when
 * it finishes. The remaining methods keep no state and do not depend on one another.
 */
package com.beldetia.radio.mobile.app.teladanjogja;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.graphics.Palette;
import android.webkit.MimeTypeMap;

import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ModelContract;

public class Util {

    /**
     * Multiplies dp by the display density and adds 0.5 before the int cast, which rounds positive
     * results to the nearest pixel; for example 10 dp at density 2.625 gives 26.25 + 0.5 = 26.75,
     * which is cast to 26.
     */
    public static int getPixelFromDP(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Maps lowercase three-letter English day keys to Indonesian day names. Any other key,
     * including an uppercase one, returns an empty string, and a null day throws
     * NullPointerException from the string switch.
     */
    public static String convertToLocalDay(String day, Context context){
        String dayLocal = "";
        switch (day){
            case "mon": dayLocal = "Senin";
                break;
            case "tue": dayLocal = "Selasa";
                break;
            case "wed": dayLocal = "Rabu";
                break;
            case "thu": dayLocal = "Kamis";
                break;
            case "fri": dayLocal = "Jumat";
                break;
            case "sat": dayLocal = "Sabtu";
                break;
            case "sun": dayLocal = "Minggu";
                break;
        }
        return dayLocal;
    }

    /**
     * Six swatch colors taken from a bitmap by Palette. The fields stay 0 until the asynchronous
     * generation finishes and vibrantCallback.res is called.
     */
    public static class vibrant{
        int vibrant_2;
        int vibrantLight;
        int vibrantDark;
        int muted;
        int mutedLight;
        int mutedDark;
        /**
         * Zero is the value Palette returns for a missing swatch, and checkColor rejects it.
         */
        int deflt = 0;
        vibrantCallback callback;
        Context context;

        /**
         * callback and context are set before generation starts, because the asynchronous listener
         * reads callback and checkColor reads context. The object returned here is not yet filled.
         */
        public static vibrant newInstance(Context context, Bitmap bm, vibrantCallback callback){
            vibrant vbrnt = new vibrant();
            vbrnt.callback = callback;
            vbrnt.context  = context;
            vbrnt.generade(bm, vbrnt);
            return vbrnt;
        }

        private void generade(Bitmap bm, final vibrant vbrnt){
            // For a null or recycled bitmap nothing is generated and the callback is never called,
            // so callers must not rely on it firing.
            if(bm != null && !bm.isRecycled()) {
                // generate with a listener works in the background and calls onGenerated when
                // done; maximumColorCount 500 allows up to 500 colors in the quantized palette.
                Palette.from(bm)
                        .maximumColorCount(500)
                        .generate(new Palette.PaletteAsyncListener() {
                            @Override
                            public void onGenerated(Palette palette) {
                                // Each argument is an index into the array built in checkColor: 0
                                // dark vibrant, 1 vibrant, 2 light vibrant, 3 dark muted, 4 muted,
                                // 5 light muted.
                                vbrnt.vibrant_2 = checkColor(palette, 1);
                                vbrnt.vibrantLight = checkColor(palette, 2);
                                vbrnt.vibrantDark = checkColor(palette, 0);
                                vbrnt.muted = checkColor(palette, 4);
                                vbrnt.mutedLight = checkColor(palette, 5);
                                vbrnt.mutedDark = checkColor(palette, 3);
                                callback.res(vbrnt);
                            }
                        });
            }
        }

        // Falls back to the next available swatch, or to bluegrey when none is usable
        private int checkColor(Palette p, int color){
            // The order of this array defines the indexes that generade passes in.
            int[] vibrants = new int[]{
                    p.getDarkVibrantColor(deflt),
                    p.getVibrantColor(deflt),
                    p.getLightVibrantColor(deflt),
                    p.getDarkMutedColor(deflt),
                    p.getMutedColor(deflt),
                    p.getLightMutedColor(deflt)
            };
            int selectedColor = vibrants[color];
            // Opaque ARGB colors are negative ints because alpha 0xFF sets the sign bit. Anything
            // from -10 upward is therefore rejected: 0 for a missing swatch, and also -10 to -1,
            // which are opaque near-white colors. The search then starts at the next index and
            // wraps; for color 4 it tries 5, 0, 1, 2 and 3, and when it returns to 4 after six
            // steps it takes bluegrey instead.
            if(selectedColor >= -10){
                int idx = color, cnt = 0;
                do{
                    idx++;
                    cnt++;
                    if(idx >= vibrants.length){
                        idx = 0;
                    }
                    selectedColor = vibrants[idx];
                    if(cnt >=  vibrants.length){
                        // This is reached only after all six entries were rejected, including the
                        // requested one seen again.
                        selectedColor = context.getResources().getColor(R.color.bluegrey);
                        break;
                    }
                }while(selectedColor >= -10);
            }

            return selectedColor;
        }

        /**
         * These getters return 0 until the callback has fired.
         */
        public int getVibrant(){
            return vibrant_2;
        }

        public int getVibrantLight(){
            return vibrantLight;
        }

        public int getVibrantDark(){
            return vibrantDark;
        }

        public int getMuted(){
            return muted;
        }

        public int getMutedLight(){
            return mutedLight;
        }
        public int getMutedDark(){
            return mutedDark;
        }

    }

    public interface vibrantCallback{
        void res(vibrant vibrant);
    }

    /**
     * Returns at once, so colors should be read only inside the callback.
     */
    public static vibrant getVibrant(Context context, Bitmap bm, vibrantCallback callback){
        return vibrant.newInstance(context, bm, callback);
    }

    public static GradientDrawable toTransparantGradientTop(int color){

        int startColor = color;
        // Masking with 0x00ffffff keeps the RGB and sets alpha to 0. The gradient runs from the
        // color at the top to a fully transparent copy of the same color, so 0xFF336699 ends at
        // 0x00336699.
        int endColor = color & 0x00ffffff;

        GradientDrawable gd = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] {startColor, endColor});
        gd.setCornerRadius(0f);
        gd.setGradientRadius(0.1f);
        gd.setGradientCenter(50.0f, 50.0f); //(x position, y position)

        return gd;
    }

    public static GradientDrawable toTransparantGradientBot(int color){

        int startColor = color;
        // The masks cap alpha rather than set it. For an opaque 0xFF336699 the stops are
        // 0xFF336699, 0xFF336699, 0xC3336699, 0x69336699 and 0x00336699, while a color that is
        // already translucent gets its own alpha ANDed with each mask.
        int midleColor = color & 0xC3ffffff;
        int midleColor2 = color & 0x69ffffff;
        int endColor = color & 0x00ffffff;

        GradientDrawable gd = new GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP,
                new int[] {startColor, startColor, midleColor, midleColor2, endColor});
        gd.setCornerRadius(0f);
        gd.setGradientRadius(0.1f);
        gd.setGradientCenter(50.0f, 50.0f); //(x position, y position)

        return gd;
    }

    public static GradientDrawable toTransparantGradientArtist(int color){

        int startColor = color;
        int midleColor = color & 0xC3ffffff;
        int midleColor2 = color & 0x69ffffff;
        int endColor = color & 0x00ffffff;

        // The drawable is a plain two-stop fade from the color at the bottom to its transparent
        // form at the top.
        GradientDrawable gd = new GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP,
                new int[] {startColor, endColor});
        gd.setCornerRadius(0f);
        gd.setGradientRadius(0.1f);
        gd.setGradientCenter(50.0f, 50.0f); //(x position, y position)

        return gd;
    }

    /**
     * Changes oldColor only when it equals newColorIfMatch, with alpha compared too. On a match it
     * returns BLACK when r+g+b exceeds 382, about half of the 765 maximum, and WHITE otherwise.
     * For 0xFFFEA30A the sum is 254+163+10 = 427, so the result is BLACK; a color that does not
     * match is returned unchanged.
     */
    public static int invertColor(int oldColor, int newColorIfMatch){
        int inverseColor = oldColor;
        if(oldColor == newColorIfMatch){
            int r = (oldColor >> 16) & 0xFF;
            int g = (oldColor >> 8) & 0xFF;
            int b = (oldColor >> 0) & 0xFF;

            int redShifted = r + 0;
            int greenShifted = g - 130;
            int blueShifted = b - 20;

            inverseColor = ((r + g + b) > 382 ? Color.BLACK : Color.WHITE);
        }

        return inverseColor;
    }

    /**
     * Picks a contrasting color from brightness alone and ignores alpha: 0xFF202020 sums to 96, so
     * it gets WHITE.
     */
    public static int toBlackWhite(int oldColor){
        int inverseColor;
        int r = (oldColor >> 16) & 0xFF;
        int g = (oldColor >> 8) & 0xFF;
        int b = (oldColor >> 0) & 0xFF;
        inverseColor = ((r + g + b) > 382 ? Color.BLACK : Color.WHITE);
        return inverseColor;
    }

    /**
     * Category strings are first mapped with ModelContract.getCategoryInt; a category that matches
     * none of the eight cases yields an empty caption.
     */
    public static String getFeedReason(String category) {
        String reason = "";
        switch(ModelContract.getCategoryInt(category)){
            case ModelContract.MUSIC: reason = "shared a Music";
                break;
            case ModelContract.ARTIST: reason = "shared an Artist";
                break;
            case ModelContract.ALBUM: reason = "shared an Album";
                break;
            case ModelContract.RADIO: reason = "shared a Radio";
                break;
            case ModelContract.ACCOUNT: reason = "shared an Account";
                break;
            case ModelContract.UPLOAD: reason = "shared an Upload";
                break;
            case ModelContract.PLAYLIST: reason = "shared a Playlist";
                break;
            case ModelContract.RADIO_CONTENT: reason = "shared a Radio Content";
                break;
        }
        return reason;
    }
    /**
     * Uses the same category mapping as getFeedReason to give the lead-in text for a share
     * message, or an empty string.
     */
    public static String getShareReason(String category) {
        String reason = "";
        switch(ModelContract.getCategoryInt(category)){
            case ModelContract.MUSIC: reason = "This is a Music for you.. ";
                break;
            case ModelContract.ARTIST: reason = "This an Artist for you.. ";
                break;
            case ModelContract.ALBUM: reason = "This an Album for you.. ";
                break;
            case ModelContract.RADIO: reason = "This a Radio for you.. ";
                break;
            case ModelContract.ACCOUNT: reason = "This an Account for you.. ";
                break;
            case ModelContract.UPLOAD: reason = "This an Upload for you.. ";
                break;
            case ModelContract.PLAYLIST: reason = "This a Playlist for you.. ";
                break;
            case ModelContract.RADIO_CONTENT: reason = "This a Radio Content for you.. ";
                break;
        }
        return reason;
    }

    /**
     * Returns true only for the RADIO category; every other category, known or not, gives false.
     */
    public static boolean onlyTitle(String category) {
        boolean only = false;
        switch(ModelContract.getCategoryInt(category)){
            case ModelContract.RADIO: only = true;
                break;
        }
        return only;
    }

    /**
     * Prefers the file extension in the URI string, looked up in MimeTypeMap. Only when there is
     * no extension, as with many content URIs, and a context is given does it ask the
     * ContentResolver. An extension that MimeTypeMap does not know, or no extension and no
     * context, returns null.
     */
    public static String uriToMime(Uri uri, Context context) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        if (extension != null && extension.length() > 0) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        } else if(context != null){
            type = context.getContentResolver().getType(uri);
        }
        return type;
    }

    /**
     * On API 23 and above, a missing WRITE_EXTERNAL_STORAGE grant starts the system request and
     * returns false at once. The user's answer arrives later in the activity's
     * onRequestPermissionsResult with REQUEST_CODE_FILE, so the caller has to retry the action
     * there. Below API 23 the permission is granted at install time and the method returns true.
     */
    public static boolean isExternalStoragePermissionGranted(@NonNull BaseActivity activity, int REQUEST_CODE_FILE) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (activity.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity,
                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_CODE_FILE);
                return false;
            }
        }
        return true;
    }
}
