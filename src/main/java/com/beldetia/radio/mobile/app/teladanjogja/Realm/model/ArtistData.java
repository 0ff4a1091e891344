/*
 * Holds an artist's details in Realm and converts them to and from the API's Artist entity. clone
 * copies each string field into a new unmanaged object and copies the images via ImagesData.clone;
 * getArtist reads them back through the getters into a new Artist. The getters and setters go
 * through the realmGet$/realmSet$ methods, which a Realm proxy overrides for managed instances.
 * AlbumData and MusicData reach ArtistData objects through their artist lists and call these two
 * conversions for every entry.
 */
package com.beldetia.radio.mobile.app.teladanjogja.Realm.model;

import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Artist;

import io.realm.ArtistDataRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class ArtistData extends RealmObject implements ArtistDataRealmProxyInterface {

    String id;
    String name;
    String genre;
    String accountId;
    String description;
    ImagesData images;
    String source;

    public ArtistData(){
        // A Realm proxy is attached to its context before any field access; images then starts
        // null and must be set before getArtist is called.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$images(null);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getGenre() {
        return realmGet$genre();
    }

    public void setGenre(String genre) {
        realmSet$genre(genre);
    }

    public String getSource() {
        return realmGet$source();
    }

    public void setSource(String source) {
        realmSet$source(source);
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getAccountId() {
        return realmGet$accountId();
    }

    public void setAccountId(String accountId) {
        realmSet$accountId(accountId);
    }

    public String getDescription() {
        return realmGet$description();
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    public ImagesData getImages() {
        return realmGet$images();
    }

    public void setImages(ImagesData images) {
        realmSet$images(images);
    }

    /**
     * Returns a new unmanaged copy; artist and its images must be non-null. Each call makes a
     * distinct object, so cloning the same Artist twice gives two separate ArtistData.
     */
    public static ArtistData clone(Artist artist){
        ArtistData artistData = new ArtistData();
        artistData.setId(artist.getId());
        artistData.setName(artist.getName());
        artistData.setGenre(artist.getGenre());
        artistData.setAccountId(artist.getAccountId());
        artistData.setDescription(artist.getDescription());
        artistData.setSource(artist.getSource());
        // The images are copied into a new ImagesData, and that copy in turn gets its own
        // CoverImagesData, so no Realm object is shared with another artist.
        artistData.setImages(ImagesData.clone(artist.getImages()));
        return artistData;
    }

    /**
     * Reverse of clone: on a managed instance each getter reads the stored value, and the returned
     * Artist is a plain object detached from Realm.
     */
    public Artist getArtist(){
        Artist artist = new Artist();

        artist.setId(getId());
        artist.setName(getName());
        artist.setGenre(getGenre());
        artist.setAccountId(getAccountId());
        artist.setDescription(getDescription());
        artist.setSource(getSource());
        // getImages() is dereferenced, so this throws NullPointerException when images was never
        // set.
        artist.setImages(getImages().getImages());

        return artist;
    }

    /**
     * Plain field accessors for an unmanaged instance; a Realm proxy overrides them to read and
     * write the database.
     */
    @Override
    public String realmGet$accountId() {
        return accountId;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public String realmGet$genre() {
        return genre;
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
    public String realmGet$name() {
        return name;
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
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$genre(String genre) {
        this.genre = genre;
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
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$source(String source) {
        this.source = source;
    }
}
