/*
 * Stores one radio content item offline and converts it both ways with the API RadioContent. clone
 * copies id, name, info, category, duration, images, audio and radio id into an unmanaged object
 * ready for Realm. getRadioCintent rebuilds a RadioContent from a stored row. The images pass
 * through ImagesData in both directions. Every public accessor calls its realmGet$ or realmSet$
 * counterpart, so a Realm proxy subclass can serve the accessors from the stored row while an
 * unmanaged copy uses the fields directly.
 */
package com.beldetia.radio.mobile.app.teladanjogja.Realm.model;

import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.RadioContent;

import io.realm.RadioContentDataRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm copy of an API RadioContent, keyed by id. RadioContent has no accessors for source,
 * playCount, favoriteCount or accountId, so clone leaves those fields at their defaults, and it
 * has no setter for info, so getRadioCintent does not carry info back.
 */
public class RadioContentData extends RealmObject implements RadioContentDataRealmProxyInterface {

    /**
     * Primary key, so Realm keeps at most one stored row per content id.
     */
    @PrimaryKey
    String id;
    String name;
    String info;
    String category;
    /**
     * Whole units with no fraction: clone truncates the API's Double, e.g. 245.9 is stored as 245
     * and read back by getRadioCintent as 245.0.
     */
    long duration;
    /**
     * Nested Realm object for the cover images, converted from the API images type and back to it.
     */
    ImagesData images;
    String audio;
    String source;
    String radioId;
    int playCount;
    int favoriteCount;
    String accountId;

    /**
     * Images start null, so getRadioCintent needs setImages first.
     */
    public RadioContentData(){
        // Only a Realm-built proxy gets its object context injected here; the plain new
        // RadioContentData() in clone stays unmanaged.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Cleared through realmSet$, so the same path serves both a proxy and an unmanaged object.
        realmSet$images(null);
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getInfo() {
        return realmGet$info();
    }

    public void setInfo(String info) {
        realmSet$info(info);
    }

    public String getCategory() {
        return realmGet$category();
    }

    public void setCategory(String category) {
        realmSet$category(category);
    }

    public long getDuration() {
        return realmGet$duration();
    }

    public void setDuration(long duration) {
        realmSet$duration(duration);
    }

    public ImagesData getImages() {
        return realmGet$images();
    }

    public void setImages(ImagesData images) {
        realmSet$images(images);
    }

    public String getAudio() {
        return realmGet$audio();
    }

    public void setAudio(String audio) {
        realmSet$audio(audio);
    }

    public String getSource() {
        return realmGet$source();
    }

    public void setSource(String source) {
        realmSet$source(source);
    }

    public String getRadioId() {
        return realmGet$radioId();
    }

    public void setRadioId(String radioId) {
        realmSet$radioId(radioId);
    }

    public int getPlayCount() {
        return realmGet$playCount();
    }

    public void setPlayCount(int playCount) {
        realmSet$playCount(playCount);
    }

    public int getFavoriteCount() {
        return realmGet$favoriteCount();
    }

    public void setFavoriteCount(int favoriteCount) {
        realmSet$favoriteCount(favoriteCount);
    }

    public String getAccountId() {
        return realmGet$accountId();
    }

    public void setAccountId(String accountId) {
        realmSet$accountId(accountId);
    }

    /**
     * Unmanaged copy. The content's images and their cover images must be non-null. The Double
     * duration is truncated to whole units, and a missing one is kept as 0.
     */
    public static RadioContentData clone(RadioContent radioContent){
        RadioContentData data = new RadioContentData();
        data.setId(radioContent.getId());
        data.setName(radioContent.getName());
        data.setInfo(radioContent.getInfo());
        data.setCategory(radioContent.getCategory());
        // The null check comes first because longValue() on a null Double would throw; e.g. 59.99
        // is stored as 59.
        data.setDuration(radioContent.getmDuration() == null ? 0 : radioContent.getmDuration().longValue());
        // Images are converted before audio and radio id are set; a null images object throws here
        // and clone returns nothing.
        data.setImages(ImagesData.clone(radioContent.getImages()));
        data.setAudio(radioContent.getAudio());
        data.setRadioId(radioContent.getRadioId());
        return data;
    }

    /**
     * Reverse of clone (the name is spelled as its callers use it). Images must be set.
     */
    public RadioContent getRadioCintent(){
        RadioContent radioContent = new RadioContent();
        radioContent.setId(getId());
        radioContent.setName(getName());
        radioContent.setCategory(getCategory());
        // The long widens back to double, so a stored 245 yields 245.0; any fraction dropped in
        // clone stays lost.
        radioContent.setmDuration((double) getDuration());
        // ImagesData.getImages() turns the stored images back into the API type that RadioContent
        // expects.
        radioContent.setImages(getImages().getImages());
        radioContent.setAudio(getAudio());
        // Only id, name, category, duration, images, audio and radio id are copied back; the other
        // stored fields stay on the row.
        radioContent.setRadioId(getRadioId());
        return radioContent;
    }

    /**
     * The accessors below implement the proxy interface on the plain fields; the public getters
     * and setters all go through them.
     */
    @Override
    public String realmGet$accountId() {
        return accountId;
    }

    @Override
    public String realmGet$audio() {
        return audio;
    }

    @Override
    public String realmGet$category() {
        return category;
    }

    /**
     * Returns the primitive long, so an unset duration reads as 0.
     */
    @Override
    public long realmGet$duration() {
        return duration;
    }

    @Override
    public int realmGet$favoriteCount() {
        return favoriteCount;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public ImagesData realmGet$images() {
        return images;
    }

    @Override
    public String realmGet$info() {
        return info;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public int realmGet$playCount() {
        return playCount;
    }

    @Override
    public String realmGet$radioId() {
        return radioId;
    }

    @Override
    public String realmGet$source() {
        return source;
    }

    @Override
    public void realmSet$accountId(String accountId) {
        this.accountId = accountId;
    }

    @Override
    public void realmSet$audio(String audio) {
        this.audio = audio;
    }

    @Override
    public void realmSet$category(String category) {
        this.category = category;
    }

    @Override
    public void realmSet$duration(long duration) {
        this.duration = duration;
    }

    @Override
    public void realmSet$favoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$images(ImagesData images) {
        this.images = images;
    }

    @Override
    public void realmSet$info(String info) {
        this.info = info;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$playCount(int playCount) {
        this.playCount = playCount;
    }

    @Override
    public void realmSet$radioId(String radioId) {
        this.radioId = radioId;
    }

    @Override
    public void realmSet$source(String source) {
        this.source = source;
    }
}
