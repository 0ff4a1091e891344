/*
 * Reads and writes each of BaseModel's package-private fields from a static method that takes the
 * model as its first argument, reaching the fields directly because this class sits in the same
 * package. A null model throws NullPointerException on the field access.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model;

import com.beldetia.radio.mobile.app.teladanjogja.Player.Media.MediaWrapper;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Feed;

// Static getters and setters for BaseModel's package-private fields.
public class BaseModel$$PackageHelper {

    /**
     * Returns the stored field directly, without calling the subclass hook that
     * BaseModel.getMediaWrapper runs first, so the result can be null where getMediaWrapper would
     * have built a value.
     */
    public static MediaWrapper accessBaseModel$FG$mediaWrapper(BaseModel model) {
        return model.mediaWrapper;
    }

    public static boolean accessBaseModel$FG$isFree(BaseModel model) {
        return model.isFree;
    }

    public static Feed accessBaseModel$FG$mFeed(BaseModel model) {
        return model.mFeed;
    }

    public static String accessBaseModel$FG$mSourceContentId(BaseModel model) {
        return model.mSourceContentId;
    }

    /**
     * Returns 0 if the position was never set, which is Java's default for an int field.
     */
    public static int accessBaseModel$FG$mPosition(BaseModel model) {
        return model.mPosition;
    }

    public static String accessBaseModel$FG$mSourceContentType(BaseModel model) {
        return model.mSourceContentType;
    }

    /**
     * Only assigns the field, like BaseModel's public setters.
     */
    public static void accessBaseModel$FS$mediaWrapper(BaseModel model, MediaWrapper mediaWrapper) {
        model.mediaWrapper = mediaWrapper;
    }

    public static void accessBaseModel$FS$isFree(BaseModel model, boolean free) {
        model.isFree = free;
    }

    public static void accessBaseModel$FS$mFeed(BaseModel model, Feed feed) {
        model.mFeed = feed;
    }

    public static void accessBaseModel$FS$mSourceContentId(BaseModel model, String contentId) {
        model.mSourceContentId = contentId;
    }

    public static void accessBaseModel$FS$mPosition(BaseModel model, int position) {
        model.mPosition = position;
    }

    public static void accessBaseModel$FS$mSourceContentType(BaseModel model, String contentType) {
        model.mSourceContentType = contentType;
    }
}
