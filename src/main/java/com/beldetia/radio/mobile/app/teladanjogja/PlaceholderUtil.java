/*
 * Loads images with Glide in two stages: a placeholder URL is preloaded first, then the real image
 * URL is put into an ImageView with that drawable as its placeholder. load reports the outcome
 * through CallbackPH, and into supplies a callback that starts the second request in either case.
 * Both URLs are checked with UrlUtil.verifyUrl, and a failed check skips that stage.
 */
package com.beldetia.radio.mobile.app.teladanjogja;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import de.hdodenhof.circleimageview.CircleImageView;

public class PlaceholderUtil {

    /**
     * The callback comes synchronously with onFailed when the URL check fails; otherwise it comes
     * later from Glide's request listener.
     */
    public static void load(final Context context, String imagePH, final CallbackPH callbackPH){
        if(UrlUtil.verifyUrl(imagePH)){
            Glide
                .with(context)
                .load(imagePH)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            callbackPH.onFailed();
                        // Returning false lets Glide carry on with its default error handling
                        // after the caller is told.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            callbackPH.onPlaceholderReady(resource.getCurrent());
                        // Returning true marks the result as handled, so Glide does not also
                        // deliver it to the preload target.
                        return true;
                    }
                }).preload();
        }else {
            callbackPH.onFailed();
        }

    }

    public static void into(final Context context, String imgePh, final String imageUrl, final ImageView image){
        load(context, imgePh, new CallbackPH() {
            @Override
            public void onFailed() {
                // Without a placeholder the real image still loads with Glide's defaults, as long
                // as its URL passes the check.
                if(UrlUtil.verifyUrl(imageUrl))
                    Glide
                        .with(context)
                        .load(imageUrl)
                        .into(image);
            }

            @Override
            public void onPlaceholderReady(Drawable placeholder) {
                if(UrlUtil.verifyUrl(imageUrl))
                   if(image instanceof CircleImageView){
                        Glide
                            .with(context)
                            .load(imageUrl)
                            .placeholder(placeholder)
                            .dontAnimate()
                            .dontTransform()
                            .into(image);
                   }
                   else  {
                        Glide
                            .with(context)
                            .load(imageUrl)
                            .placeholder(placeholder)
                            .dontTransform()
                            .into(image);
                   }
            }
        });
    }

    public interface CallbackPH{
        void onFailed();
        void onPlaceholderReady(Drawable placeholder);
    }
}
