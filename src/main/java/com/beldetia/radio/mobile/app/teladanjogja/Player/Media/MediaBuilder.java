package com.beldetia.radio.mobile.app.teladanjogja.Player.Media;

import android.net.Uri;

/**
 * Collects the fields of a playable item and builds its MediaWrapper. SavedMediaUtil stores
 * builders as Gson JSON, so the field names below are the JSON names of the saved queue; the two
 * addresses are kept as strings so the JSON can be read back (MediaBuilderSaved).
 */
public class MediaBuilder {

    String title;
    String artist;
    String album;
    String id;
    String albumId;
    String artistId;
    String radioId;
    String uri;
    String uriJwt;
    String artworkURL;
    int contentType;
    boolean isFree;
    String sourceContentId;
    String sourceContentType;
    String newsUrl;

    public MediaBuilder() {
    }

    /**
     * Copies every field of a built media, so its saved form holds the same values.
     */
    public MediaBuilder(MediaWrapper media) {
        title = media.getTitle();
        artist = media.getArtist();
        album = media.getAlbum();
        id = media.getId();
        albumId = media.getAlbumId();
        artistId = media.getArtistId();
        radioId = media.getRadioId();
        uri = media.getUri() != null ? media.getUri().toString() : null;
        uriJwt = media.getUriJwt() != null ? media.getUriJwt().toString() : null;
        artworkURL = media.getArtworkURL();
        contentType = media.getContentType();
        isFree = media.isFree();
        sourceContentId = media.getSourceContentId();
        sourceContentType = media.getSourceContentType();
        newsUrl = media.getNewsUrl();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }

    public void setRadioId(String radioId) {
        this.radioId = radioId;
    }

    /**
     * The plain stream or file address.
     */
    public void setUri(Uri uri) {
        this.uri = uri != null ? uri.toString() : null;
    }

    /**
     * An address that is only served with the signed-in account's token; PlaybackService adds the
     * token when it opens it.
     */
    public void setUriJwt(Uri uriJwt) {
        this.uriJwt = uriJwt != null ? uriJwt.toString() : null;
    }

    public void setArtworkURL(String artworkURL) {
        this.artworkURL = artworkURL;
    }

    /**
     * 1 = music, 4 = radio, 6 = upload, 8 = radio content.
     */
    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    public void setSourceContentId(String sourceContentId) {
        this.sourceContentId = sourceContentId;
    }

    public void setSourceContentType(String sourceContentType) {
        this.sourceContentType = sourceContentType;
    }

    public void setNewsUrl(String newsUrl) {
        this.newsUrl = newsUrl;
    }

    public MediaWrapper build() {
        return new MediaWrapper(this);
    }
}
