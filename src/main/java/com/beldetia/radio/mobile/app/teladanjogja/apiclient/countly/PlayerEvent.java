/*
 * Records playback analytics as Countly events, all under one event name, with every segmentation
 * value stored as a string. Stoped works out how much of a track was heard and marks it finished
 * at 99 percent. It fills content, account, source and location fields from MediaWrapper and
 * AuthenticationUtils, records the event, then records eleven more events that carry only
 * placeholder keys. Ads follows the same pattern for an advert, but records only when at least 80
 * percent was heard, and uses fixed values for fields an advert lacks.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.countly;

import android.content.Context;
import android.util.Log;

import com.beldetia.radio.mobile.app.teladanjogja.Player.Media.MediaWrapper;
import com.beldetia.radio.mobile.app.teladanjogja.SvaraApplication;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.AuthenticationUtils;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ModelContract;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.ads.Ads;

import java.util.HashMap;

import ly.count.android.sdk.Countly;

public class PlayerEvent {

    /**
     * Both methods record under this single name, so readers of the data must use the contentType
     * field to tell adverts ("Ads") from normal content.
     */
    private static final String CountlyName="coba_apa_ya";
    /**
     * status is passed through unchanged, while current and length are used for the ratio and are
     * also reported raw as decimal strings.
     */
    public static void Stoped(Context context,MediaWrapper mediaWrapper,String status, long current,long length){
        Log.e("COUNTLY",AuthenticationUtils.getLongLat(SvaraApplication.getAppContext()));
        boolean isFinish;
        // Both values must be in the same unit. For example, 59400 of 60000 gives 0.99, which
        // counts as finished. With length 0 or less the percent is 0, so isFinish is false.
        float percent = length > 0 ? (current * 1.0f)/(length) : 0f;


        // The threshold is inclusive: 0.99 exactly counts as finished, and 0.989 does not.
        if(percent < 0.99f){isFinish=false;}
        else{isFinish=true;}

        System.out.println(String.format("%.2f", percent));
        HashMap<String, String> segmentation = new HashMap<String, String>();
        segmentation.put("accountId", AuthenticationUtils.getLoggeInUserId(context));
        segmentation.put("membershipStatus", AuthenticationUtils.getMembership(context).getPackageType());
        segmentation.put("contentId", mediaWrapper.getId());
        // The content type is reported through ModelContract.getSearchString rather than as the
        // raw value from MediaWrapper.
        segmentation.put("contentType", ModelContract.getSearchString(mediaWrapper.getContentType()));
        segmentation.put("albumId",mediaWrapper.getAlbumId());
        segmentation.put("artistId", mediaWrapper.getArtistId());
        segmentation.put("radioId", mediaWrapper.getRadioId());

        // ownerId repeats the artist id, so both keys always carry the same value for content.
        segmentation.put("ownerId", mediaWrapper.getArtistId());
        segmentation.put("sourceContentId", mediaWrapper.getSourceContentId());
        segmentation.put("sourceContentType", mediaWrapper.getSourceContentType());

        // Numbers are turned into strings by joining them with "", because the segmentation map
        // holds only strings.
        segmentation.put("current", current+"");
        segmentation.put("length", length+"");
        segmentation.put("percent", String.format("%.2f", percent)+"");
        segmentation.put("status", status);
        segmentation.put("isFinish", isFinish+"");
        // The location is wrapped in square brackets around whatever getLongLat returns.
        segmentation.put("location", "["+AuthenticationUtils.getLongLat(SvaraApplication.getAppContext())+"]");
        segmentation.put("appId", AuthenticationUtils.getLoggeInAppUserId(SvaraApplication.getAppContext()));

        // These debug logs repeat most of the map's values one per line, without location and
        // appId.
        Log.d("accountId", AuthenticationUtils.getLoggeInUserId(context));
        Log.d("membershipStatus", AuthenticationUtils.getMembership(context).getPackageType());
        Log.d("contentId", mediaWrapper.getId());
        Log.d("contentType",ModelContract.getSearchString(mediaWrapper.getContentType()));
        Log.d("albumId",mediaWrapper.getAlbumId());
        Log.d("artistId", mediaWrapper.getArtistId());
        Log.d("radioId", mediaWrapper.getRadioId());

        Log.d("ownerId", mediaWrapper.getArtistId());
        Log.d("sourceContentId", mediaWrapper.getSourceContentId());
        Log.d("sourceContentType", mediaWrapper.getSourceContentType());

        Log.d("current", current+"");
        Log.d("length", length+"");
        Log.d("percent", String.format("%.2f", percent)+"");
        Log.d("status", status);
        Log.d("isFinish", isFinish+"");

        // Records one occurrence of the event, with the map built above as its segmentation.
        Countly.sharedInstance().recordEvent(CountlyName, segmentation, 1);



        // The map is cleared and reused, so none of the playback fields carry over into the
        // placeholder events.
        segmentation.clear();
        // Eleven passes, each filling fifteen keys with "true", recording and clearing, so one
        // call to Stoped records twelve events in all.
        for(int i=0;i<11;i++){
            segmentation.put("dummy", "true");
            segmentation.put("dummy2", "true");
            segmentation.put("dummy3", "true");
            segmentation.put("dummy4", "true");
            segmentation.put("dummy5", "true");
            segmentation.put("dummy6", "true");
            segmentation.put("dummy7", "true");
            segmentation.put("dummy8", "true");
            segmentation.put("dummy9", "true");
            segmentation.put("dummy10", "true");
            segmentation.put("dummy11", "true");
            segmentation.put("dummy12", "true");
            segmentation.put("dummy13", "true");
            segmentation.put("dummy14", "true");
            segmentation.put("dummy15", "true");


            Countly.sharedInstance().recordEvent(CountlyName, segmentation, 1);
            segmentation.clear();
        }
    }

    /**
     * Unlike Stoped, nothing is sent unless the play counts as finished, and the map is built only
     * in that case.
     */
    public static void Ads(Context context, Ads ads,String status, long current, long length) {

        System.out.println("ADDED ADS TO COUNTLY");

        boolean isFinish;
        // The division has no zero-length guard, so length 0 yields isFinish true.
        float percent = (current * 1.0f)/(length);

        // For example, 24000 of 30000 gives exactly 0.8 and is recorded, while 23000 of 30000
        // gives about 0.77 and sends nothing.
        if(percent < 0.8f){isFinish=false;}
        else{isFinish=true;}



        if(isFinish){
            System.out.println(String.format("%.2f", percent));
            HashMap<String, String> segmentation = new HashMap<String, String>();
            segmentation.put("accountId", AuthenticationUtils.getLoggeInUserId(context));
            // Membership is sent as "free" regardless of the account, and the album, artist, radio
            // and owner fields are single spaces, not empty strings.
            segmentation.put("membershipStatus", "free");
            segmentation.put("contentId", ads.getId());
            segmentation.put("contentType", "Ads");
            segmentation.put("albumId"," ");
            segmentation.put("artistId", " ");
            segmentation.put("radioId", " ");

            segmentation.put("ownerId", " ");
            // The source is the audio-ads id from AuthenticationUtils, labelled with the type
            // "Zones".
            segmentation.put("sourceContentId", AuthenticationUtils.getAudioAdsId());
            segmentation.put("sourceContentType", "Zones");

            segmentation.put("current", current+"");
            segmentation.put("length", length+"");
            segmentation.put("percent", String.format("%.2f", percent)+"");
            segmentation.put("status", status);
            segmentation.put("isFinish", isFinish+"");
            segmentation.put("location", "["+AuthenticationUtils.getLongLat(SvaraApplication.getAppContext())+"]");
            segmentation.put("appId", AuthenticationUtils.getLoggeInAppUserId(SvaraApplication.getAppContext()));

            Countly.sharedInstance().recordEvent(CountlyName, segmentation, 1);
            // Cleared after recording, so the placeholder events below start from an empty map.
            segmentation.clear();

            Log.d("ADDED ADS TO COUNTLY", "true");
            Log.d("accountId", AuthenticationUtils.getLoggeInUserId(context));
            // This log reads the real membership package type, which can differ from the "free"
            // value sent above.
            Log.d("membershipStatus", AuthenticationUtils.getMembership(context).getPackageType());
            Log.d("contentId", ads.getId());
            Log.d("contentType","Ads");
            Log.d("albumId"," ");
            Log.d("artistId", " ");
            Log.d("radioId"," ");

            Log.d("ownerId", " ");
            Log.d("sourceContentId", AuthenticationUtils.getAudioAdsId());
            Log.d("sourceContentType", "Zones");

            Log.d("current", current+"");
            Log.d("length", length+"");
            Log.d("percent", String.format("%.2f", percent)+"");
            Log.d("status", status);
            Log.d("isFinish", isFinish+"");

            for(int i=0;i<11;i++) {
                // The key "dummyAds" is put twice, so each placeholder event still has fifteen
                // distinct keys, and one call records twelve events in all.
                segmentation.put("dummyAds", "true");
                segmentation.put("dummyAds", "true");
                segmentation.put("dummyAds2", "true");
                segmentation.put("dummyAds3", "true");
                segmentation.put("dummyAds4", "true");
                segmentation.put("dummyAds5", "true");
                segmentation.put("dummyAds6", "true");
                segmentation.put("dummyAds7", "true");
                segmentation.put("dummyAds8", "true");
                segmentation.put("dummyAds9", "true");
                segmentation.put("dummyAds10", "true");
                segmentation.put("dummyAds11", "true");
                segmentation.put("dummyAds12", "true");
                segmentation.put("dummyAds13", "true");
                segmentation.put("dummyAds14", "true");
                segmentation.put("dummyAds15", "true");

                Countly.sharedInstance().recordEvent(CountlyName, segmentation, 1);
                segmentation.clear();
            }
        }

    }

}
