/*
 * Holds the state that every API response model in this package shares: a media wrapper, the id
 * and type of the content it came from, a feed, a list position and a free flag. Subclasses must
 * implement the two MediaWrapper hooks, and the getMediaWrapper methods call the matching hook
 * before returning the field. Fields are package-private so BaseModel$$PackageHelper can read and
 * write them directly.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model;

import android.content.Context;
import android.util.Log;

import com.beldetia.radio.mobile.app.teladanjogja.Player.Media.MediaWrapper;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Feed;

public abstract class  BaseModel {

    public static final String SOURCE_CONTENT_CURATION     = "CurationPageContent";
    public static final String SOURCE_CONTENT_RADIO_PROFILE= "RadioProfile";
    public static final String SOURCE_CONTENT_SEARCH       = "Search";
    public static final String SOURCE_CONTENT_FEED         = "Feed";
    public static final String SOURCE_CONTENT_LIBRARY      = "Library";
    public static final String SOURCE_CONTENT_ALBUM        = "Album";
    public static final String SOURCE_CONTENT_PLAYLIST     = "Playlist";
    public static final String SOURCE_CONTENT_ARTIST       = "Artist";
    public static final String SOURCE_CONTENT_MIX          = "MixMusic";

    /**
     * These reference fields start as null and are reset to null by baseNullify.
     */
    MediaWrapper mediaWrapper = null;
    String mSourceContentId   = null;
    String mSourceContentType = null;
    Feed   mFeed = null;

    /**
     * mPosition and isFree start at 0 and false and are left unchanged by baseNullify.
     */
    int mPosition;

    boolean isFree;

    /**
     * Hook that lets a subclass fill mediaWrapper on demand; getMediaWrapper() runs it on every
     * call, so any work in it is repeated each time.
     */
    public abstract void MediaWrapper();

    public abstract void MediaWrapper(Context context);

    /**
     * Clears only the four reference fields, so mPosition and isFree keep their old values after
     * this call.
     */
    protected void baseNullify(){
        mediaWrapper = null;
        mSourceContentId   = null;
        mSourceContentType = null;
        mFeed = null;
    }

    public void setMediaWrapper(MediaWrapper wrapper){
        mediaWrapper = wrapper;
    }

    /**
     * Runs the hook and then returns the field, so the result is whatever the subclass stored
     * there. With an empty hook, it returns the value from setMediaWrapper, or null.
     */
    public MediaWrapper getMediaWrapper() {
        MediaWrapper();
        return mediaWrapper;
    }

    public MediaWrapper getMediaWrapper(Context context){
        MediaWrapper(context);
        return mediaWrapper;
    }

    public boolean isFree() {
        return isFree;
    }

    public void setFree(boolean free){
        isFree = free;
    }

    public String getSourceContentId() {
        return mSourceContentId;
    }

    public void setSourceContentId(String contentId){
        mSourceContentId = contentId;
    }

    public String getSourceContentType() {
        return mSourceContentType;
    }

    public void setSourceContentType(String contentType) {
        mSourceContentType = contentType;
    }

    public Feed getFeed() {
        return mFeed;
    }

    public void setFeed(Feed feed) {
        mFeed = feed;
    }

    public int getPosition(){
        return mPosition;
    }

    public void setPosition(int mPosition){
        this.mPosition = mPosition;
    }

    /**
     * The base version logs at error level and reports false; subclasses can override it.
     */
    public boolean onOffline() {
        Log.e("isOffline","on base");
        return false;
    }
}
