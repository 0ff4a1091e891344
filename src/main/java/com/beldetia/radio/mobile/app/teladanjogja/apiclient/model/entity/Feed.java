/*
 * Models a timeline post, both as read from the API and as a request body when posting. Gson fills
 * the fields, with the shared item arriving in whichever content field contentType names, and
 * getContent picks that field through ModelContract. getLines and the two cover getters build the
 * row text and picture, falling back from the post's own image to its Images to the shared item's
 * cover. A tap is passed on to the shared item, and nullify empties every field so a post can be
 * sent with only the values set afterwards.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ModelContract;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.ModelWithAction;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.parceler.Parcel;

/**
 * A timeline post: who posted (owner), what is shared (contentType and the one matching content
 * field, by feedContentId when posting), the caption, an optional picture (image; " " for none),
 * and the likes and first comments.
 */
@Parcel
public class Feed extends ModelWithAction {

    @SerializedName("id")
    @Expose
    String id = "";

    @SerializedName("accountId")
    @Expose
    String accountId = "";

    @SerializedName("caption")
    @Expose
    String caption = "";

    @SerializedName("contentType")
    @Expose
    String contentType = "";

    /**
     * Defaults to the time of construction when the JSON has no createdAt.
     */
    @SerializedName("createdAt")
    @Expose
    Date createdAt = new Date();

    /**
     * Counts as a picture only when it holds non-blank text; isSet treats " " like "".
     */
    @SerializedName("image")
    @Expose
    String image = "";

    /**
     * Starts as an empty Images, but setImages and nullify can make it null, which getImages
     * covers.
     */
    @SerializedName("images")
    @Expose
    Images images = new Images();

    @SerializedName("reason")
    @Expose
    String reason = "";

    @SerializedName("liked")
    @Expose
    Boolean liked = false;

    @SerializedName("likesCount")
    @Expose
    Integer likesCount = 0;

    @SerializedName("commentsCount")
    @Expose
    Integer commentsCount = 0;

    @SerializedName("commentPreview")
    @Expose
    List<Comment> commentPreview = new ArrayList<>();

    /**
     * Starts as an empty Owner; nullify sets it to null, which getLines checks before reading the
     * username.
     */
    @SerializedName("owner")
    @Expose
    Owner owner = new Owner();

    /**
     * The content fields start null, and getContent reads only the one contentType selects, so
     * data in the others is ignored for covers and taps.
     */
    @SerializedName("account")
    @Expose
    Account account = null;

    @SerializedName("music")
    @Expose
    Music music = null;

    @SerializedName("artist")
    @Expose
    Artist artist = null;

    @SerializedName("album")
    @Expose
    Album album = null;

    @SerializedName("radio")
    @Expose
    Radio radio = null;

    @SerializedName("radioContent")
    @Expose
    RadioContent radioContent = null;

    @SerializedName("upload")
    @Expose
    Upload upload = null;

    @SerializedName("playlist")
    @Expose
    Playlist playlist = null;

    @SerializedName("isPrivate")
    @Expose
    Boolean mPrivate = false;

    /**
     * Starts null rather than "" like the other ids.
     */
    @SerializedName("feedContentId")
    @Expose
    String feedContentId = null;

