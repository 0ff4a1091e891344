/*
 * Stores one playlist's details offline and converts them both ways with the API Playlist. clone
 * turns a Playlist, with its owner and images, into an unmanaged PlaylistData ready to be written.
 * getPlaylist rebuilds a Playlist from a stored row by calling OwnerData.getOwner and
 * ImagesData.getImages. Because id is the primary key, Realm keeps at most one row per playlist
 * id. Every accessor calls its realmGet$ or realmSet$ counterpart, so on a Realm proxy the calls
 * reach the stored row and on an unmanaged copy they reach the fields.
 */
package com.beldetia.radio.mobile.app.teladanjogja.Realm.model;

import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Playlist;

import io.realm.PlaylistDataRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm copy of an API Playlist, keyed by id. Its entries are stored apart, as MusicPlaylist rows
 * carrying the playlist id.
 */
public class PlaylistData extends RealmObject implements PlaylistDataRealmProxyInterface {

    @PrimaryKey
    String id;
    String name;
    String caption;
    /**
     * Primitive, so a stored playlist always has a flag, false when it was never set.
     */
    boolean isPrivate;
    /**
     * Nested Realm object rather than a reference by id, so each playlist row carries its own
     * owner data.
     */
    OwnerData owner;
    /**
     * Holds the playlist's images under the name image, while the API side calls them images;
     * clone and getPlaylist map between the two names.
     */
    ImagesData image;
    /**
     * The counters keep the values copied at clone time; nothing here refreshes them.
     */
    int playCount;
    int favoriteCount;
    int contentCount;
    String accountId;

    /**
     * Owner and image start null, so getPlaylist needs both set first.
     */
    public PlaylistData(){
        // Only a Realm-built proxy gets its object context injected here; the plain new
        // PlaylistData() in clone stays unmanaged.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Both nested objects are cleared through realmSet$, so a proxy's override receives the
        // nulls as well.
        realmSet$owner(null);
        realmSet$image(null);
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

    public String getCaption() {
        return realmGet$caption();
    }

    public void setCaption(String caption) {
        realmSet$caption(caption);
    }

    public boolean isPrivate() {
        return realmGet$isPrivate();
    }

    public void setPrivate(boolean isPrivate) {
        realmSet$isPrivate(isPrivate);
    }

    public OwnerData getOwner() {
        return realmGet$owner();
    }

    public void setOwner(OwnerData owner) {
        realmSet$owner(owner);
    }

    public ImagesData getImage() {
        return realmGet$image();
    }

    public void setImage(ImagesData image) {
        realmSet$image(image);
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

    public int getContentCount() {
        return realmGet$contentCount();
    }

    public void setContentCount(int contentCount) {
        realmSet$contentCount(contentCount);
    }

    public String getAccountId() {
        return realmGet$accountId();
    }

    public void setAccountId(String accountId) {
        realmSet$accountId(accountId);
    }

    /**
     * Unmanaged copy. The playlist's flag and counters are unboxed, so none may be null; its owner
     * and the owner's images must be non-null. The playlist's images object is kept under image.
     */
    public static PlaylistData clone(Playlist playlist){
        PlaylistData playlistData = new PlaylistData();
        playlistData.setId(playlist.getId());
        playlistData.setName(playlist.getName());
        playlistData.setCaption(playlist.getCaption());
        playlistData.setPrivate(playlist.getPrivate());
        playlistData.setPlayCount(playlist.getPlayCount());
        playlistData.setFavoriteCount(playlist.getFavoriteCount());
        playlistData.setContentCount(playlist.getContentCount());
        playlistData.setAccountId(playlist.getAccountId());
        // The image is converted before the owner; if either API object is null, clone throws and
        // returns no PlaylistData.
        playlistData.setImage(ImagesData.clone(playlist.getImages()));
        playlistData.setOwner(OwnerData.clone(playlist.getOwner()));
        return playlistData;
    }

    /**
     * Reverse of clone. Owner and image must be set, or the nested getters throw.
     */
    public Playlist getPlaylist(){
        Playlist playlist = new Playlist();
        playlist.setId(getId());
        playlist.setName(getName());
        playlist.setCaption(getCaption());
        playlist.setPrivate(isPrivate());
        playlist.setPlayCount(getPlayCount());
        playlist.setFavoriteCount(getFavoriteCount());
        playlist.setContentCount(getContentCount());
        playlist.setAccountId(getAccountId());
        // The stored image object becomes the Playlist's images, undoing the rename done in clone.
        playlist.setImages(getImage().getImages());
        // The owner is rebuilt as a new API Owner through OwnerData.getOwner, which also unwraps
        // the owner's images.
        playlist.setOwner(getOwner().getOwner());
        return playlist;
    }

    /**
     * The realmGet$ and realmSet$ pairs below implement the proxy interface on the plain fields;
     * the public accessors reach the data only through them.
     */
    @Override
    public String realmGet$accountId() {
        return accountId;
    }

    @Override
    public String realmGet$caption() {
        return caption;
    }

    @Override
    public int realmGet$contentCount() {
        return contentCount;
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
    public ImagesData realmGet$image() {
        return image;
    }

    @Override
    public boolean realmGet$isPrivate() {
        return isPrivate;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public OwnerData realmGet$owner() {
        return owner;
    }

    @Override
    public int realmGet$playCount() {
        return playCount;
    }

    @Override
    public void realmSet$accountId(String accountId) {
        this.accountId = accountId;
    }

    @Override
    public void realmSet$caption(String caption) {
        this.caption = caption;
    }

    @Override
    public void realmSet$contentCount(int contentCount) {
        this.contentCount = contentCount;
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
    public void realmSet$image(ImagesData image) {
        this.image = image;
    }

    @Override
    public void realmSet$isPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$owner(OwnerData owner) {
        this.owner = owner;
    }

    @Override
    public void realmSet$playCount(int playCount) {
        this.playCount = playCount;
    }
}
