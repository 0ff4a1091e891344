package com.beldetia.radio.mobile.app.teladanjogja.Realm.model;

import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Music;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.RadioContent;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Upload;

/**
 * One item of the take-offline download queue. It holds the API entity itself, so it is a plain
 * object and is never stored in Realm. Only the entity the constructor was given is set; the
 * other two stay null.
 */
public class QueueData {

    private String contentId;
    private String name;
    private String audio;
    private String contentType;
    private String imageUrl;
    private String imgId;
    private Music music;
    private Upload uploaded;
    private RadioContent radioContent;

    /**
     * A track's cover is its album's, so it is stored under the album id, the same id
     * RealmInstance.getAlbumFile stores the album cover under.
     */
    public QueueData(Music music) {
        this.music = music;
        contentId = music.getId();
        name = music.getName();
        audio = music.getAudio();
        contentType = music.getContentTypeString();
        imageUrl = music.getImages().getImage300();
        imgId = music.getAlbum().getId();
    }

    /**
     * An upload's cover is stored under the upload's own id.
     */
    public QueueData(Upload upload) {
        this.uploaded = upload;
        contentId = upload.getId();
        name = upload.getName();
        audio = upload.getAudio();
        contentType = upload.getContentTypeString();
        imageUrl = upload.getImages().getImage300();
        imgId = upload.getId();
    }

    /**
     * A radio content's cover is stored under the content's own id.
     */
    public QueueData(RadioContent radioContent) {
        this.radioContent = radioContent;
        contentId = radioContent.getId();
        name = radioContent.getName();
        audio = radioContent.getAudio();
        contentType = radioContent.getContentTypeString();
        imageUrl = radioContent.getImages().getImage300();
        imgId = radioContent.getId();
    }

    public String getContentId() {
        return contentId;
    }

    public String getName() {
        return name;
    }

    public String getAudio() {
        return audio;
    }

    public String getContentType() {
        return contentType;
    }

    /**
     * The cover address, as the API gave it, for RealmInstance.getImageFile.
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * The id the cover bytes are stored under as an ImageFile.
     */
    public String getImgId() {
        return imgId;
    }

    public Music getMusic() {
        return music;
    }

    public Upload getUploaded() {
        return uploaded;
    }

    public RadioContent getRadioContent() {
        return radioContent;
    }
}