    public Feed() {
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Never null: an empty Images when the post has none.
     */
    @Override
    public Images getImages() {
        // While the field is null this returns a new Images on each call; it is not stored, so
        // changes made to it are lost.
        return images == null ? new Images() : images;
    }

    public void setImages(Images images) {
        this.images = images;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public Boolean getLiked() {
        return liked;
    }

    public void setLiked(Boolean liked) {
        this.liked = liked;
    }

    public Integer getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(Integer likesCount) {
        this.likesCount = likesCount;
    }

    public Integer getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(Integer commentsCount) {
        this.commentsCount = commentsCount;
    }

    public List<Comment> getCommentPreview() {
        return commentPreview;
    }

    public void setCommentPreview(List<Comment> commentPreview) {
        this.commentPreview = commentPreview;
    }

    public Owner getOwner() {
        return owner;
    }

    public void setOwner(Owner owner) {
        this.owner = owner;
    }

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public Music getMusic() {
        return music;
    }

    public void setMusic(Music music) {
        this.music = music;
    }

    public Artist getArtist() {
        return artist;
    }

    public void setArtist(Artist artist) {
        this.artist = artist;
    }

    public Album getAlbum() {
        return album;
    }

    public void setAlbum(Album album) {
        this.album = album;
    }

    public Radio getRadio() {
        return radio;
    }

    public void setRadio(Radio radio) {
        this.radio = radio;
    }

    public RadioContent getRadioContent() {
        return radioContent;
    }

    public void setRadioContent(RadioContent radioContent) {
        this.radioContent = radioContent;
    }

    public Upload getUpload() {
        return upload;
    }

    public void setUpload(Upload upload) {
        this.upload = upload;
    }

    public Playlist getPlaylist() {
        return playlist;
    }

    public void setPlaylist(Playlist playlist) {
        this.playlist = playlist;
    }

    public Boolean getPrivate() {
        return mPrivate;
    }

    public void setPrivate(Boolean aPrivate) {
        this.mPrivate = aPrivate;
    }

    public String getFeedContentId() {
        return feedContentId;
    }

    public void setFeedContentId(String feedContentId) {
        this.feedContentId = feedContentId;
    }

    /**
     * Clears every field, so that a body built from this post carries only what is set after.
     */
    public void nullify() {
        // Defaults such as the new Date, false and 0 are cleared too, so none of them reach the
        // body; with Gson's default settings null fields are left out of the JSON it writes.
        id = null;
        accountId = null;
        caption = null;
        contentType = null;
        createdAt = null;
        image = null;
        images = null;
        reason = null;
        liked = null;
        likesCount = null;
        commentsCount = null;
        commentPreview = null;
        owner = null;
        account = null;
        music = null;
        artist = null;
        album = null;
        radio = null;
        radioContent = null;
        upload = null;
        playlist = null;
        mPrivate = null;
        feedContentId = null;
        baseNullify();
    }

    /**
     * Lines: caption, owner's username, reason.
     */
    @Override
    public List<CharSequence> getLines() {
        List<CharSequence> out = super.getLines();
        // Each line is replaced only when its source is non-null, so a post without an owner keeps
        // the parent's second line.
        if (caption != null)
            out.set(0, caption);
        if (owner != null)
            out.set(1, owner.getUsername());
        if (reason != null)
            out.set(2, reason);
        return out;
    }

    /**
     * The post's own picture when it has one, else the post's images, else the cover of the
     * shared content.
     */
    @Override
    public String getCoverImageMedium() {
        // Worked case: image " " and an empty 150 entry in Images both fail isSet, so for a
        // contentType naming an album the result is that album's medium cover; with no matching
        // content it is "".
        if (isSet(image))
            return image;
        if (isSet(getImages().getImage150()))
            return getImages().getImage150();
        ModelWithAction content = getContent();
        return content != null ? content.getCoverImageMedium() : "";
    }

    @Override
    public String getCoverImageExtraLarge() {
        // Same fallback as the medium cover, using the 640 entry of Images and the content's
        // extra-large cover.
        if (isSet(image))
            return image;
        if (isSet(getImages().getImage640()))
            return getImages().getImage640();
        ModelWithAction content = getContent();
        return content != null ? content.getCoverImageExtraLarge() : "";
    }

    private static boolean isSet(String value) {
        // Blank means null, empty or only whitespace; e.g. " " trims to "" and gives false.
        return value != null && !value.trim().isEmpty();
    }

    /**
     * The shared content that contentType names, null when the post carries none.
     */
    private ModelWithAction getContent() {
        // Maps the contentType string to a ModelContract category; any category outside these
        // eight yields null, as does a matching field that is null.
        switch (ModelContract.getCategoryInt(contentType)) {
            case ModelContract.MUSIC: return music;
            case ModelContract.ARTIST: return artist;
            case ModelContract.ALBUM: return album;
            case ModelContract.RADIO: return radio;
            case ModelContract.ACCOUNT: return account;
            case ModelContract.UPLOAD: return upload;
            case ModelContract.PLAYLIST: return playlist;
            case ModelContract.RADIO_CONTENT: return radioContent;
            default: return null;
        }
    }

    /**
     * The post's play button: acts as its shared content does when tapped (plays a music, upload,
     * radio or radio content, opens an album or playlist).
     */
    @Override
    public void onClick(@NonNull BaseActivity activity) {
        ModelWithAction content = getContent();
        // A post without matching content does nothing when tapped.
        if (content != null) {
            content.onClick(activity);
        }
    }

    @Override
    public void MediaWrapper() {
    }

    @Override
    public void MediaWrapper(Context context) {
    }
}
