/*
 * Stores a track in Realm, with its album, artists and images as linked objects, and converts it
 * to and from the API's Music entity. cloneMusic builds a new unmanaged MusicData from a Music,
 * fill writes the same values into an existing object, and getMusic rebuilds a Music by reading
 * back through the getters. All three pass the nested data to the clone and getter methods of
 * ImagesData, AlbumData and ArtistData, so one call copies the whole tree. Getters and setters go
 * through realmGet$/realmSet$, which a Realm proxy overrides for managed instances.
 */
package com.beldetia.radio.mobile.app.teladanjogja.Realm.model;

import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Artist;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Music;

import io.realm.MusicDataRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.List;

public class MusicData extends RealmObject implements MusicDataRealmProxyInterface {

    /**
     * Primary key, so Realm holds at most one MusicData per id.
     */
    @PrimaryKey
    String id;
    String name;
    /**
     * A single artist string kept beside the artists list; every conversion copies both, and
     * neither is derived from the other.
     */
    String artist;
    String audio;
    String genre;
    String accountId;
    /**
     * Link to an AlbumData that each cloneMusic or fill call builds fresh from the Music's album.
     */
    AlbumData album;
    /**
     * lyric is not copied by cloneMusic, fill or getMusic; it changes only through setLyric.
     */
    String lyric;
    RealmList<ArtistData> artists;
    ImagesData images;
    String source;

    public MusicData(){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // images starts null; getMusic dereferences images, album and artists, so all three must
        // be set first, as cloneMusic does.
        realmSet$images(null);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getAudio() {
        return realmGet$audio();
    }

    public void setAudio(String audio) {
        realmSet$audio(audio);
    }

    public String getGenre() {
        return realmGet$genre();
    }

    public void setGenre(String genre) {
        realmSet$genre(genre);
    }

    public AlbumData getAlbum() {
        return realmGet$album();
    }

    public void setAlbum(AlbumData album) {
        realmSet$album(album);
    }

    public String getLyric() {
        return realmGet$lyric();
    }

    public void setLyric(String lyric) {
        realmSet$lyric(lyric);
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

    public void setAccountId(String mAccountId) {
        realmSet$accountId(mAccountId);
    }

    public String getArtist() {
        return realmGet$artist();
    }

    public void setArtist(String artist) {
        realmSet$artist(artist);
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
     * Overwrites this object in place, unlike cloneMusic, which makes a new one. On a managed
     * instance the setters write through to Realm, so the call must run inside a write
     * transaction, and the id, its primary key, is kept: Realm refuses to change it. Lyric is not
     * touched and keeps its current value.
     */
    public void fill(Music m){
        if (!isManaged()) {
            setId(m.getId());
        }
        setArtist(m.getArtist());
        setName(m.getName());
        setAccountId(m.getAccountId());
        // Each call builds new images and album objects from m instead of updating the ones
        // already linked.
        setImages(ImagesData.clone(m.getImages()));
        setAlbum(AlbumData.clone(m.getAlbum()));
        // A new list replaces the whole artist list, so its order follows m.getArtists() and an
        // empty source gives an empty list.
        io.realm.RealmList<ArtistData> artistDatas = new RealmList<>();
        for(Artist artist : m.getArtists()){
            artistDatas.add(ArtistData.clone(artist));
        }

        setArtists(artistDatas);
        setSource(m.getSource());
        setGenre(m.getGenre());
        setAudio(m.getAudio());
    }

    /**
     * Does the same copying as fill but on a new unmanaged object, which also takes the id; m, its
     * images, album and artist list must be non-null.
     */
    public static MusicData cloneMusic(Music m){
        MusicData musicData = new MusicData();
        musicData.setId(m.getId());
        musicData.setArtist(m.getArtist());
        musicData.setName(m.getName());
        musicData.setAccountId(m.getAccountId());
        musicData.setImages(ImagesData.clone(m.getImages()));
        musicData.setAlbum(AlbumData.clone(m.getAlbum()));
        io.realm.RealmList<ArtistData> artistDatas = new RealmList<>();
        for(Artist artist : m.getArtists()){
            artistDatas.add(ArtistData.clone(artist));
        }

        musicData.setArtists(artistDatas);
        musicData.setSource(m.getSource());
        musicData.setGenre(m.getGenre());
        musicData.setAudio(m.getAudio());
        return musicData;
    }

    /**
     * Builds a detached Music from the current values; lyric is not set on the result.
     */
    public Music getMusic(){

        Music m = new Music();

        m.setId(getId());
        m.setArtist(getArtist());
        m.setName(getName());
        m.setAccountId(getAccountId());
        m.setImages(getImages().getImages());
        m.setAlbum(getAlbum().getAlbum());
        List<Artist> artists = new ArrayList<>();
        // Each linked artist is converted in list order; for example, two ArtistData entries give
        // a two-element list in the same order.
        for(ArtistData artist : getArtists()){
            artists.add(artist.getArtist());
        }

        m.setArtists(artists);
        m.setSource(getSource());
        m.setGenre(getGenre());
        m.setAudio(getAudio());
        return m;
    }

    /**
     * Field accessors for an unmanaged instance; a Realm proxy overrides them to read and write
     * the database.
     */
    @Override
    public String realmGet$accountId() {
        return accountId;
    }

    @Override
    public AlbumData realmGet$album() {
        return album;
    }

    @Override
    public String realmGet$artist() {
        return artist;
    }

    @Override
    public RealmList realmGet$artists() {
        return artists;
    }

    @Override
    public String realmGet$audio() {
        return audio;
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
    public String realmGet$lyric() {
        return lyric;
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
    public void realmSet$album(AlbumData album) {
        this.album = album;
    }

    @Override
    public void realmSet$artist(String artist) {
        this.artist = artist;
    }

    @Override
    public void realmSet$artists(RealmList artists) {
        this.artists = artists;
    }

    @Override
    public void realmSet$audio(String audio) {
        this.audio = audio;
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
    public void realmSet$lyric(String lyric) {
        this.lyric = lyric;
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
