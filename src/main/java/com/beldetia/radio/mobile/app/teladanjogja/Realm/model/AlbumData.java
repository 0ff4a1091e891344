/*
 * Stores an album in Realm and converts it to and from the API's Album entity. clone builds a new
 * unmanaged AlbumData from an Album, copying its images through ImagesData.clone and each artist
 * through ArtistData.clone; getAlbum walks the same links back into a new Album. The public
 * getters and setters route through the realmGet$/realmSet$ methods, so a Realm proxy subclass can
 * override them to read and write the database while an unmanaged instance simply uses the fields.
 */
package com.beldetia.radio.mobile.app.teladanjogja.Realm.model;

import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Album;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Artist;

import io.realm.AlbumDataRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.List;

public class AlbumData extends RealmObject implements AlbumDataRealmProxyInterface {

    /**
     * Primary key, so Realm keeps at most one AlbumData per id; id must be set and unique before
     * the object is stored.
     */
    @PrimaryKey
    String id;
    String name;
    String genre;
    String accountId;
    /**
     * To-many link to artists; clone fills it in the same order as the source album's artist list.
     */
    RealmList<ArtistData> artists;
    ImagesData images;

    public AlbumData(){
        // A Realm proxy instance is attached to its database context here before any accessor
        // runs; a plain new AlbumData is not a proxy and skips this step.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // images starts null, and getAlbum dereferences it, so images must be set before getAlbum
        // is called, as clone does.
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

    public RealmList<ArtistData> getArtists() {
        return realmGet$artists();
    }

    public void setArtists(RealmList<ArtistData> artists) {
        realmSet$artists(artists);
    }

    public ImagesData getImages() {
        return realmGet$images();
    }

    public void setImages(ImagesData images) {
        realmSet$images(images);
    }

    /**
     * Builds a new unmanaged copy; album, its images and its artist list must all be non-null
     * because each is dereferenced, and an empty artist list gives an empty RealmList.
     */
    public static AlbumData clone(Album album){
        AlbumData albumData = new AlbumData();
        albumData.setId(album.getId());
        albumData.setName(album.getName());
        albumData.setAccountId(album.getAccountId());
        albumData.setGenre(album.getGenre());
        albumData.setImages(ImagesData.clone(album.getImages()));
        // A fresh unmanaged RealmList collects the copied artists in source order, so the result
        // shares no list with the Album.
        io.realm.RealmList<ArtistData> artistDatas = new RealmList<>();
        for(Artist artist : album.getArtists()){
            artistDatas.add(ArtistData.clone(artist));
        }

        albumData.setArtists(artistDatas);

        return albumData;
    }

    /**
     * Rebuilds a detached Album by reading through the getters, so on a managed instance each
     * value comes from the database; images and artists must be non-null.
     */
    public Album getAlbum(){
        Album album = new Album();

        album.setId(getId());
        album.setName(getName());
        album.setAccountId(getAccountId());
        album.setGenre(getGenre());
        album.setImages(getImages().getImages());
        List<Artist> artists = new ArrayList<>();
        for(ArtistData artist : getArtists()){
            artists.add(artist.getArtist());
        }

        album.setArtists(artists);
        return album;
    }

    /**
     * These accessors just read and write the fields on an unmanaged instance; a Realm proxy
     * overrides them to go to the database.
     */
    @Override
    public String realmGet$accountId() {
        return accountId;
    }

    @Override
    public RealmList realmGet$artists() {
        return artists;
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
    public void realmSet$accountId(String accountId) {
        this.accountId = accountId;
    }

    @Override
    public void realmSet$artists(RealmList artists) {
        this.artists = artists;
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
}
